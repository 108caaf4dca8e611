/*
 * Tests the gallery category and image calls against a server seeded with one layout setting, one
 * category and two images, one of which uses category 0. Every quoted 'A' is swapped for the app
 * id the client sends, and relation 9 is set as the shared current relation before each test.
 */
package com.seltetix.create.app.v2.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final String appId = ApiParameters.getAppId(app);

    @Before
    public void start() throws Exception {
        // Category 1, "Shop", has the captioned image; b.jpg uses category 0, which has no row of
        // its own in gallery_categories.
        server = StandIn.start(("{gallery_settings: [{app_id: 'A', relation_id: '9', gallery_layout: '3'}],"
                + "gallery_categories: [{app_id: 'A', relation_id: '9', category_id: '1', name: 'Shop'}],"
                + "gallery_images: [{relation_id: '9', category_id: '1', image: 'a.jpg', caption: 'Front'},"
                + "{relation_id: '9', category_id: '0', image: 'b.jpg'}]}").replace("'A'", "'" + appId + "'"));
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void imagesWithoutCategoryAreListedUnderOthers() {
        GalleryCategoryListModel model = (GalleryCategoryListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getImageGalleryCategories(app, null, ApiParameters.getImageCategoriesMap(app), cb));
        // The category list is passed through the adapter, so the count below is what the screen
        // would show.
        GalleryCategoryAdapter adapter = new GalleryCategoryAdapter(app);
        adapter.addObject(model.getInfo().getCategory());

        // Only one category is seeded, yet there are 2 entries; the second has id 0, the id the
        // uncategorised image uses.
        assertEquals(2, adapter.getCount());
        assertEquals(0, (int) ((GalleryCategoryModel) adapter.getItem(1)).getCategoryId());
    }

    @Test
    public void aCategorysImagesComeWithTheModulesLayout() {
        GalleryImageListModel model = (GalleryImageListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getImageGallery(app, null, ApiParameters.getImageGalleryMap(app, "1"), cb));

        // The layout value comes from the module's gallery settings, not from the image rows.
        assertEquals("3", model.getInfo().getGalleryLayout());
        // Only the image in category 1 is returned; b.jpg in category 0 is left out.
        assertEquals(1, model.getInfo().getGallery().size());
        assertEquals("Front", model.getInfo().getGallery().get(0).getCaption());
    }
}
