/*
 * JavaScript interface for WebviewPageActivity's account pages. It gives the page user and channel
 * data from HYService and writes the page's password, mobile, real-name and notice changes back
 * into the shared HYService.userSession or SdkConfig. Password and mobile changes are also pushed
 * through RemoteAccountClient. It also opens the switch-account confirmation and the help contact
 * dialog.
 */
package cn.nordevik.sdk.web;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.remote.RemoteAccountClient;
import cn.nordevik.sdk.dialog2.ContactDialogManager;
import cn.nordevik.sdk.dialog2.ConfirmDialog2;
import cn.nordevik.sdk.WebviewPageActivity;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge {

	WebviewPageActivity activity;

	public WebJsBridge(WebviewPageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Like ChargeJsBridge.getUserInfo but without init_info, and ext_footer gets no fields before
	 * NetUtils. It returns "" rather than "{}" on a JSONException.
	 */
	@JavascriptInterface
	public String getUserInfo() {
		String text2 = "";
		try {
			NetUtils sdkApi = NetUtils.getInstance(activity);

			JSONObject buyerUserInfo = new JSONObject(); //买家用户信息(sdk登录成功之后的用户信息)
			JSONObject fuseChannelInfo = new JSONObject();
			JSONObject extFooter = new JSONObject();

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

			}
			// Logged before the NetUtils calls, so this always prints the still-empty object.
			Logger2.log(fuseChannelInfo.toString());
			sdkApi.addChannelParams(fuseChannelInfo);
			sdkApi.addCommonParams(extFooter);
			jsonObject.put("user_info",buyerUserInfo);
			jsonObject.put("fuse_channel_info",fuseChannelInfo);
			jsonObject.put("ext_footer",extFooter);
			text2 = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 用户信息含密码，不写入日志
		Logger2.log("android to js func userInfo, length=" + text2.length());
		return text2;
	}



	/**
	 * 确认后退出当前账号并通知切换账号
	 */
	@JavascriptInterface
	public void showloginView() {
		ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		dialog.setTitleText("切换账号提示");
		dialog.setContentText("请确认是否退出当前角色\n使用其他账号登录游戏");
		dialog.showActionLayout();
		View.OnClickListener left = new CancelClickListener(this,dialog);
		// Left cancels, right confirms the account switch.
		View.OnClickListener right = new SwitchAccountClickListener(this,dialog);
		dialog.setButtonClickListeners(left, right);
		dialog.show();

	}

	/**
	 * Requires a non-null userSession. The same value is set as both password and newPassword, and
	 * then the whole session is sent to updateUser.
	 */
	@JavascriptInterface
	public void UpdatePassword(String psd) {
		HYService.userSession.password = psd;
		HYService.userSession.newPassword = psd;
		RemoteAccountClient.getInstance(activity).updateUser(HYService.userSession);
	}

	@JavascriptInterface
	public void UpdateMobile(String mobile) {
		// The literal string "false" from the page clears the mobile number instead of storing it.
		if(mobile.equals("false")) {
			HYService.userSession.mobile = "";
		} else {
			HYService.userSession.mobile = mobile;
		}

		RemoteAccountClient.getInstance(activity).updateUser(HYService.userSession);
	}

	/**
	 * Stored in channelId, which getUserInfo reports as real_name_status. The change is local only
	 * and is not sent through RemoteAccountClient.
	 */
	@JavascriptInterface
	public void updaterealNameStatus(int valuse) {
		HYService.userSession.channelId = valuse;

	}

	@JavascriptInterface
	public void updateNotice(boolean isOn) {
		if(isOn) {
			SdkConfig.setNoticeEnabled(activity,true);
		} else {
			SdkConfig.setNoticeEnabled(activity,false);
		}
	}

	/**
	 * Unlike the charge bridge, this has no null check, so HYService.channelInfo must already be
	 * loaded. The dialog opens under the same underscore rule on the help URL.
	 */
	@JavascriptInterface
	public void Services() {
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

	public void release() {

	}

}
