package com.seltetix.create.app.v2.estore.model;

/**
 * One line of an order's payment details: its type ("subtotal", "shipping", "handlingfee", "gst",
 * "discount", "grandtotal"), the amount, the label shown and the currency.
 */
public class OrderPaymentDetails {

    private String totalType;
    private String total;
    private String label;
    private String currencyCode;

    public OrderPaymentDetails(String totalType, String total, String label, String currencyCode) {
        this.totalType = totalType;
        this.total = total;
        this.label = label;
        this.currencyCode = currencyCode;
    }

    public String getTotalType() {
        return totalType;
    }

    public String getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
