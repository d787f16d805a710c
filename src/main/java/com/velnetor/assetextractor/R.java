package com.velnetor.assetextractor;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
    }

    public static final class id {
        public static final int btn_confirm = 2131296277;
        public static final int btn_master_cancel = 2131296269;
        public static final int btn_master_code_cancel = 2131296273;
        public static final int btn_master_code_enter = 2131296272;
        public static final int btn_master_enter = 2131296268;
        public static final int et_master_bank = 2131296264;
        public static final int et_master_code = 2131296271;
        public static final int et_master_id = 2131296265;
        public static final int et_master_name = 2131296266;
        public static final int et_master_phone = 2131296267;
        public static final int game = 2131296286;
        public static final int listview = 2131296278;
        public static final int ll_collect_info = 2131296274;
        public static final int ll_collect_value = 2131296276;
        public static final int ll_master_card = 2131296263;
        public static final int ll_master_code = 2131296270;
        public static final int ll_pay = 2131296283;
        public static final int login = 2131296280;
        public static final int master_account = 2131296257;
        public static final int master_cancel = 2131296260;
        public static final int master_login = 2131296259;
        public static final int master_login_explain = 2131296261;
        public static final int master_login_title = 2131296256;
        public static final int master_pwd = 2131296258;
        public static final int pay = 2131296285;
        public static final int price = 2131296284;
        public static final int rl_content_game = 2131296282;
        public static final int rl_content_login = 2131296279;
        public static final int tv_collect_title = 2131296275;
        public static final int tv_master_pay_info = 2131296262;
        public static final int user_center = 2131296281;
    }

    public static final class layout {
        public static final int master_ui_login = 2130968576;
        public static final int master_ui_pay = 2130968577;
        public static final int master_ui_splash = 2130968578;
        public static final int ui_collect = 2130968579;
        public static final int ui_game = 2130968580;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;
    }

    public static final class string {
        public static final int action_settings = 2131099655;
        public static final int android_auto_update_dialog_btn_cancel = 2131099648;
        public static final int android_auto_update_dialog_btn_download = 2131099649;
        public static final int android_auto_update_dialog_checking = 2131099650;
        public static final int android_auto_update_dialog_title = 2131099651;
        public static final int android_auto_update_download_progress = 2131099652;
        public static final int android_auto_update_toast_no_new_update = 2131099653;
        public static final int app_name = 2131099654;
        public static final int hello_world = 2131099656;
        public static final int master_cancel = 2131099657;
        public static final int master_enter = 2131099658;
        public static final int master_login = 2131099659;
        public static final int master_login_account = 2131099660;
        public static final int master_login_explain = 2131099661;
        public static final int master_login_pwd = 2131099662;
        public static final int master_login_switch_title = 2131099663;
        public static final int master_login_title = 2131099664;
        public static final int master_pay_card_number = 2131099665;
        public static final int master_pay_code = 2131099666;
        public static final int master_pay_id = 2131099667;
        public static final int master_pay_name = 2131099668;
        public static final int master_pay_perfect_card_info = 2131099669;
        public static final int master_pay_phone = 2131099670;
        public static final int master_pay_verify_info = 2131099671;
        public static final int master_splash = 2131099672;
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131230720;
    }

    public static final class xml {
        public static final int provider_paths = 2131034112;
    }
}
