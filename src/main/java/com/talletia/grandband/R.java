package com.talletia.grandband;

public final class R {
	public static final class layout {
		public static final int about_fragment = 0x7f030000;
		public static final int abs__action_bar_home = 0x7f030001;
		public static final int abs__action_bar_tab = 0x7f030002;
		public static final int abs__action_bar_tab_bar_view = 0x7f030003;
		public static final int abs__action_bar_title_item = 0x7f030004;
		public static final int abs__action_menu_item_layout = 0x7f030005;
		public static final int abs__action_menu_layout = 0x7f030006;
		public static final int abs__action_mode_bar = 0x7f030007;
		public static final int abs__action_mode_close_item = 0x7f030008;
		public static final int abs__activity_chooser_view = 0x7f030009;
		public static final int abs__activity_chooser_view_list_item = 0x7f03000a;
		public static final int abs__list_menu_item_checkbox = 0x7f03000b;
		public static final int abs__list_menu_item_icon = 0x7f03000c;
		public static final int abs__list_menu_item_radio = 0x7f03000d;
		public static final int abs__popup_menu_item_layout = 0x7f03000e;
		public static final int abs__screen_action_bar = 0x7f03000f;
		public static final int abs__screen_action_bar_overlay = 0x7f030010;
		public static final int abs__screen_simple = 0x7f030011;
		public static final int abs__screen_simple_overlay_action_mode = 0x7f030012;
		public static final int abs__search_dropdown_item_icons_2line = 0x7f030013;
		public static final int abs__search_view = 0x7f030014;
		public static final int abs__simple_dropdown_hint = 0x7f030015;
		public static final int activity_fragment = 0x7f030016;
		public static final int appmsgmanager_fragment = 0x7f030017;
		public static final int appmsgmanager_item_view = 0x7f030018;
		public static final int band_connect_fragment = 0x7f030019;
		public static final int band_manage_fragment = 0x7f03001a;
		public static final int band_sleep_fragment = 0x7f03001b;
		public static final int band_up_fragment = 0x7f03001c;
		public static final int correct_heartrate_fragment = 0x7f03001d;
		public static final int data_manage = 0x7f03001e;
		public static final int dfu_activity_feature_dfu = 0x7f03001f;
		public static final int dfu_activity_feature_dfu2 = 0x7f030020;
		public static final int dfu_app_file_browser = 0x7f030021;
		public static final int dfu_device_list_empty = 0x7f030022;
		public static final int dfu_device_list_title = 0x7f030023;
		public static final int dfu_feature_icon = 0x7f030024;
		public static final int dfu_fragment_device_selection = 0x7f030025;
		public static final int dfu_progress_dialog = 0x7f030026;
		public static final int dialog_alarm_set = 0x7f030027;
		public static final int dialog_change_bind_tips = 0x7f030028;
		public static final int dialog_dfu_alert = 0x7f030029;
		public static final int dialog_dfu_update = 0x7f03002a;
		public static final int dialog_load_data = 0x7f03002b;
		public static final int dialog_logout_tips = 0x7f03002c;
		public static final int dialog_long_sit = 0x7f03002d;
		public static final int dialog_notification_1 = 0x7f03002e;
		public static final int dialog_selec_week = 0x7f03002f;
		public static final int dialog_shutdown_tips = 0x7f030030;
		public static final int dialog_update_alert = 0x7f030031;
		public static final int download_progress_dialog = 0x7f030032;
		public static final int findpwd = 0x7f030033;
		public static final int fynn_prompt_dialog_buttom_yellow = 0x7f030034;
		public static final int fynn_prompt_dialog_normal = 0x7f030035;
		public static final int fynn_prompt_dialog_titlebar = 0x7f030036;
		public static final int fynn_prompt_dialog_titlebar_skyblue = 0x7f030037;
		public static final int help_fragment = 0x7f030038;
		public static final int help_page_0 = 0x7f030039;
		public static final int help_page_1 = 0x7f03003a;
		public static final int help_page_2 = 0x7f03003b;
		public static final int help_page_4 = 0x7f03003c;
		public static final int line_edge = 0x7f03003d;
		/**
		 * 登录界面
		 */
		public static final int login = 0x7f03003e;
		public static final int login_dialog = 0x7f03003f;
		public static final int login_frag = 0x7f030040;
		public static final int login_frag_register = 0x7f030041;
		public static final int login_item_dialog = 0x7f030042;
		public static final int login_setcity = 0x7f030043;
		public static final int login_user_info = 0x7f030044;
		/**
		 * 主界面新版本
		 */
		public static final int main4_fragment = 0x7f030045;
		public static final int main4_fragment_item = 0x7f030046;
		/**
		 * 主界面(SlidingMenu内容区view)
		 */
		public static final int main_content_view = 0x7f030047;
		public static final int main_fragment = 0x7f030048;
		public static final int main_fragment_item = 0x7f030049;
		public static final int main_menu_view = 0x7f03004a;
		public static final int matte_view = 0x7f03004b;
		public static final int media_web_view = 0x7f03004c;
		public static final int menu_fragment = 0x7f03004d;
		public static final int menu_list_item = 0x7f03004e;
		public static final int menu_list_item2 = 0x7f03004f;
		public static final int menu_setting = 0x7f030050;
		/**
		 * 修改密码界面
		 */
		public static final int modifypwd_fragment = 0x7f030051;
		public static final int money_fragment = 0x7f030052;
		/**
		 * 音乐选择界面
		 */
		public static final int music_lib = 0x7f030053;
		/**
		 * 音乐选择界面
		 */
		public static final int music_libchoose_item = 0x7f030054;
		public static final int music_list = 0x7f030055;
		public static final int music_list_item = 0x7f030056;
		public static final int music_main = 0x7f030057;
		/**
		 * 音乐选择界面
		 */
		public static final int music_set = 0x7f030058;
		public static final int music_set_item = 0x7f030059;
		public static final int my_alert = 0x7f03005a;
		public static final int my_alert_alarm = 0x7f03005b;
		public static final int my_alert_sit = 0x7f03005c;
		public static final int my_purpose = 0x7f03005d;
		/**
		 *    隐私政策
		 */
		public static final int privacy_policy_fragment = 0x7f03005e;
		public static final int progressbar_ui = 0x7f03005f;
		public static final int sherlock_spinner_dropdown_item = 0x7f030060;
		public static final int sherlock_spinner_item = 0x7f030061;
		public static final int sleep_day_view = 0x7f030062;
		public static final int sleep_month_view = 0x7f030063;
		public static final int sleep_statistics_fragment = 0x7f030064;
		public static final int sleep_summary_fragment = 0x7f030065;
		/**
		 * 睡眠视图
		 */
		public static final int sleep_summary_list_item = 0x7f030066;
		public static final int sleep_summary_view = 0x7f030067;
		public static final int sleep_week_view = 0x7f030068;
		public static final int sleep_year_view = 0x7f030069;
		public static final int slidingmenumain = 0x7f03006a;
		public static final int sport_day_view = 0x7f03006b;
		public static final int sport_month_view = 0x7f03006c;
		public static final int sport_statistics_fragment = 0x7f03006d;
		public static final int sport_summary_fragment = 0x7f03006e;
		/**
		 * 运动视图
		 */
		public static final int sport_summary_view = 0x7f03006f;
		public static final int sport_week_view = 0x7f030070;
		public static final int sport_year_view = 0x7f030071;
		public static final int template_activity = 0x7f030072;
		public static final int test = 0x7f030073;
		public static final int test1 = 0x7f030074;
		public static final int test2 = 0x7f030075;
		public static final int test2_chart = 0x7f030076;
		public static final int test_chart = 0x7f030077;
		/**
		 * ========================NumberProgressBar
		 * ================================================
		 */
		public static final int test_default = 0x7f030078;
		public static final int test_default1 = 0x7f030079;
		public static final int test_default2 = 0x7f03007a;
		public static final int test_default3 = 0x7f03007b;
		public static final int test_numberprogressbar = 0x7f03007c;
		public static final int test_progressbar1 = 0x7f03007d;
		/**
		 * 教程
		 */
		public static final int tips1 = 0x7f03007e;
		public static final int title_back = 0x7f03007f;
		public static final int title_back1 = 0x7f030080;
		public static final int title_music = 0x7f030081;
		/**
		 * ===顶部栏(左+标题+右)
		 */
		public static final int title_template = 0x7f030082;
		public static final int toast_show = 0x7f030083;
		public static final int web_view = 0x7f030084;
		public static final int weixinband_fragment = 0x7f030085;
	}

