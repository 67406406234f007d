package com.welnelio.hall.core;

public final class R {
    public static final class attr {
        public static final int contentViewId = 2130772138;
        public static final int exImage = 2130772140;
        public static final int exLayoutId = 2130772139;
        public static final int exOperateVisible = 2130772142;
        public static final int exText = 2130772141;
        public static final int ptr_content = 2130772164;
        public static final int ptr_duration_to_close = 2130772167;
        public static final int ptr_duration_to_close_header = 2130772168;
        public static final int ptr_header = 2130772163;
        public static final int ptr_keep_header_when_refresh = 2130772170;
        public static final int ptr_pull_to_fresh = 2130772169;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130772166;
        public static final int ptr_resistance = 2130772165;
        public static final int ptr_rotate_ani_time = 2130772162;
    }

    public static final class color {
        public static final int dialog_alert_color = 2131361880;
        public static final int dialog_title_color = 2131361881;
        public static final int light_gray = 2131361915;
        public static final int new_mian_color = 2131362016;
        public static final int new_title_bg = 2131362017;
        public static final int new_title_input_bg = 2131362018;
        public static final int new_title_text_color = 2131362019;
        public static final int orange = 2131362025;
        public static final int theme_windowBackground = 2131362090;
        public static final int translucent_black = 2131362102;
        public static final int white = 2131362109;
    }

    public static final class dimen {
        public static final int dp_1 = 2131099849;
        public static final int dp_10 = 2131099850;
        public static final int dp_11 = 2131099851;
        public static final int dp_12 = 2131099852;
        public static final int dp_120 = 2131099853;
        public static final int dp_13 = 2131099854;
        public static final int dp_14 = 2131099855;
        public static final int dp_15 = 2131099856;
        public static final int dp_18 = 2131099857;
        public static final int dp_2 = 2131099858;
        public static final int dp_20 = 2131099859;
        public static final int dp_21 = 2131099860;
        public static final int dp_22 = 2131099861;
        public static final int dp_23 = 2131099862;
        public static final int dp_24 = 2131099863;
        public static final int dp_25 = 2131099864;
        public static final int dp_3 = 2131099865;
        public static final int dp_30 = 2131099866;
        public static final int dp_35 = 2131099867;
        public static final int dp_38 = 2131099868;
        public static final int dp_4 = 2131099869;
        public static final int dp_40 = 2131099870;
        public static final int dp_42 = 2131099871;
        public static final int dp_45 = 2131099872;
        public static final int dp_46 = 2131099873;
        public static final int dp_48 = 2131099874;
        public static final int dp_5 = 2131099875;
        public static final int dp_50 = 2131099876;
        public static final int dp_55 = 2131099877;
        public static final int dp_6 = 2131099878;
        public static final int dp_60 = 2131099879;
        public static final int dp_7 = 2131099880;
        public static final int dp_8 = 2131099881;
        public static final int dp_9 = 2131099882;
        public static final int header_footer_left_right_padding = 2131099909;
        public static final int header_footer_top_bottom_padding = 2131099910;
        public static final int indicator_corner_radius = 2131099914;
        public static final int indicator_internal_padding = 2131099915;
        public static final int indicator_right_padding = 2131099916;
        public static final int sp_10 = 2131099958;
        public static final int sp_12 = 2131099959;
        public static final int sp_14 = 2131099960;
        public static final int sp_16 = 2131099961;
        public static final int sp_18 = 2131099962;
        public static final int sp_20 = 2131099963;
        public static final int sp_21 = 2131099964;
        public static final int sp_22 = 2131099965;
        public static final int sp_23 = 2131099966;
        public static final int sp_24 = 2131099967;
        public static final int sp_8 = 2131099968;
    }

