/*
 * Tests the menu calls against a server seeded with one category and three products, one of which
 * uses category 0, plus an image for product 11. Every quoted 'A' is swapped for the app id the
 * client sends, relation 9 is set as the current relation, and the server is restarted for each
 * test.
 */
package com.seltetix.create.app.v2.menu;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MenuCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final String appId = ApiParameters.getAppId(app);

    @Before
    public void start() throws Exception {
        // Products 11 and 12 are in category 1, with product 12 priced as empty text; product 31
        // uses category 0, which has no category row.
        server = StandIn.start(("{menu_categories: [{app_id: 'A', relation_id: '9', id: 1, item_name: 'Starters'}],"
                + "menu_products: [{app_id: 'A', relation_id: '9', category_id: '1', id: '11', price: '4.50'},"
                + "{app_id: 'A', relation_id: '9', category_id: '1', id: '12', product_name: 'Bread', price: ''},"
                + "{app_id: 'A', relation_id: '9', category_id: '0', id: '31', product_name: 'Water', price: ''}],"
                + "menu_product_images: [{product_id: '11', image: 's.jpg'}]}").replace("'A'", "'" + appId + "'"));
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void productsWithoutCategoryAreListedUnderOthers() {
        MenuCategoryListModel model = (MenuCategoryListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getMenuCategories(app, null, appId, "9", cb));

        // Only one category is seeded, yet 2 come back; the second has id 0, the id product 31
        // uses.
        assertEquals(2, model.getInfo().size());
        assertEquals(0, model.getInfo().get(1).getId());
    }

    @Test
    public void aCategoryListsItsOwnProducts() {
        MenuProductListModel model = (MenuProductListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getMenuProducts(app,
                null, appId, "9", "1", cb));
        // The products go through the adapter, so the count below is what the screen would list.
        MenuProductListAdapter adapter = new MenuProductListAdapter(app);
        adapter.addObjects(model.getInfo());

        // Category 1 lists its two products; product 31 in category 0 is not among them.
        assertEquals(2, adapter.getCount());
        // The empty price stays empty text and is not turned into a number.
        assertEquals("", ((MenuProductModel) adapter.getItem(1)).getPrice());
    }

    @Test
    public void aProductsImagesAreItsOwn() {
        MenuProductImageListModel model = (MenuProductImageListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getMenuGalleryList(app, null, ApiParameters.getMenuGalleryListMap(app, "11"), cb));

        // Only product 11's image is returned.
        assertEquals(1, model.getInfo().size());
        assertEquals("s.jpg", model.getInfo().get(0).getImage());
    }
}
