package com.seltetix.create.app.v2.estore.model;

/**
 * One row of an order's status tracking: the status code, its label, and the date the order reached it
 * ("" while it has not).
 */
public class OrderStatusModel {

    private String orderStatusCode;
    private String orderStatusLabel;
    private String orderStatusDate;

    public OrderStatusModel(String orderStatusCode, String orderStatusLabel, String orderStatusDate) {
        this.orderStatusCode = orderStatusCode;
        this.orderStatusLabel = orderStatusLabel;
        this.orderStatusDate = orderStatusDate;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public String getOrderStatusLabel() {
        return orderStatusLabel;
    }

    public String getOrderStatusDate() {
        return orderStatusDate;
    }

    public void setOrderStatusDate(String orderStatusDate) {
        this.orderStatusDate = orderStatusDate;
    }
}
