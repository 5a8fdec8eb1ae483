/*
 * Chinese and English text constants for the permission, update, confirm and privacy dialogs, plus
 * key names and placeholder text.
 */
package com.nordevik.common.ui.base;

/**
 * 提示信息
 */
public class DialogStrings {

    public static final String PERMISSION_DISABLED_TEXT = "已禁用权限，请手动授予";
    /**
     * Shown when storage and device-info permissions are denied; it sends the user to settings or
     * to customer support.
     */
    public static final String STORAGE_PERMISSION_TEXT = "存储、设备信息权限已禁用，需前往设置开启,才能正常体验游戏，若有疑问，请联系客服QQ1234567890";

    public static final String GO_TO_SETTING = "Go to Setting";

    public static final String NEW_VERSION_FOUND = "发现新版本";
    public static final String NEW_VERSION_DETECTED = "检测到新版本";

    public static final String UPDATE_NOW = "立即更新";
    public static final String EXIT_GAME = "退出游戏";
    /**
     * Same text as UPDATE_NOW.
     */
    public static final String UPDATE_NOW_TEXT = "立即更新";
    public static final String PLEASE_UPDATE = "请进行更新下载!";

    /**
     * Key names for a title and a message value.
     */
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";

    public static final String CONFIRM = "确定";
    public static final String PRIVACY_POLICY = "隐私政策";
    public static final String TITLE_PLACEHOLDER = "标题";
    public static final String CONTENT_PLACEHOLDER = "------------内容-----------\n==========================================================================================";

}
