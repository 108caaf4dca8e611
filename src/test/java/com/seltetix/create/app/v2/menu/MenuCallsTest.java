package com.seltetix.create.app.v2.menu;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.staging.R;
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

    @Before
    public void start() throws Exception {
        server = StandIn.start("{menu_categories: [{app_id: '1', relation_id: '9', id: 1, item_name: 'Starters'}],"
                + "menu_products: [{app_id: '1', relation_id: '9', category_id: '1', id: '11', product_name: 'Soup', price: '4.50', image: ''},"
                + "{app_id: '1', relation_id: '9', category_id: '1', id: '12', product_name: 'Bread', price: '', image: ''},"
                + "{app_id: '1', relation_id: '9', category_id: '0', id: '31', product_name: 'Water', price: ''}],"
                + "menu_product_images: [{product_id: '11', image: 's.jpg'}]}");
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void productsWithoutCategoryAreListedUnderOthers() {
        MenuCategoryListModel model = (MenuCategoryListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getMenuCategories(app,
                null, "1", "9", cb));

        assertEquals(2, model.getInfo().size());
        assertEquals(0, model.getInfo().get(1).getId());
    }

    @Test
    public void aCategorysProductsShowTheirPriceOnlyWhenTheyHaveOne() {
        MenuProductListModel model = (MenuProductListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getMenuProducts(app,
                null, "1", "9", "1", cb));
        MenuProductListAdapter adapter = new MenuProductListAdapter(app);
        adapter.addObjects(model.getInfo());

        assertEquals(2, adapter.getCount());
        View priced = adapter.getView(0, null, new FrameLayout(app));
        View free = adapter.getView(1, null, new FrameLayout(app));
        assertEquals(View.VISIBLE, priced.findViewById(R.id.menu_product_price).getVisibility());
        assertEquals(View.INVISIBLE, free.findViewById(R.id.menu_product_price).getVisibility());
    }

    @Test
    public void aProductsImagesAreItsOwn() {
        MenuProductImageListModel model = (MenuProductImageListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getMenuGalleryList(app, null, ApiParameters.getMenuGalleryListMap(app, "12"), cb));

        assertEquals("1", model.getStatus());
        assertEquals(0, model.getInfo().size());
    }
}
