/*
 * Declares a flat table of named int constants that act as Android resource ids of the id type, so
 * other code can name an element instead of writing its number. Every value shares the upper half
 * 0x7f0e. The class keeps no state and runs no code; other code only reads it statically. Each
 * field is a static final int set from a literal, so javac treats it as a constant variable and
 * copies its value into every class that reads it. A changed value here therefore reaches those
 * classes only when they are recompiled, and the order of fields in the source affects no value.
 */
package com.talletia.grandband;

/**
 * Final, with no declared constructor, so it cannot be subclassed and has only the implicit public
 * no-argument constructor; an instance would add nothing because every member is static. Members
 * are sorted by name in character-code order, so uppercase letters come before lowercase ones and
 * digits before an underscore, while their values follow a different order.
 */
public final class R$id {
    /**
     * Sorts ahead of every abs__ entry because an uppercase T has a lower character code than a
     * lowercase a, yet its value 0x7f0e01ed lies far above theirs, which shows that position in
     * this listing says nothing about the value.
     */
    public static final int Tv_showtext = 0x7f0e01ed;
    /**
     * In decimal this is 2131623980: 2131623936 for the shared upper half 0x7f0e0000 plus 44 for
     * 0x2c. The same sum converts any entry, and because the top byte 0x7f is below 0x80, every
     * value in this class is a positive int.
     */
    public static final int abs__action_bar = 0x7f0e002c;
    public static final int abs__action_bar_container = 0x7f0e002b;
    public static final int abs__action_bar_subtitle = 0x7f0e001d;
    public static final int abs__action_bar_title = 0x7f0e001c;
    public static final int abs__action_context_bar = 0x7f0e002d;
    /**
     * Holds the low half 0x0000, yet its value is 2131623936 rather than zero, so no constant in
     * this table equals 0 or the -1 that View.NO_ID uses for a view without an id.
     */
    public static final int abs__action_menu_divider = 0x7f0e0000;
    public static final int abs__action_menu_presenter = 0x7f0e0001;
    public static final int abs__action_mode_bar = 0x7f0e0031;
    public static final int abs__action_mode_bar_stub = 0x7f0e0030;
    public static final int abs__action_mode_close_button = 0x7f0e0020;
    public static final int abs__activity_chooser_view_content = 0x7f0e0021;
    public static final int abs__checkbox = 0x7f0e0028;
    public static final int abs__content = 0x7f0e002e;
    public static final int abs__default_activity_button = 0x7f0e0024;
    public static final int abs__expand_activities_button = 0x7f0e0022;
    /**
     * Among the abs__ names, abs__action_menu_divider, abs__action_menu_presenter, abs__home,
     * abs__progress_circular, abs__progress_horizontal and abs__up hold 0x0000 to 0x0005, apart
     * from the rest of the group at 0x001c and above. The gap from 0x0006 to 0x001b holds other
     * names such as selected_view, visible and margin.
     */
    public static final int abs__home = 0x7f0e0002;
    public static final int abs__icon = 0x7f0e0026;
    public static final int abs__image = 0x7f0e0023;
    public static final int abs__imageButton = 0x7f0e001e;
    public static final int abs__list_item = 0x7f0e0025;
    public static final int abs__progress_circular = 0x7f0e0003;
    public static final int abs__progress_horizontal = 0x7f0e0004;
    public static final int abs__radio = 0x7f0e0029;
    public static final int abs__search_badge = 0x7f0e0034;
    public static final int abs__search_bar = 0x7f0e0033;
    public static final int abs__search_button = 0x7f0e0035;
    public static final int abs__search_close_btn = 0x7f0e003a;
    public static final int abs__search_edit_frame = 0x7f0e0036;
    public static final int abs__search_go_btn = 0x7f0e003c;
    public static final int abs__search_mag_icon = 0x7f0e0037;
    public static final int abs__search_plate = 0x7f0e0038;
    public static final int abs__search_src_text = 0x7f0e0039;
    public static final int abs__search_voice_btn = 0x7f0e003d;
    public static final int abs__shortcut = 0x7f0e002a;
    public static final int abs__split_action_bar = 0x7f0e002f;
    public static final int abs__submit_area = 0x7f0e003b;
    public static final int abs__textButton = 0x7f0e001f;
    public static final int abs__title = 0x7f0e0027;
    public static final int abs__up = 0x7f0e0005;
    /**
     * Names outside the abs__ group mostly take values from 0x7f0e003e upward, for example
     * btn_back at 0x7f0e003e and webView at 0x7f0e003f; a few, such as left, right and fullscreen,
     * fall into the low run below 0x001c.
     */
    public static final int action_cancel = 0x7f0e009c;
    /**
     * alarm_layout at 0x0173 starts a run with textView_clock1, checkbox_clockSw1, clever_layout,
     * tv_clever, repeat_layout and repeat_title up to 0x0179, after which the weekday checkboxes
     * follow directly.
     */
    public static final int alarm_layout = 0x7f0e0173;
    public static final int alert_checkbox = 0x7f0e016b;
    public static final int alert_layout = 0x7f0e0181;
    public static final int alert_title = 0x7f0e015d;
    /**
     * The band_layout entries do not rise with their numeric suffix: band_layout1 is 0x005a,
     * band_layout4 is 0x0061, band_layout7 is 0x006b, band_layout2 is 0x006f, band_layout3 is
     * 0x0074 and band_layout6 is 0x0076, so a suffix gives no numeric order that code can count
     * on.
     */
    public static final int band_layout1 = 0x7f0e005a;
    public static final int band_layout2 = 0x7f0e006f;
    public static final int band_layout3 = 0x7f0e0074;
    public static final int band_layout4 = 0x7f0e0061;
    public static final int band_layout44 = 0x7f0e0064;
    public static final int band_layout44_cb_bu = 0x7f0e0066;
    public static final int band_layout44_tips = 0x7f0e0067;
    public static final int band_layout5 = 0x7f0e0068;
    public static final int band_layout6 = 0x7f0e0076;
    public static final int band_layout6_tips = 0x7f0e0078;
    public static final int band_layout7 = 0x7f0e006b;
    public static final int band_layout7_cb_sl = 0x7f0e006d;
    public static final int band_layout7_tips = 0x7f0e006e;
    public static final int band_sleep_layout = 0x7f0e007a;
    public static final int band_sleep_title = 0x7f0e0079;
    public static final int band_up_layout = 0x7f0e0084;
    public static final int band_up_title = 0x7f0e0082;
    public static final int band_use_layout = 0x7f0e0060;
    public static final int bt_connect = 0x7f0e004e;
    public static final int bt_finish = 0x7f0e0059;
    public static final int bt_repeat = 0x7f0e0054;
    public static final int btn1 = 0x7f0e00a8;
    public static final int btn2 = 0x7f0e00ae;
    public static final int btn_back = 0x7f0e003e;
    /**
     * btn_test, btn_board_update, btn_connect, btn_disconnect, btn_to_dfu, btn_reset and the three
     * btn_download_ entries take the consecutive values 0x01c9 through 0x01d1, with
     * btn_efm32_update right after at 0x01d2; the alphabetical listing scatters that run across
     * this group.
     */
    public static final int btn_board_update = 0x7f0e01ca;
    public static final int btn_calibration = 0x7f0e0087;
    public static final int btn_cancel = 0x7f0e00a5;
    public static final int btn_connect = 0x7f0e01cb;
    public static final int btn_disconnect = 0x7f0e01cc;
    public static final int btn_divider1 = 0x7f0e00c8;
    public static final int btn_divider2 = 0x7f0e00ca;
    public static final int btn_download_app = 0x7f0e01cf;
    public static final int btn_download_dfu = 0x7f0e01d0;
    public static final int btn_download_ef = 0x7f0e01d1;
    public static final int btn_efm32_update = 0x7f0e01d2;
    public static final int btn_homeAsUpIndicator = 0x7f0e0104;
    public static final int btn_login = 0x7f0e00e4;
    public static final int btn_ok = 0x7f0e00a6;
    public static final int btn_reg = 0x7f0e00e5;
    public static final int btn_reset = 0x7f0e01ce;
    public static final int btn_send = 0x7f0e01d9;
    public static final int btn_share = 0x7f0e0106;
    public static final int btn_submit = 0x7f0e00be;
    public static final int btn_test = 0x7f0e01c9;
    /**
     * btn_test1 to btn_test4 are consecutive from 0x01d4 to 0x01d7, and so are numberbar1 to
     * numberbar8 from 0x01dc to 0x01e3; btn_test itself, at 0x01c9, is not part of that run.
     */
    public static final int btn_test1 = 0x7f0e01d4;
    public static final int btn_test2 = 0x7f0e01d5;
    public static final int btn_test3 = 0x7f0e01d6;
    public static final int btn_test4 = 0x7f0e01d7;
    public static final int btn_toLandscape = 0x7f0e01ac;
    public static final int btn_to_dfu = 0x7f0e01cd;
    public static final int btn_view = 0x7f0e00c6;
    /**
     * button_left, btn_divider1, button_center, btn_divider2 and button_right hold 0x00c7 to
     * 0x00cb in that order, so by value each divider falls between two buttons even though the
     * names sort apart.
     */
    public static final int button_center = 0x7f0e00c9;
    public static final int button_left = 0x7f0e00c7;
    public static final int button_right = 0x7f0e00cb;
    public static final int cbox_music = 0x7f0e0152;
    /**
     * The chartView entries are not in suffix order by value: chartView1 at 0x0196 is lowest, then
     * chartView3 at 0x019f, chartView at 0x01ab, chartView2 at 0x01b0 and chartView4 at 0x01b1.
     */
    public static final int chartView = 0x7f0e01ab;
    public static final int chartView1 = 0x7f0e0196;
    public static final int chartView2 = 0x7f0e01b0;
    public static final int chartView3 = 0x7f0e019f;
    public static final int chartView4 = 0x7f0e01b1;
    /**
     * checkBox, checkBox_toggle and checkbox_toggle are three separate fields with the values
     * 0x013e, 0x0043 and 0x0040, because Java names are case-sensitive; using the wrong spelling
     * still compiles and yields a different id.
     */
    public static final int checkBox = 0x7f0e013e;
    public static final int checkBox_toggle = 0x7f0e0043;
    public static final int checkbox_band_sleep = 0x7f0e007b;
    public static final int checkbox_band_up = 0x7f0e0083;
    public static final int checkbox_clockSw1 = 0x7f0e0175;
    /**
     * The seven weekday checkbox_ entries sort alphabetically here, but their values run one apart
     * from checkbox_mon1 at 0x017a through tue, wed, thu, fri and sat to checkbox_sun1 at 0x0180,
     * Monday first. For example, checkbox_fri1 is 0x017a + 4 = 0x017e.
     */
    public static final int checkbox_fri1 = 0x7f0e017e;
    public static final int checkbox_mon1 = 0x7f0e017a;
    public static final int checkbox_sat1 = 0x7f0e017f;
    public static final int checkbox_sit_alert = 0x7f0e0183;
    public static final int checkbox_sun1 = 0x7f0e0180;
    public static final int checkbox_thu1 = 0x7f0e017d;
    public static final int checkbox_toggle = 0x7f0e0040;
    public static final int checkbox_tue1 = 0x7f0e017b;
    public static final int checkbox_wed1 = 0x7f0e017c;
    /**
     * country_listview, province_listview and city_listview are consecutive at 0x00eb, 0x00ec and
     * 0x00ed in that order.
     */
    public static final int city_listview = 0x7f0e00ed;
    public static final int clever_layout = 0x7f0e0176;
    public static final int close1 = 0x7f0e012c;
    public static final int close2 = 0x7f0e012f;
    public static final int complish = 0x7f0e013b;
    public static final int country_listview = 0x7f0e00eb;
    /**
     * The thirteen data_ entries fill 0x0088 to 0x0094 with no other name between them, in three
     * runs that each start with a _click entry.
     */
    public static final int data_iv_load = 0x7f0e0093;
    public static final int data_iv_qq = 0x7f0e008e;
    public static final int data_iv_wechat = 0x7f0e008a;
    public static final int data_load_click = 0x7f0e0091;
    public static final int data_qq_click = 0x7f0e008c;
    public static final int data_re_load = 0x7f0e0092;
    public static final int data_re_qq = 0x7f0e008d;
    public static final int data_re_wechat = 0x7f0e0089;
    public static final int data_to_load = 0x7f0e0094;
    public static final int data_to_qq = 0x7f0e008f;
    public static final int data_to_wechat = 0x7f0e008b;
    public static final int data_tv_qq = 0x7f0e0090;
    public static final int data_wechat_click = 0x7f0e0088;
    /**
     * dialog at 0x00bf starts a run continued by titlebar, title, title_msg_divider,
     * layout_addview, message, msg_btn_divider, btn_view and the button and divider entries up to
     * 0x00cb, each one above the last.
     */
    public static final int dialog = 0x7f0e00bf;
    public static final int dialog_cancle = 0x7f0e00a3;
    public static final int dialog_sure = 0x7f0e00a4;
    public static final int disableHome = 0x7f0e000c;
    public static final int doughnutProgressBar = 0x7f0e0120;
    public static final int duration = 0x7f0e0150;
    public static final int editText_1 = 0x7f0e01d3;
    public static final int editText_command = 0x7f0e01da;
    /**
     * layout_oldPwd, editText_oldPwd, editText_newPwd and editText_newPwd1 are consecutive from
     * 0x0137 to 0x013a in that order, and complish follows at 0x013b.
     */
    public static final int editText_newPwd = 0x7f0e0139;
    public static final int editText_newPwd1 = 0x7f0e013a;
    public static final int editText_oldPwd = 0x7f0e0138;
    /**
     * Holds 0x0032, the one value in the stretch from 0x001c to 0x003d not taken by an abs__ name.
     */
    public static final int edit_query = 0x7f0e0032;
    public static final int et_email = 0x7f0e00bc;
    public static final int et_height = 0x7f0e00fb;
    public static final int et_password = 0x7f0e00de;
    public static final int et_repassword = 0x7f0e00e2;
    public static final int et_username = 0x7f0e00d8;
    public static final int et_weight = 0x7f0e00fe;
    public static final int failtoload = 0x7f0e012e;
    public static final int framelayout = 0x7f0e0129;
    /**
     * Sits in the run from 0x0006 to 0x0016 with selected_view, invisible, visible, listMode,
     * normal, tabMode, disableHome, homeAsUp, showCustom, showHome, showTitle, useLogo,
     * wrap_content, left, right and margin. These names share the id type with the element names
     * around them, so nothing in a value tells the two kinds apart.
     */
    public static final int fullscreen = 0x7f0e0015;
    public static final int go_ahead = 0x7f0e011f;
    public static final int go_back = 0x7f0e011e;
    public static final int gold_num = 0x7f0e0121;
    public static final int homeAsUp = 0x7f0e000d;
    /**
     * title_alarm, lineat_alarm, hour, mins, dialog_cancle, dialog_sure, btn_cancel, btn_ok and
     * tv_toast follow one another from 0x009f to 0x00a7.
     */
    public static final int hour = 0x7f0e00a1;
    public static final int ib_music_list = 0x7f0e0147;
    public static final int ib_nextmusic = 0x7f0e014c;
    public static final int ib_playmusic = 0x7f0e014b;
    public static final int ib_premusic = 0x7f0e014a;
    public static final int icon = 0x7f0e009a;
    public static final int id_tv_loadingmsg = 0x7f0e0192;
    public static final int imageView1 = 0x7f0e012d;
    public static final int imageView2 = 0x7f0e0131;
    public static final int imageView_ic = 0x7f0e0044;
    public static final int imageView_refresh = 0x7f0e0125;
    public static final int invisible = 0x7f0e0007;
    public static final int iv_about_icon = 0x7f0e0017;
    public static final int iv_about_title = 0x7f0e0018;
    public static final int iv_band_add = 0x7f0e005b;
    public static final int iv_band_off = 0x7f0e0077;
    public static final int iv_band_set = 0x7f0e004b;
    public static final int iv_band_sleep = 0x7f0e0069;
    public static final int iv_band_up = 0x7f0e0062;
    public static final int iv_band_up4 = 0x7f0e0065;
    public static final int iv_band_upgrade = 0x7f0e0070;
    public static final int iv_band_upgrade_title = 0x7f0e0072;
    /**
     * iv_barreturn, tv_bartitle, relative_list_title, list_return, list_title, list_tv_add,
     * list_tv_remove, textView_title, progressBar and Tv_showtext take the consecutive values
     * 0x01e4 to 0x01ed.
     */
    public static final int iv_barreturn = 0x7f0e01e4;
    public static final int iv_correct_heartrate = 0x7f0e0075;
    public static final int iv_desc = 0x7f0e01f6;
    public static final int iv_email = 0x7f0e00db;
    public static final int iv_gold = 0x7f0e0135;
    public static final int iv_icon = 0x7f0e00ea;
    public static final int iv_music_set = 0x7f0e0148;
    public static final int iv_no_add = 0x7f0e005e;
    public static final int iv_password = 0x7f0e00df;
    public static final int iv_photo = 0x7f0e00f1;
    public static final int iv_progress_bg = 0x7f0e014d;
    public static final int iv_repassword = 0x7f0e00e9;
    public static final int iv_save = 0x7f0e00ef;
    public static final int iv_scan = 0x7f0e01f1;
    public static final int iv_set_check = 0x7f0e015b;
    public static final int iv_set_nocheck = 0x7f0e015c;
    public static final int iv_title = 0x7f0e00d5;
    public static final int iv_usericon = 0x7f0e0134;
    public static final int iv_username = 0x7f0e00d9;
    public static final int label = 0x7f0e009b;
    /**
     * layout1 and layout2 are not adjacent by value: they hold 0x01f0 and 0x01f4, with iv_scan,
     * tv1 and viewline2 between them. layout_1, at 0x0041, is a separate field because the
     * underscore makes a different name.
     */
    public static final int layout1 = 0x7f0e01f0;
    public static final int layout2 = 0x7f0e01f4;
    public static final int layout_1 = 0x7f0e0041;
    public static final int layout_2 = 0x7f0e004f;
    public static final int layout_3 = 0x7f0e0055;
    public static final int layout_addview = 0x7f0e00c3;
    public static final int layout_band_confirm = 0x7f0e0052;
    public static final int layout_band_connect = 0x7f0e0049;
    public static final int layout_band_finish = 0x7f0e0056;
    public static final int layout_band_reconnect = 0x7f0e0050;
    public static final int layout_circle = 0x7f0e0124;
    public static final int layout_content = 0x7f0e0119;
    public static final int layout_email = 0x7f0e00bb;
    public static final int layout_email_tips = 0x7f0e00bd;
    public static final int layout_info = 0x7f0e00f0;
    public static final int layout_matte = 0x7f0e0123;
    public static final int layout_menu = 0x7f0e0122;
    public static final int layout_money = 0x7f0e011c;
    public static final int layout_notification = 0x7f0e016e;
    public static final int layout_numProgressBar = 0x7f0e0127;
    public static final int layout_oldPwd = 0x7f0e0137;
    public static final int layout_password = 0x7f0e00dd;
    public static final int layout_repassword = 0x7f0e00e1;
    public static final int layout_ruler = 0x7f0e0115;
    public static final int layout_ruler_sleep_deep = 0x7f0e0117;
    public static final int layout_ruler_sleep_deep_rate = 0x7f0e0118;
    public static final int layout_sleep = 0x7f0e010f;
    /**
     * By value the four layout_sleep period entries run Day, Week, Month, Year from 0x01a5 to
     * 0x01a8, though Month sorts before Week here. layout_sportDay to layout_sportYear (0x01b5 to
     * 0x01b8) and radio_day to radio_year (0x01a1 to 0x01a4) keep the same value order.
     */
    public static final int layout_sleepDay = 0x7f0e01a5;
    public static final int layout_sleepMonth = 0x7f0e01a7;
    public static final int layout_sleepWeek = 0x7f0e01a6;
    public static final int layout_sleepYear = 0x7f0e01a8;
    public static final int layout_sleep_start = 0x7f0e007c;
    public static final int layout_sleep_stop = 0x7f0e007f;
    public static final int layout_sleep_title = 0x7f0e0110;
    public static final int layout_sport = 0x7f0e0109;
    public static final int layout_sportDay = 0x7f0e01b5;
    public static final int layout_sportMonth = 0x7f0e01b7;
    public static final int layout_sportWeek = 0x7f0e01b6;
    public static final int layout_sportYear = 0x7f0e01b8;
    public static final int layout_sport_frame = 0x7f0e010b;
    public static final int layout_sport_title = 0x7f0e010a;
    public static final int layout_tips1 = 0x7f0e016d;
    public static final int layout_username = 0x7f0e00d7;
    public static final int left = 0x7f0e0013;
    public static final int lib_list = 0x7f0e013c;
    /**
     * linear_1 at 0x015e starts a run with tv_alert_alarm, tv_alert_week, tv_alarm_sync and
     * linear_1_2. linear_1_2 falls at 0x0162, between linear_1 and linear_2 (0x0166), by value as
     * well as by name, and linear_3 and linear_4 follow at 0x016a and 0x016f.
     */
    public static final int linear_1 = 0x7f0e015e;
    public static final int linear_1_2 = 0x7f0e0162;
    public static final int linear_2 = 0x7f0e0166;
    public static final int linear_3 = 0x7f0e016a;
    public static final int linear_4 = 0x7f0e016f;
    public static final int lineat_alarm = 0x7f0e00a0;
    public static final int lineat_long_sit = 0x7f0e00b0;
    public static final int list = 0x7f0e00e7;
    public static final int listMode = 0x7f0e0009;
    public static final int listView = 0x7f0e0042;
    public static final int list_return = 0x7f0e01e7;
    public static final int list_title = 0x7f0e01e8;
    public static final int list_tv_add = 0x7f0e01e9;
    public static final int list_tv_remove = 0x7f0e01ea;
    /**
     * framelayout, videoView, loadding, close1, imageView1, failtoload, close2, textView2,
     * imageView2 and refresh hold the consecutive values 0x0129 to 0x0132.
     */
    public static final int loadding = 0x7f0e012b;
    public static final int lv_list = 0x7f0e013f;
    public static final int ly_aerobicStep = 0x7f0e01bd;
    public static final int ly_usericon = 0x7f0e0133;
    public static final int main_conn_title = 0x7f0e0105;
    public static final int main_conn_title_anim = 0x7f0e011b;
    public static final int main_gold_back = 0x7f0e011d;
    public static final int main_viewpager = 0x7f0e0108;
    public static final int margin = 0x7f0e0016;
    public static final int matteLayer = 0x7f0e011a;
    public static final int message = 0x7f0e00c4;
    public static final int mins = 0x7f0e00a2;
    public static final int msg_btn_divider = 0x7f0e00c5;
    public static final int music_iv_check = 0x7f0e0142;
    public static final int music_iv_nocheck = 0x7f0e0143;
    public static final int music_list_ui = 0x7f0e0144;
    public static final int music_name = 0x7f0e0140;
    public static final int music_notice = 0x7f0e0141;
    public static final int music_title = 0x7f0e013d;
    public static final int normal = 0x7f0e000a;
    /**
     * numberbar without a suffix is 0x004d, far from numberbar1 to numberbar8 at 0x01dc to 0x01e3.
     * A value entered in this table must not match another field's value, and nothing in this
     * class checks that.
     */
    public static final int numberbar = 0x7f0e004d;
    public static final int numberbar1 = 0x7f0e01dc;
    public static final int numberbar2 = 0x7f0e01dd;
    public static final int numberbar3 = 0x7f0e01de;
    public static final int numberbar4 = 0x7f0e01df;
    public static final int numberbar5 = 0x7f0e01e0;
    public static final int numberbar6 = 0x7f0e01e1;
    public static final int numberbar7 = 0x7f0e01e2;
    public static final int numberbar8 = 0x7f0e01e3;
    /**
     * tv_title, tv_file_name, tv_progress, pb1 and pb2 hold 0x0095 to 0x0099, and icon, label,
     * action_cancel, textView1 and progressBar1 continue the run up to 0x009e.
     */
    public static final int pb1 = 0x7f0e0098;
    public static final int pb2 = 0x7f0e0099;
    public static final int playtime = 0x7f0e014f;
    public static final int progressBar = 0x7f0e01ec;
    public static final int progressBar1 = 0x7f0e009e;
    public static final int progressBar_aerobicStep = 0x7f0e01c0;
    public static final int progressBar_calorie = 0x7f0e01c2;
    public static final int progressBar_distance = 0x7f0e01c4;
    public static final int progressBar_step = 0x7f0e01bc;
    public static final int province_listview = 0x7f0e00ec;
    public static final int purpose_iv = 0x7f0e018d;
    public static final int purpose_run_layout = 0x7f0e0190;
    public static final int purpose_run_num = 0x7f0e0191;
    public static final int purpose_sleep_layout = 0x7f0e018e;
    public static final int purpose_sleep_time = 0x7f0e018f;
    public static final int r1_city = 0x7f0e00ff;
    public static final int r1_modifyPwd = 0x7f0e0102;
    /**
     * radioBtn_0 to radioBtn_3 hold 0x00cf to 0x00d2, one apart, with radioGroup one below them at
     * 0x00ce.
     */
    public static final int radioBtn_0 = 0x7f0e00cf;
    public static final int radioBtn_1 = 0x7f0e00d0;
    public static final int radioBtn_2 = 0x7f0e00d1;
    public static final int radioBtn_3 = 0x7f0e00d2;
    public static final int radioGroup = 0x7f0e00ce;
    public static final int radio_bt_all = 0x7f0e00aa;
    public static final int radio_bt_custom = 0x7f0e00ab;
    public static final int radio_day = 0x7f0e01a1;
    public static final int radio_fra = 0x7f0e00b8;
    public static final int radio_group_load = 0x7f0e00a9;
    /**
     * The radio_ weekday entries likewise run by value from radio_mon at 0x00b4 through radio_tue,
     * radio_wen, radio_thu, radio_fra and radio_sat to radio_sun at 0x00ba. radio_fra, at 0x00b8,
     * is radio_mon + 4, the same offset that checkbox_fri1 has from checkbox_mon1.
     */
    public static final int radio_mon = 0x7f0e00b4;
    public static final int radio_month = 0x7f0e01a3;
    public static final int radio_sat = 0x7f0e00b9;
    public static final int radio_sun = 0x7f0e00ba;
    public static final int radio_thu = 0x7f0e00b7;
    public static final int radio_tue = 0x7f0e00b5;
    public static final int radio_week = 0x7f0e01a2;
    public static final int radio_wen = 0x7f0e00b6;
    public static final int radio_year = 0x7f0e01a4;
    /**
     * raidoGroup at 0x01db and radioGroup at 0x00ce are separate fields whose names differ only in
     * the order of two letters, and each refers to its own id.
     */
    public static final int raidoGroup = 0x7f0e01db;
    public static final int refresh = 0x7f0e0132;
    public static final int rela_laout1 = 0x7f0e0151;
    public static final int relative_list_title = 0x7f0e01e6;
    public static final int relative_title = 0x7f0e00ee;
    public static final int repeat_layout = 0x7f0e0178;
    public static final int repeat_title = 0x7f0e0179;
    public static final int right = 0x7f0e0014;
    public static final int rl_age = 0x7f0e00f6;
    public static final int rl_bottom = 0x7f0e0149;
    public static final int rl_height = 0x7f0e00f9;
    public static final int rl_music = 0x7f0e0145;
    public static final int rl_sex = 0x7f0e00f3;
    /**
     * rl_sit_time, tv_sit_time, tv_sit_time_set, rl_sit_start, tv_sit_start, tv_sit_start_set,
     * rl_sit_stop, tv_sit_stop and tv_sit_stop_set take 0x0184 to 0x018c in groups of three. Each
     * group is an rl_ entry followed by its tv_ and tv_..._set entries.
     */
    public static final int rl_sit_start = 0x7f0e0187;
    public static final int rl_sit_stop = 0x7f0e018a;
    public static final int rl_sit_time = 0x7f0e0184;
    public static final int rl_title = 0x7f0e0046;
    public static final int rl_weight = 0x7f0e00fc;
    public static final int ruler = 0x7f0e0116;
    public static final int seekbar = 0x7f0e014e;
    public static final int selected_view = 0x7f0e0006;
    public static final int set_list = 0x7f0e0158;
    public static final int showCustom = 0x7f0e000e;
    public static final int showHome = 0x7f0e000f;
    public static final int showTitle = 0x7f0e0010;
    public static final int sit_mins = 0x7f0e00b2;
    /**
     * sleep_duraction, sleep_duraction_progress, sleep_deep, sleep_deep_progress, layout_ruler,
     * ruler and the two layout_ruler_sleep_deep entries are consecutive from 0x0111 to 0x0118.
     */
    public static final int sleep_deep = 0x7f0e0113;
    public static final int sleep_deep_progress = 0x7f0e0114;
    public static final int sleep_duraction = 0x7f0e0111;
    public static final int sleep_duraction_progress = 0x7f0e0112;
    public static final int sleep_empty_layout = 0x7f0e01ad;
    public static final int sleep_empty_tv1 = 0x7f0e01ae;
    public static final int sleep_empty_tv2 = 0x7f0e019e;
    public static final int sleep_statistic_empty_layout = 0x7f0e019d;
    public static final int sleep_title = 0x7f0e01af;
    public static final int slidingmenumain = 0x7f0e01b2;
    public static final int sport_empty_iv = 0x7f0e01c6;
    public static final int sport_empty_layout = 0x7f0e01c5;
    public static final int sport_statistic_empty_layout = 0x7f0e01b3;
    public static final int switch_light = 0x7f0e006c;
    public static final int tabMode = 0x7f0e000b;
    public static final int text1 = 0x7f0e00d3;
    public static final int text2 = 0x7f0e00d4;
    public static final int textView = 0x7f0e01d8;
    public static final int textView1 = 0x7f0e009d;
    public static final int textView2 = 0x7f0e0130;
    public static final int textView_1 = 0x7f0e0045;
    public static final int textView_2 = 0x7f0e01a0;
    public static final int textView_add = 0x7f0e005c;
    /**
     * ly_aerobicStep at 0x01bd, textView_aerobicStep, textView_aerobicStepAim and
     * progressBar_aerobicStep follow in order up to 0x01c0. The calorie aim and progress entries
     * take 0x01c1 and 0x01c2 and the distance pair 0x01c3 and 0x01c4, while textView_calorie
     * itself is far lower at 0x010e.
     */
    public static final int textView_aerobicStep = 0x7f0e01be;
    public static final int textView_aerobicStepAim = 0x7f0e01bf;
    public static final int textView_aimRate = 0x7f0e01b9;
    public static final int textView_appVersion = 0x7f0e0019;
    public static final int textView_bbs = 0x7f0e001b;
    public static final int textView_bleVersion = 0x7f0e001a;
    public static final int textView_calorie = 0x7f0e010e;
    public static final int textView_calorieAim = 0x7f0e01c1;
    public static final int textView_circleProgressBarTitle = 0x7f0e0126;
    public static final int textView_clock1 = 0x7f0e0174;
    public static final int textView_content = 0x7f0e00b3;
    public static final int textView_deep = 0x7f0e019a;
    public static final int textView_deepRate = 0x7f0e0195;
    public static final int textView_distance = 0x7f0e010d;
    public static final int textView_distanceAim = 0x7f0e01c3;
    public static final int textView_dream = 0x7f0e019b;
    public static final int textView_duration = 0x7f0e01a9;
    public static final int textView_endTime = 0x7f0e0198;
    public static final int textView_hasNew = 0x7f0e0136;
    public static final int textView_monthSportType = 0x7f0e01b4;
    public static final int textView_notificationTips = 0x7f0e0172;
    public static final int textView_progressBarTitle = 0x7f0e0128;
    /**
     * textView_qualitytitle, at 0x0193, is one below this entry's 0x0194 although it sorts after
     * it. textView_deepRate, chartView1, textView_startTime, textView_endTime, textView_shallow,
     * textView_deep, textView_dream and textView_wakeup continue from 0x0195 to 0x019c.
     */
    public static final int textView_quality = 0x7f0e0194;
    public static final int textView_qualitytitle = 0x7f0e0193;
    public static final int textView_range = 0x7f0e01aa;
    public static final int textView_shallow = 0x7f0e0199;
    public static final int textView_startTime = 0x7f0e0197;
    public static final int textView_step = 0x7f0e01ba;
    public static final int textView_stepAim = 0x7f0e01bb;
    public static final int textView_title = 0x7f0e01eb;
    public static final int textView_wakeup = 0x7f0e019c;
    public static final int textView_weekSportType = 0x7f0e01c7;
    public static final int textView_yearSportType = 0x7f0e01c8;
    public static final int time = 0x7f0e00b1;
    public static final int title = 0x7f0e00c1;
    public static final int title_alarm = 0x7f0e009f;
    public static final int title_long_sit = 0x7f0e00af;
    public static final int title_msg_divider = 0x7f0e00c2;
    public static final int title_return = 0x7f0e00cc;
    public static final int titlebar = 0x7f0e00c0;
    public static final int trackProgressBar = 0x7f0e010c;
    public static final int tv1 = 0x7f0e01f2;
    /**
     * Comes before the lowercase tv_ names because of its uppercase N. Its value 0x0170 sits
     * between linear_4 at 0x016f and tv_notificationSync at 0x0171, a different field whose name
     * differs in case and suffix.
     */
    public static final int tv_NotificationState = 0x7f0e0170;
    public static final int tv_alarm_sync = 0x7f0e0161;
    public static final int tv_alarm_sync_2 = 0x7f0e0165;
    public static final int tv_alert_alarm = 0x7f0e015f;
    public static final int tv_alert_alarm_2 = 0x7f0e0163;
    public static final int tv_alert_sit = 0x7f0e0168;
    public static final int tv_alert_week = 0x7f0e0160;
    public static final int tv_alert_week_2 = 0x7f0e0164;
    public static final int tv_auto = 0x7f0e0154;
    public static final int tv_auto_str1 = 0x7f0e0155;
    public static final int tv_auto_str3 = 0x7f0e0159;
    public static final int tv_band_add = 0x7f0e005d;
    public static final int tv_band_add_notice = 0x7f0e005f;
    public static final int tv_band_alert = 0x7f0e0053;
    public static final int tv_band_connect = 0x7f0e004a;
    /**
     * layout_band_finish, tv_band_finish1, tv_band_finish2 and bt_finish hold 0x0056 to 0x0059 in
     * that order.
     */
    public static final int tv_band_finish1 = 0x7f0e0057;
    public static final int tv_band_finish2 = 0x7f0e0058;
    public static final int tv_band_notice = 0x7f0e0086;
    public static final int tv_band_reconnect = 0x7f0e0051;
    public static final int tv_band_up = 0x7f0e0085;
    public static final int tv_band_upgrade = 0x7f0e0071;
    public static final int tv_bartitle = 0x7f0e01e5;
    public static final int tv_birthday = 0x7f0e00f8;
    public static final int tv_check_sleep = 0x7f0e006a;
    public static final int tv_city = 0x7f0e0101;
    public static final int tv_clever = 0x7f0e0177;
    public static final int tv_connnect_pass = 0x7f0e0047;
    public static final int tv_content = 0x7f0e00e6;
    public static final int tv_desc = 0x7f0e01f5;
    public static final int tv_email = 0x7f0e00dc;
    public static final int tv_end_time = 0x7f0e00ad;
    public static final int tv_file_name = 0x7f0e0096;
    public static final int tv_fix = 0x7f0e004c;
    public static final int tv_forget_password = 0x7f0e00e8;
    /**
     * tv_label_1 to tv_label_5 rise with their suffix, three apart: 0x00f4, 0x00f7, 0x00fa, 0x00fd
     * and 0x0100. Each is preceded by one of rl_sex, rl_age, rl_height, rl_weight or r1_city and
     * followed by one of tv_sex, tv_birthday, et_height, et_weight or tv_city.
     */
    public static final int tv_label_1 = 0x7f0e00f4;
    public static final int tv_label_2 = 0x7f0e00f7;
    public static final int tv_label_3 = 0x7f0e00fa;
    public static final int tv_label_4 = 0x7f0e00fd;
    public static final int tv_label_5 = 0x7f0e0100;
    public static final int tv_load = 0x7f0e0103;
    public static final int tv_longest = 0x7f0e0156;
    public static final int tv_main_time = 0x7f0e0107;
    public static final int tv_musicname = 0x7f0e0146;
    public static final int tv_notificationSync = 0x7f0e0171;
    public static final int tv_password = 0x7f0e00e0;
    public static final int tv_progress = 0x7f0e0097;
    public static final int tv_repassword = 0x7f0e00e3;
    public static final int tv_set_time = 0x7f0e015a;
    public static final int tv_sex = 0x7f0e00f5;
    public static final int tv_sit_alarm = 0x7f0e0167;
    public static final int tv_sit_alert = 0x7f0e0182;
    public static final int tv_sit_start = 0x7f0e0188;
    public static final int tv_sit_start_set = 0x7f0e0189;
    public static final int tv_sit_stop = 0x7f0e018b;
    public static final int tv_sit_stop_set = 0x7f0e018c;
    public static final int tv_sit_sync = 0x7f0e0169;
    public static final int tv_sit_time = 0x7f0e0185;
    public static final int tv_sit_time_set = 0x7f0e0186;
    /**
     * layout_sleep_start, tv_sleep_start and tv_sleep_start_set take 0x007c to 0x007e, and the
     * matching stop entries take 0x007f to 0x0081.
     */
    public static final int tv_sleep_start = 0x7f0e007d;
    public static final int tv_sleep_start_set = 0x7f0e007e;
    public static final int tv_sleep_stop = 0x7f0e0080;
    public static final int tv_sleep_stop_set = 0x7f0e0081;
    public static final int tv_start_time = 0x7f0e00ac;
    public static final int tv_sync = 0x7f0e016c;
    public static final int tv_title = 0x7f0e0095;
    public static final int tv_toast = 0x7f0e00a7;
    public static final int tv_up_hand = 0x7f0e0063;
    public static final int tv_upgrade_notice = 0x7f0e0073;
    public static final int tv_user = 0x7f0e00f2;
    public static final int tv_username = 0x7f0e00da;
    public static final int tv_wel = 0x7f0e00d6;
    public static final int useLogo = 0x7f0e0011;
    public static final int videoView = 0x7f0e012a;
    public static final int viewPager = 0x7f0e00cd;
    public static final int viewSwitcher = 0x7f0e0048;
    public static final int view_line = 0x7f0e0153;
    public static final int view_line_longest = 0x7f0e0157;
    public static final int viewline1 = 0x7f0e01ef;
    public static final int viewline2 = 0x7f0e01f3;
    /**
     * visible (0x0008) and invisible (0x0007) are adjacent by value though far apart in this
     * listing. A switch over ids can use either as a case label because both are constant
     * expressions, and two labels with the same value would fail to compile.
     */
    public static final int visible = 0x7f0e0008;
    public static final int webView = 0x7f0e003f;
    public static final int weixin_title = 0x7f0e01ee;
    /**
     * Last by name but holds the low value 0x0012; a much larger one, 0x01f6, belongs to iv_desc,
     * which in decimal is 2131623936 + 502 = 2131624438.
     */
    public static final int wrap_content = 0x7f0e0012;
}
