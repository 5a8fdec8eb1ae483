/*
 * Holds one base URL per service, selected by the INDEX_ constants and filled from a JSON object
 * with keys such as zf, user and notice_x. getValue maps an index to a fresh StringBuffer copy of
 * its URL, and the build methods append either a path segment or ct/ac query parameters to that
 * copy. All callers share one eagerly created instance, so values set by parseConfig are seen
 * everywhere.
 */
package cn.nordevik.sdk.net2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfig {

    /**
     * These indexes mean something only to getValue; a number outside 0..17 gives an empty base.
     */
    public static final int INDEX_ZF = 0;//支付
    public static final int INDEX_USER = 1;//登录、注册
    public static final int INDEX_HB = 2;//红包
    public static final int INDEX_RHA = 3;
    public static final int INDEX_PFA = 4;
    public static final int INDEX_PFP = 5;
    public static final int INDEX_PFL = 6;
    public static final int INDEX_NOTICE_X = 7;//获取公告
    public static final int INDEX_NOTICE_Y = 8;//获取公告
    public static final int INDEX_STRATEGY = 9;//获取攻略
    public static final int INDEX_GIFT = 10;//获取礼包
    public static final int INDEX_HOT = 11;//热点
    public static final int INDEX_VIP_KEFU = 12;//VIP客服
    public static final int INDEX_MSG_LIST = 13;//获取消息列表
    public static final int INDEX_COUPON = 14;
    public static final int INDEX_IP_URL = 15;
    public static final int INDEX_TFP = 16;
    public static final int INDEX_RH_ORDER = 17;

    private static ServerConfig INSTANCE = new ServerConfig();

    public static String defaultText = "";

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Every URL starts empty, so before parseConfig runs all built URLs are relative, e.g.
     * buildPath(INDEX_USER, "x") gives "/x".
     */
    private String zfUrl = "";
    private String userUrl = "";
    private String hbUrl = "";
    private String rhaUrl = "";
    private String pfaUrl = "";
    private String pfpUrl = "";
    private String pflUrl = "";
    private String noticeXUrl = "";
    private String noticeYUrl = "";
    private String strategyUrl = "";
    private String giftUrl = "";
    private String hotUrl = "";
    private String vipKefuUrl = "";
    private String msgListUrl = "";
    private String couponUrl = "";
    private String ipUrl = "";
    private String tfpUrl = "";
    private String rhOrderUrl = "";

    public void parseConfig(String url) {
        // The argument is JSON object text. Empty input returns at once, and malformed JSON throws
        // before any assignment, so in both cases all earlier values are kept; keys missing from
        // valid JSON become empty strings.
        if (TextUtils.isEmpty(url)) return;
        try {
            JSONObject json = new JSONObject(url);
            zfUrl = json.optString("zf", "");
            userUrl = json.optString("user", "");
            hbUrl = json.optString("hb", "");
            rhaUrl = json.optString("rha", "");
            pfaUrl = json.optString("pfa", "");
            pfpUrl = json.optString("pfp", "");
            pflUrl = json.optString("pfl", "");
            noticeXUrl = json.optString("notice_x", "");
            noticeYUrl = json.optString("notice_y", "");
            strategyUrl = json.optString("strategy", "");
            giftUrl = json.optString("gift", "");
            hotUrl = json.optString("hot", "");
            vipKefuUrl = json.optString("vip_kefu", "");
            msgListUrl = json.optString("msg_list", "");
            couponUrl = json.optString("coupon", "");
            couponUrl = json.optString("coupon", "");
            ipUrl = json.optString("ip_url", "");
            tfpUrl = json.optString("tfp", "");
            rhOrderUrl = json.optString("rh_order", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 配置序号
     * @param name 路径名字
     * @return 字符串
     */
    public String buildPath(int type, String name) {
        // getValue returns a copy, so appending here never changes the stored field. A slash is
        // added only when missing: base "a/b" and base "a/b/" with name "c" both give "a/b/c".
        StringBuffer value = getValue(type);
        if (!value.toString().endsWith("/")) value.append("/");
        return value.append(name).toString();
    }

    /**
     * 默认设置ct、ac参数
     *
     * @param ct 服务名
     * @param ac 方法名字
     * @return 完整的Get请求
     */
    public String buildUrl(int now, String ct, String ac) {
        // now is a service index, used the same way as type in getValue.
        return buildUrlFromBase(getValue(now).toString(), ct, ac);
    }

    public String buildUrlFromBase(String base, String ct, String ac) {
        return appendQueryParams(base, ct, ac).toString();
    }

    public StringBuffer appendQueryParams(String base, String ct, String ac) {
        StringBuffer url = new StringBuffer(base);
        // The ? and & are always written even when a value is empty: ct "user" with an empty ac
        // gives base?ct=user&, and two empty values give base?&. Values are appended without URL
        // encoding.
        url.append("?");
        if (!TextUtils.isEmpty(ct)) {
            url.append("ct=");
            url.append(ct);
        }
        url.append("&");
        if (!TextUtils.isEmpty(ac)) {
            url.append("ac=");
            url.append(ac);
        }
        return url;
    }

    /**
     * @return 基础url
     */
    public StringBuffer getValue(int type) {
        StringBuffer url;
        // Each case wraps the current field value in a new buffer, and an unknown index gets an
        // empty one.
        switch (type) {
            case INDEX_PFA:
                url = new StringBuffer(pfaUrl);
                break;
            case INDEX_PFP:
                url = new StringBuffer(pfpUrl);
                break;
            case INDEX_PFL:
                url = new StringBuffer(pflUrl);
                break;
            case INDEX_STRATEGY:
                url = new StringBuffer(strategyUrl);
                break;
            case INDEX_GIFT:
                url = new StringBuffer(giftUrl);
                break;
            case INDEX_HOT:
                url = new StringBuffer(hotUrl);
                break;
            case INDEX_VIP_KEFU:
                url = new StringBuffer(vipKefuUrl);
                break;
            case INDEX_ZF:
                url = new StringBuffer(zfUrl);
                break;
            case INDEX_USER:
                url = new StringBuffer(userUrl);
                break;
            case INDEX_NOTICE_X:
                url = new StringBuffer(noticeXUrl);
                break;
            case INDEX_NOTICE_Y:
                url = new StringBuffer(noticeYUrl);
                break;
            case INDEX_HB:
                url = new StringBuffer(hbUrl);
                break;
            case INDEX_RHA:
                url = new StringBuffer(rhaUrl);
                break;
            case INDEX_MSG_LIST:
                url = new StringBuffer(msgListUrl);
                break;
            case INDEX_COUPON:
                url = new StringBuffer(couponUrl);
                break;
            case INDEX_IP_URL:
                url = new StringBuffer(ipUrl);
                break;
            case INDEX_TFP:
                url = new StringBuffer(tfpUrl);
                break;
            case INDEX_RH_ORDER:
                url = new StringBuffer(rhOrderUrl);
                break;
            default:
                url = new StringBuffer();
                break;
        }
        return url;
    }

    public String getNoticeUrl(boolean ver){
        // true selects noticeYUrl and false selects noticeXUrl, without going through getValue.
        return ver?noticeYUrl:noticeXUrl;
    }
}
