/*
 * Gson bean for a flat set of string settings, each read from its own JSON key. toJsonString
 * writes every one of them back under that same key, and getConfig hands out that text; the
 * inherited code, msg and data fields are not part of it. Only some settings have getters or
 * setters, so the rest are reached through the JSON text.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigInfo extends BaseResult {


    @SerializedName("zf")
    private String zf;
    @SerializedName("user")
    private String user;
    @SerializedName("hb")
    private String hb;
    @SerializedName("rha")
    private String rha;
    @SerializedName("pfa")
    private String pfa;
    @SerializedName("pfp")
    private String pfp;
    @SerializedName("pfl")
    private String pfl;
    @SerializedName("notice_x")
    private String noticeX;
    @SerializedName("notice_y")
    private String noticeY;
    @SerializedName("hot")
    private String hot;
    @SerializedName("vip_kefu")
    private String vipKefu;//VIP客服
    @SerializedName("msg_list")
    private String msgList;
    @SerializedName("coupon")
    private String coupon;
    @SerializedName("forget_password")
    private String forgetPassword;
    @SerializedName("tfp")
    private String tfp;
    @SerializedName("rh_order")
    private String rhOrder;
    @SerializedName("strategy")
    private String strategy;
    @SerializedName("gift")
    private String gift;
    @SerializedName("ip_url")
    private String ipUrl;

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getZf() {
        return zf;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public void setHb(String hb) {
        this.hb = hb;
    }

    public String getHb() {
        return hb;
    }

    public void setRha(String rha) {
        this.rha = rha;
    }

    public String getRha() {
        return rha;
    }

    public void setPfa(String pfa) {
        this.pfa = pfa;
    }

    public String getPfa() {
        return pfa;
    }

    public void setPfp(String pfp) {
        this.pfp = pfp;
    }

    public String getPfp() {
        return pfp;
    }

    public void setPfl(String pfl) {
        this.pfl = pfl;
    }

    public String getPfl() {
        return pfl;
    }


    public String getVipKefu() {
        return vipKefu;
    }


    public String getHot() {
        return hot;
    }


    public String getMsgList() {
        return msgList;
    }

    /**
     * The settings as the JSON text that ServerConfig.parseConfig reads.
     */
    public String getConfig() {
        return toJsonString();
    }

    public String toJsonString() {
        JSONObject json;
        try {
            // Starts from an empty object; if any put throws, the catch returns the literal {} and
            // discards whatever was already added.
            json = new JSONObject("{}");
            json.put("zf", zf);
            json.put("user", user);
            json.put("hb", hb);
            json.put("rha", rha);
            json.put("pfa", pfa);
            json.put("pfp", pfp);
            json.put("pfl", pfl);
            json.put("notice_x", noticeX);
            json.put("notice_y", noticeY);
            json.put("vip_kefu", vipKefu);
            json.put("hot", hot);
            json.put("msg_list", msgList);
            json.put("coupon", coupon);
            json.put("forget_password", forgetPassword);
            json.put("tfp", tfp);
            json.put("rh_order", rhOrder);
            json.put("strategy", strategy);
            json.put("gift", gift);
            json.put("ip_url", ipUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
        return json.toString();
    }
}