    public static final class drawable {
        public static final int bg_dialog = 2130837591;
        public static final int bg_input_edit_text = 2130837592;
        public static final int bg_left_btn_normal = 2130837593;
        public static final int bg_left_btn_press = 2130837594;
        public static final int bg_right_btn_normal = 2130837595;
        public static final int bg_right_btn_press = 2130837596;
        public static final int welnelio_loading_anim = 2130837588;
        public static final int welnelio_pull_anim = 2130837589;
        public static final int welnelio_pull_to_refesh_anim = 2130837590;
        public static final int empty_no_collection = 2130837610;
        public static final int empty_no_coupon = 2130837611;
        public static final int empty_no_data = 2130837612;
        public static final int empty_no_msg = 2130837613;
        public static final int empty_no_network = 2130837614;
        public static final int empty_no_order = 2130837615;
        public static final int empty_server_busy = 2130837616;
        public static final int empty_server_error = 2130837617;
        public static final int empty_success = 2130837618;
        public static final int ex_operate = 2130837619;
        public static final int head_back_black_icon = 2130837624;
        public static final int head_back_white_icon = 2130837625;
        public static final int head_close_icon = 2130837626;
        public static final int head_home_black_icon = 2130837627;
        public static final int ic_del_gray = 2130837634;
        public static final int ic_del_light_gray = 2130837635;
        public static final int icon_load_default = 2130837641;
        public static final int indicator_arrow = 2130837651;
        public static final int load_type1_01 = 2130837654;
        public static final int load_type1_02 = 2130837655;
        public static final int load_type1_03 = 2130837656;
        public static final int load_type1_04 = 2130837657;
        public static final int load_type1_05 = 2130837658;
        public static final int load_type1_06 = 2130837659;
        public static final int load_type1_07 = 2130837660;
        public static final int load_type1_08 = 2130837661;
        public static final int load_type1_09 = 2130837662;
        public static final int load_type1_10 = 2130837663;
        public static final int load_type1_11 = 2130837664;
        public static final int load_type1_12 = 2130837665;
        public static final int load_type1_13 = 2130837666;
        public static final int load_type1_14 = 2130837667;
        public static final int load_type1_15 = 2130837668;
        public static final int load_type1_16 = 2130837669;
        public static final int loading_01 = 2130837670;
        public static final int loading_02 = 2130837671;
        public static final int loading_03 = 2130837672;
        public static final int loading_04 = 2130837673;
        public static final int loading_05 = 2130837674;
        public static final int loading_06 = 2130837675;
        public static final int loading_07 = 2130837676;
        public static final int loading_08 = 2130837677;
        public static final int loading_09 = 2130837678;
        public static final int loading_10 = 2130837679;
        public static final int loading_11 = 2130837680;
        public static final int loading_12 = 2130837681;
        public static final int loading_13 = 2130837682;
        public static final int loading_14 = 2130837683;
        public static final int loading_15 = 2130837684;
        public static final int loading_16 = 2130837685;
        public static final int loading_17 = 2130837686;
        public static final int loading_18 = 2130837687;
        public static final int loading_19 = 2130837688;
        public static final int loading_20 = 2130837689;
        public static final int loading_anim_bg = 2130837690;
        public static final int ptr_rotate_arrow = 2130837825;
        public static final int pull_01 = 2130837826;
        public static final int pull_02 = 2130837827;
        public static final int pull_03 = 2130837828;
        public static final int selector_dialog_del = 2130837830;
        public static final int selector_left_btn_bg = 2130837831;
        public static final int selector_right_btn_bg = 2130837832;
        public static final int shape_bottom_redius_grey_six = 2130837833;
        public static final int transparent_black_click_selector = 2130837839;
    }

    public static final class id {
        public static final int body_container = 2131427617;
        public static final int bt_dialog_cancel = 2131427629;
        public static final int bt_dialog_confirm = 2131427630;
        public static final int bt_inputdialog_cancel = 2131427640;
        public static final int bt_inputdialog_confirm = 2131427641;
        public static final int et_inputdialog_message = 2131427638;
        public static final int fl_inner = 2131427791;
        public static final int head = 2131427660;
        public static final int head_container = 2131427616;
        public static final int iv_clear = 2131427639;
        public static final int iv_exception = 2131427655;
        public static final int iv_loading = 2131427683;
        public static final int iv_refresh = 2131427792;
        public static final int leftLayout = 2131427662;
        public static final int leftLayoutViewStub = 2131427661;
        public static final int leftView = 2131427668;
        public static final int middleLayout = 2131427664;
        public static final int middleLayoutViewStub = 2131427663;
        public static final int middleMainView = 2131427669;
        public static final int middleSubView = 2131427670;
        public static final int ptr_classic_header_rotate_view = 2131427622;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131427621;
        public static final int ptr_classic_header_rotate_view_header_text = 2131427619;
        public static final int ptr_classic_header_rotate_view_header_title = 2131427620;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131427623;
        public static final int rightLayout = 2131427666;
        public static final int rightLayoutViewStub = 2131427665;
        public static final int rightView = 2131427671;
        public static final int rl_exception = 2131427654;
        public static final int tv_comfire = 2131427627;
        public static final int tv_dialog_message = 2131427628;
        public static final int tv_dialog_title = 2131427625;
        public static final int tv_exception = 2131427656;
        public static final int tv_loading = 2131427684;
        public static final int tv_message = 2131427626;
        public static final int tv_operate = 2131427657;
        public static final int v_line = 2131427667;
    }

