/*
 * Base Gson bean for server replies: every subclass inherits code, msg and the data envelope, a
 * CipherData holding the d and ts strings. The accessors implement IResponse, so callers can read
 * any reply without knowing its subclass.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResult implements IResponse {
    /**
     * Starts at -1, so a reply parsed without a code key still reads as -1 rather than 0.
     */
    @SerializedName("code")
    protected int code = -1;

    @SerializedName("msg")
    protected String msg;

    @SerializedName("data")
    private CipherData data;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public CipherData getData() {
        return data;
    }

    @Override
    public void setData(CipherData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResultInfo [code=" + code + ", msg=" + msg + ", data=" + data + "]";
    }


    /**
     * API请求后通用一个JSONObject的部分
     */
    public class CipherData {
        /**
         * Read from the short JSON keys d and ts; the d value is reached through getContent and
         * setContent.
         */
        @SerializedName("d")
        private String data;
        /**
         * Read from ts; its getter is getTs while its setter is setTimestamp.
         */
        @SerializedName("ts")
        private String timestamp;

        public String getContent() {
            return data;
        }

        public void setContent(String data) {
            this.data = data;
        }

        public String getTs() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "CIPHERTEXT [d=" + data + ", ts=" + timestamp + "]";
        }

    }

}
