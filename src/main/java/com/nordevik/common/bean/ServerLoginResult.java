/*
 * Gson bean for the server's login reply: user and guid ids, an ext string map, a cp_ext string, a
 * timestamp and new_sign, age and adult status, a visitor marker, and a channel name and id. Every
 * value except the channel id is kept as a string exactly as received. A copy constructor
 * duplicates the login fields into a new object.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ServerLoginResult extends BaseResult {

    @SerializedName("user_id")
    private String user_id;
    @SerializedName("guid")
    private String guid;
    /**
     * Parsed from a JSON object of string pairs; null when the key is absent.
     */
    @SerializedName("ext")
    private Map<String, String> ext;
    @SerializedName("cp_ext")
    private String cp_ext;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("new_sign")
    private String new_sign;
    @SerializedName("age")
    private String age;
    @SerializedName("adultStatus")
    private String adultStatus;
    @SerializedName("isVisitors")
    private String isVisitors;


    @SerializedName("f_channel")
    private String f_channel;//渠道名


    /**
     * Starts at -1, so a reply without f_channel_id reads -1 rather than 0.
     */
    @SerializedName("f_channel_id")
    private int f_channel_id = -1;//渠道信息


    public ServerLoginResult() {

    }

    /**
     * Copies only this class's fields, so code, msg and data from BaseResult keep their defaults
     * and code is -1 on the copy. ext is assigned rather than copied, so both objects share one
     * map, and a null argument throws a NullPointerException.
     */
    public ServerLoginResult(ServerLoginResult result) {
        this.user_id = result.user_id;
        this.guid = result.guid;
        this.ext = result.ext;
        this.cp_ext = result.cp_ext;
        this.timestamp = result.timestamp;
        this.new_sign = result.new_sign;
        this.age = result.age;
        this.adultStatus = result.adultStatus;
        this.isVisitors = result.isVisitors;
        this.f_channel = result.f_channel;
        this.f_channel_id = result.f_channel_id;
    }

    public String getAdultStatus() {
        return adultStatus;
    }

    public void setAdultStatus(String adultStatus) {
        this.adultStatus = adultStatus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNew_sign() {
        return new_sign;
    }

    public void setNew_sign(String new_sign) {
        this.new_sign = new_sign;
    }


    public String getIsVisitors() {
        return isVisitors;
    }

    public void setIsVisitors(String isVisitors) {
        this.isVisitors = isVisitors;
    }

    /**
     * Leaves out age, f_channel and f_channel_id.
     */
    @Override
    public String toString() {
        return "ServerLoginResult{" +
                "user_id='" + user_id + '\'' +
                ", guid='" + guid + '\'' +
                ", ext=" + ext +
                ", cp_ext='" + cp_ext + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", new_sign='" + new_sign + '\'' +
                ", adultStatus='" + adultStatus + '\'' +
                ", isVisitors='" + isVisitors + '\'' +
                '}';
    }

    public String getF_channel() {
        return f_channel;
    }

    public int getF_channel_id() {
        return f_channel_id;
    }

    public void setF_channel_id(int f_channel_id) {
        this.f_channel_id = f_channel_id;
    }

    public void setF_channel(String f_channel) {
        this.f_channel = f_channel;
    }
}
