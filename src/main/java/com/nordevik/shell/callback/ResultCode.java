/*
 * Holds int constants for SDK results. The CATEGORY_ values 0 to 7 number the kinds of event.
 * Error codes are in the 100s for init, login and pay and in the 200s for exit, and 301 is an
 * action.
 */
package com.nordevik.shell.callback;

public class ResultCode {

    public static final int CATEGORY_INIT = 0;
    public static final int CATEGORY_LOGIN = 1;
    public static final int CATEGORY_LOGOUT = 2;
    public static final int CATEGORY_PAY = 3;
    public static final int CATEGORY_EXIT = 4;
    public static final int CATEGORY_ADULT_STATUS = 5;
    public static final int CATEGORY_ONLINE_STATUS = 6;
    public static final int CATEGORY_ASK_PRIVACY = 7;

    /**
     * 未知错误
     */
    public static final int ERR_UNKNOWN = 999;

    // 初始化错误码
    public static final int ERR_SDK_INIT_FAILED = 101;

    // 登錄错误码
    public static final int ERR_SDK_LOGIN_FAILD = 102;
    /**
     * 105 and 106 come after pay's 103 and 104 in value even though they are grouped under login,
     * so each code is unique but the numbers do not follow the groups.
     */
    public static final int ERR_SDK_ADULT_FAILED = 105;
    public static final int ERR_SDK_ONLINE_FAILED = 106;

    // 支付错误码
    public static final int ERR_PAY_FAILED = 103;
    public static final int ERR_PAY_USER_CANCELED = 104;

    // 退出相关
    public static final int ERR_EXIT_GAME_SELF = 201;
    public static final int ERR_EXIT_SDK_FINISH = 202;

    public static final int ACTION_OPEN_SHOP = 301;
}
