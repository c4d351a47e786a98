/*
 * Holds integer IDs of array resources; a caller passes one to a Resources array getter to read
 * that array's items.
 */
package com.talletia.grandband;

public final class R$array
{

    /**
     * Each ID reads as the 0x7f app package byte, the 0x07 type index shared by every entry in
     * this class, then a 16-bit entry index, here 0.
     */
    public static final int array_calorie = 0x7f070000;

    public static final int array_clever = 0x7f070001;

    public static final int array_setphoto = 0x7f070002;

    public static final int array_sex = 0x7f070003;

    public static final int array_sit = 0x7f070004;

    public static final int array_sit_store = 0x7f070005;

    public static final int array_step = 0x7f070006;

    public static final int array_week = 0x7f070007;

    public static final int band_up_array = 0x7f070008;

    public static final int dfu_app_file_browser = 0x7f070009;

    public static final int dfu_app_file_browser_action = 0x7f07000a;

    public static final int dfu_file_type = 0x7f07000b;

    public static final int icons_photoselect = 0x7f07000c;

    public static final int icons_sex = 0x7f07000d;

    public static final int music_notice_array = 0x7f07000e;

    public static final int music_set_array = 0x7f07000f;

    /**
     * Last and highest entry, index 0x10 = 16, so the indices here run 0 to 16 in declaration
     * order.
     */
    public static final int music_sleep_array = 0x7f070010;
}
