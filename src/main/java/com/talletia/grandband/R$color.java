/*
 * Holds integer IDs of color resources. A caller passes one to a Resources or Context color getter
 * to obtain the ARGB value, which is stored in the resource table, not in this class. Every ID
 * shares the 0x7f0d prefix, so only the low 16-bit entry index distinguishes them.
 */
package com.talletia.grandband;

public final class R$color
{

    /**
     * Entry 8. Entries 0 to 7 belong to color_press, color_unpress, the five money_summary IDs and
     * summary_color_1, all declared further down.
     */
    public static final int abs__background_holo_dark = 0x7f0d0008;

    public static final int abs__background_holo_light = 0x7f0d0009;

    public static final int abs__bright_foreground_disabled_holo_dark = 0x7f0d000a;

    public static final int abs__bright_foreground_disabled_holo_light = 0x7f0d000b;

    public static final int abs__bright_foreground_holo_dark = 0x7f0d000c;

    public static final int abs__bright_foreground_holo_light = 0x7f0d000d;

    /**
     * Entries 0x32 to 0x37 (50 to 55) hold the four abs__primary_text IDs and the two
     * color_selector IDs, the highest block of values in this class.
     */
    public static final int abs__primary_text_disable_only_holo_dark = 0x7f0d0032;

    public static final int abs__primary_text_disable_only_holo_light = 0x7f0d0033;

    public static final int abs__primary_text_holo_dark = 0x7f0d0034;

    public static final int abs__primary_text_holo_light = 0x7f0d0035;

    public static final int actionBarColor = 0x7f0d000e;

    public static final int app_backgrount = 0x7f0d000f;

    public static final int backgroundColor = 0x7f0d0010;

    public static final int black = 0x7f0d0011;

    public static final int color_action_press = 0x7f0d0012;

    public static final int color_bar = 0x7f0d0013;

    public static final int color_blue_backgrount = 0x7f0d0014;

    public static final int color_blue_connect = 0x7f0d0015;

    public static final int color_font_137 = 0x7f0d0016;

    public static final int color_font_blue = 0x7f0d0017;

    public static final int color_font_green = 0x7f0d0018;

    public static final int color_font_main = 0x7f0d0019;

    public static final int color_font_normal = 0x7f0d001a;

    public static final int color_font_orange = 0x7f0d001b;

    public static final int color_font_small = 0x7f0d001c;

    public static final int color_info_back = 0x7f0d001d;

    public static final int color_line = 0x7f0d001e;

    public static final int color_loadding = 0x7f0d001f;

    public static final int color_main_bg = 0x7f0d0020;

    /**
     * Lowest ID in this class: package 0x7f, type 0x0d, entry 0x0000.
     */
    public static final int color_press = 0x7f0d0000;

    public static final int color_progress_7 = 0x7f0d0021;

    public static final int color_progress_background = 0x7f0d0022;

    public static final int color_selector_4 = 0x7f0d0036;

    public static final int color_selector_5 = 0x7f0d0037;

    public static final int color_unpress = 0x7f0d0001;

    public static final int darkGray = 0x7f0d0023;

    public static final int deep_blue = 0x7f0d0024;

    public static final int dividerColor = 0x7f0d0025;

    public static final int featureTitleColor = 0x7f0d0026;

    public static final int gray_line = 0x7f0d0027;

    public static final int green = 0x7f0d0028;

    public static final int half_transparent = 0x7f0d0029;

    public static final int headerBackgroundColor = 0x7f0d002a;

    public static final int headerTextColor = 0x7f0d002b;

    public static final int milkwhite = 0x7f0d002c;

    /**
     * The five money_summary IDs take consecutive entries 2 to 6, matching their suffixes 0 to 4
     * plus two.
     */
    public static final int money_summary_color_0 = 0x7f0d0002;

    public static final int money_summary_color_1 = 0x7f0d0003;

    public static final int money_summary_color_2 = 0x7f0d0004;

    public static final int money_summary_color_3 = 0x7f0d0005;

    public static final int money_summary_color_4 = 0x7f0d0006;

    public static final int orange = 0x7f0d002d;

    public static final int skyblue = 0x7f0d002e;

    public static final int summary_color_1 = 0x7f0d0007;

    public static final int translucence_white = 0x7f0d002f;

    public static final int transparent = 0x7f0d0030;

    /**
     * Entry 0x31 = 49. It is declared last but is not the highest value, since the
     * abs__primary_text and color_selector IDs go up to 0x37.
     */
    public static final int white = 0x7f0d0031;
}
