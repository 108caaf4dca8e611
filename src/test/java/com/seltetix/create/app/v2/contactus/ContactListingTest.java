/*
 * Checks contact listing calls against a StandInServer holding two categories and three contacts
 * under relation 83. Categories and per-category contacts are fetched, a contact row's address is
 * rendered through ContactListAdapter, and the response for a category with no contacts is
 * checked. ContactMapPathActivity.toLatLng's parsing of coordinate strings is tested directly.
 */
package com.seltetix.create.app.v2.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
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
public class ContactListingTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start("{'listing_contact_categories': ["
                + "{'app_id': '1', 'relation_id': '83', 'category_id': '1', 'category_name': 'Head Office'},"
                + "{'app_id': '1', 'relation_id': '83', 'category_id': '2', 'category_name': 'Branches'}],"
                + "'listing_contacts': ["
                + "{'app_id': '1', 'relation_id': '83', 'category_id': '1', 'outlet_name': 'Office', 'address': '80 Robinson Rd'},"
                + "{'app_id': '1', 'relation_id': '83', 'category_id': '2', 'outlet_name': 'Tampines', 'address': '4 Tampines Central'},"
                + "{'app_id': '1', 'relation_id': '83', 'category_id': '2', 'outlet_name': 'Jurong', 'address': '50 Jurong Gateway'}]}");
        GlobalSingleton.currentlyRelationId = "83";
    }

    @After
    public void stop() {
        server.stop();
    }

    private HashMap<String, String> params(String categoryId) {
        HashMap<String, String> params = ApiParameters.getContactUsMap(RuntimeEnvironment.getApplication(), "all", categoryId);
        // The app id is forced to "1" to match the stored rows, whatever ApiParameters put there.
        params.put(ApiParameters.APP_ID, "1");
        return params;
    }

    @Test
    public void aCategoryListsItsOwnContacts() {
        // An empty category id is used for the category list, which returns both categories, while
        // category "2" returns its own two contacts.
        ContactCategoryListModel categories = (ContactCategoryListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getContactUsCategoryListing(RuntimeEnvironment.getApplication(), null, params(""), cb));
        ContactListModel contacts = (ContactListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getContactListing(RuntimeEnvironment.getApplication(), null, params("2"), cb));

        assertEquals(2, categories.getInfo().size());
        assertEquals(2, contacts.getInfo().size());
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), contacts.getInfo());
        // Position 1 is the second contact of category 2, and its address appears in the
        // description view.
        TextView address = (TextView) adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.description);
        assertEquals("50 Jurong Gateway", address.getText().toString());
    }

    @Test
    public void aCategoryWithoutContactsAnswersStatusZero() {
        ContactListModel contacts = (ContactListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getContactListing(RuntimeEnvironment.getApplication(), null, params("9"), cb));

        // A category with no contacts answers status "0" through onSuccess.
        assertEquals("0", contacts.getStatus());
    }

    @Test
    public void aPlaceNeedsBothCoordinatesAsNumbers() {
        // Surrounding spaces are trimmed before parsing, so " 1.2789" gives 1.2789. An empty or
        // non-numeric coordinate gives null instead of a LatLng.
        assertEquals(1.2789, ContactMapPathActivity.toLatLng(" 1.2789", "103.848").latitude, 0);
        assertNull(ContactMapPathActivity.toLatLng("", "103.848"));
        assertNull(ContactMapPathActivity.toLatLng("north", "103.848"));
    }
}
