package com.module.jpush.sdk;

public final class R {
  private R() {}

  public static final class anim {
    public static final int umcsdk_anim_loading=0x7f010001;

    private anim() {}
  }
  public static final class drawable {
    public static final int jg_login_bg=0x7f06004b;

    public static final int jg_login_btn_bg=0x7f06004c;

    public static final int jg_login_btn_normal=0x7f06004d;

    public static final int umcsdk_check_image=0x7f06005a;

    public static final int umcsdk_exception_bg=0x7f06005b;

    public static final int umcsdk_exception_icon=0x7f06005c;

    public static final int umcsdk_get_smscode_btn_bg=0x7f06005d;

    public static final int umcsdk_load_complete_w=0x7f06005e;

    public static final int umcsdk_load_dot_white=0x7f06005f;

    public static final int umcsdk_login_btn_bg=0x7f060060;

    public static final int umcsdk_login_btn_normal=0x7f060061;

    public static final int umcsdk_login_btn_press=0x7f060062;

    public static final int umcsdk_login_btn_unable=0x7f060063;

    public static final int umcsdk_mobile_logo=0x7f060064;

    public static final int umcsdk_return_bg=0x7f060065;

    public static final int umcsdk_shape_input=0x7f060066;

    public static final int umcsdk_sms_normal=0x7f060067;

    public static final int umcsdk_sms_press=0x7f060068;

    public static final int umcsdk_sms_unable=0x7f060069;

    public static final int umcsdk_toast_bg=0x7f06006a;

    public static final int umcsdk_uncheck_image=0x7f06006b;

    private drawable() {}
  }
  public static final class style {
    public static final int MyDialogStyle=0x7f0d0001;

    public static final int pbDialog=0x7f0d0025;

    private style() {}
  }
}
