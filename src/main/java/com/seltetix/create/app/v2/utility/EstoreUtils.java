/*
 * Computes prices, weights, taxes and totals for the cart held in
 * CreateAppApplication.selected_cart_list, plus formatting helpers for showing them. Each line's
 * price comes from getActualPrice and is multiplied by that line's selected quantity. One static
 * discount amount, set through setDiscountAmount, is read by getDiscountedSubTotalAmount,
 * getTotalTaxes and getCartTotal, so it has to be set before those totals are read. Shipping and
 * tax rules come from static settings on EstoreCategoryListActivity: the free flag, shipping type,
 * flat shipping price, minimum cart value and tax percentage.
 */
package com.seltetix.create.app.v2.utility;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class EstoreUtils {
    public static EstoreProductModel productDetail;
    public static String categoryId, catName;
    /**
     * Whole-cart discount, starting at 0, so totals are undiscounted until setDiscountAmount is
     * called; it stays in effect until it is set again.
     */
    private static double mDiscountAmount = 0;
    private static String couponId;
    /**
     * Shipping-type codes, compared both with a shippingType argument and with
     * EstoreCategoryListActivity.SHIPPING_TYPE.
     */
    public static final int NO_DELIVERY = 1, NORMAL_DELIVERY = 2, EXPRESS_DELIVERY = 3;

    /**
     * @return the sum of actual price times selected quantity over the cart list, without discount.
     */
    public static double getSubTotalAmount() {
        // The sum is kept in float, so each line passes through float precision before it is
        // widened to double on return.
        float subTotal = 0;
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            subTotal = subTotal
                    + (Float.parseFloat(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(i))) * CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
        }
        return subTotal;
    }

    /**
     * Same sum as getSubTotalAmount with the shared discount taken off: a cart of 2 × 10.00 with a
     * discount of 5 gives 15.0, and the result goes negative if the discount is larger than the
     * sum.
     */
    public static double getDiscountedSubTotalAmount() {
        float subTotal = 0;
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            subTotal = subTotal
                    + (Float.parseFloat(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(i))) * CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
        }
        return subTotal - mDiscountAmount;
    }

    public static double getTotalWeight() {
        double totalWeight = 0;
        for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
            // Lines with a null or empty weight add nothing instead of failing to parse, so
            // weights "0.5" × 3 and "" × 2 total 1.5.
            if (!TextUtils.isEmpty(estoreProductModel.getWeight())) {
                totalWeight = totalWeight + (Double.parseDouble(estoreProductModel.getWeight()) * estoreProductModel.getSelectedQuantity());
            }
        }
        return totalWeight;
    }

    /**
     * Returns the customer-group price when it is present and not zero, otherwise the list price,
     * so a group price of "0" falls back to the price. A non-numeric group price makes parseFloat
     * throw NumberFormatException.
     */
    public static String getActualPrice(EstoreProductModel estoreProductModel) {
        if (!TextUtils.isEmpty(estoreProductModel.getCutomerGroupDiscount()) && Float.parseFloat(estoreProductModel.getCutomerGroupDiscount()) != 0)
            return estoreProductModel.getCutomerGroupDiscount();
        else
            return estoreProductModel.getPrice();
    }

    /**
     * Makes the same choice as the product overload, for a verified-item record.
     */
    public static String getActualPrice(EstoreVerifyItemsModel.Info info) {
        if (!TextUtils.isEmpty(info.getCutomerGroupDiscount()) && Float.parseFloat(info.getCutomerGroupDiscount()) != 0)
            return info.getCutomerGroupDiscount();
        else
            return info.getPrice();
    }

    /**
     * Total payable is the items, plus shipping chosen by the configured SHIPPING_TYPE, plus tax,
     * minus the discount. NO_DELIVERY uses per-product charges picked by the shippingType
     * argument, while the other handled types add the flat SHIPPING_PRICE once. Example: 2 ×
     * 10.00, SHIPPING_PRICE 3, tax 10% and discount 5 give 20 + 3 + 1.5 − 5 = 19.5. If
     * SHIPPING_TYPE matches no case, only tax minus discount is left.
     */
    public static double getCartTotal(int shippingType) {
        double cartTotal = 0;

        if (EstoreCategoryListActivity.IS_FREE == 0) {
            switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                case NO_DELIVERY:
                    cartTotal = getPerProductAmount(shippingType);
                    break;

                case NORMAL_DELIVERY:
                    for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                        cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                    }
                    cartTotal += EstoreCategoryListActivity.SHIPPING_PRICE;
                    break;

                case EXPRESS_DELIVERY:
                    for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                        cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                    }
                    cartTotal += EstoreCategoryListActivity.SHIPPING_PRICE;
                    break;

                // Code 4 has no named constant here; it is totalled the same way as normal and
                // express.
                case 4:
                    for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                        cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                    }
                    cartTotal += EstoreCategoryListActivity.SHIPPING_PRICE;
                    break;
            }
        } else if (EstoreCategoryListActivity.IS_FREE != 0)
            if (getDiscountedSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
                for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                    cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                }
            } else {
                switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
                    case NO_DELIVERY:
                        cartTotal = getPerProductAmount(shippingType);
                        break;

                    case NORMAL_DELIVERY:
                        for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                            cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                        }
                        cartTotal += EstoreCategoryListActivity.SHIPPING_PRICE;
                        break;

                    case EXPRESS_DELIVERY:
                        for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                            cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                        }
                        cartTotal += EstoreCategoryListActivity.SHIPPING_PRICE;
                        break;
                    case 4:
                        for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                            cartTotal += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                        }
                        cartTotal += EstoreCategoryListActivity.SHIPPING_PRICE;
                        break;
                }
            }
        // Tax is based on the discounted item subtotal, not on the shipping-inclusive amount built
        // above.
        cartTotal += getTotalTaxes();

        // The discount comes off the total only here; its earlier use just lowered the tax base.
        return cartTotal - mDiscountAmount;
    }

    public static float getTotalTaxes() {
        // Rounds the tax to at most two decimals by formatting it and parsing it back. The pattern
        // has no grouping, so 1234.567 becomes "1234.57", which parseFloat accepts; 8% of 12.34 is
        // 0.9872, which becomes 0.99.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("en", "UK"));
        decimalFormat.applyPattern("###.##");
        float tax = Float.parseFloat(decimalFormat.format(EstoreCategoryListActivity.TAX_PERCENTAGE * getDiscountedSubTotalAmount() / 100.0));
        return tax;
    }

    /**
     * Adds each line's delivery charge once, whatever the quantity, so 3 units at 10 with a charge
     * of 2 add 32. Types other than the three constants return 0.
     */
    private static double getPerProductAmount(int shippingType) {
        double productAmount = 0;
        switch (shippingType) {
            case NO_DELIVERY:
                for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                    productAmount += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                }
                break;

            case NORMAL_DELIVERY:
                for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                    productAmount += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                    productAmount += estoreProductModel.getDeliveryCharges();
                }
                break;

            case EXPRESS_DELIVERY:
                for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                    productAmount += Double.parseDouble(getActualPrice(estoreProductModel)) * estoreProductModel.getSelectedQuantity();
                    productAmount += estoreProductModel.getExpressDeliveryCharges();
                }
                break;
        }

        return productAmount;
    }

    /**
     * Sums only the per-line normal or express charges; NO_DELIVERY or any other value gives 0.
     */
    public static double getProductDeliveryTotal(int shippingType) {
        double deliveryTotal = 0;
        switch (shippingType) {
            case NORMAL_DELIVERY:
                for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                    deliveryTotal += estoreProductModel.getDeliveryCharges();
                }
                break;

            case EXPRESS_DELIVERY:
                for (EstoreProductModel estoreProductModel : CreateAppApplication.selected_cart_list) {
                    deliveryTotal += estoreProductModel.getExpressDeliveryCharges();
                }
                break;
        }
        return deliveryTotal;
    }

    /**
     * US currency format with the symbol blanked, giving grouping and two decimals with no symbol,
     * so 1234.5 becomes "1,234.50".
     */
    public static DecimalFormat getDecimalFormatter() {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat;
    }

    public static void setStrikeThroughText(TextView textView, String originalText) {
        StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
        // Setting the text as SPANNABLE is what makes getText return a Spannable; without it the
        // cast below would fail.
        textView.setText(originalText, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        spannable.setSpan(STRIKE_THROUGH_SPAN, 0, originalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Price times quantity plus that line's single express or normal delivery charge. A position
     * outside the list throws IndexOutOfBoundsException.
     */
    public static Double getItemTotal(int position, boolean isExpress) {
        if (isExpress) {
            return Double.parseDouble(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(position))) * (CreateAppApplication.selected_cart_list.get(position).getSelectedQuantity()) + CreateAppApplication.selected_cart_list.get(position).getExpressDeliveryCharges();
        } else
            return Double.parseDouble(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(position))) * (CreateAppApplication.selected_cart_list.get(position).getSelectedQuantity()) + CreateAppApplication.selected_cart_list.get(position).getDeliveryCharges();
    }

    public static Double getItemPriceWithoutCharges(int position) {
        return Double.parseDouble(EstoreUtils.getActualPrice(CreateAppApplication.selected_cart_list.get(position))) * (CreateAppApplication.selected_cart_list.get(position).getSelectedQuantity());
    }

    public static double getmDiscountAmount() {
        return mDiscountAmount;
    }

    /**
     * Changes every discounted subtotal, tax and cart total computed after this call.
     */
    public static void setDiscountAmount(double mDiscountAmount) {
        EstoreUtils.mDiscountAmount = mDiscountAmount;
    }

    public static String getCouponId() {
        return couponId;
    }

    public static void setCouponCode(String couponId) {
        EstoreUtils.couponId = couponId;
    }

    public static int getItemQuantity(int cartProductPos) {
        return CreateAppApplication.selected_cart_list.get(cartProductPos).getSelectedQuantity();
    }

    /**
     * Writes straight into the shared cart list, so later totals use the new quantity; it is not
     * checked against getItemAvailableQuantity here.
     */
    public static void setItemQuantity(int cartProductPos, int quantity) {
        CreateAppApplication.selected_cart_list.get(cartProductPos).setSelectedQuantity(quantity);
    }

    public static int getItemAvailableQuantity(int cartProductPos) {
        return CreateAppApplication.selected_cart_list.get(cartProductPos).getAvailableQuantity();
    }
}
