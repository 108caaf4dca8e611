/*
 * Shared keys and codes used across the app: request header names, API status values, intent extra
 * keys, layout identifiers, weight unit labels, permission request codes and ad service
 * identifiers.
 */
package com.seltetix.create.app.v2.constants;

public class KeyConstants {

    /**
     * Constant values used for developer key and the divice id
     */
    public static final String IDENTIFIER = "identifier";

    /**
     * Names of HTTP request headers; the language header is "lang-code".
     */
    public static final String HEADER_ACCEPT_ENCODING_KEY = "Accept-Encoding";
    public static final String HEADER_ACCEPT_LANGUAGE_KEY = "lang-code";
    public static final String APP_ID = "application_id";
    /**
     * API status values are compared as strings, "1" for success and "0" for error, not as
     * numbers.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_ERROR = "0";
    public static final String AUTOPLAY_VIDEO = "autoplay";
    public static final String AUTOPLAY_MUTED = "autoplay_muted";
    public static final String DEVELOPER_KEY = "developer_key";
    public static final String DEVICE_ID = "device_id";


    /**
     * Slideshow layout constants this constants values are used to show the adds in respective format
     * in the application.
     */
    public static final String SLIDESHOW_KEY = "1";
    /**
     * Ad display layout keys, stored as the strings "1" to "4".
     */
    public static final String MASONRY_KEY = "2";
    public static final String GRID_KEY = "3";
    public static final String FADE_IN_KEY = "4";
    //Launch intent key contant
    public static final String CHILD_POSTION = "child_position";
    /**
     * Intent extra keys for list positions; the names keep their existing spelling.
     */
    public static final String GROUP_POSTION = "group_position";
    public static final String POSITION = "position";

    public static final String NEWS_TYPE = "news_type";
    public static final String LIVE = "live";
    public static final String VIDEO = "video";
    public static final String NEWS = "News";
    public static final String NEWS_ID = "news_id";
    public static final String VIDEO_ID = "video_id";
    public static final String TRENDING = "Trending";
    public static final String LATEST = "Latest";
    public static final String BREAKING_NEWS = "Breaking News";
    /**
     * Alias of APP_ID, so both read the same "application_id" key.
     */
    public static final String NOTIFICATION_APP_ID = APP_ID;
    public static final String RELATION_ID = "relation_id";
    public static final String MODULE_VIEW_ID = "module_view_id";
    public static final String MODULE_IDENTIFIER = "module_identifier";

    public static final String MESSAGES = "messages";
    public static final String MESSAGE = "message";
    public static final String MESSAGE_ID = "message_id";
    public static final String NOTIFICATION_IMAGE = "image";

    public static final String TITLE_KEY = "title";
    public static final String VALUE_KEY = "value";
    public static final String REMARK_KEY = "remark";

    public static final String CATEGORY_ID = "category_id";

    //weight units
    public static final String GRAM = "g";
    /**
     * Weight unit labels, compared as exact case-sensitive strings.
     */
    public static final String KILO_GRAM = "kg";
    public static final String MILL_GRAM = "mg";
    public static final String OZ = "oz";
    public static final String POUNDS = "lbs";

    //layout constants
    public static final int LAYOUT_ONE = 1;
    /**
     * Layout numbers 1 to 9, stored as ints, unlike the string ad layout keys above.
     */
    public static final int LAYOUT_TWO = 2;
    public static final int LAYOUT_THREE = 3;
    public static final int LAYOUT_FOUR = 4;
    public static final int LAYOUT_FIVE = 5;
    public static final int LAYOUT_SIX = 6;
    public static final int LAYOUT_SEVEN = 7;
    public static final int LAYOUT_EIGHT = 8;
    public static final int LAYOUT_NINE = 9;

    /**
     * Prefix for building a dial URI, for example "tel:" followed by the number.
     */
    public static final String TEL_KEY = "tel:";

    public static final String DEFAULT_DISCOUNT = "0.00";

    /**
     * Default id in two forms, string "0" and int 0, for string and numeric comparisons.
     */
    public static final String DEFAULT_KEY = "0";
    public static final int DEFAULT_KEY_INT = 0;

    public static final String VIDEO_CONTROL = "video_control";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_TITLE_BAR = "video_title_bar";
    /**
     * A count kept as the string "6".
     */
    public static final String VIDEOS_COUNT = "6";


    //permission request codes
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION = 101;
    /**
     * Permission request codes; each must be distinct so a permission result can be matched to its
     * request.
     */
    public static final int CAMERA_WITH_READ_WRITE = 102;
    public static final int READ_PHONE_STATE_PERMISSION = 103;
    public static final int LOCATIION_PERMISSION_CODE = 105;
    public static final int MICROPHONE_PERMISSION_CODE = 106;

    /**
     * Same "completed" value as Constants.COMPLETED.
     */
    public static final String COMPLETED = "completed";


    //adservice types
    public static final String AD_SERVICE_ADMOB = "1";
    /**
     * Ad service identifiers, stored as the strings "1" to "3".
     */
    public static final String AD_SERVICE_START_APP = "2";
    public static final String AD_SERVICE_IN_MOBI = "3";
}
