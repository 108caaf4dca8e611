/*
 * Checks the around-us calls and the distance helpers of AroundUsOutletListFragment. The server
 * holds one category and three outlets under relation 82, one of them with category_id "0" and
 * empty coordinates. The tests then check the category list, the per-category outlet list, sorting
 * by distance from a given Location, and the distance text, including outlets or positions that
 * are missing.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AroundUsOutletsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The JSON uses single quotes, which Gson's JsonParser.parseString accepts because it
        // parses leniently.
        server = StandIn.start("{'listing_aroundus_categories': [{'app_id': '1', 'relation_id': '82', 'id': '1', 'name': 'Food'}],"
                + "'listing_aroundus_outlets': ["
                + "{'app_id': '1', 'relation_id': '82', 'category_id': '1', 'outlet_name': 'Far', 'latitude': '1.3040', 'longitude': '103.8318'},"
                + "{'app_id': '1', 'relation_id': '82', 'category_id': '1', 'outlet_name': 'Near', 'latitude': '1.2806', 'longitude': '103.8504'},"
                + "{'app_id': '1', 'relation_id': '82', 'category_id': '0', 'outlet_name': 'Loose', 'latitude': '', 'longitude': ''}]}");
        // currentlyRelationId is static state shared with the code under test, so each test sets
        // it to the relation the stored rows use.
        GlobalSingleton.currentlyRelationId = "82";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void outletsWithoutCategoryAreListedUnderOthers() {
        AroundUsCategoryListModel categories = (AroundUsCategoryListModel) StandIn.await(cb ->
                ApiClient.ModuleManagement.getAroundUsCategories(RuntimeEnvironment.getApplication(), null, "1", "82", cb));

        // Only one category is stored, yet two come back. The extra one, with id "0", is placed
        // after the stored one and collects outlets that have no category.
        assertEquals(2, categories.getInfo().size());
        assertEquals("0", categories.getInfo().get(1).getId());
    }

    @Test
    public void aCategoryListsItsOwnOutletsNearestFirst() {
        HashMap<String, String> params = ApiParameters.getAroundUsOutletMap(RuntimeEnvironment.getApplication(), "1");
        params.put(ApiParameters.APP_ID, "1");
        AroundUsOutletListModel outlets = (AroundUsOutletListModel) StandIn.await(cb ->
                ApiClient.ModuleManagement.getAroundUsOutletListing(RuntimeEnvironment.getApplication(), null, params, cb));
        ArrayList<AroundUsOutletDetailModel> list = outlets.getInfo();
        Location here = new Location("test");
        here.setLatitude(1.2790);
        here.setLongitude(103.8500);

        // The outlet with category_id "0" is not in this list, leaving two. From (1.2790,
        // 103.8500), the "Near" outlet is about 0.18 km away (a latitude difference of 0.0016°),
        // shown rounded as "0.2 km". "Far" is about 2.78 km north and 2.02 km west, roughly 3.44
        // km, shown as "3.4 km".
        AroundUsOutletListFragment.sortByDistance(list, here);

        assertEquals(2, list.size());
        assertEquals("Near", list.get(0).getOutletName());
        assertEquals("0.2 km", AroundUsOutletListFragment.distanceText(list.get(0), here));
        assertEquals("3.4 km", AroundUsOutletListFragment.distanceText(list.get(1), here));
    }

    @Test
    public void anOutletWithoutPositionHasNoDistanceAndComesLast() {
        AroundUsOutletDetailModel loose = new AroundUsOutletDetailModel();
        AroundUsOutletDetailModel placed = new AroundUsOutletDetailModel();
        placed.setLatitude("1.30");
        placed.setLongitude("103.83");
        ArrayList<AroundUsOutletDetailModel> list = new ArrayList<>();
        list.add(loose);
        list.add(placed);
        Location here = new Location("test");

        // An outlet with no latitude or longitude sorts after any placed one. Its distance text is
        // empty, and so is the text for a placed outlet when the current location is null.
        AroundUsOutletListFragment.sortByDistance(list, here);

        assertEquals(placed, list.get(0));
        assertEquals("", AroundUsOutletListFragment.distanceText(loose, here));
        assertEquals("", AroundUsOutletListFragment.distanceText(placed, null));
    }
}
