package com.seltetix.create.app.v2.utility;

/**
 * Plain int codes for home layouts. There is no constant for 10.
 */
public class HomeLayoutType {

    public static final int LAYOUT_TYPE_1 = 1;  // Simple Layout
    public static final int LAYOUT_TYPE_2 = 2; // Slider Layout
    public static final int LAYOUT_TYPE_3 = 3; // Two Column Layout
    public static final int LAYOUT_TYPE_4 = 4; // Blog
    public static final int LAYOUT_TYPE_5 = 5; // Magazine
    public static final int LAYOUT_TYPE_6 = 6; // News layout
    public static final int LAYOUT_TYPE_7 = 7; // Estore
    public static final int LAYOUT_TYPE_8 = 8; // Custom Estore
    public static final int LAYOUT_TYPE_9 = 9; // About Us
    public static final int LAYOUT_TYPE_11 = 11;
}
