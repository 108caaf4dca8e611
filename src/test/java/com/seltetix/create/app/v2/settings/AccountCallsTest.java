/*
 * Runs the account calls of ApiClient.SettingManagement against a StandInServer: register, login,
 * change and forgot password, and the user detail lookup. A new server with the empty content "{}"
 * is started before each test and stopped after it. Every call gets its parameters from map, so
 * application_id 1 is always sent. The main test depends on its order: registering creates the
 * account whose app_user_id later calls reuse, and the password change must succeed before the old
 * password stops working.
 */
package com.seltetix.create.app.v2.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start("{}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Pairs consecutive arguments as key and value, so map("a", "1", "b", "2") gives a=1, b=2 and
     * application_id=1. The arguments must come in pairs, because an odd count reads past the end
     * of kv and throws. application_id is put last, so it replaces any application_id passed in.
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        map.put("application_id", "1");
        return map;
    }

    private static LoginRegisterModel login(String email, String password) {
        return (LoginRegisterModel) StandIn.await(cb -> ApiClient.SettingManagement.login(RuntimeEnvironment.getApplication(), null,
                map("email", email, "password", password), cb));
    }

    /**
     * Picks the call by name: "register" and "change" go to their own calls, and any other name,
     * such as "forgot", goes to forgotPassword.
     */
    private static SuccessResponseModel send(String call, HashMap<String, String> params) {
        return (SuccessResponseModel) StandIn.await(cb -> {
            if (call.equals("register")) {
                ApiClient.SettingManagement.register(RuntimeEnvironment.getApplication(), null, params, cb);
            } else if (call.equals("change")) {
                ApiClient.SettingManagement.changePassword(RuntimeEnvironment.getApplication(), null, params, cb);
            } else {
                ApiClient.SettingManagement.forgotPassword(RuntimeEnvironment.getApplication(), null, params, cb);
            }
        });
    }

    @Test
    public void registeredUserLogsInAndAChangedPasswordIsTheOneThatWorks() {
        assertEquals("1", send("register", map("name", "Ann", "email", "ann@shop.test", "contact_number", "91234567", "password", "secret")).getStatus());
        // A second registration with the same email must answer status 0, even with a different
        // password.
        assertEquals("0", send("register", map("name", "Ann", "email", "ann@shop.test", "password", "x")).getStatus());

        assertEquals("0", login("ann@shop.test", "wrong").getStatus());
        LoginRegisterModel ok = login("ann@shop.test", "secret");
        assertEquals("1", ok.getStatus());
        String userId = ok.getInfo().getAppUserId();

        // params is reused. The first change has the wrong old password and must fail, then only
        // old_password is replaced for the second attempt.
        HashMap<String, String> params = map("app_user_id", userId, "old_password", "wrong", "new_password", "better");
        assertEquals("0", send("change", params).getStatus());
        params.put("old_password", "secret");
        assertEquals("1", send("change", params).getStatus());
        // After the change the old password must fail, and the new one must log in to the same
        // app_user_id.
        assertEquals("0", login("ann@shop.test", "secret").getStatus());
        assertEquals(userId, login("ann@shop.test", "better").getInfo().getAppUserId());

        UserProfileModel profile = (UserProfileModel) StandIn.await(cb -> ApiClient.SettingManagement.getUserDetail(
                RuntimeEnvironment.getApplication(), null, map("app_user_id", userId), cb));
        // The contact number given at registration must come back in the profile.
        assertEquals("91234567", profile.getInfo().getContactNumber());
    }

    @Test
    public void forgottenPasswordNeedsAKnownAccount() {
        // An email that was never registered gets status 0.
        assertEquals("0", send("forgot", map("email", "nobody@shop.test")).getStatus());
    }

    @Test
    public void loginFormRefusesEmptyOrMalformedEmail() {
        // Checks run without the server: an empty address, a missing domain and a missing @ are
        // refused.
        assertFalse(Common.isValidEmailAddress(""));
        assertFalse(Common.isValidEmailAddress("ann@"));
        assertFalse(Common.isValidEmailAddress("ann.shop.test"));
        assertTrue(Common.isValidEmailAddress("ann@shop.test"));
    }
}
