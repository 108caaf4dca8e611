/*
 * Lists the real-estate properties of one category, renders them through
 * RealEstatePropertyAdapter, and fetches a property's description by the id taken from the
 * listing. The @Before seeds two properties in different categories under relation 85 and sets the
 * global relation id to match.
 */
package com.seltetix.create.app.v2.realestate;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PropertyListingTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Two properties in categories 1 and 2. Only the first has an image, and each has its own
        // price and contact number.
        server = StandIn.start("{'listing_realestate_properties': ["
                + "{'app_id': '1', 'relation_id': '85', 'category_id': '1', 'real_estate_id': '1', 'name': 'The Sail',"
                + " 'asking_price': 'S$ 1,980,000', 'contact_number': '+65 9111 2222', 'images': [{'image': 'a.jpg'}]},"
                + "{'app_id': '1', 'relation_id': '85', 'category_id': '2', 'real_estate_id': '2', 'name': 'Siglap terrace',"
                + " 'asking_price': 'S$ 4,200,000', 'contact_number': '+65 9555 6666', 'images': []}]}");
        // The property calls read the relation from this global.
        GlobalSingleton.currentlyRelationId = "85";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aCategoryListsItsPropertiesAndAPropertyItsDescription() {
        // The parameters ask for category "1".
        HashMap<String, String> params = ApiParameters.getRealEstatePropertyMap(RuntimeEnvironment.getApplication(), "1");
        // Overrides whatever APP_ID the map holds with "1", the app id used in the seed.
        params.put(ApiParameters.APP_ID, "1");
        RealEstatePropertyListModel properties = (RealEstatePropertyListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getRealEstatePropertyListing(RuntimeEnvironment.getApplication(), null, params, cb));
        RealEstatePropertyAdapter adapter = new RealEstatePropertyAdapter(RuntimeEnvironment.getApplication());
        adapter.addObjects(properties.getInfo());
        // Builds row 0 with no recycled view and reads its title text.
        TextView name = (TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.real_estate_category_name);

        // Only the category-1 property is listed.
        assertEquals(1, adapter.getCount());
        // A row shows the name and the asking price joined by " - ".
        assertEquals("The Sail - S$ 1,980,000", name.getText().toString());

        PropertyDetailModel detail = (PropertyDetailModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getPropertyDescription(RuntimeEnvironment.getApplication(), null, properties.getInfo().get(0).getRealEstateId(), cb));
        assertEquals("+65 9111 2222", detail.getInfo().getContactNumber());
        // The first image of the property is returned with its description.
        assertEquals("a.jpg", detail.getInfo().getImages().get(0).getImage());
    }

    @Test
    public void anUnknownPropertyHasNoDescription() {
        PropertyDetailModel detail = (PropertyDetailModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getPropertyDescription(RuntimeEnvironment.getApplication(), null, "", cb));

        assertEquals("0", detail.getStatus());
    }
}
