/*
 * Holds one shared set of server path strings. parseConfig fills them from a JSON object, and
 * getPathBuffer reads them back by integer index. Each INDEX_ constant picks one path in
 * getPathBuffer. buildUrl joins that path with a sub-path, and buildUrlWithParams adds a ct/ac
 * query through appendQuery. Every path starts empty, so URLs built before a successful
 * parseConfig rest on empty strings. The single instance is created eagerly, and each successful
 * parse overwrites its fields in place.
 */
package cn.nordevik.sdk.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器地址配置
 *
 */
public class ServerConfig {
	
	/**
	 * Indices 0 to 17 each select one path field in getPathBuffer; any other value yields an empty
	 * path.
	 */
	public static final int INDEX_ZF = 0;

	public static final int INDEX_USER = 1;
	
	public static final int INDEX_HB = 2;
	
	public static final int INDEX_RHA = 3;
	public static final int INDEX_PFA = 4;
	public static final int INDEX_PFP = 5;
	public static final int INDEX_PFL = 6;
	public static final int INDEX_NOTICE_X = 7;
	public static final int INDEX_NOTICE_Y = 8;
	public static final int INDEX_STRATEGY = 9;
	public static final int INDEX_GIFT = 10;
	public static final int INDEX_HOT = 11;
	public static final int INDEX_VIP_KEFU = 12;
	public static final int INDEX_MSG_LIST = 13;
	public static final int INDEX_COUPON = 14;
	public static final int INDEX_IP_URL = 15;

	public static final int INDEX_TFP = 16;
	public static final int INDEX_RH_ORDER = 17;
	
	
	/**
	 * Created when the class loads; getInstance always returns this same object, so paths parsed
	 * once are seen by every caller.
	 */
	private static ServerConfig instance = new ServerConfig();

	public static ServerConfig getInstance(){
		return instance;
	}
	/**
	 * Each path defaults to the empty string and is assigned only in parseConfig.
	 */
	private String zfPath = "";
	private String userPath = "";
	private String hbPath = "";
	private String rhaPath = "";
	private String pfaPath = "";
	private String pfpPath = "";
	private String pflPath = "";
	private String noticeXPath = "";
	private String noticeYPath = "";
	private String strategyPath = "";
	private String giftPath = "";
	private String hotPath = "";
	private String vipKefuPath = "";
	private String msgListPath = "";
	private String couponPath = "";
	private String ipUrlPath = "";
	private String tfpPath = "";
	private String rhOrderPath = "";
	
	
	
	//解析服务器地址配置的JSON
	public  void parseConfig(String url){
		// Null or empty input returns early and keeps the paths already stored.
		if(TextUtils.isEmpty(url))
			return;
		try {
			// Malformed text throws here, before any field is assigned, so a parse failure also
			// keeps the old paths; a key missing from valid JSON resets its path to empty.
			JSONObject json = new JSONObject(url);
			zfPath = json.optString("zf", "");
			userPath = json.optString("user", "");
			hbPath = json.optString("hb", "");
			rhaPath = json.optString("rha", "");
			pfaPath = json.optString("pfa", "");
			pfpPath = json.optString("pfp", "");
			pflPath = json.optString("pfl", "");
			noticeXPath = json.optString("notice_x", "");
			noticeYPath = json.optString("notice_y", "");
			strategyPath = json.optString("strategy", "");
			giftPath = json.optString("gift", "");
			hotPath = json.optString("hot", "");
			vipKefuPath = json.optString("vip_kefu", "");
			msgListPath = json.optString("msg_list", "");
			couponPath = json.optString("coupon", "");
			couponPath = json.optString("coupon", "");
			ipUrlPath = json.optString("ip_url", "");

			tfpPath = json.optString("tfp", "");
			rhOrderPath = json.optString("rh_order", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造地址
	 */
	public  String buildUrl(int index,String param){
		// getPathBuffer returns a new buffer, so appending here never changes the stored path.
		// Example: path "api" with param "login" gives "api/login", path "api/" gives the same,
		// and an unknown index gives "/login".
		StringBuffer buffer = getPathBuffer(index);
		if (!buffer.toString().endsWith("/")) {
			buffer.append("/");
		}
		String url = buffer.append(param).toString();
		return url;
	}
	/**
	 * 得到地址 带有 ct ac的参数
	 */
	public  String buildUrlWithParams(int index,String act,String acp){
		// Example: path "p", act "a" and acp "b" give "p?ct=a&ac=b".
		StringBuffer buffer = getPathBuffer(index);
		String url = buildQueryUrl(buffer.toString(), act, acp);
		return url;
	}
	
	public String buildQueryUrl(String url,String act,String acp){
		return appendQuery(url, act, acp).toString();
	}
	
	
	/**
	 * The "?" and "&" separators are always written; only the ct= and ac= pairs depend on their
	 * values, so an empty act and acp yield the url followed by "?&".
	 */
	public StringBuffer appendQuery(String url,String act,String acp){
		StringBuffer buffer = new StringBuffer(url);
		buffer.append("?");
		if (!TextUtils.isEmpty(act)) {
			buffer.append("ct=");
			buffer.append(act);
		}
		buffer.append("&");
		if (!TextUtils.isEmpty(acp)) {
			buffer.append("ac=");
			buffer.append(acp);
		}
		return buffer;
	}
	/**
	 * Maps an INDEX_ constant to a fresh copy of its path; an unknown index returns an empty
	 * buffer instead of throwing.
	 */
	public StringBuffer getPathBuffer(int index){
		StringBuffer buffer;
		switch (index) {
		case INDEX_ZF:
			buffer = new StringBuffer(zfPath);
			break;
		case INDEX_USER:
			buffer = new StringBuffer(userPath);
			break;
		case INDEX_HB:
			buffer = new StringBuffer(hbPath);
			break;
		case INDEX_RHA:
			buffer = new StringBuffer(rhaPath);
			break;
		case INDEX_PFA:
			buffer = new StringBuffer(pfaPath);
			break;
		case INDEX_PFP:
			buffer = new StringBuffer(pfpPath);
			break;
		case INDEX_PFL:
			buffer = new StringBuffer(pflPath);
			break;
		case INDEX_NOTICE_X:
			buffer = new StringBuffer(noticeXPath);
			break;
		case INDEX_NOTICE_Y:
			buffer = new StringBuffer(noticeYPath);
			break;
		case INDEX_STRATEGY:
			buffer = new StringBuffer(strategyPath);
			break;
		case INDEX_GIFT:
			buffer = new StringBuffer(giftPath);
			break;
		case INDEX_HOT:
			buffer = new StringBuffer(hotPath);
			break;
		case INDEX_VIP_KEFU:
			buffer = new StringBuffer(vipKefuPath);
			break;
		case INDEX_MSG_LIST:
			buffer = new StringBuffer(msgListPath);
			break;
		case INDEX_COUPON:
			buffer = new StringBuffer(couponPath);
			break;

		case INDEX_IP_URL:
			buffer = new StringBuffer(ipUrlPath);
			break;

		case INDEX_TFP:
			buffer = new StringBuffer(tfpPath);
			break;
		case INDEX_RH_ORDER:
			buffer = new StringBuffer(rhOrderPath);
			break;
		default:
			buffer = new StringBuffer();
			break;
		}
		return buffer;
	}
	
	
	/**
	 * true selects the notice_y path and false the notice_x path.
	 */
	public String getNoticePath(boolean flag){
		return flag ? noticeYPath : noticeXPath;
	}
	
	
	
}
