/*
 * Tests EstoreUtils cart arithmetic. The inputs are the shared static
 * CreateAppApplication.selected_cart_list and the static settings of EstoreCategoryListActivity.
 * Before each test, cart clears the list and refills it with two products parsed by Gson. It also
 * resets the discount to 0 and sets shipping 7, a minimum cart value of 60 and tax of 10 percent.
 * Each test then starts from the same cart, whatever an earlier test changed.
 */
package com.seltetix.create.app.v2.utility;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstoreUtilsTest {

    /**
     * Gson reads the lenient JSON in the tests, with unquoted keys and single-quoted values,
     * straight into an EstoreProductModel.
     */
    private static EstoreProductModel product(String json) {
        return new Gson().fromJson(json, EstoreProductModel.class);
    }

    @Before
    public void cart() {
        // The list is static and outlives each test, so it must be cleared before the two products
        // are added.
        CreateAppApplication.selected_cart_list.clear();
        // 2 x 10.00 (group price of a 12.00 product) and 1 x 30.00
        CreateAppApplication.selected_cart_list.add(product("{product_id: 1, price: '12.00', customer_group_discount: '10.00',"
                + "selected_quantity: 2, available_quantity: 5, delivery_charges: 2, express_delivery_charges: 4, weight: '0.5'}"));
        CreateAppApplication.selected_cart_list.add(product("{product_id: 2, price: '30.00', customer_group_discount: '0',"
                + "selected_quantity: 1, available_quantity: 1, delivery_charges: 3, express_delivery_charges: 6, weight: '2'}"));
        EstoreUtils.setDiscountAmount(0);
        EstoreCategoryListActivity.IS_FREE = 0;
        EstoreCategoryListActivity.SHIPPING_PRICE = 7;
        EstoreCategoryListActivity.MINIMUM_CART_VALUE = 60;
        EstoreCategoryListActivity.TAX_PERCENTAGE = 10;
    }

    @Test
    public void perProductDeliveryAddsEachProductsChargesAndTheTax() {
        EstoreCategoryListActivity.SHIPPING_TYPE = EstoreUtils.NO_DELIVERY;
        // The subtotal uses the group price where one is set: 2 × 10.00 + 1 × 30.00 = 50.00, and
        // 10 percent tax on that is 5.00.
        assertEquals(50.0, EstoreUtils.getSubTotalAmount(), 0.001);
        assertEquals(5.0, EstoreUtils.getTotalTaxes(), 0.001);
        // Delivery charges are added once per product line, not per unit. Normal is 2 + 3 and
        // express is 4 + 6, so 50 + 5 + 5 = 60 and 50 + 5 + 10 = 65.
        assertEquals(60.0, EstoreUtils.getCartTotal(EstoreUtils.NORMAL_DELIVERY), 0.001);
        assertEquals(65.0, EstoreUtils.getCartTotal(EstoreUtils.EXPRESS_DELIVERY), 0.001);
        assertEquals(10.0, EstoreUtils.getProductDeliveryTotal(EstoreUtils.EXPRESS_DELIVERY), 0.001);
        // Weight does count quantity: 2 × 0.5 + 1 × 2 = 3.
        assertEquals(3.0, EstoreUtils.getTotalWeight(), 0.001);
    }

    @Test
    public void orderDeliveryIsFreeFromTheMinimumAfterTheDiscount() {
        EstoreCategoryListActivity.SHIPPING_TYPE = EstoreUtils.NORMAL_DELIVERY;
        EstoreCategoryListActivity.IS_FREE = 1;
        EstoreCategoryListActivity.MINIMUM_CART_VALUE = 45;
        // The subtotal of 50 reaches the minimum of 45, so order shipping is free: 50 + 5 tax =
        // 55.
        assertEquals(55.0, EstoreUtils.getCartTotal(EstoreUtils.NO_DELIVERY), 0.001);

        EstoreUtils.setDiscountAmount(10);
        // 40.00 after the discount is below the minimum: shipping 7.00, tax on 40.00
        assertEquals(50.0 + 7 + 4 - 10, EstoreUtils.getCartTotal(EstoreUtils.NO_DELIVERY), 0.001);
    }

    @Test
    public void quantitiesAreReadAndChangedInTheCart() {
        // After the quantity of the first item becomes 3, its total is 3 × 10.00 plus that
        // product's delivery charge: 2 for normal and 4 for express.
        EstoreUtils.setItemQuantity(0, 3);
        assertEquals(3, EstoreUtils.getItemQuantity(0));
        assertEquals(5, EstoreUtils.getItemAvailableQuantity(0));
        assertEquals(30.0 + 2, EstoreUtils.getItemTotal(0, false), 0.001);
        assertEquals(30.0 + 4, EstoreUtils.getItemTotal(0, true), 0.001);
        // getActualPrice gives the group price when one is set, and the plain price when the group
        // price is 0.
        assertEquals("10.00", EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(0)));
        assertEquals("30.00", EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(1)));
    }
}
