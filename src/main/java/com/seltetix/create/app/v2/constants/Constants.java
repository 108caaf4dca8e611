/*
 * Shared string constants: order status values, intent and lookup keys for the app, layout and
 * template ids, and the device type label.
 */
package com.seltetix.create.app.v2.constants;

public class Constants {

    /**
     * Order status values, compared as exact lowercase strings; ALL_VALUE is the "all" filter.
     */
    public static final String PAYMENTRECEIVED = "payment_received",
            ID_ZERO = "0", PENDING = "pending", PROCESSING = "processing", CONFIRM = "confirm",
            SHIPPED = "shipped", CANCELLED = "cancelled", FAILED = "failed", COMPLETED = "completed", ALL_VALUE = "all", EXTERNAL_LINK = "external_link";
    // Keys used to get the Application and Layout Ids.
    public static String appCode = "app_code";
    /**
     * layoutId and layoutId_for_intent are different keys ("layout_id_appitize" and "layout_id"),
     * so writer and reader must use the same one.
     */
    public static String layoutId = "layout_id_appitize";
    public static String layoutId_for_intent = "layout_id";
    public static String templateId = "template_id";
    public static String QRITEM_DETAIL_KEY = "qrItemDetail";
    public static final String DEVICE_TYPE = "Android";

}
