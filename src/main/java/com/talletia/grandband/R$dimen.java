/*
 * Holds int identifiers for dimension resources, one public static final field for each named
 * dimension. Callers pass these numbers to Android's Resources methods such as getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset, which return the size in effect for the
 * current configuration. The class has no state or behavior beyond the constants, so no call order
 * matters. Each field is a compile-time constant, so its number is copied into every class that
 * reads it, and those classes see a changed value only after they are recompiled.
 */
package com.talletia.grandband;

/**
 * Declared final and holding only static constants, so callers read the fields directly, with no
 * instance. A field holds only a lookup key; the size itself, its unit and any rounding come from
 * the resource system when the key is resolved. A number that matches no resource makes Resources
 * lookups throw Resources.NotFoundException rather than return zero.
 */
public final class R$dimen {
    /**
     * The abs__ entries run from 0x7f0800c1 to 0x7f0800c7 here, then jump to 0x7f080160 and above.
     * Ids are therefore not contiguous within a name group, and code must reference each field by
     * name rather than step from one id to the next.
     */
    public static final int abs__action_bar_default_height = 0x7f0800c1;
    public static final int abs__action_bar_icon_vertical_padding = 0x7f0800c2;
    public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0800c3;
    public static final int abs__action_bar_subtitle_text_size = 0x7f0800c4;
    public static final int abs__action_bar_subtitle_top_margin = 0x7f0800c5;
    public static final int abs__action_bar_title_text_size = 0x7f0800c6;
    public static final int abs__action_button_min_width = 0x7f0800c7;
    /**
     * Within this group, numbers do not follow name order either: abs__config_prefDialogWidth is
     * 0x7f080162 but sorts before abs__dialog_min_width_major at 0x7f080160 and
     * abs__dialog_min_width_minor at 0x7f080161. Any code that sorts or compares these ids gets a
     * different order than it would by name.
     */
    public static final int abs__config_prefDialogWidth = 0x7f080162;
    public static final int abs__dialog_min_width_major = 0x7f080160;
    public static final int abs__dialog_min_width_minor = 0x7f080161;
    public static final int abs__dropdownitem_icon_width = 0x7f080163;
    public static final int abs__dropdownitem_text_padding_left = 0x7f080164;
    public static final int abs__dropdownitem_text_padding_right = 0x7f080165;
    public static final int abs__search_view_preferred_width = 0x7f080166;
    public static final int abs__search_view_text_min_width = 0x7f080167;
    /**
     * These two camel-case names sit among lower-case names because ordering here is plain
     * character order of the names. Their ids, 0x7f080168 and 0x7f080169, are adjacent to the
     * activity_ block that follows.
     */
    public static final int actionBarSize = 0x7f080168;
    public static final int actionBarTitle = 0x7f080169;
    /**
     * The four activity_ margins are consecutive ids, 0x7f08016a through 0x7f08016d, in the same
     * order as their names. Each is still a separate resource, so changing one margin's resource
     * value leaves the others unchanged.
     */
    public static final int activity_horizontal_margin = 0x7f08016a;
    public static final int activity_vertical_margin = 0x7f08016b;
    public static final int activity_vertical_margin_bottom = 0x7f08016c;
    public static final int activity_vertical_margin_top = 0x7f08016d;
    /**
     * The number and unit suffix in alert_ names are part of the identifier only; the int holds an
     * id, not a size. The ids are scattered: alert_10dp is 0x7f080001, and adding 1 gives
     * 0x7f080002, which is alert_25dp, not the alert_105dp declared just above at 0x7f0800c8.
     */
    public static final int alert_105dp = 0x7f0800c8;
    public static final int alert_10dp = 0x7f080001;
    public static final int alert_110dp = 0x7f0800c9;
    public static final int alert_130dp = 0x7f0800ca;
    public static final int alert_15dp = 0x7f0800cb;
    public static final int alert_1dp = 0x7f0800cc;
    public static final int alert_20dp = 0x7f0800cd;
    public static final int alert_25dp = 0x7f080002;
    public static final int alert_280dp = 0x7f0800ce;
    /**
     * Names ending in px and in dp are both plain int ids of the same type. Nothing in this class
     * makes a px name resolve in pixels or a dp name scale with density; that depends entirely on
     * how the resource itself is declared.
     */
    public static final int alert_28px = 0x7f0800cf;
    public static final int alert_300dp = 0x7f0800d0;
    public static final int alert_30dp = 0x7f080003;
    public static final int alert_30px = 0x7f0800d1;
    /**
     * Fields are sorted by character order, not numeric order, so alert_34px and alert_36px fall
     * after alert_30px and before alert_40px, while alert_5dp follows alert_55dp. Look up the
     * wanted name directly instead of relying on position.
     */
    public static final int alert_34px = 0x7f080004;
    public static final int alert_36px = 0x7f080005;
    public static final int alert_40px = 0x7f0800d2;
    public static final int alert_44px = 0x7f080006;
    public static final int alert_48dp = 0x7f0800d3;
    public static final int alert_50dp = 0x7f0800d4;
    public static final int alert_55dp = 0x7f0800d5;
    public static final int alert_5dp = 0x7f0800d6;
    public static final int alert_margin_vertical = 0x7f0800d7;
    /**
     * The nine appmsgmanager_ ids run from 0x7f0800d8 to 0x7f0800e0 without gaps, matching name
     * order. Their suffixes are sequence numbers in the names and say nothing about the sizes.
     */
    public static final int appmsgmanager_dimen_01 = 0x7f0800d8;
    public static final int appmsgmanager_dimen_02 = 0x7f0800d9;
    public static final int appmsgmanager_dimen_03 = 0x7f0800da;
    public static final int appmsgmanager_dimen_04 = 0x7f0800db;
    public static final int appmsgmanager_dimen_05 = 0x7f0800dc;
    public static final int appmsgmanager_dimen_06 = 0x7f0800dd;
    public static final int appmsgmanager_dimen_07 = 0x7f0800de;
    public static final int appmsgmanager_dimen_08 = 0x7f0800df;
    public static final int appmsgmanager_dimen_09 = 0x7f0800e0;
    /**
     * A single entry whose id, 0x7f0800e1, lies between the appmsgmanager_ block and the band_
     * block that starts at 0x7f0800e2.
     */
    public static final int back_dimen_01 = 0x7f0800e1;
    /**
     * The band_ ids are consecutive, from 0x7f0800e2 to 0x7f0800fc, in name order. band_10dp at
     * 0x7f0800e2 is a different resource from alert_10dp at 0x7f080001, so the same suffix under
     * two prefixes may resolve to different sizes.
     */
    public static final int band_10dp = 0x7f0800e2;
    public static final int band_15dp = 0x7f0800e3;
    public static final int band_1dp = 0x7f0800e4;
    public static final int band_20dp = 0x7f0800e5;
    public static final int band_25dp = 0x7f0800e6;
    public static final int band_30px = 0x7f0800e7;
    public static final int band_34px = 0x7f0800e8;
    public static final int band_36px = 0x7f0800e9;
    public static final int band_40px = 0x7f0800ea;
    public static final int band_44px = 0x7f0800eb;
    public static final int band_50dp = 0x7f0800ec;
    public static final int band_55dp = 0x7f0800ed;
    public static final int band_5dp = 0x7f0800ee;
    public static final int band_60dp = 0x7f0800ef;
    /**
     * From here the band_ names describe layout roles rather than numbers. The sleep and up
     * entries form parallel sets with their own ids, so editing one set's resources does not
     * affect the other.
     */
    public static final int band_item_pad_left = 0x7f0800f0;
    public static final int band_sleep_img_margin_vertical = 0x7f0800f1;
    public static final int band_sleep_item_margin_top_1 = 0x7f0800f2;
    public static final int band_sleep_item_pad_horizontal = 0x7f0800f3;
    public static final int band_sleep_item_pad_vertical_1 = 0x7f0800f4;
    public static final int band_sleep_item_pad_vertical_2 = 0x7f0800f5;
    public static final int band_sleep_txt_size_1 = 0x7f0800f6;
    public static final int band_up_img_margin_vertical = 0x7f0800f7;
    public static final int band_up_item_pad_horizontal = 0x7f0800f8;
    public static final int band_up_item_pad_vertical_1 = 0x7f0800f9;
    public static final int band_up_item_pad_vertical_2 = 0x7f0800fa;
    public static final int band_up_notice_margin_top = 0x7f0800fb;
    public static final int band_up_txt_size_1 = 0x7f0800fc;
    /**
     * The data_ group occupies 0x7f0800fd through 0x7f080105. Character ordering puts data_260dp
     * before data_3dp and data_45dp before data_5dp.
     */
    public static final int data_10dp = 0x7f0800fd;
    public static final int data_15dp = 0x7f0800fe;
    public static final int data_1dp = 0x7f0800ff;
    public static final int data_20dp = 0x7f080100;
    public static final int data_25dp = 0x7f080101;
    public static final int data_260dp = 0x7f080102;
    public static final int data_3dp = 0x7f080103;
    public static final int data_45dp = 0x7f080104;
    public static final int data_5dp = 0x7f080105;
    /**
     * This id, 0x7f080000, is the smallest value in the class. It is still an ordinary key;
     * nothing here treats it specially or uses it as a default.
     */
    public static final int dfu_feature_title_long_margin = 0x7f080000;
    public static final int dialog_title_width_88 = 0x7f08016e;
    /**
     * The edge_ ids run without gaps from 0x7f08016f for edge_0 to 0x7f0801af for edge_98,
     * following character order of the names. edge_10 at 0x7f080170 and edge_100 at 0x7f080171 are
     * adjacent ids even though their name numbers differ by ninety.
     */
    public static final int edge_0 = 0x7f08016f;
    public static final int edge_10 = 0x7f080170;
    public static final int edge_100 = 0x7f080171;
    public static final int edge_108 = 0x7f080172;
    public static final int edge_110 = 0x7f080173;
    public static final int edge_12 = 0x7f080174;
    public static final int edge_120 = 0x7f080175;
    public static final int edge_130 = 0x7f080176;
    public static final int edge_14 = 0x7f080177;
    public static final int edge_140 = 0x7f080178;
    public static final int edge_150 = 0x7f080179;
    public static final int edge_160 = 0x7f08017a;
    public static final int edge_164 = 0x7f08017b;
    public static final int edge_18 = 0x7f08017c;
    public static final int edge_190 = 0x7f08017d;
    /**
     * edge_2 appears after edge_190 and before edge_20 because names compare character by
     * character. Adding a new edge_ name means locating it by this ordering, not by its number.
     */
    public static final int edge_2 = 0x7f08017e;
    public static final int edge_20 = 0x7f08017f;
    public static final int edge_200 = 0x7f080180;
    public static final int edge_210 = 0x7f080181;
    public static final int edge_22 = 0x7f080182;
    public static final int edge_220 = 0x7f080183;
    public static final int edge_230 = 0x7f080184;
    public static final int edge_238 = 0x7f080185;
    public static final int edge_24 = 0x7f080186;
    public static final int edge_242 = 0x7f080187;
    public static final int edge_250 = 0x7f080188;
    public static final int edge_26 = 0x7f080189;
    public static final int edge_260 = 0x7f08018a;
    public static final int edge_290 = 0x7f08018b;
    public static final int edge_30 = 0x7f08018c;
    public static final int edge_300 = 0x7f08018d;
    public static final int edge_32 = 0x7f08018e;
    public static final int edge_320 = 0x7f08018f;
    public static final int edge_340 = 0x7f080190;
    public static final int edge_36 = 0x7f080191;
    public static final int edge_360 = 0x7f080192;
    /**
     * Likewise edge_4 follows edge_360 and precedes edge_40, and edge_6 further down follows
     * edge_58. Searching the list by size value does not work; search by the exact name.
     */
    public static final int edge_4 = 0x7f080193;
    public static final int edge_40 = 0x7f080194;
    public static final int edge_400 = 0x7f080195;
    public static final int edge_44 = 0x7f080196;
    public static final int edge_440 = 0x7f080197;
    public static final int edge_460 = 0x7f080198;
    public static final int edge_470 = 0x7f080199;
    public static final int edge_48 = 0x7f08019a;
    public static final int edge_480 = 0x7f08019b;
    public static final int edge_50 = 0x7f08019c;
    public static final int edge_520 = 0x7f08019d;
    public static final int edge_54 = 0x7f08019e;
    public static final int edge_540 = 0x7f08019f;
    public static final int edge_550 = 0x7f0801a0;
    public static final int edge_560 = 0x7f0801a1;
    public static final int edge_570 = 0x7f0801a2;
    public static final int edge_58 = 0x7f0801a3;
    public static final int edge_6 = 0x7f0801a4;
    public static final int edge_60 = 0x7f0801a5;
    public static final int edge_68 = 0x7f0801a6;
    public static final int edge_70 = 0x7f0801a7;
    public static final int edge_720 = 0x7f0801a8;
    public static final int edge_74 = 0x7f0801a9;
    public static final int edge_76 = 0x7f0801aa;
    public static final int edge_8 = 0x7f0801ab;
    public static final int edge_80 = 0x7f0801ac;
    public static final int edge_86 = 0x7f0801ad;
    public static final int edge_90 = 0x7f0801ae;
    public static final int edge_98 = 0x7f0801af;
    /**
     * The three feature_ ids, 0x7f0801b0 to 0x7f0801b2, continue directly after the last edge_ id.
     */
    public static final int feature_horizontal_margin = 0x7f0801b0;
    public static final int feature_section_padding = 0x7f0801b1;
    public static final int feature_vertical_margin_top = 0x7f0801b2;
    /**
     * The font_pixel_ entries, 0x7f0801b3 to 0x7f0801bb, are dimension ids like every other field
     * here. Whether a caller uses them as text sizes is decided where they are read, for example
     * when a value returned by getDimension is passed to a text-size setter.
     */
    public static final int font_pixel_18 = 0x7f0801b3;
    public static final int font_pixel_20 = 0x7f0801b4;
    public static final int font_pixel_24 = 0x7f0801b5;
    public static final int font_pixel_26 = 0x7f0801b6;
    public static final int font_pixel_28 = 0x7f0801b7;
    public static final int font_pixel_30 = 0x7f0801b8;
    public static final int font_pixel_32 = 0x7f0801b9;
    public static final int font_pixel_40 = 0x7f0801ba;
    public static final int font_pixel_56 = 0x7f0801bb;
    /**
     * The font_size_ entries are numbered by sequence in their names, 0x7f0801bc through
     * 0x7f0801c1. fontsize_36 right after is a separate name without the underscore and has its
     * own id, 0x7f0801c2.
     */
    public static final int font_size_01 = 0x7f0801bc;
    public static final int font_size_02 = 0x7f0801bd;
    public static final int font_size_03 = 0x7f0801be;
    public static final int font_size_04 = 0x7f0801bf;
    public static final int font_size_05 = 0x7f0801c0;
    public static final int font_size_06 = 0x7f0801c1;
    public static final int fontsize_36 = 0x7f0801c2;
    /**
     * The headphoto and height entries fill 0x7f0801c3 to 0x7f0801c8 in name order.
     * size_headphoto, later in the class, has a separate id, 0x7f0801cc, so it does not refer to
     * either of these two resources.
     */
    public static final int headphoto_height = 0x7f0801c3;
    public static final int headphoto_width = 0x7f0801c4;
    public static final int height_button = 0x7f0801c5;
    public static final int height_listitem = 0x7f0801c6;
    public static final int height_middle = 0x7f0801c7;
    public static final int height_title = 0x7f0801c8;
    /**
     * The two line_fineness_ ids, 0x7f080106 and 0x7f080107, sit in the low range with the data_
     * group rather than near the list_ entries that follow them by name.
     */
    public static final int line_fineness_01 = 0x7f080106;
    public static final int line_fineness_02 = 0x7f080107;
    public static final int list_padding = 0x7f0801c9;
    public static final int listitem_height_106 = 0x7f0801ca;
    /**
     * The login_ group mixes two ranges: most ids run from 0x7f080007 to 0x7f080016, while
     * login_210dp, login_26px and login_30px are at 0x7f080108 to 0x7f08010a. Code must not assume
     * a login_ id falls inside one span.
     */
    public static final int login_0dp = 0x7f080007;
    public static final int login_10dp = 0x7f080008;
    public static final int login_1dp = 0x7f080009;
    public static final int login_210dp = 0x7f080108;
    public static final int login_25dp = 0x7f08000a;
    public static final int login_26px = 0x7f080109;
    public static final int login_28px = 0x7f08000b;
    public static final int login_30dp = 0x7f08000c;
    public static final int login_30px = 0x7f08010a;
    public static final int login_36px = 0x7f08000d;
    public static final int login_40dp = 0x7f08000e;
    public static final int login_44dp = 0x7f08000f;
    public static final int login_48dp = 0x7f080010;
    public static final int login_50dp = 0x7f080011;
    public static final int login_53dp = 0x7f080012;
    public static final int login_5dp = 0x7f080013;
    public static final int login_60dp = 0x7f080014;
    public static final int login_70dp = 0x7f080015;
    public static final int login_7dp = 0x7f080016;
    /**
     * The main_ group shares that pattern: ids from 0x7f080017 to 0x7f08002e, with main_10dp at
     * 0x7f08010b and main_f4dp at 0x7f08010c outside that span.
     */
    public static final int main_0dp = 0x7f080017;
    public static final int main_100dp = 0x7f080018;
    public static final int main_10dp = 0x7f08010b;
    public static final int main_110px = 0x7f080019;
    public static final int main_155dp = 0x7f08001a;
    public static final int main_15dp = 0x7f08001b;
    public static final int main_18dp = 0x7f08001c;
    public static final int main_1dp = 0x7f08001d;
    public static final int main_200dp = 0x7f08001e;
    public static final int main_20dp = 0x7f08001f;
    public static final int main_220dp = 0x7f080020;
    public static final int main_23dp = 0x7f080021;
    public static final int main_24px = 0x7f080022;
    public static final int main_30dp = 0x7f080023;
    public static final int main_30px = 0x7f080024;
    public static final int main_33px = 0x7f080025;
    public static final int main_36px = 0x7f080026;
    public static final int main_3dp = 0x7f080027;
    public static final int main_40dp = 0x7f080028;
    public static final int main_40px = 0x7f080029;
    public static final int main_55dp = 0x7f08002a;
    public static final int main_65dp = 0x7f08002b;
    /**
     * The main_f names are distinct fields from their unprefixed-looking counterparts; main_f30dp
     * at 0x7f08002c and main_30dp at 0x7f080023 are separate keys that can resolve to different
     * values.
     */
    public static final int main_f30dp = 0x7f08002c;
    public static final int main_f4dp = 0x7f08010c;
    public static final int main_f6dp = 0x7f08002d;
    public static final int main_f8dp = 0x7f08002e;
    /**
     * The menu_ ids are consecutive from 0x7f08010d to 0x7f080115 and pick up directly after the
     * two outlying main_ entries.
     */
    public static final int menu_first_item_pad_bottom = 0x7f08010d;
    public static final int menu_first_item_pad_top = 0x7f08010e;
    public static final int menu_first_item_text_margin_top = 0x7f08010f;
    public static final int menu_first_item_text_size = 0x7f080110;
    public static final int menu_item_bg_corner_radius = 0x7f080111;
    public static final int menu_item_divider_height = 0x7f080112;
    public static final int menu_item_icon_margin_horizon = 0x7f080113;
    public static final int menu_item_pad = 0x7f080114;
    public static final int menu_item_text_size = 0x7f080115;
    /**
     * The money_summary_ group mostly occupies 0x7f08002f to 0x7f08004e, in name order. Four
     * entries break out: the empty text3 margins and the empty text4 and text5 sizes use
     * 0x7f080116 to 0x7f080119, so money_summary_view_empty_text3_margin_b at 0x7f080116 sits
     * between 0x7f08003e and 0x7f08003f by name.
     */
    public static final int money_summary_dayitem_text_pading = 0x7f08002f;
    public static final int money_summary_dayitem_text_size = 0x7f080030;
    public static final int money_summary_divider = 0x7f080031;
    public static final int money_summary_gain_bg_size = 0x7f080032;
    public static final int money_summary_listitem_line_height = 0x7f080033;
    public static final int money_summary_listitem_line_width = 0x7f080034;
    public static final int money_summary_listitem_money_size = 0x7f080035;
    public static final int money_summary_listitem_text1_size = 0x7f080036;
    public static final int money_summary_listitem_text2_margin_left = 0x7f080037;
    public static final int money_summary_view_allmoney_margin_left = 0x7f080038;
    public static final int money_summary_view_allmoney_margin_top = 0x7f080039;
    public static final int money_summary_view_allmoney_size = 0x7f08003a;
    public static final int money_summary_view_empty_button_size = 0x7f08003b;
    public static final int money_summary_view_empty_text1_margin_l = 0x7f08003c;
    public static final int money_summary_view_empty_text2_margin_t = 0x7f08003d;
    public static final int money_summary_view_empty_text2_size = 0x7f08003e;
    public static final int money_summary_view_empty_text3_margin_b = 0x7f080116;
    public static final int money_summary_view_empty_text3_margin_h = 0x7f080117;
    public static final int money_summary_view_empty_text3_size = 0x7f08003f;
    public static final int money_summary_view_empty_text4_size = 0x7f080118;
    public static final int money_summary_view_empty_text5_size = 0x7f080119;
    /**
     * After the outlying entries, the money_summary_ ids resume at 0x7f080040 and continue without
     * gaps to 0x7f08004e.
     */
    public static final int money_summary_view_habit_margin_horizon = 0x7f080040;
    public static final int money_summary_view_habit_size = 0x7f080041;
    public static final int money_summary_view_label1_margin = 0x7f080042;
    public static final int money_summary_view_ll1_list_margin = 0x7f080043;
    public static final int money_summary_view_ll1_margin = 0x7f080044;
    public static final int money_summary_view_ll1_pading = 0x7f080045;
    public static final int money_summary_view_ll1_text1_size = 0x7f080046;
    public static final int money_summary_view_ll1_text2_size = 0x7f080047;
    public static final int money_summary_view_ll1_text3_size = 0x7f080048;
    public static final int money_summary_view_ll1_text4_size = 0x7f080049;
    public static final int money_summary_view_ll2_habit_reward_size = 0x7f08004a;
    public static final int money_summary_view_ll2_layout_reward_margin_vertical = 0x7f08004b;
    public static final int money_summary_view_money_title_height = 0x7f08004c;
    public static final int money_summary_view_todaymoney_margin_top = 0x7f08004d;
    public static final int money_summary_view_todaymoney_size = 0x7f08004e;
    /**
     * The music_ ids run from 0x7f08011a to 0x7f080136 without gaps in name order. music_323dp
     * follows music_30dp and precedes music_32px by character comparison.
     */
    public static final int music_0dp = 0x7f08011a;
    public static final int music_100dp = 0x7f08011b;
    public static final int music_10dp = 0x7f08011c;
    public static final int music_12dp = 0x7f08011d;
    public static final int music_14dp = 0x7f08011e;
    public static final int music_150dp = 0x7f08011f;
    public static final int music_16dp = 0x7f080120;
    public static final int music_18dp = 0x7f080121;
    public static final int music_1dp = 0x7f080122;
    public static final int music_200dp = 0x7f080123;
    public static final int music_20dp = 0x7f080124;
    public static final int music_24px = 0x7f080125;
    public static final int music_25dp = 0x7f080126;
    public static final int music_2dp = 0x7f080127;
    public static final int music_30dp = 0x7f080128;
    public static final int music_323dp = 0x7f080129;
    public static final int music_32px = 0x7f08012a;
    public static final int music_35dp = 0x7f08012b;
    public static final int music_36px = 0x7f08012c;
    public static final int music_40dp = 0x7f08012d;
    public static final int music_40px = 0x7f08012e;
    public static final int music_45dp = 0x7f08012f;
    public static final int music_50dp = 0x7f080130;
    public static final int music_54dp = 0x7f080131;
    public static final int music_56px = 0x7f080132;
    public static final int music_5dp = 0x7f080133;
    public static final int music_65dp = 0x7f080134;
    public static final int music_70dp = 0x7f080135;
    public static final int music_7dp = 0x7f080136;
    /**
     * The purpose_ group continues the same run, from 0x7f080137 to 0x7f080141, directly after the
     * last music_ id.
     */
    public static final int purpose_10dp = 0x7f080137;
    public static final int purpose_1dp = 0x7f080138;
    public static final int purpose_20dp = 0x7f080139;
    public static final int purpose_30dp = 0x7f08013a;
    public static final int purpose_34px = 0x7f08013b;
    public static final int purpose_40px = 0x7f08013c;
    public static final int purpose_50dp = 0x7f08013d;
    public static final int purpose_item_margin_1 = 0x7f08013e;
    public static final int purpose_item_pad_horizontal = 0x7f08013f;
    public static final int purpose_item_pad_vertical_1 = 0x7f080140;
    public static final int purpose_margin_vertical = 0x7f080141;
    /**
     * shadow_width and size_headphoto have ids 0x7f0801cb and 0x7f0801cc, near the top of the
     * range with the other unprefixed layout names.
     */
    public static final int shadow_width = 0x7f0801cb;
    public static final int size_headphoto = 0x7f0801cc;
    /**
     * The sleep_statistics_ ids run from 0x7f08004f to 0x7f08006a, continuing right after the
     * money_summary_ block. They are separate resources from the similarly named sport_statistics_
     * entries, so changing one chart's sizes does not change the other's.
     */
    public static final int sleep_statistics_chart_xlabel_size = 0x7f08004f;
    public static final int sleep_statistics_chart_ylabel_size = 0x7f080050;
    public static final int sleep_statistics_day_chart_dialog_pad_horizon = 0x7f080051;
    public static final int sleep_statistics_day_chart_dialog_pad_vertical = 0x7f080052;
    public static final int sleep_statistics_day_chart_dialog_text_rowledge = 0x7f080053;
    public static final int sleep_statistics_day_chart_dialog_text_size1 = 0x7f080054;
    public static final int sleep_statistics_day_chart_dialog_text_size2 = 0x7f080055;
    public static final int sleep_statistics_day_chart_height = 0x7f080056;
    public static final int sleep_statistics_day_pad_horizon = 0x7f080057;
    public static final int sleep_statistics_day_pad_vertical = 0x7f080058;
    public static final int sleep_statistics_day_text1_size = 0x7f080059;
    public static final int sleep_statistics_day_text2_size = 0x7f08005a;
    public static final int sleep_statistics_day_text3_size = 0x7f08005b;
    public static final int sleep_statistics_day_text4_size = 0x7f08005c;
    public static final int sleep_statistics_margin = 0x7f08005d;
    public static final int sleep_statistics_pad_bottom = 0x7f08005e;
    public static final int sleep_statistics_pad_horizon = 0x7f08005f;
    public static final int sleep_statistics_pad_top = 0x7f080060;
    public static final int sleep_statistics_tab_space = 0x7f080061;
    public static final int sleep_statistics_text1_size = 0x7f080062;
    public static final int sleep_statistics_text2_size = 0x7f080063;
    public static final int sleep_statistics_titlebar_margin_bottom = 0x7f080064;
    public static final int sleep_statistics_titlebar_pad_horizon = 0x7f080065;
    public static final int sleep_statistics_titlebar_pad_vartical = 0x7f080066;
    public static final int sleep_statistics_week_70 = 0x7f080067;
    public static final int sleep_statistics_week_pad_bottom = 0x7f080068;
    public static final int sleep_statistics_week_pad_horizon = 0x7f080069;
    public static final int sleep_statistics_week_pad_top = 0x7f08006a;
    /**
     * The sleep_summary_ ids continue the same run from 0x7f08006b to 0x7f080081, in name order.
     */
    public static final int sleep_summary_chart_area_height = 0x7f08006b;
    public static final int sleep_summary_chart_height = 0x7f08006c;
    public static final int sleep_summary_chart_label_margin_top = 0x7f08006d;
    public static final int sleep_summary_chart_margin_botton = 0x7f08006e;
    public static final int sleep_summary_chart_margin_horizon = 0x7f08006f;
    public static final int sleep_summary_list_divider_height = 0x7f080070;
    public static final int sleep_summary_list_item_icon_size = 0x7f080071;
    public static final int sleep_summary_list_item_margin_1 = 0x7f080072;
    public static final int sleep_summary_list_item_margin_2 = 0x7f080073;
    public static final int sleep_summary_list_item_pad_bottom = 0x7f080074;
    public static final int sleep_summary_list_item_pad_horizon = 0x7f080075;
    public static final int sleep_summary_list_item_pad_top = 0x7f080076;
    public static final int sleep_summary_list_margin_horizon = 0x7f080077;
    public static final int sleep_summary_list_margin_top = 0x7f080078;
    public static final int sleep_summary_no_data_distance = 0x7f080079;
    public static final int sleep_summary_no_data_text_size = 0x7f08007a;
    public static final int sleep_summary_text1_size = 0x7f08007b;
    public static final int sleep_summary_text2_size = 0x7f08007c;
    public static final int sleep_summary_text3_size = 0x7f08007d;
    public static final int sleep_summary_text4_size = 0x7f08007e;
    public static final int sleep_summary_titlebar_height = 0x7f08007f;
    public static final int sleep_summary_titlebar_pad_horizon = 0x7f080080;
    public static final int sleep_summary_titlebar_text_size = 0x7f080081;
    /**
     * slidingmenu_offset at 0x7f0801cd is the second largest value here; only tab_width at
     * 0x7f0801ce is larger.
     */
    public static final int slidingmenu_offset = 0x7f0801cd;
    /**
     * The sport_statistics_ ids continue from 0x7f080082 to 0x7f0800a0. Their numeric chart names,
     * 120, 160, 20 and 40, appear in character order, so sport_statistics_chart_20 follows
     * sport_statistics_chart_160.
     */
    public static final int sport_statistics_chart_120 = 0x7f080082;
    public static final int sport_statistics_chart_160 = 0x7f080083;
    public static final int sport_statistics_chart_20 = 0x7f080084;
    public static final int sport_statistics_chart_40 = 0x7f080085;
    public static final int sport_statistics_chart_xlabel_size = 0x7f080086;
    public static final int sport_statistics_chart_ylabel_size = 0x7f080087;
    public static final int sport_statistics_day_chart_dialog_pad_horizon = 0x7f080088;
    public static final int sport_statistics_day_chart_dialog_pad_vertical = 0x7f080089;
    public static final int sport_statistics_day_chart_dialog_text_rowledge = 0x7f08008a;
    public static final int sport_statistics_day_chart_dialog_text_size1 = 0x7f08008b;
    public static final int sport_statistics_day_chart_dialog_text_size2 = 0x7f08008c;
    public static final int sport_statistics_day_chart_height = 0x7f08008d;
    public static final int sport_statistics_day_chart_margin_top = 0x7f08008e;
    public static final int sport_statistics_day_pad_horizon = 0x7f08008f;
    public static final int sport_statistics_day_pad_vertical = 0x7f080090;
    public static final int sport_statistics_label_margin_bottom = 0x7f080091;
    public static final int sport_statistics_label_margin_horizon = 0x7f080092;
    public static final int sport_statistics_margin = 0x7f080093;
    public static final int sport_statistics_pad_bottom = 0x7f080094;
    public static final int sport_statistics_pad_horizon = 0x7f080095;
    public static final int sport_statistics_pad_top = 0x7f080096;
    public static final int sport_statistics_tab_space = 0x7f080097;
    public static final int sport_statistics_text1_size = 0x7f080098;
    public static final int sport_statistics_text2_size = 0x7f080099;
    public static final int sport_statistics_titlebar_margin_bottom = 0x7f08009a;
    public static final int sport_statistics_titlebar_pad_horizon = 0x7f08009b;
    public static final int sport_statistics_titlebar_pad_vartical = 0x7f08009c;
    public static final int sport_statistics_week_label_margin_bottom = 0x7f08009d;
    public static final int sport_statistics_week_pad_bottom = 0x7f08009e;
    public static final int sport_statistics_week_pad_horizon = 0x7f08009f;
    public static final int sport_statistics_week_pad_top = 0x7f0800a0;
    /**
     * The sport_summary_ ids complete this low run, from 0x7f0800a1 to 0x7f0800b5. The user_ group
     * later continues the sequence at 0x7f0800b6.
     */
    public static final int sport_summary_chart_area_height = 0x7f0800a1;
    public static final int sport_summary_chart_label_margin_bottom = 0x7f0800a2;
    public static final int sport_summary_chart_label_margin_left = 0x7f0800a3;
    public static final int sport_summary_chart_label_margin_top = 0x7f0800a4;
    public static final int sport_summary_chart_margin_botton = 0x7f0800a5;
    public static final int sport_summary_chart_margin_horizon = 0x7f0800a6;
    public static final int sport_summary_chart_text_margin_horizon = 0x7f0800a7;
    public static final int sport_summary_chart_text_margin_top = 0x7f0800a8;
    public static final int sport_summary_list_item_icon_pad_left = 0x7f0800a9;
    public static final int sport_summary_list_item_progressbar_height = 0x7f0800aa;
    public static final int sport_summary_list_item_space = 0x7f0800ab;
    public static final int sport_summary_list_margin_bottom = 0x7f0800ac;
    public static final int sport_summary_list_margin_horizon = 0x7f0800ad;
    public static final int sport_summary_list_margin_top = 0x7f0800ae;
    public static final int sport_summary_text1_size = 0x7f0800af;
    public static final int sport_summary_text2_size = 0x7f0800b0;
    public static final int sport_summary_text3_size = 0x7f0800b1;
    public static final int sport_summary_text4_size = 0x7f0800b2;
    public static final int sport_summary_titlebar_height = 0x7f0800b3;
    public static final int sport_summary_titlebar_pad_horizon = 0x7f0800b4;
    public static final int sport_summary_titlebar_text_size = 0x7f0800b5;
    /**
     * The summary_ ids, from 0x7f080142 to 0x7f08015c, are a separate set from sleep_summary_ and
     * sport_summary_. A name starting only with summary_ never resolves to either of those
     * prefixed resources.
     */
    public static final int summary_cbar_track_width = 0x7f080142;
    public static final int summary_index_margin_t = 0x7f080143;
    public static final int summary_margin_b_1 = 0x7f080144;
    public static final int summary_margin_b_1_1 = 0x7f080145;
    public static final int summary_margin_b_2 = 0x7f080146;
    public static final int summary_margin_l_2 = 0x7f080147;
    public static final int summary_margin_t_1 = 0x7f080148;
    public static final int summary_margin_t_1_1 = 0x7f080149;
    public static final int summary_margin_t_2 = 0x7f08014a;
    public static final int summary_margin_t_3 = 0x7f08014b;
    public static final int summary_margin_t_4 = 0x7f08014c;
    public static final int summary_margin_t_5 = 0x7f08014d;
    public static final int summary_margin_t_6 = 0x7f08014e;
    public static final int summary_margin_t_7 = 0x7f08014f;
    public static final int summary_margin_t_8 = 0x7f080150;
    public static final int summary_padding_b = 0x7f080151;
    public static final int summary_padding_h = 0x7f080152;
    public static final int summary_padding_t = 0x7f080153;
    public static final int summary_progressbar_margin_horizonal = 0x7f080154;
    public static final int summary_progressbar_margin_t = 0x7f080155;
    public static final int summary_progressbar_size = 0x7f080156;
    public static final int summary_text_size_1 = 0x7f080157;
    public static final int summary_text_size_2 = 0x7f080158;
    public static final int summary_text_size_3 = 0x7f080159;
    public static final int summary_text_size_4 = 0x7f08015a;
    public static final int summary_text_size_5 = 0x7f08015b;
    public static final int summary_text_size_6 = 0x7f08015c;
    /**
     * tab_width at 0x7f0801ce is the largest value in the class. The title_bar_ entries that
     * follow by name sit back at 0x7f08015d and 0x7f08015e.
     */
    public static final int tab_width = 0x7f0801ce;
    public static final int title_bar_space_horizonal = 0x7f08015d;
    public static final int title_bar_space_vertical = 0x7f08015e;
    /**
     * The user_ ids mostly run from 0x7f0800b6 to 0x7f0800c0, but user_118dp is 0x7f08015f,
     * outside that span. Resolve each by name; the numbers give no reliable grouping.
     */
    public static final int user_10dp = 0x7f0800b6;
    public static final int user_115dp = 0x7f0800b7;
    public static final int user_118dp = 0x7f08015f;
    public static final int user_15dp = 0x7f0800b8;
    public static final int user_1dp = 0x7f0800b9;
    public static final int user_200dp = 0x7f0800ba;
    public static final int user_20dp = 0x7f0800bb;
    public static final int user_25dp = 0x7f0800bc;
    public static final int user_30dp = 0x7f0800bd;
    public static final int user_36px = 0x7f0800be;
    public static final int user_40dp = 0x7f0800bf;
    public static final int user_50dp = 0x7f0800c0;
}
