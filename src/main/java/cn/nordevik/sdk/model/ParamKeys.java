/*
 * Central table of string constants used as parameter or field names, so callers share one
 * spelling for each key instead of repeating literals. The class has no state or methods. Every
 * value is a compile-time constant that the compiler inlines into callers, so a changed value only
 * reaches code that is recompiled.
 */
package cn.nordevik.sdk.model;

public class ParamKeys {
	/**
	 * The values of KEY_CODE, KEY_DATA and KEY_MESSAGE equal the names InitResult.parse reads as
	 * literals, so editing them here does not change that parsing.
	 */
	public static final String KEY_APP_ID = "app_id";
	public static final String KEY_USER = "user";
	public static final String KEY_ID = "id";
	public static final String KEY_INFO = "info";
	public static final String KEY_DATA = "data";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_GOURL = "gourl";
	public static final String KEY_PROMPT = "prompt";
	public static final String KEY_FEE = "fee";
	public static final String KEY_LIST = "list";
	public static final String KEY_KEY = "key";
	public static final String KEY_CODE = "code";
	public static final String KEY_NAME = "name";
	public static final String KEY_SIZE = "size";
	public static final String KEY_CONFIG = "config";
	public static final String KEY_STAR = "star";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_NOTICE = "notice";
	public static final String KEY_ICON = "icon";
	public static final String KEY_INTRO = "intro";
	public static final String KEY_IMAGES = "images";
	public static final String KEY_IMAGE_URL = "image_url";
	public static final String KEY_PLATFORM = "platform";
	public static final String KEY_TYPE = "type";
	public static final String KEY_SIGN = "sign";
	public static final String KEY_VIEW = "view";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_RAND = "rand";
	public static final String KEY_VERSION = "version";
	public static final String KEY_FROM_ACTIVITY = "from_activity";

	/**
	 * KEY_FROM_ID and KEY_FROM_ACTIVITY are distinct strings, so one cannot stand in for the
	 * other.
	 */
	public static final String KEY_FROM_ID = "from_id";

	public static final String KEY_TITLE = "title";
	public static final String KEY_IMG = "img";
	public static final String KEY_IMG2 = "img2";

	/**
	 * Game-context keys; each value is the lowercase, underscore-separated form of its constant
	 * name.
	 */
	public static final String KEY_GAME_ID = "game_id";
	public static final String KEY_AREA_ID = "area_id";
	public static final String KEY_AREA_NAME = "area_name";
	public static final String KEY_ROLE_ID = "role_id";
	public static final String KEY_GAME = "game";
	public static final String KEY_SERVICE = "service";
	public static final String KEY_VERSION_CODE = "version_code";


	/**
	 * Each single-letter constant's value is the lowercase letter after KEY_, so the name and
	 * value must change together to stay consistent.
	 */
	public static final String KEY_NUMBER="number";
	public static final String KEY_SECRET="secret";
	public static final String KEY_U="u";
	public static final String KEY_P="p";
	public static final String KEY_S="s";
	public static final String KEY_K="k";
	public static final String KEY_IMAGE_INDEX="image_index";
	public static final String KEY_IS_END="is_end";
	public static final String KEY_INSTALL_PACKAGE_NAME="install_package_name";
	public static final String KEY_SCREEN="screen";
	public static final String KEY_HAS_SD="has_sd";
	public static final String KEY_SYSVERSION="sysversion";
	public static final String KEY_NET="net";			//网络
	public static final String KEY_OPERATORS="operators";			//运营商
	public static final String KEY_PHONE_TYPE="phone_type";			//手机机型

	/**
	 * phone and mobile are separate strings; a receiver matching one will not accept the other.
	 */
	public static final String KEY_PHONE="phone";// 手机号
	public static final String KEY_MOBILE="mobile";			//手机

	/**
	 * old_uid and uid are separate keys, so both can appear in one set of parameters without
	 * clashing.
	 */
	public static final String KEY_OLD_UID="old_uid";
	public static final String KEY_UID="uid";

	/**
	 * Payment keys; KEY_MONEY and KEY_FEE are distinct strings, so using one for the other sends a
	 * different field name.
	 */
	public static final String KEY_CALLBACK_INFO="callback_info";
	public static final String KEY_MONEY="money";
	public static final String KEY_REMARK="remark";
	public static final String KEY_PAY_TYPE="pay_type";
	public static final String KEY_CARD_TYPE="card_type";
	public static final String KEY_IS_VIEW="is_view";
	public static final String KEY_ACTIVATION="activation";


	/**
	 * Payment-provider keys; each value is the lowercase, underscore-separated form of its
	 * constant name.
	 */
	public static final String KEY_RSA_ALIPAY_PUBLIC="rsa_alipay_public";
	public static final String KEY_TOKEN_ID="token_id";
	public static final String KEY_BARGAINOR_ID="bargainor_id";		// 商户号
	public static final String KEY_TN="tn";
	public static final String KEY_NOTIFY_URL = "notify_url";


}
