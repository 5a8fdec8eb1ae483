/*
 * Gson bean for the agreement setup: the user agreement and privacy URLs, a title and text to
 * show, and two int switches, is_open and is_login, each 0 when absent. Several getters are
 * aliases that return the same field under a different name.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigBean extends BaseResult {

    @SerializedName("be_protocol")
    private String beProtocol;//协议地址
    @SerializedName("be_privacy")
    private String bePrivacy;//隐私协议地址
    @SerializedName("title")
    private String title;//显示标题
    @SerializedName("desc")
    private String desc;//显示内容
    @SerializedName("is_open")
    private int isOpen = 0;
    @SerializedName("is_login")
    private int isLogin = 0;


    public String getBeProtocol() {
        return beProtocol;
    }

    public void setBeProtocol(String beProtocol) {
        this.beProtocol = beProtocol;
    }


    public String getBePrivacy() {
        return bePrivacy;
    }

    public void setBePrivacy(String bePrivacy) {
        this.bePrivacy = bePrivacy;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsLogin() {
        return isLogin;
    }

    /**
     * Returns beProtocol, the same value as getBeProtocol; getPrivacyUrl likewise returns
     * bePrivacy.
     */
    public String getUserAgreementUrl() {
        return beProtocol;
    }

    public String getPrivacyUrl() {
        return bePrivacy;
    }

    /** is_open: 1 shows the agreement, 0 goes straight in. */
    public int getAgreementSwitch() {
        return isOpen;
    }

    /**
     * Returns isOpen, the same value as getAgreementSwitch.
     */
    public int getAgreementMode() {
        return isOpen;
    }

    /** is_login: what refusing the agreement does (0 continues, else the exit warning). */
    public int getRejectMode() {
        return isLogin;
    }

    /**
     * Returns isLogin, the same value as getRejectMode.
     */
    public int getExitMode() {
        return isLogin;
    }

    /**
     * Labels the output ProtocolInfo and prints the JSON key names rather than the field names.
     */
    @Override
    public String toString() {
        return "ProtocolInfo{" +
                "be_protocol='" + beProtocol + '\'' +
                ", be_privacy='" + bePrivacy + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", is_open=" + isOpen +
                ", is_login=" + isLogin +
                '}';
    }
}
