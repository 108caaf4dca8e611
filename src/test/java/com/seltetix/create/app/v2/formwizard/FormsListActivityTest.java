/*
 * Loads the forms of relation 37 and submits answers to the first form through
 * FormsListActivity.getFormMap, checking what the server stores. The server is seeded with one
 * two-field form for relation 37 and one form for relation 38, and it is restarted for each test.
 */
package com.seltetix.create.app.v2.formwizard;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FormsListActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Form 1 has two required fields, name then phone; form 2 belongs to relation 38 and
        // should not be listed.
        server = StandIn.start("{\"formwizard_forms\":[{\"id\":\"1\",\"app_id\":\"1\",\"relation_id\":\"37\",\"title\":\"Catering\","
                + "\"fields\":[{\"id\":\"name\",\"label\":\"Name\",\"required\":\"1\"},{\"id\":\"phone\",\"label\":\"Phone\",\"required\":\"1\"}]},"
                + "{\"id\":\"2\",\"app_id\":\"1\",\"relation_id\":\"38\",\"title\":\"Other\",\"fields\":[]}]}");
        GlobalSingleton.currentlyRelationId = "37";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void formSentIsStoredAndAMissingFieldRefused() {
        FormListModel forms = (FormListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getForms(
                RuntimeEnvironment.getApplication(), null, "1", "37", cb));
        // Only the form for relation 37 comes back.
        assertEquals(1, forms.getInfo().size());
        FormModel form = forms.getInfo().get(0);

        // An empty value for the required phone field is refused with "0", and the server stores
        // no answer.
        assertEquals("0", send(form, "Ann", "").getStatus());
        assertEquals(0, server.items("formwizard_answers").size());

        assertEquals("1", send(form, "Ann", "91234567").getStatus());
        // The accepted answer is stored with its form id and its field values keyed by field id.
        JsonObject answer = server.items("formwizard_answers").get(0).getAsJsonObject();
        assertEquals("1", answer.get("form_id").getAsString());
        assertEquals("91234567", answer.getAsJsonObject("fields").get("phone").getAsString());
    }

    /**
     * Values follow the order of the form's fields, so the second value is stored under phone, the
     * form's second field.
     */
    private static FormResponseModel send(FormModel form, String... values) {
        return (FormResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.submitForm(RuntimeEnvironment.getApplication(), null,
                FormsListActivity.getFormMap(RuntimeEnvironment.getApplication(), form, Arrays.asList(values)), cb));
    }
}
