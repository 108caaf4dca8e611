/*
 * The server serves three about-us pages, two with relation_id 81 and one with 99. The tests fetch
 * a listing through ApiClient using StandIn.await and check that the listing is filtered by
 * relation and shown through AboutUsListAdapter. The second test swaps in the sample content with
 * a single page that has no description, and expects the list screen to show that page's detail
 * fragment. The third test asks for relation 7, which matches no page.
 */
package com.seltetix.create.app.v2.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.staging.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsListingTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        // A listing of relation 81 must keep the first two pages and leave out the page of
        // relation 99.
        server = StandIn.start("{'listing_about_us': ["
                + "{'app_id': '1', 'relation_id': '81', 'title': 'Our Story', 'description': 'Since 2009', 'images': ''},"
                + "{'app_id': '1', 'relation_id': '81', 'title': 'Our Team', 'description': 'Twelve people', 'images': ''},"
                + "{'app_id': '1', 'relation_id': '99', 'title': 'Other module', 'description': '', 'images': ''}]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theModulesPagesAreListedByTitle() {
        AboutUsListModel list = (AboutUsListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getAboutUsListing(
                RuntimeEnvironment.getApplication(), null, "1", "81", cb));

        // Two pages of relation 81 are expected, out of the three served.
        assertEquals(2, list.getInfo().size());
        AboutUsListAdapter adapter = new AboutUsListAdapter(RuntimeEnvironment.getApplication(), list.getInfo());
        // Position 1 is the second page of relation 81, so its title shows that the adapter keeps
        // the server's order. The FrameLayout serves only as the parent for inflation.
        TextView title = (TextView) adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.sub_menutextView);
        assertEquals("Our Team", title.getText().toString());
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aSinglePageWithoutTextOpensAsTheDetail() throws Exception {
        // This test needs the sample content, so it stops the @Before server. The new server is
        // stopped by @After.
        server.stop();
        JsonObject content = StandIn.sample();
        content.add("listing_about_us", JsonParser.parseString("[{'app_id': '1', 'relation_id': '81', 'title': 'Opening Hours', 'images': ''}]"));
        server = StandIn.start(content.toString());
        AboutUsListActivity screen = StandIn.openModule("aboutus", AboutUsListActivity.class);
        // The fragment is added after the listing loads, so the test waits for it before checking
        // its type.
        StandIn.idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AboutUsDetailFragment);
    }

    @Test
    public void aModuleWithoutPagesListsNone() {
        AboutUsListModel list = (AboutUsListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getAboutUsListing(
                RuntimeEnvironment.getApplication(), null, "1", "7", cb));

        // A match of zero pages still comes back with status "1" and an empty list.
        assertEquals("1", list.getStatus());
        assertEquals(0, list.getInfo().size());
    }
}
