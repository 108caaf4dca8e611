/*
 * Tests the loyalty card calls against a server seeded with card 7 of relation 9, whose max_num is
 * 2. Stamps and redemptions go through applySecretCode for device dev1, and the stamp count is
 * read back through the QR listing; a fresh server per test starts the card empty. A last test
 * checks that both star adapters allow taps only on stars of type 0.
 */
package com.seltetix.create.app.v2.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.QRCodeAdapter;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final String appId = ApiParameters.getAppId(app);

    @Before
    public void start() throws Exception {
        server = StandIn.start(("{loyalty_cards: [{app_id: 'A', relation_id: '9', id: '7', title: 'Coffee', max_num: '2',"
                + "secret_code: '4711'}]}").replace("'A'", "'" + appId + "'"));
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sends a request for card 7 and device dev1 with the given reset argument and returns the
     * counter text of the response.
     */
    private String apply(String reset) {
        return ((QRCodeListModel) StandIn.await(cb -> ApiClient.ModuleManagement.applySecretCode(app, null,
                ApiParameters.getQRCodeMap(app, "7", "dev1", reset), cb))).getInfo().getCounter();
    }

    /**
     * Returns the counter of the first card listed for dev1, the number of stamps it holds.
     */
    private int stamps() {
        return ((QRListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getQRListing(app, null,
                ApiParameters.getQRListMap(app, "dev1"), cb))).getInfo().get(0).getCounter();
    }

    @Test
    public void aStampGivenMovesTheRewardCount() {
        // The first stamp sets the counter to 1, in the response and in the listing.
        assertEquals("1", apply("0"));
        assertEquals(1, stamps());
    }

    @Test
    public void onlyAFullCardIsRedeemedAndThenStartsAgain() {
        apply("0");
        // With one stamp, a reset returns 203; after a second stamp, a further stamp returns 201
        // and a reset returns 202, and only after that last reset does the stamp count drop back
        // to 0.
        assertEquals("203", apply("1"));
        apply("0");
        assertEquals("201", apply("0"));
        assertEquals("202", apply("1"));
        assertEquals(0, stamps());
    }

    @Test
    public void onlyTheStarsStillToGetCanBeTapped() {
        ArrayList<StarDetail> stars = new ArrayList<>();
        // Position 0 gets a star of type 1 and position 1 a star of type 0.
        for (int type : new int[]{1, 0}) {
            StarDetail star = new StarDetail();
            star.setType(type);
            stars.add(star);
        }
        LoyaltyRewardAdapter loyalty = new LoyaltyRewardAdapter(app, stars);
        QRCodeAdapter qr = new QRCodeAdapter(app, stars);

        // Both adapters disable the type 1 star at position 0 and enable the type 0 star at
        // position 1.
        assertFalse(loyalty.isEnabled(0));
        assertTrue(loyalty.isEnabled(1));
        assertFalse(qr.isEnabled(0));
        assertTrue(qr.isEnabled(1));
    }
}
