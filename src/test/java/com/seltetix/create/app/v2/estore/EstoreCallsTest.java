package com.seltetix.create.app.v2.estore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreCancelOrderServerResponseModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.estore.model.GetCartResponse;
import com.seltetix.create.app.v2.estore.model.ImageUploadResponse;
import com.seltetix.create.app.v2.estore.model.OrderStatusModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import retrofit.mime.TypedFile;
import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EstoreCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Shipping 5 applies below a minimum cart value of 100, and tax is 10 %. The order
        // assertions depend on these numbers.
        server = StandIn.start("{estore_settings: [{app_id: '1', relation_id: '27', currency: 'USD', shipping_type: 2,"
                + "shipping_price: '5', is_free: '1', minimum_cart_value: '100', gst_percentage: '10'}],"
                + "estore_products: [{app_id: '1', relation_id: '27', product_id: '7', product_category: '3', product_name: 'Mug',"
                + "price: '12.00', customer_group_discount: '10.00', available_quantity: '4', sold_quantity: '0'}]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aStoreWithAHandlingFeeAndNoWeightUnitOpens() throws Exception {
        server.stop();
        JsonObject content = StandIn.sample();
        // Removing weight_type from the first settings entry makes the store open with no weight
        // unit.
        content.getAsJsonArray("estore_settings").get(0).getAsJsonObject().remove("weight_type");
        server = StandIn.start(content.toString());
        EstoreCategoryListActivity screen = StandIn.openModule("estore", EstoreCategoryListActivity.class);
        StandIn.idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        // The store screen must load its fragment without an alert dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Always adds product 7 for user 5 in application 1. The returned status is "1" when the item
     * is accepted and "0" when it is refused.
     */
    private String addToCart(String quantity) {
        AddCartRequest request = new AddCartRequest();
        AddCartRequest.Item item = request.new Item();
        item.setProductId("7");
        item.setProductName("Mug");
        item.setPrice("12.00");
        item.setSelectedQuantity(quantity);
        request.setApplicationId("1");
        request.setAppUserId("5");
        request.setItem(item);
        // The cast assumes onSuccess answered. If await returned a RestError instead, the cast
        // fails.
        return ((SuccessResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.addToCart(app, null, request, cb))).getStatus();
    }

    private GetCartResponse cart() {
        return (GetCartResponse) StandIn.await(cb -> ApiClient.ModuleManagement.getCartItemsList(app, null, "1", "5", cb));
    }

    /**
     * The order carries the product and quantity 3 itself, whatever the cart holds, and the helper
     * asserts that it was accepted.
     */
    private String placeOrder() {
        HashMap<String, String> order = new HashMap<>();
        order.put("application_id", "1");
        order.put("app_user_id", "5");
        order.put("relation_id", "27");
        order.put("product_id", "7");
        order.put("quantity", "3");
        order.put("address", "1 Harbour Road");
        EstoreOrderDetailModel placed = (EstoreOrderDetailModel) StandIn.await(cb ->
                ApiClient.ModuleManagement.getEstoreProductOrderInfo(app, null, order, cb));
        assertEquals("1", placed.getStatus());
        return placed.getInfo().getOrderId();
    }

    /**
     * Returns the last entry of user 5's history for relation 27, which is the most recent order
     * the test placed.
     */
    private EstoreOrderHistoryModel.Info lastOrder() {
        EstoreOrderHistoryModel history = (EstoreOrderHistoryModel) StandIn.await(cb ->
                ApiClient.ModuleManagement.getEstoreOrderHistory(app, null, "5", "27", "", cb));
        return history.getInfo().get(history.getInfo().size() - 1);
    }

    @Test
    public void aProductAddedIsInTheCartAndRemovedIsGone() {
        assertEquals("1", addToCart("2"));
        // A second add of the same product replaces the quantity rather than adding to it: the
        // cart has one line with quantity 3, not 5.
        assertEquals("1", addToCart("3"));
        GetCartResponse cart = cart();
        assertEquals(1, cart.getData().size());
        assertEquals(7, cart.getData().get(0).getItems().getProductId());
        assertEquals(3, cart.getData().get(0).getItems().getSelectedQuantity());

        StandIn.await(cb -> ApiClient.ModuleManagement.removeCartItem(app, null, cart.getData().get(0).getCartId(), "1", "5", cb));
        assertTrue(cart().getData().isEmpty());
    }

    @Test
    public void moreThanTheStockIsRefused() {
        // Asking for 5 exceeds the 4 in stock, so the add is refused and the cart stays empty.
        assertEquals("0", addToCart("5"));
        assertTrue(cart().getData().isEmpty());
    }

    @Test
    public void anOrderTakesItsProductsFromTheStockAndIsCancelledOnce() {
        addToCart("1");
        String orderId = placeOrder();
        // Placing the order also empties the cart that held the product.
        assertTrue(cart().getData().isEmpty());
        EstoreOrderHistoryModel.Info order = lastOrder();
        assertEquals(orderId, order.getOrderId());
        assertEquals("pending", order.getStatus());
        // 3 x 10.00 (group price) + 5.00 shipping (below the free amount) + 10 % tax
        assertEquals("5.00", order.getShippingCost());
        // The tax is taken on the goods only: 10 % of 30.00 is 3.00, not 10 % of 35.00.
        assertEquals("3.00", order.getGST());
        // 30.00 goods + 5.00 shipping + 3.00 tax = 38.00.
        assertEquals("38.00", order.getPaidAmount());
        // Product 7 has 1 left after the order (4 − 3). Product 8 is not in the content, so it is
        // reported as not available.
        EstoreVerifyItemsModel verified = (EstoreVerifyItemsModel) StandIn.await(cb ->
                ApiClient.ModuleManagement.getEstoreVerifyItems(app, null, "5", "1", "27", "7,8", cb));
        assertEquals("1", verified.getInfo().get(0).getAvailableQuantity());
        assertFalse(verified.getInfo().get(1).getAvailable());

        // The first cancel succeeds and adds a second history entry after "pending". Cancelling
        // the same order again returns "0".
        assertEquals("1", cancel(orderId));
        assertEquals("cancelled", lastOrder().getStatus());
        assertEquals(2, lastOrder().getHistory().size());
        assertEquals("0", cancel(orderId));
    }

    private String cancel(String orderId) {
        return ((EstoreCancelOrderServerResponseModel) StandIn.await(cb ->
                ApiClient.ModuleManagement.cancelEstoreOrder(app, null, orderId, "wrong size", cb))).getStatus();
    }

    @Test
    public void aBankTransferReceiptIsUploadedToItsOrder() throws Exception {
        // No cart step is needed here, because placeOrder names the product and quantity itself.
        String orderId = placeOrder();
        File receipt = File.createTempFile("receipt", ".jpg");
        // Three bytes are enough, since only the upload and its effect on the order are checked.
        Files.write(receipt.toPath(), new byte[]{1, 2, 3});
        ImageUploadResponse uploaded = (ImageUploadResponse) StandIn.await(cb -> ApiClient.ModuleManagement.uploadReceiptBankTransfer(
                app, null, new TypedFile("multipart/form-data", receipt), orderId, cb));
        // Unlike the other calls, this status is the string "true".
        assertEquals("true", uploaded.getStatus());
        // The upload switches the order to bank transfer and attaches an invoice image to it.
        assertEquals("bank_transfer", lastOrder().getPaymentMethod());
        assertFalse(lastOrder().getInvoiceImage().isEmpty());
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aCancelledOrderThatWasPaidShowsItsStatusHistory() throws Exception {
        server.stop();
        JsonObject content = StandIn.sample();
        // The first sample order is marked cancelled and tied to this device's id, so the device's
        // history lists it. Its history entry at index 5 is also set to cancelled.
        JsonObject order = content.getAsJsonArray("estore_orders").get(0).getAsJsonObject();
        order.addProperty("status", "cancelled");
        order.addProperty("device_id", FoodOrderUtil.getInstance().getDeviceId(app));
        order.getAsJsonArray("history").get(5).getAsJsonObject().addProperty("status", "cancelled");
        server = StandIn.start(content.toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EstoreCategoryListActivity store = StandIn.openModule("estore", EstoreCategoryListActivity.class);
        // Calls the history button's handler directly, and then builds the activity that the
        // handler started.
        store.estoreOrderHistoryBtnClickcListener();
        EstoreOrderHistoryActivity history = Robolectric.buildActivity(EstoreOrderHistoryActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // no current order: the list says so once it has loaded
        StandIn.idleUntil(() -> history.findViewById(R.id.empty_text_view_estore_order_history) != null
                && history.findViewById(R.id.empty_text_view_estore_order_history).getVisibility() == View.VISIBLE);
        // With no current order, the past view is where the cancelled order and its manage link
        // appear.
        history.findViewById(R.id.tv_past_view).performClick();
        StandIn.idleUntil(() -> history.findViewById(R.id.tv_manage) != null);

        history.findViewById(R.id.tv_manage).performClick();
        StandIn.idleUntil(() -> history.findViewById(R.id.lv_order_status_tracking) != null);
        ListView statuses = history.findViewById(R.id.lv_order_status_tracking);
        // The tracking list has five rows, and the last of them, at index 4, reads "cancelled".
        assertEquals(5, statuses.getAdapter().getCount());
        assertEquals("cancelled", ((OrderStatusModel) statuses.getAdapter().getItem(4)).getOrderStatusCode());
    }
}