    public static final class layout {
        public static final int base_ui_layout = 2130903094;
        public static final int cube_ptr_classic_default_header = 2130903096;
        public static final int cube_ptr_simple_loading = 2130903097;
        public static final int dialog_alert = 2130903099;
        public static final int dialog_confirm = 2130903100;
        public static final int dialog_input = 2130903103;
        public static final int empty_view = 2130903107;
        public static final int exception_view = 2130903108;
        public static final int head_default = 2130903110;
        public static final int head_left_layout_imageview = 2130903111;
        public static final int head_middle_layout_textview = 2130903112;
        public static final int head_right_layout_imageview = 2130903113;
        public static final int head_right_layout_long_textview = 2130903114;
        public static final int head_right_layout_textview = 2130903115;
        public static final int loading_view_type0 = 2130903122;
        public static final int loading_view_type1 = 2130903123;
        public static final int refresh_header = 2130903153;
    }

    public static final class string {
        public static final int cube_ptr_hours_ago = 2131034208;
        public static final int cube_ptr_last_update = 2131034209;
        public static final int cube_ptr_minutes_ago = 2131034210;
        public static final int cube_ptr_pull_down = 2131034211;
        public static final int cube_ptr_pull_down_to_refresh = 2131034212;
        public static final int cube_ptr_refresh_complete = 2131034213;
        public static final int cube_ptr_refreshing = 2131034214;
        public static final int cube_ptr_release_to_refresh = 2131034215;
        public static final int cube_ptr_seconds_ago = 2131034216;
        public static final int network_connect_parseerror = 2131034306;
        public static final int network_connect_timeout = 2131034307;
        public static final int network_exception = 2131034308;
        public static final int network_not_available = 2131034309;
        public static final int network_server_busy = 2131034310;
        public static final int no_data = 2131034316;
        public static final int no_network = 2131034318;
        public static final int server_busy = 2131034367;
        public static final int server_error = 2131034368;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165327;
        public static final int AppTheme = 2131165328;
        public static final int WelnelioAppTheme = 2131165379;
        public static final int CircleHornDialog = 2131165380;
        public static final int DefaultHeadLayoutStyle = 2131165381;
        public static final int DialogStyle = 2131165382;
        public static final int HeadImageViewStyle = 2131165383;
        public static final int HeadMiddleMainViewStyle = 2131165384;
        public static final int HeadMiddleSubViewStyle = 2131165385;
        public static final int HeadPartLayoutStyle = 2131165386;
        public static final int HeadPartLayoutStyle_LeftLayout = 2131165387;
        public static final int HeadPartLayoutStyle_MiddleLayout = 2131165388;
        public static final int HeadPartLayoutStyle_RightLayout = 2131165389;
        public static final int HeadRightTextViewStyle = 2131165390;
        public static final int HeadRightTextViewStyle_padding = 2131165391;
    }

    public static final class styleable {
        public static final int ExRelativeLayout_contentViewId = 0;
        public static final int ExRelativeLayout_exImage = 2;
        public static final int ExRelativeLayout_exLayoutId = 1;
        public static final int ExRelativeLayout_exOperateVisible = 4;
        public static final int ExRelativeLayout_exText = 3;
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_resistance = 2;
        public static final int[] ExRelativeLayout = new int[] {
			2130772138, 2130772139, 2130772140, 2130772141, 2130772142
		};
        public static final int[] PtrClassicHeader = new int[] {
			2130772162
		};
        public static final int[] PtrFrameLayout = new int[] {
			2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170
		};
    }
}
