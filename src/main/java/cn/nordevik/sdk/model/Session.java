/*
 * Serializable record of one logged-in user session. It holds identity, credentials, contact
 * details, login state and several flag counters, all as public mutable fields without any checks.
 * Callers read and write the fields directly.
 */
package cn.nordevik.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Session implements Serializable {
    /**
     * Changing this value makes previously serialized sessions fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * 会话id
     */
    public String sessionId;

    public String userId;
    /**
     * 用户名
     */
    public String userName;

    public String password;
    /**
     * 用户邮箱
     */
    public String email;

    public String token;

    /**
     * 金额
     */
    public double money;

    public int autoLogin;
    /**
     * 时间戳
     */
    public String timestamp;

    public String key;
    /**
     * 签名
     */
    public String sign;


    public long lastLoginTime;

    /**
     * 新密码
     */
    public String newPassword;

    public String nickname;

    /**
     * 手机号
     */
    public String mobile;

    public int channelId;

    public int sessionState;

    public int ageGroup;

    /**
     * org.json.JSONObject is held directly. It is null unless a caller assigns it.
     */
    public JSONObject extraData;

    /**
     * 等级
     */
    public int level;

    public String region;
    public int    priority;
    public int    retryCount;
    public int    flags;
    public int    attentionPrizeStatus;
    public int    sendFocusPackage;

    @Override
    public String toString() { return "Session [sessionId=" + sessionId + ", userName=" + userName + ", password="
        + password + ", email=" + email + ", money=" + money + ", autoLogin=" + autoLogin + ", timestamp=" + timestamp
        + ", key=" + key + ", sign=" + sign + ", lastLoginTime=" + lastLoginTime + ", newPassword=" + newPassword
        + ", mobile=" + mobile + "]"; }
}
