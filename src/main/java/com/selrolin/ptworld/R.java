package com.selrolin.ptworld;

public final class R {
    public static final class xml {
        public static final int lebian_network_security_config = 2131427328;
    }

    public static final class styleable {
        public static final int lebian_loadingView_lebian_color = 0;
        public static final int[] lebian_loadingView = {2130771968};
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131296256;
        public static final int LebianMainAppTheme = 2131296257;
        public static final int LebianNextChapterTheme = 2131296258;
        public static final int LebianNoActionBarFullscreenTheme = 2131296259;
        public static final int LebianNoActionBarNoAnimation = 2131296260;
        public static final int LebianPromptTheme = 2131296261;
        public static final int LebianTranslucentNoActionBarFullscreenTheme = 2131296262;
        public static final int LebianTranslucentNoActionBarNoAnimationTheme = 2131296263;
        public static final int LebianTranslucentNoActionBarTheme = 2131296264;
        public static final int PrivacyDialog = 2131296265;
        public static final int UnityThemeSelector = 2131296266;
        public static final int UnityThemeSelector_Translucent = 2131296267;
        public static final int lebian_note_down_tv = 2131296268;
    }

    public static final class string {
        public static final int agree = 2131230720;
        public static final int app_cn_name = 2131230721;
        public static final int app_name = 2131230722;
        public static final int game_view_content_description = 2131230723;
        public static final int privacy_agreement = 2131230724;
        public static final int privacy_agreement_title = 2131230725;
        public static final int privacy_explain = 2131230726;
        public static final int privacy_protocol = 2131230727;
        public static final int privacy_title = 2131230728;
        public static final int refuse = 2131230729;
        public static final int service_protocol = 2131230730;
        public static final int user_agreement = 2131230731;
        public static final int user_agreement_button_close = 2131230732;
        public static final int user_agreement_button_ko = 2131230733;
        public static final int user_agreement_button_ok = 2131230734;
        public static final int user_agreement_title = 2131230735;
    }

    public static final class raw {
        public static final int lebian_keep = 2131165184;
        public static final int lebian_releaseid = 2131165185;
    }

    public static final class mipmap {
        public static final int app_icon = 2131099648;
        public static final int app_icon_round = 2131099649;
    }

    public static final class layout {
        public static final int activity_launcher = 2131034112;
        public static final int dialog_privacy = 2131034113;
        public static final int lebian_dl_notification = 2131034114;
        public static final int lebian_vm_cata_choose_account_row = 2131034115;
        public static final int lebian_vm_cata_choose_account_type = 2131034116;
        public static final int lebian_vm_noti_layout_contentview = 2131034117;
    }

