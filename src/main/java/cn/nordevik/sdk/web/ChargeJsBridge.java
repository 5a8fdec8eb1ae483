/*
 * JavaScript interface for the charge page in ChargeActivity. It gives the page its config, the
 * pay parameters and a JSON snapshot of the user, channel and init data taken from HYService. It
 * also lets the page close the activity, open the help contact dialog, or open targetUrl in
 * another app. targetUrl must be set through setTargetUrl before openOther can do anything. If no
 * app can open the URL, a dialog offers to dismiss or to open the Alipay download page.
 */
package cn.nordevik.sdk.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.nordevik.sdk.ChargeActivity;
import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.dialog2.ContactDialogManager;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.model.PayParams2;
import cn.nordevik.sdk.util.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeJsBridge {

	ChargeActivity activity;
	private PayParams2 payInfo;
	private String targetUrl;

	private String tag = ChargeJsBridge.class.getName();

	public ChargeJsBridge(ChargeActivity activity, PayParams2 param) {
		this.activity = activity;
		payInfo = param;
	}

	/**
	 * Always returns {"hasClose":false}.
	 */
	@JavascriptInterface
	public String getConfig(){
		JSONObject json = new JSONObject();
		try {
			json.put("hasClose",false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@JavascriptInterface
	public void PayConfirm(){
		activity.finish();
	}

	@JavascriptInterface
	public void payClick(){
		Log.i(tag,"payClick");
	}



	@JavascriptInterface
	public void anLog(String log){
		Log.i(tag, "from js:"+ log);
	}

	/**
	 * Returns at once when targetUrl is null or empty. Any exception from starting the intent,
	 * such as no app handling the URL, shows the Alipay prompt instead.
	 */
	@JavascriptInterface
	public void openOther() {
		if(TextUtils.isEmpty(targetUrl)) {
			return;
		}
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
			activity.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
			showUnsupportedDialog();
		}
	}

	/**
	 * Does nothing without channelInfo. The dialog opens only when splitting the help URL on "_"
	 * gives more than one piece: "a_b" gives two and opens it, "ab" gives one and does not.
	 */
	@JavascriptInterface
	public void Services() {
		if (HYService.channelInfo == null) {
			return;
		}
		String url = HYService.channelInfo.getHelpUrl();
		String[] s = url.split("_");
		try {
			if (s.length > 1) {

				new ContactDialogManager(activity).showContactDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();

		}
	}


	/**
	 * Falls back to "{}" when no pay parameters were passed in.
	 */
	@JavascriptInterface
	public String getPInfo(){
		String info = "{}";
		if(payInfo != null){
			 info =  payInfo.getExtraJson();
		}
		return info;
	}

	/**
	 * Sends four sections: user_info, fuse_channel_info, ext_footer and init_info. The user
	 * fields, game version, platform version and game_id are filled only while userSession exists,
	 * otherwise those objects stay empty. Both objects are still passed to
	 * NetUtils.addChannelParams and addCommonParams. On a JSONException the result stays "{}".
	 */
	@JavascriptInterface
	public String getUserInfo() {
		String text2 = "{}";
		try {
			NetUtils sdkApi = NetUtils.getInstance(activity);
			JSONObject buyerUserInfo = new JSONObject(); //买家用户信息(sdk登录成功之后的用户信息)
			JSONObject fuseChannelInfo = new JSONObject();//fuse sdk信息
			JSONObject extFooter = new JSONObject();
			JSONObject initInfo = new JSONObject();
			JSONObject jsonObject = new JSONObject();
			if(HYService.userSession != null){ //未登录时上报空的买家信息
				buyerUserInfo.put("user_id", HYService.userSession.userId); //买家id
				buyerUserInfo.put("name",HYService.userSession.userName);//买家姓名
				buyerUserInfo.put("phone",HYService.userSession.mobile);//买家手机号码
				buyerUserInfo.put("email",HYService.userSession.email);//买家邮箱
				buyerUserInfo.put("password",HYService.userSession.password); //买家密码

				buyerUserInfo.put("charge_limit", HYService.userSession.sessionState); //充值金额上限
				buyerUserInfo.put("real_name_status", HYService.userSession.channelId);//实名认证状态
				buyerUserInfo.put("login_real_name_cfg", HYService.userSession.ageGroup);//登录实名认证配置
				buyerUserInfo.put("charge_limit_view_cfg",HYService.userSession.level);//充值上限显示配置
				buyerUserInfo.put("age",HYService.userSession.priority);//年龄

				extFooter.put("game_version",SdkConfig.getGameVersion());//游戏版本号
				extFooter.put("platform_version","2.7");//SDK 平台版本号
				fuseChannelInfo.put("game_id",HYService.userSession.token);
			}
			sdkApi.addChannelParams(fuseChannelInfo);
			sdkApi.addCommonParams(extFooter);
			// init_info carries only hongbao, and only when channel info is loaded.
			if(HYService.channelInfo != null) {
				initInfo.put("hongbao",HYService.channelInfo.getHongbao());
			}
			jsonObject.put("user_info",buyerUserInfo);
			jsonObject.put("fuse_channel_info",fuseChannelInfo);
			jsonObject.put("ext_footer",extFooter);
			jsonObject.put("init_info",initInfo);
			text2 = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text2;
	}

	@JavascriptInterface
	public void close()
	{
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * The left button only dismisses the dialog; the right button opens the Alipay download page.
	 */
	void showUnsupportedDialog() {
		ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		dialog.setTitleText("提示");
		dialog.setContentText("未检测到支付宝客户端，请安装后重试。");
		dialog.showActionLayout();
		View.OnClickListener left = new DismissClickListener(this,dialog);
		View.OnClickListener right = new OpenAlipayClickListener(this,dialog);

		dialog.setButtonClickListeners(left, right);
		dialog.show();
	}

	public void setTargetUrl(String s) {
		targetUrl = s;
	}
}
