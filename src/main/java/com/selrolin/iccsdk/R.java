package com.selrolin.iccsdk;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int bg_corner_agree = 2130903040;
    public static final int bg_corner_pressed = 2130903041;
    public static final int bg_corner_refuse = 2130903042;
    public static final int bg_privacy_dialog = 2130903043;
    public static final int btn_xy_01 = 2130903044;
    public static final int btn_xy_02 = 2130903045;
    public static final int ic_launcher_background = 2130903046;
    public static final int main_background_normal = 2130903065;
    public static final int main_bg_img = 2130903066;
    public static final int selector_bg_agree_btn = 2130903067;
    public static final int selector_bg_refuse_btn = 2130903068;
    public static final int tip_bg = 2130903069;
    private drawable() {}
  }

  public static final class id {
    public static final int btn_agree = 2130968576;
    public static final int btn_refuse = 2130968577;
    public static final int tv_privacy_explain = 2130968629;
    public static final int tv_title = 2130968630;
    private id() {}
  }

  public static final class layout {
    public static final int activity_launcher = 2131034112;
    public static final int dialog_privacy = 2131034113;
    private layout() {}
  }

  public static final class string {
    public static final int agree = 2131230720;
    public static final int app_cn_name = 2131230721;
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
    private string() {}
  }

  public static final class style {
    public static final int PrivacyDialog = 2131296265;
    private style() {}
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
    private color() {}
  }
}
