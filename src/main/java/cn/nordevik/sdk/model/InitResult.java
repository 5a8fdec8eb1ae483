/*
 * Parses the server's initialization reply into settings, URLs, logo paths and update and payment
 * details. parse reads the outer code: when it is 0, it decrypts data.d with a key derived from
 * data.ts and fills fields from the decrypted JSON; otherwise it keeps only an error message. The
 * private fields have no setters, so parse is where they are filled, and the getters expose them
 * afterwards.
 */
package cn.nordevik.sdk.model;

import android.text.TextUtils;

import cn.nordevik.sdk.util.CryptoUtil;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResult {

	private int code;
	private String message;
	
	// init
	private int phoneLoginCfg;
	private int regAutoPwdCfg;
	private int regUiCfg;
	private String policyUrl;
	private String agreementUrl;
	private String helpUrl;
	private String forgetUrl;

	// 跟手机认证哟关
	private int phoneAuth;
	//数据推送
	private int dataPush;
	
	//快速注册
	private int quickRegister;

	/**
	 * Defaults to 1 here and in parse's optInt fallback, so a missing can_register key and an
	 * error reply both leave it at 1.
	 */
	private int canRegister=1;
	
	/**
	 * Also defaults to 1; parse reads it from the key accect_check as spelled there.
	 */
	private int acceptCheck=1;
	private int hongbao=0;

	private InitNotice initNotice;
	private LoginNotice loginNotice;
	private KeyValue floatAd;

	//更新
	public FloatMenuView updateInfo;

	/**
	 * updateInfo, prompt, channelMessagesJson and userSft are assigned only when pay_cfg is
	 * present and non-empty; otherwise they stay null or 0.
	 */
	public String prompt;
	public String channelMessagesJson;
	public int userSft;

    private String gmUrl;

    private String isDisplay;

    private String light_logo;

    private String dark_logo;

    private String login_logo;

    private String left_logo;

    private String right_logo;

    private String hide_gif;

    private String show_gif;
    
    /**
     * location and float_type both default to 2, matching the fallbacks parse uses when their keys
     * are absent.
     */
    public String location = "2";

    private int float_type =2;

	private int realNameRegister;
	private int realNameSwitch;
	private int showLoginButton;
	/**
	 * Start as empty strings, so they are non-null even on an error reply.
	 */
	private String loginKey = "";
	private String loginSecret = "";




	public InitNotice getInitNotice() {
		return initNotice;
	}

	public LoginNotice getLoginNotice() {
		return loginNotice;
	}

	public List<ChannelMessage> getChannelList() {
		return channelList;
	}

	public int getPhoneLoginCfg() {
		return phoneLoginCfg;
	}

	public int getRegAutoPwdCfg() {
		return regAutoPwdCfg;
	}

	public int getRegUiCfg() {
		return regUiCfg;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public String getPolicyUrl() {
		return policyUrl;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public KeyValue getFloatAd() {
		return floatAd;
	}

	public int getPhoneAuth() {
		return phoneAuth;
	}

	public int getDataPush() {
		return dataPush;
	}

	public int getQuickRegister() {
		return quickRegister;
	}

	public int getHongbao() {
		return hongbao;
	}

	public int getAcceptCheck() {
		return acceptCheck;
	}

	public int getCanRegister() {
		return canRegister;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public String getForgetUrl() {
		return forgetUrl;
	}

	public String getGmUrl() {
		return gmUrl;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public String getLightLogo() {
		return light_logo;
	}

	public String getDarkLogo() {
		return dark_logo;
	}

	public String getLoginLogo() {
		return login_logo;
	}

	public String getLeftLogo() {
		return left_logo;
	}

	public String getRightLogo() {
		return right_logo;
	}

	public String getHideGif() {
		return hide_gif;
	}

	public String getShowGif() {
		return show_gif;
	}

	public int getFloatType() {
		return float_type;
	}

	public String getLocation() {
		return location;
	}

	public int getRealNameRegister() {
		return realNameRegister;
	}

	public int getRealNameSwitch() {
		return realNameSwitch;
	}

	public int getShowLoginButton() {
		return showLoginButton;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public String getLoginSecret() {
		return loginSecret;
	}

	private List<ChannelMessage> channelList;
	public static InitResult parse(String jsonStr) {
		// Null or empty input returns null; text that is not JSON also yields null, because the
		// exception is caught before result is assigned.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}

		InitResult result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			result = new InitResult();
			// result already exists here, so if code is missing the caught exception returns an
			// object with code 0 and no decrypted fields.
			result.code = jsonObject.getInt("code");

			if (result.code == 0) {
				JSONObject data = jsonObject.getJSONObject("data");
				String encryedData = data.getString("d");
				// The key depends only on ts: its Md5Util.md5 digest is written twice in a row,
				// passed through Utils.repeatToKey, and the result is the key CryptoUtil.decrypt
				// applies to d.
				String ts = Md5Util.md5(data.getString("ts"));
				String salt = ts + ts;
				salt = Utils.repeatToKey(salt);
				String initData = CryptoUtil.decrypt(encryedData, salt);
				Logger2.log("init decrypt result:" + initData);
				JSONObject object = new JSONObject(initData);
				// Keys read with getInt or getString are required: if one is absent, the catch
				// returns result with only the fields set before it. Keys read with opt methods
				// fall back to the defaults shown.
				result.phoneLoginCfg = object.getInt("phone_login_cfg");
				result.regAutoPwdCfg = object.getInt("reg_auto_passwd_cfg");
				result.regUiCfg = object.getInt("reg_ui_cfg");
				result.policyUrl = object.getString("zhengce_url");
				result.agreementUrl = object.getString("xieyi_url");
				result.acceptCheck = object.optInt("accect_check", 1);
				result.helpUrl = object.getString("help_url");
				result.forgetUrl = object.getString("forget_url");
				result.gmUrl = object.getString("gm_url");
				
				result.hongbao = object.optInt("hongbao", 0);

				// getString returns the JSON text of an object value, so this test passes for any
				// present, non-empty pay_cfg. getJSONObject then requires pay_cfg to be an object
				// holding a pay_mod object.
				if (object.has("pay_cfg") && !TextUtils.isEmpty(object.getString("pay_cfg"))) {
					result.updateInfo = new FloatMenuView();
					result.updateInfo.needUpdate = object.getJSONObject("pay_cfg").getJSONObject("pay_mod").getBoolean("state");
					Logger2.log("pay_cfg:"+ object.getJSONObject("pay_cfg").toString());
					Logger2.log("result.updateInfo.needUpdate:"+ result.updateInfo.needUpdate);
					// Version, update URL, content, version name and file name are read only when
					// pay_mod.state is true; otherwise they are left unset here.
					if(result.updateInfo.needUpdate){
						result.updateInfo.version = object.getJSONObject("pay_cfg").getJSONObject("pay_mod").getInt("version");
						result.updateInfo.updateUrl= object.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("update_url");
						result.updateInfo.content = object.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("content");
						result.updateInfo.versionName= object.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("version_name");
						result.updateInfo.fileName= object.getJSONObject("pay_cfg").getJSONObject("pay_mod").getString("file_name");
					}
					// prompt and list are required inside pay_cfg, while use_sft falls back to 0.
					// list is kept as raw array text, not turned into ChannelMessage objects.
					result.prompt = object.getJSONObject("pay_cfg").getString("prompt");
					result.userSft = object.getJSONObject("pay_cfg").optInt("use_sft");
					
					result.channelMessagesJson =object.getJSONObject("pay_cfg").getJSONArray("list").toString();
				}
				result.phoneAuth = object.getInt("phone_auth");
				result.dataPush = object.getInt("data_push");
				result.quickRegister = object.getInt("quick_register");
				result.canRegister = object.optInt("can_register", 1);
				// When absent, isdisplay becomes the string 0 and location the string 2, and each
				// logo and gif path becomes an empty string.
				result.isDisplay = object.optString("isdisplay","0");
				result.location = object.optString("location", "2");
				//light_logo: 浅色logo
			   //dark_logo : 深色logo
				result.light_logo = object.optString("light_logo","");
				result.dark_logo = object.optString("dark_logo","");
				result.login_logo = object.optString("login_logo","");
				result.left_logo = object.optString("left_logo","");
				result.right_logo = object.optString("right_logo","");
				result.hide_gif = object.optString("hide_gif","");
				result.show_gif = object.optString("show_gif","");
						result.float_type = object.optInt("float_type",2);
				result.realNameRegister = object.optInt("real_name_register", 0);
				result.realNameSwitch = object.optInt("real_name_switch", 0);
				result.showLoginButton = object.optInt("show_login_button", 0);
				result.loginKey = object.optString("login_key", "");
				result.loginSecret = object.optString("login_secret", "");
			} else {
				// For a non-zero code the input is parsed again to read data.message; any failure,
				// such as a missing data object, puts the fixed message below in its place.
				try {
					JSONObject object = new JSONObject(jsonStr);
					result.message = object.getJSONObject("data").getString("message");
				}catch (Exception e){
					result.message ="游戏缺少配置信息，请联系游戏运营配置！~";
				}


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public String toString() {
		// Covers most fields but leaves out the real-name, login-button and login key and secret
		// values.
		final StringBuilder sb = new StringBuilder("InitResult{");
		sb.append("initNotice=").append(initNotice);
		sb.append(", loginNotice=").append(loginNotice);
		sb.append(", floatAd=").append(floatAd);
		sb.append(", phoneLoginCfg=").append(phoneLoginCfg);
		sb.append(", regAutoPwdCfg=").append(regAutoPwdCfg);
		sb.append(", regUiCfg=").append(regUiCfg);
		sb.append(", policyUrl='").append(policyUrl).append('\'');
		sb.append(", agreementUrl='").append(agreementUrl).append('\'');
		sb.append(", helpUrl='").append(helpUrl).append('\'');
		sb.append(", forgetUrl='").append(forgetUrl).append('\'');
		sb.append(", code=").append(code);
		sb.append(", message='").append(message).append('\'');
		sb.append(", phoneAuth=").append(phoneAuth);
		sb.append(", data_push=").append(dataPush);
		sb.append(", quick_register=").append(quickRegister);
		sb.append(", updateInfo=").append(updateInfo);
		sb.append(", prompt='").append(prompt).append('\'');
		sb.append(", channelMessages='").append(channelMessagesJson).append('\'');
		sb.append(", userSft=").append(userSft);
		sb.append(", location='").append(location).append('\'');
		sb.append(", isdisplay='").append(isDisplay).append('\'');
		sb.append(", light_logo='").append(light_logo).append('\'');
		sb.append(", dark_logo='").append(dark_logo).append('\'');
		sb.append(", login_logo='").append(login_logo).append('\'');
		sb.append(", left_logo='").append(left_logo).append('\'');
		sb.append(", right_logo='").append(right_logo).append('\'');
		sb.append(", hide_gif='").append(hide_gif).append('\'');
		sb.append(", show_gif='").append(show_gif).append('\'');
		sb.append(", hongbao=").append(hongbao);
		sb.append('}');
		return sb.toString();
	}
}
