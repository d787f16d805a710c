package com.taltetix.apk.guopan;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
    }
    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int sfonlie_splash_image_0 = 0x7f020001;
    }
    public static final class id {
        public static final int btn_confirm = 0x7f090015;
        public static final int btn_master_cancel = 0x7f09000d;
        public static final int btn_master_code_cancel = 0x7f090011;
        public static final int btn_master_code_enter = 0x7f090010;
        public static final int btn_master_enter = 0x7f09000c;
        public static final int et_master_bank = 0x7f090008;
        public static final int et_master_code = 0x7f09000f;
        public static final int et_master_id = 0x7f090009;
        public static final int et_master_name = 0x7f09000a;
        public static final int et_master_phone = 0x7f09000b;
        public static final int game = 0x7f09001e;
        public static final int listview = 0x7f090016;
        public static final int ll_collect_info = 0x7f090012;
        public static final int ll_collect_value = 0x7f090014;
        public static final int ll_master_card = 0x7f090007;
        public static final int ll_master_code = 0x7f09000e;
        public static final int ll_pay = 0x7f09001b;
        public static final int login = 0x7f090018;
        public static final int master_account = 0x7f090001;
        public static final int master_cancel = 0x7f090004;
        public static final int master_login = 0x7f090003;
        public static final int master_login_explain = 0x7f090005;
        public static final int master_login_title = 0x7f090000;
        public static final int master_pwd = 0x7f090002;
        public static final int pay = 0x7f09001d;
        public static final int price = 0x7f09001c;
        public static final int rl_content_game = 0x7f09001a;
        public static final int rl_content_login = 0x7f090017;
        public static final int tv_collect_title = 0x7f090013;
        public static final int tv_master_pay_info = 0x7f090006;
        public static final int user_center = 0x7f090019;
    }
    public static final class layout {
        public static final int master_ui_login = 0x7f040000;
        public static final int master_ui_pay = 0x7f040001;
        public static final int master_ui_splash = 0x7f040002;
        public static final int ui_collect = 0x7f040003;
        public static final int ui_game = 0x7f040004;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
        public static final int ic_launcher_round = 0x7f030001;
    }
    public static final class string {
        public static final int action_settings = 0x7f060007;
        public static final int android_auto_update_dialog_btn_cancel = 0x7f060000;
        public static final int android_auto_update_dialog_btn_download = 0x7f060001;
        public static final int android_auto_update_dialog_checking = 0x7f060002;
        public static final int android_auto_update_dialog_title = 0x7f060003;
        public static final int android_auto_update_download_progress = 0x7f060004;
        public static final int android_auto_update_toast_no_new_update = 0x7f060005;
        public static final int app_name = 0x7f060006;
        public static final int hello_world = 0x7f060008;
        public static final int master_cancel = 0x7f060009;
        public static final int master_enter = 0x7f06000a;
        public static final int master_login = 0x7f06000b;
        public static final int master_login_account = 0x7f06000c;
        public static final int master_login_explain = 0x7f06000d;
        public static final int master_login_pwd = 0x7f06000e;
        public static final int master_login_switch_title = 0x7f06000f;
        public static final int master_login_title = 0x7f060010;
        public static final int master_pay_card_number = 0x7f060011;
        public static final int master_pay_code = 0x7f060012;
        public static final int master_pay_id = 0x7f060013;
        public static final int master_pay_name = 0x7f060014;
        public static final int master_pay_perfect_card_info = 0x7f060015;
        public static final int master_pay_phone = 0x7f060016;
        public static final int master_pay_verify_info = 0x7f060017;
        public static final int master_splash = 0x7f060018;
    }
    public static final class style {
        public static final int UnityThemeSelector = 0x7f080000;
    }
    public static final class xml {
        public static final int provider_paths = 0x7f050000;
    }
}