    public static final class id {
        public static final int btn_agree = 2130968576;
        public static final int btn_refuse = 2130968577;
        public static final int lebian_note_down_stop = 2130968578;
        public static final int lebian_note_down_tv = 2130968579;
        public static final int lebian_note_down_type = 2130968580;
        public static final int lebian_note_download_pb = 2130968581;
        public static final int lebian_note_image = 2130968582;
        public static final int lebian_note_progress_layout = 2130968583;
        public static final int lebian_note_progress_text = 2130968584;
        public static final int lebian_vm_cata_id_account_row_icon = 2130968585;
        public static final int lebian_vm_cata_id_account_row_text = 2130968586;
        public static final int lebian_vm_noti_id_button_0 = 2130968587;
        public static final int lebian_vm_noti_id_button_1 = 2130968588;
        public static final int lebian_vm_noti_id_button_2 = 2130968589;
        public static final int lebian_vm_noti_id_button_3 = 2130968590;
        public static final int lebian_vm_noti_id_button_4 = 2130968591;
        public static final int lebian_vm_noti_id_button_5 = 2130968592;
        public static final int lebian_vm_noti_id_button_6 = 2130968593;
        public static final int lebian_vm_noti_id_button_7 = 2130968594;
        public static final int lebian_vm_noti_id_button_8 = 2130968595;
        public static final int lebian_vm_noti_id_button_9 = 2130968596;
        public static final int lebian_vm_noti_id_button_content_0 = 2130968597;
        public static final int lebian_vm_noti_id_button_content_1 = 2130968598;
        public static final int lebian_vm_noti_id_button_content_2 = 2130968599;
        public static final int lebian_vm_noti_id_button_content_3 = 2130968600;
        public static final int lebian_vm_noti_id_button_content_4 = 2130968601;
        public static final int lebian_vm_noti_id_button_content_5 = 2130968602;
        public static final int lebian_vm_noti_id_button_content_6 = 2130968603;
        public static final int lebian_vm_noti_id_button_content_7 = 2130968604;
        public static final int lebian_vm_noti_id_button_content_8 = 2130968605;
        public static final int lebian_vm_noti_id_button_content_9 = 2130968606;
        public static final int lebian_vm_noti_id_button_leftpadding_0 = 2130968607;
        public static final int lebian_vm_noti_id_button_leftpadding_1 = 2130968608;
        public static final int lebian_vm_noti_id_button_leftpadding_2 = 2130968609;
        public static final int lebian_vm_noti_id_button_leftpadding_3 = 2130968610;
        public static final int lebian_vm_noti_id_button_leftpadding_4 = 2130968611;
        public static final int lebian_vm_noti_id_button_leftpadding_5 = 2130968612;
        public static final int lebian_vm_noti_id_button_leftpadding_6 = 2130968613;
        public static final int lebian_vm_noti_id_button_leftpadding_7 = 2130968614;
        public static final int lebian_vm_noti_id_button_leftpadding_8 = 2130968615;
        public static final int lebian_vm_noti_id_button_leftpadding_9 = 2130968616;
        public static final int lebian_vm_noti_id_button_toppading_0 = 2130968617;
        public static final int lebian_vm_noti_id_button_toppading_1 = 2130968618;
        public static final int lebian_vm_noti_id_button_toppading_2 = 2130968619;
        public static final int lebian_vm_noti_id_button_toppading_3 = 2130968620;
        public static final int lebian_vm_noti_id_button_toppading_4 = 2130968621;
        public static final int lebian_vm_noti_id_button_toppading_5 = 2130968622;
        public static final int lebian_vm_noti_id_button_toppading_6 = 2130968623;
        public static final int lebian_vm_noti_id_button_toppading_7 = 2130968624;
        public static final int lebian_vm_noti_id_button_toppading_8 = 2130968625;
        public static final int lebian_vm_noti_id_button_toppading_9 = 2130968626;
        public static final int lebian_vm_noti_id_fullcontent = 2130968627;
        public static final int lebian_vm_noti_id_origcontent = 2130968628;
        public static final int tv_privacy_explain = 2130968629;
        public static final int tv_title = 2130968630;
        public static final int unitySurfaceView = 2130968631;
    }

    public static final class drawable {
        public static final int bg_corner_agree = 2130903040;
        public static final int bg_corner_pressed = 2130903041;
        public static final int bg_corner_refuse = 2130903042;
        public static final int bg_privacy_dialog = 2130903043;
        public static final int btn_xy_01 = 2130903044;
        public static final int btn_xy_02 = 2130903045;
        public static final int ic_launcher_background = 2130903046;
        public static final int lebian_background = 2130903047;
        public static final int lebian_barcolor = 2130903048;
        public static final int lebian_btn_negative_normal = 2130903049;
        public static final int lebian_btn_negative_pressed = 2130903050;
        public static final int lebian_btn_positive_normal = 2130903051;
        public static final int lebian_btn_positive_pressed = 2130903052;
        public static final int lebian_center = 2130903053;
        public static final int lebian_checkbox_bg_checked = 2130903054;
        public static final int lebian_checkbox_bg_normal = 2130903055;
        public static final int lebian_down_center = 2130903056;
        public static final int lebian_download_cancel = 2130903057;
        public static final int lebian_download_pause = 2130903058;
        public static final int lebian_download_resume = 2130903059;
        public static final int lebian_footer = 2130903060;
        public static final int lebian_header = 2130903061;
        public static final int lebian_main_background_normal = 2130903062;
        public static final int lebian_progress_bar = 2130903063;
        public static final int lebian_progress_bar_bg = 2130903064;
        public static final int main_background_normal = 2130903065;
        public static final int main_bg_img = 2130903066;
        public static final int selector_bg_agree_btn = 2130903067;
        public static final int selector_bg_refuse_btn = 2130903068;
        public static final int tip_bg = 2130903069;
        public static final int unity_static_splash = 2130903070;
    }

    public static final class color {
        public static final int black = 2130837504;
        public static final int black_overlay = 2130837505;
        public static final int blue = 2130837506;
        public static final int colorAccent = 2130837507;
        public static final int colorPrimary = 2130837508;
        public static final int colorPrimaryDark = 2130837509;
        public static final int dialog_bg = 2130837510;
        public static final int key_background_normal = 2130837511;
        public static final int key_background_pressed = 2130837512;
        public static final int white = 2130837513;
    }

    public static final class attr {
        public static final int lebian_color = 2130771968;
    }
}
