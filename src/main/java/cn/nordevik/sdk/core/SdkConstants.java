/*
 * Shared constant values for the SDK. SDK_VERSION has the same value as the version literal that
 * NetUtils.addCommonParams sends, but is not read from there.
 */
package cn.nordevik.sdk.core;

public class SdkConstants {
	public static final String LOG_TAG = "GAMESDK";
	public static final String FROM_PAGE_KEY = "from_page";
	public static final long TIMEOUT_MILLIS = 1000L;
	public static final String RESOURCE_DIR = "game_sdk_res/";
	public static final String ALIPAY_URL = "https://d.alipay.com";
	/**
	 * SDK版本
	 */
	public static final String SDK_VERSION = "2.7";
	public static final int DEFAULT_MODE = 0;
}
