/*
 * Fetches the PDF module's settings and file listing, feeds them into PdfListAdapter, and checks
 * that sending a PDF by email is stored on the server. The @Before seeds a single PDF under
 * relation 9 and sets the global relation id, which the listing parameters depend on.
 */
package com.seltetix.create.app.v2.pdf;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.pdf.model.PdfListModel;
import com.seltetix.create.app.v2.pdf.model.PdfSettingModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PdfCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app id the client sends, read once so the seed rows can use the same value.
     */
    private final String appId = ApiParameters.getAppId(app);

    @Before
    public void start() throws Exception {
        // Each 'A' placeholder is replaced with the real app id, so that the seeded settings and
        // file match what the calls ask for.
        server = StandIn.start(("{pdf_settings: [{app_id: 'A', relation_id: '9', allow_pdf_download: '1',"
                + "icon_color: '#111111'}],"
                + "pdf_files: [{app_id: 'A', relation_id: '9', pdf_id: '5', title: 'Prices', pdf_file: 'p.pdf'}]}")
                .replace("'A'", "'" + appId + "'"));
        // getPdfListMap receives only the context, so the listing call depends on this global
        // being "9".
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theModulesSettingsAndPdfsAreListed() {
        PdfSettingModel settings = (PdfSettingModel) StandIn.await(cb -> ApiClient.ModuleManagement.getPdfSettings(app, null,
                appId, "9", cb));
        PdfListModel list = (PdfListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getPdfListing(app, null,
                ApiParameters.getPdfListMap(app), cb));
        // The adapter takes the icon colour from the settings, a fully transparent second colour,
        // and the download flag.
        PdfListAdapter adapter = new PdfListAdapter(app, settings.getIconColor(), "#00000000", settings.getAllowPdfDownload());
        adapter.addObjects(list.getInfo());

        assertEquals("1", settings.getAllowPdfDownload());
        // The one seeded file becomes one adapter row.
        assertEquals(1, adapter.getCount());
        assertEquals("p.pdf", list.getInfo().get(0).getPdfFile());
    }

    @Test
    public void aPdfSentByMailIsRecorded() {
        // PDF id 5 is the seeded "Prices" file.
        SuccessResponseModel sent = (SuccessResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.sendPdf(app, null,
                appId, "9", "eva@example.com", "5", cb));
        // No PDF with id 6 is seeded.
        SuccessResponseModel unknown = (SuccessResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.sendPdf(app, null,
                appId, "9", "eva@example.com", "6", cb));

        // The reply message combines the file's title with the recipient address.
        assertEquals("Prices has been sent to eva@example.com", sent.getMessage());
        // The server stores the send as a pdf_mails row that holds the recipient email.
        assertEquals("eva@example.com", server.items("pdf_mails").get(0).getAsJsonObject().get("email").getAsString());
        // An unknown PDF id is answered with status "0".
        assertEquals("0", unknown.getStatus());
    }
}