	public static final class raw {
		public static final int alarm1 = 0x7f060000;
		public static final int sleep1 = 0x7f060001;
		public static final int sleep1_bo = 0x7f060002;
		public static final int sleep2 = 0x7f060003;
		public static final int sleep2_bo = 0x7f060004;
		public static final int sleep3 = 0x7f060005;
		public static final int sleep3_bo = 0x7f060006;
		public static final int sleep4 = 0x7f060007;
		public static final int sleep4_bo = 0x7f060008;
	}

	public static final class style {
		/**
		 * Base application theme.
		 */
		public static final int AppBaseTheme = 0x7f0a0002;
		/** Application theme. */
		public static final int AppTheme = 0x7f0a0052;
		/**
		 * 自定义弹框样式
		 */
		public static final int CustomDialog = 0x7f0a0053;
		public static final int CustomProgressDialog = 0x7f0a0054;
		public static final int FullBleedTheme = 0x7f0a0055;
		public static final int NumberProgressBar_Beauty_Red = 0x7f0a0056;
		public static final int NumberProgressBar_Default = 0x7f0a0057;
		public static final int NumberProgressBar_Fix_Download = 0x7f0a0058;
		public static final int NumberProgressBar_Funny_Orange = 0x7f0a0059;
		public static final int NumberProgressBar_Grace_Yellow = 0x7f0a005a;
		public static final int NumberProgressBar_Passing_Green = 0x7f0a005b;
		public static final int NumberProgressBar_Relax_Blue = 0x7f0a005c;
		public static final int NumberProgressBar_Twinkle_Night = 0x7f0a005d;
		public static final int NumberProgressBar_Warning_Red = 0x7f0a005e;
		public static final int PromptDialogStyle = 0x7f0a005f;
		public static final int Sherlock___TextAppearance_Small = 0x7f0a0060;
		public static final int Sherlock___Theme = 0x7f0a0003;
		public static final int Sherlock___Theme_DarkActionBar = 0x7f0a0005;
		public static final int Sherlock___Theme_Light = 0x7f0a0004;
		public static final int Sherlock___Widget_ActionBar = 0x7f0a0061;
		public static final int Sherlock___Widget_ActionMode = 0x7f0a0062;
		public static final int Sherlock___Widget_ActivityChooserView = 0x7f0a0063;
		public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f0a0064;
		public static final int Sherlock___Widget_Holo_ListView = 0x7f0a0065;
		public static final int Sherlock___Widget_Holo_Spinner = 0x7f0a0066;
		public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f0a0067;
		public static final int TextAppearance = 0x7f0a0068;
		public static final int TextAppearance_Sherlock = 0x7f0a0069;
		public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f0a006a;
		public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f0a006b;
		public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f0a006c;
		public static final int TextAppearance_Sherlock_Light_Small = 0x7f0a006d;
		public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0a0006;
		public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0a0007;
		public static final int TextAppearance_Sherlock_SearchResult = 0x7f0a006e;
		public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f0a006f;
		public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f0a0070;
		public static final int TextAppearance_Sherlock_Small = 0x7f0a0071;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0a0008;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0a0009;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0a000a;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0a000b;
		public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0a000c;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0a000d;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0a000e;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0a000f;
		public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0a0010;
		public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f0a0072;
		public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0a0073;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0a0011;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0a0012;
		public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0a0013;
		public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0a0074;
		public static final int TextAppearance_Small = 0x7f0a0075;
		public static final int Theme_Sherlock = 0x7f0a0076;
		public static final int Theme_Sherlock_Light = 0x7f0a0077;
		public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f0a0078;
		public static final int Theme_Sherlock_Light_NoActionBar = 0x7f0a0014;
		public static final int Theme_Sherlock_NoActionBar = 0x7f0a0015;
		/** Base theme for full-screen activities. */
		public static final int TopFullBaseTheme = 0x7f0a0016;
		/** Full-screen activity theme. */
		public static final int TopFullTheme = 0x7f0a0079;
		public static final int Widget = 0x7f0a007a;
		public static final int Widget_ListTitle = 0x7f0a007b;
		public static final int Widget_ScannerSubtitle = 0x7f0a007c;
		public static final int Widget_Sherlock_ActionBar = 0x7f0a0017;
		public static final int Widget_Sherlock_ActionBar_Solid = 0x7f0a0018;
		public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f0a0019;
		public static final int Widget_Sherlock_ActionBar_TabText = 0x7f0a001a;
		public static final int Widget_Sherlock_ActionBar_TabView = 0x7f0a001b;
		public static final int Widget_Sherlock_ActionButton = 0x7f0a001c;
		public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f0a001d;
		public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f0a001e;
		public static final int Widget_Sherlock_ActionMode = 0x7f0a001f;
		public static final int Widget_Sherlock_ActivityChooserView = 0x7f0a007d;
		public static final int Widget_Sherlock_Button_Small = 0x7f0a007e;
		public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f0a007f;
		public static final int Widget_Sherlock_Light_ActionBar = 0x7f0a0020;
		public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0a0021;
		public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0a0022;
		public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0a0023;
		public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0a0024;
		public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0a0025;
		public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0a0026;
		public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0a0027;
		public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0a0028;
		public static final int Widget_Sherlock_Light_ActionButton = 0x7f0a0029;
		public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0a002a;
		public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0a002b;
		public static final int Widget_Sherlock_Light_ActionMode = 0x7f0a002c;
		public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0a002d;
		public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f0a0080;
		public static final int Widget_Sherlock_Light_Button_Small = 0x7f0a0081;
		public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0a0082;
		public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f0a0083;
		public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f0a002e;
		public static final int Widget_Sherlock_Light_PopupMenu = 0x7f0a002f;
		public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0a0030;
		public static final int Widget_Sherlock_Light_ProgressBar = 0x7f0a0031;
		public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0a0032;
		public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f0a0033;
		public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0a0034;
		public static final int Widget_Sherlock_ListPopupWindow = 0x7f0a0084;
		public static final int Widget_Sherlock_ListView_DropDown = 0x7f0a0035;
		public static final int Widget_Sherlock_PopupMenu = 0x7f0a0036;
		public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0a0037;
		public static final int Widget_Sherlock_ProgressBar = 0x7f0a0038;
		public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0a0039;
		public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f0a003a;
		public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0a003b;
		public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f0a0085;
		public static final int alert_sit_tv = 0x7f0a003c;
		public static final int anim_pop = 0x7f0a0086;
		public static final int appmsgmanager_checkbox = 0x7f0a003d;
		public static final int appmsgmanager_text_style_01 = 0x7f0a003e;
		public static final int appmsgmanager_text_style_02 = 0x7f0a003f;
		public static final int band_sleep_txt_1_style = 0x7f0a0040;
		public static final int band_up_txt_1_style = 0x7f0a0041;
		public static final int button = 0x7f0a0042;
		/**
		 * dfu模式下，升级按钮
		 */
		public static final int button_dfu_load = 0x7f0a0087;
		public static final int clock_checkbox_1 = 0x7f0a0043;
		public static final int clock_checkbox_2 = 0x7f0a0044;
		public static final int clock_checkbox_3 = 0x7f0a0045;
		public static final int clock_text_1 = 0x7f0a0046;
		public static final int clock_text_2 = 0x7f0a0047;
		public static final int custom_dialog = 0x7f0a0088;
		public static final int edittext = 0x7f0a0048;
		public static final int edittext2 = 0x7f0a0049;
		public static final int edittext_1 = 0x7f0a004a;
		public static final int font20_normal = 0x7f0a0089;
		public static final int font24_small = 0x7f0a008a;
		public static final int font28_small = 0x7f0a008b;
		public static final int font30_small = 0x7f0a008c;
		public static final int font30_white = 0x7f0a008d;
		public static final int font40_normal = 0x7f0a008e;
		public static final int guid_index_point = 0x7f0a004b;
		public static final int iwan2AppTheme = 0x7f0a008f;
		public static final int list_item = 0x7f0a004c;
		public static final int login_button = 0x7f0a004d;
		public static final int match_parent = 0x7f0a0090;
		public static final int match_parent_h = 0x7f0a0091;
		public static final int match_parent_w = 0x7f0a0092;
		public static final int money_summary_habit = 0x7f0a0000;
		public static final int purpose_txt_1_style = 0x7f0a004e;
		public static final int summary_index_point = 0x7f0a004f;
		public static final int title = 0x7f0a0001;
		public static final int title_bar = 0x7f0a0050;
		public static final int title_font = 0x7f0a0051;
		public static final int wrap_content = 0x7f0a0093;
	}
}
