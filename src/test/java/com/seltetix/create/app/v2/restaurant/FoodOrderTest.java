/*
 * Robolectric tests that drive the restaurant ordering calls, the cart singleton, the adapters and
 * the screens against a StandIn server. The server is seeded in start with one category, one
 * product in two sizes, today's opening hours, a coupon, a tax and a city with two locations. The
 * cart is shared by every test, so start empties it and stop shuts the server down. The helpers
 * size and put fetch the product's sizes fresh from the server, set the quantity shown and pass
 * the size to setRestaurantCart. The last two tests swap in StandIn's sample data and open real
 * screens.
 */
package com.seltetix.create.app.v2.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.FoodTaxAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.LocationAdapter;
import com.seltetix.create.app.v2.restaurant.adapter.OrderHistoryAdapter;
import com.seltetix.create.app.v2.restaurant.fragment.MyOrderFragment;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FoodOrderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns the same cart to every test, so items from one test stay in it unless
     * resetData runs first.
     */
    private final FoodOrderUtil cart = FoodOrderUtil.getInstance();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Every seeded record carries the app's own id and relation 7, the relation id that the
        // calls below pass.
        String m = "app_id: '" + ApiParameters.getAppId(app) + "', relation_id: '7'";
        // The day name, such as MONDAY, is taken from the clock so the schedule record always
        // matches the day the test runs and the opening-hours test does not depend on the date.
        String today = LocalDate.now().getDayOfWeek().name();
        // Size 51 costs 8 and is the default, size 52 costs 12 and is marked unavailable, and
        // coupon TEN needs a subtotal of at least 20 and may be used once per user.
        server = StandIn.start("{restaurant_categories: [{" + m + ", category_id: '1', category_name: 'Pizza'}],"
                + "restaurant_products: [{" + m + ", category_id: '1', id: '5', item_name: 'Margherita', food_type: 'veg', max_order: '0',"
                + " attribute: [{size_id: '51', size_price: '8', default_price: '1'}, {size_id: '52', size_price: '12', available: false}]}],"
                + "restaurant_schedules: [{" + m + ", day: '" + today + "', open_time: '09:00', close_time: '22:00'}],"
                + "restaurant_coupons: [{" + m + ", coupon_id: '3', coupon_code: 'TEN', discount_type: '1', discount_amount: '10',"
                + " min_amount: '20', once_per_user: true}],"
                + "restaurant_settings: [{" + m + ", taxes: [{tax_name: 'VAT', tax_price: '7'}]}],"
                + "restaurant_cities: [{" + m + ", name: 'Springfield', locations: [{location: 'Old Town'}, {location: 'Riverside'}]}]}");
        // Sets the global current relation to 7 so that it matches the seeded records.
        GlobalSingleton.currentlyRelationId = "7";
        // Empties the shared cart so each test starts with no items.
        cart.resetData();
    }

    @After
    public void stop() {
        // Stopping here lets the next test's start open a fresh server seeded with the same data.
        server.stop();
    }

    /**
     * Returns the size with the given id from a fresh product list for relation 7 and category 1,
     * with its quantity set to the count the screen would show, or null if no size has that id.
     */
    private ProductListInfo.Attribute size(String id, int shown) {
        ProductListModel products = (ProductListModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getFoodProductList(app, null, "7", "1", cb));
        for (ProductListInfo.Attribute size : products.getInfo().get(0).getAttribute()) {
            if (size.getSizeId().equals(id)) {
                size.setQuantity(shown);
                return size;
            }
        }
        return null;
    }

    /**
     * Puts product 5 into the cart with the given size; the tests use flag 1 to add one and flag 0
     * to remove one, counting from the quantity shown.
     */
    private void put(String sizeId, int shown, int flag) {
        cart.setRestaurantCart(app, "5", "1", "Margherita", "veg", "0", size(sizeId, shown), flag);
    }

    @Test
    public void theMenuTaxesAndCitiesAreTheModules() {
        FoodCategoryModel menu = (FoodCategoryModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getFoodCategory(app, null, "7", "d1", cb));
        FoodOrderSettingModel settings = (FoodOrderSettingModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getSettings(app, null, "7", cb));
        LocationModel cities = (LocationModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getLocations(app, null, "7", cb));

        assertEquals("Pizza", menu.getInfo().getCategory().get(0).getCategoryName());
        // One tax is seeded, so the tax adapter has one row, and the first city has two locations,
        // so the location adapter has two.
        assertEquals(1, new FoodTaxAdapter(app, settings.getInfo().getTaxes()).getCount());
        assertEquals(2, new LocationAdapter(app, cities.getInfo().get(0)).getCount());
    }

    @Test
    public void theCartCountsEachSizeFromTheQuantityShownAndDropsItAtZero() {
        // Adding from 0 shown gives 1, and adding again from 1 shown gives 2 for size 51, while
        // size 52 goes from 0 to 1.
        put("51", 0, 1);
        put("51", 1, 1);
        put("52", 0, 1);
        assertEquals(2, cart.getOrderDetailList().get(0).getAttributeById("51").getQuantity());

        // Removing from 2 shown leaves size 51 at 1, and removing from 1 shown drops size 52 at 0,
        // so one size is left.
        put("51", 2, 0);
        put("52", 1, 0);
        assertEquals(1, cart.getOrderDetailList().get(0).getAttribute().size());
        // Size 51 falls to 0, which removes the last size and with it the product, leaving the
        // cart map empty.
        put("51", 1, 0);
        assertTrue(cart.restaurantCartMap.isEmpty());
    }

    @Test
    public void aSizeTheStoreCannotMakeIsReportedUnavailable() {
        put("51", 0, 1);
        put("52", 0, 1);
        // Sends both sizes in the cart; the server answers per size in the order given, and size
        // 52 is unavailable because it was seeded with available false.
        FoodAvaialableModel model = (FoodAvaialableModel) StandIn.await(cb -> ApiClient.RestaurantManagement.checkAvailability(app, null,
                cart.getRestaurantCartList(), cb));

        assertTrue(model.getInfo().get(0).getAttribute().get(0).getAvailable());
        assertFalse(model.getInfo().get(0).getAttribute().get(1).getAvailable());
    }

    @Test
    public void theStoreIsOpenOnlyInsideTodaysHours() {
        // Half past ten lies inside today's 09:00 to 22:00 hours, so the store is open.
        assertTrue(((FoodStoreAvailableModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getStoreSchedule(app, null, "7", "10:30", cb)))
                .getInfo().getIsStoreAvailable());
        // Asking at the closing time itself reports the store closed.
        assertFalse(((FoodStoreAvailableModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getStoreSchedule(app, null, "7", "22:0", cb)))
                .getInfo().getIsStoreAvailable());
    }

    private FoodCouponModel coupon(String subTotal) {
        return (FoodCouponModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getCouponCode(app, null,
                ApiParameters.getCouponMap(app, new ArrayList<>(Arrays.asList("1")), subTotal, "ten", "a@b.c", "7"), cb));
    }

    @Test
    public void anOrderPlacedAppearsInTheHistoryAndUsesUpItsCoupon() {
        // A subtotal of 19.99 is below the coupon's minimum of 20, so status is "0", while 24
        // meets it and returns the discount amount 10.
        assertEquals("0", coupon("19.99").getStatus());
        assertEquals("10", coupon("24").getInfo().getDiscountAmount());

        // One order line of three Margheritas at 8.00 each.
        FoodOrderDetailModel line = new FoodOrderDetailModel();
        line.setItemName("Margherita");
        line.setSizePrice("8.00");
        line.setQuantity(3);
        FoodOrderSubmitModel order = new FoodOrderSubmitModel();
        order.setRelationId("7");
        order.setDeviceId("d1");
        order.setCouponId("3");
        order.setCouponReedemEmailId("a@b.c");
        order.setGrandTotal(21.6f);
        order.setAppUserId("u1");
        FoodOrderSubmitModel.User user = order.getNewUserInstance();
        user.setAddress("1 Elm Street");
        order.setUser(user);
        // The Gson round trip copies the detail model into the order's line type through the JSON
        // fields the two classes share.
        order.setOrderDetails(new ArrayList<>(Arrays.asList(new Gson().fromJson(new Gson().toJson(line), FoodOrderSubmitModel.OrderModel.class))));
        FoodOrderSubmittedModel placed = (FoodOrderSubmittedModel) StandIn.await(cb -> ApiClient.RestaurantManagement.submitOrder(app, null, order, cb));
        FoodOrderHistoryModel history = (FoodOrderHistoryModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getOrderHistory(app, null, "7", "d1", cb));

        assertEquals(1, new OrderHistoryAdapter(app, history).getCount());
        assertEquals(placed.getInfo().getOrderNumber(), history.getInfo().get(0).getOrderNumber());
        assertEquals("3", history.getInfo().get(0).getOrders().get(0).getQuantity());
        // The grand total sent as 21.6 comes back in the history as the text "21.60", with two
        // decimals.
        assertEquals("21.60", history.getInfo().get(0).getTotalPrice());
        assertEquals("0", coupon("24").getStatus());
        // The address saved with the order for user u1 comes back as the autofill address for the
        // foodOrder module.
        FoodAutoFillAddModel address = (FoodAutoFillAddModel) StandIn.await(cb -> ApiClient.RestaurantManagement.getFoodAutoFillAddress(app, null,
                ApiParameters.getFoodAutoFillAddressMap("foodOrder", "u1", "7"), cb));
        assertEquals("1 Elm Street", address.getInfoInstance().getAddress());
    }

    /**
     * Replaces the seeded server with StandIn's sample data and grants READ_PHONE_STATE to the
     * application before a screen opens.
     */
    private void startSample() throws Exception {
        server.stop();
        server = StandIn.start(StandIn.sample().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aCategorysMenuSurvivesTheSystemRecreatingTheScreen() throws Exception {
        startSample();
        ActivityController<FoodCategoryActivity> food = StandIn.moduleScreen("foodOrder", FoodCategoryActivity.class).setup();
        ListView categories = food.get().findViewById(R.id.hotelBookingListView);
        // Waits until the category list has rows, then clicks the first one to open its product
        // list.
        StandIn.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(null, 0, 0);
        StandIn.idleUntil(() -> food.get().findViewById(R.id.product_list) != null);

        // Recreating the activity runs it through the lifecycle again, as the system does on a
        // configuration change.
        food.recreate();
        StandIn.idleUntil(() -> food.get().findViewById(R.id.hotelBookingListView) != null
                && ((ListView) food.get().findViewById(R.id.hotelBookingListView)).getAdapter() != null);
        // The sample data has three categories, so the rebuilt category list must show all three.
        assertEquals(3, ((ListView) food.get().findViewById(R.id.hotelBookingListView)).getAdapter().getCount());
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aQuantityAboveTheItemsLimitIsChargedAsItIsShown() throws Exception {
        startSample();
        FoodCategoryActivity food = StandIn.openModule("foodOrder", FoodCategoryActivity.class);
        // A Regular size priced 8.00, built from JSON without fetching it from the server.
        ProductListInfo.Attribute regular = new Gson().fromJson("{size_id: '1011', size_name: 'Regular', size_price: '8.00'}",
                ProductListInfo.Attribute.class);
        // Adds the item while its max order is "1", with no quantity set on the size yet.
        cart.setRestaurantCart(food, "101", "1", "Margherita", "veg", "1", regular, 1);
        regular.setQuantity(1);
        // the limit was raised to 3 after the first one went into the cart
        cart.setRestaurantCart(food, "101", "1", "Margherita", "veg", "3", regular, 1);
        food.addFragment(R.id.fragment_container, MyOrderFragment.newInstance());
        // Waits until the order fragment has laid out its quantity field.
        StandIn.idleUntil(() -> food.findViewById(R.id.et_qty) != null);

        // The cart still holds one, so the quantity shown, the total of 1 × 8.00 and the stored
        // quantity all agree.
        assertEquals("1", ((TextView) food.findViewById(R.id.et_qty)).getText().toString());
        assertEquals("8.00", ((TextView) food.findViewById(R.id.total)).getText().toString());
        assertEquals(1, MyOrderFragment.getOrderDetailModels().get("1011").getQuantity());
    }
}
