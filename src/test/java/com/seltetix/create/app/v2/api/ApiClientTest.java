/*
 * Checks that ApiClient calls, answered by a StandInServer started through StandIn.start, come
 * back as parsed models or as a RestError. Each test starts its own server with inline JSON, and
 * @After stops it. StandIn.await drives the main looper until the callback fires and returns what
 * reached onSuccess or onError, so every assertion runs on a finished answer.
 */
package com.seltetix.create.app.v2.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.wrapper.HomeResponseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theConfigurationOfTheAppIdIsLoaded() throws Exception {
        // Two apps are stored, and only the second has app_id "1". Its layout_id "3" and module
        // relation_id "7" therefore show that the entry was chosen by id and not by position.
        server = StandIn.start("{\"apps\": [{\"app_id\": \"2\", \"app-config\": {\"layout_id\": \"5\"}},"
                + " {\"app_id\": \"1\", \"app-config\": {\"layout_id\": \"3\"}, \"app-module\": [{\"identifier\": \"news\", \"relation_id\": \"7\"}]}]}");
        Object answer = StandIn.await(cb -> ApiClient.getAppConfiguration(RuntimeEnvironment.getApplication(), null, "1", cb));
        HomeResponseModel model = (HomeResponseModel) answer;
        assertEquals("1", model.getStatus());
        assertEquals("3", model.getInfo().getAppConfig().getLayoutId());
        assertEquals("7", model.getInfo().getAppModule().get(0).getRelationId());

        // An app_id with no matching entry still reaches onSuccess, but with status "0" rather
        // than "1".
        answer = StandIn.await(cb -> ApiClient.getAppConfiguration(RuntimeEnvironment.getApplication(), null, "9", cb));
        assertEquals("0", ((HomeResponseModel) answer).getStatus());
    }

    @Test
    public void aFailedCallReachesOnError() throws Exception {
        server = StandIn.start("{}");
        String base = ApiClient.BASE_URL;
        // BASE_URL is static and was just set by StandIn.start. Adding a path the server does not
        // serve forces the failure path, and resetting it afterwards lets the same call succeed.
        ApiClient.BASE_URL = base + "missing/";
        Object answer = StandIn.await(cb -> ApiClient.ModuleManagement.getChildViewMap(RuntimeEnvironment.getApplication(), null,
                ApiParameters.getChildViewMap(RuntimeEnvironment.getApplication(), "1"), cb));
        assertTrue(answer instanceof RestError);

        ApiClient.BASE_URL = base;
        answer = StandIn.await(cb -> ApiClient.ModuleManagement.getChildViewMap(RuntimeEnvironment.getApplication(), null,
                ApiParameters.getChildViewMap(RuntimeEnvironment.getApplication(), "1"), cb));
        assertTrue(answer instanceof ModuleViewModel);
    }
}
