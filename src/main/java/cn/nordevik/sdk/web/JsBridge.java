/*
 * Exposes methods to JavaScript running in a WebView. Some return JSON built from the shared
 * HYService session and channel state. Some change that session and save it through
 * RemoteAccountClient. The rest either start activities directly or post a Message to the Handler
 * given at construction. Android calls @JavascriptInterface methods on a WebView background
 * thread, so work that needs the UI goes through the handler with one of the MSG_ codes as its
 * what value. Session updates are skipped when HYService.userSession is null.
 */
package cn.nordevik.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.remote.RemoteAccountClient;
import cn.nordevik.sdk.dialog2.ContactDialogManager;
import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    Activity activity;
    Handler handler;

    /**
     * The what codes of messages posted to the handler; the code that receives them must switch on
     * these same values.
     */
    public static final int MSG_SHOW_LOGIN = 2;
    public static final int MSG_PHONE_CALL = 3;
    public static final int MSG_LOGIN_SUCCESS = 4;
    public static final int MSG_CLOSE = 5;

    public JsBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public String getUserInfo() {
        String json = "";
        try {
            NetUtils api = NetUtils.getInstance(activity);
            final JSONObject root = new JSONObject();
            final JSONObject userInfo = new JSONObject();
            final JSONObject channelInfo = new JSONObject();
            final JSONObject extFooter = new JSONObject();
            final JSONObject initInfo = new JSONObject();
            if (HYService.userSession != null) {
                userInfo.put("user_id", HYService.userSession.userId);
                userInfo.put("name", HYService.userSession.userName);
                userInfo.put("phone", HYService.userSession.mobile);
                userInfo.put("email", HYService.userSession.email);
                userInfo.put("password", HYService.userSession.password);
                userInfo.put("charge_limit", HYService.userSession.sessionState);
                // 实名认证类型
                userInfo.put("real_name_status", HYService.userSession.channelId);
                // 登陆的实名认证配置
                userInfo.put("login_real_name_cfg", HYService.userSession.ageGroup);
                // 充值提示相关配置
                userInfo.put("charge_limit_view_cfg", HYService.userSession.level);
                // 年龄
                userInfo.put("age", HYService.userSession.priority);
                // 游戏版本
                extFooter.put("game_version", SdkConfig.getGameVersion());
                // 平台版本
                extFooter.put("platform_version", "2.7");


            }
            // 每次必现获取
            api.addChannelParams(channelInfo);
            api.addCommonParams(extFooter);
            // These puts run after the add*Params calls, so NetUtils.appKey replaces any game_id
            // those calls added.
            channelInfo.put("game_id", NetUtils.appKey);
            extFooter.put("game_id", NetUtils.appKey);

            // init_info stays empty when no channel info has been loaded.
            if (HYService.channelInfo != null) {
                initInfo.put("hongbao", HYService.channelInfo.getHongbao());
            }

            root.put("user_info", userInfo);
            root.put("fuse_channel_info", channelInfo);
            root.put("ext_footer", extFooter);
            root.put("init_info", initInfo);

            json = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 不输出用户数据，避免密码进入日志
        Logger2.debug("android to js func userInfo ===" + json.length());
        return json;
    }

    public void reset() {

    }

    @JavascriptInterface
    public String getRoleInfo() {
        // Returns an empty JSON object if building the role data throws, for example when
        // extraData is not yet set.
        String json = "{}";
        try {
            json = SdkCore.getInstance().extraData.buildJsonStr();
            Logger2.debug("android to js func role ===" + json);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @JavascriptInterface
    public void showloginView() {
        if (handler != null) {
            // Posting the request moves the login view onto the handler's thread. If there is no
            // handler, the request is dropped.
            handler.sendEmptyMessage(MSG_SHOW_LOGIN);
        }
    }

    @JavascriptInterface
    public void UpdatePassword(String args) {
        if (HYService.userSession == null) {
            return;
        }
        // The new value is stored as both password and newPassword, and then the whole session is
        // saved.
        HYService.userSession.password = args;
        HYService.userSession.newPassword = args;
        RemoteAccountClient.getInstance(activity).saveUser(HYService.userSession);
    }

    @JavascriptInterface
    public void UpdateMobile(String args) {
        if (HYService.userSession == null) {
            return;
        }
        // The string false from the page means the mobile number was removed, so the field is
        // cleared to empty instead of storing the text.
        if ("false".equals(args)) {
            HYService.userSession.mobile = "";
        } else {
            HYService.userSession.mobile = args;
        }
        RemoteAccountClient.getInstance(activity).saveUser(HYService.userSession);
    }

    @JavascriptInterface
    public void updaterealNameStatus(int realNameStatus) {
        Logger2.debug("updaterealNameStatus:===================realNameStatus==" + realNameStatus);
        if (HYService.userSession != null) {
            // The status is kept in the session's channelId field, which getUserInfo sends back as
            // real_name_status.
            HYService.userSession.channelId = realNameStatus;
        }
    }

    @JavascriptInterface
    public void updaterealName(String data) {
        Logger2.debug("updaterealNameStatus:=================data====" + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // data must contain integer fields real_name_status and age. If either is missing,
            // getInt throws, the error is logged, and chargeStateListener is not called. The
            // listener receives the raw string, even when there is no session.
            JSONObject realNameUser = new JSONObject(data);
            if (HYService.userSession != null) {
                HYService.userSession.channelId = realNameUser.getInt("real_name_status");
                HYService.userSession.priority = realNameUser.getInt("age");
            }
            if (HYService.chargeStateListener != null) {
                HYService.chargeStateListener.onData(data);
            }
        } catch (Exception e) {

            Log.e("naf_sdk", "updaterealName err" + e.getMessage());
        }
    }

    /**
     * 更新关注有奖状态
     */
    @JavascriptInterface
    public void updateAttentionHavePrizeStatus(int attentionHaveprizeStatus) {
        if (HYService.userSession != null) {
            HYService.userSession.attentionPrizeStatus = attentionHaveprizeStatus;
        }
    }

    @JavascriptInterface
    public void updateNotice(boolean isShowNotice) {
        if (isShowNotice) {
            SdkConfig.setShowNotice(activity, true);
        } else {
            SdkConfig.setShowNotice(activity, false);
        }
    }

    @JavascriptInterface
    public void Services() {
        Log.d("naf_sdk", "Services");
        if (HYService.channelInfo == null) {
            Toast.makeText(activity, "获取客服信息失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        String serviceQQ = HYService.channelInfo.getHelpUrl();
        String[] splits = serviceQQ.split("_");
        try {
            // A help URL containing at least one underscore opens the contact dialog; a URL
            // without one shows an error toast.
            if (splits.length > 1) {
                ContactDialogManager contactDialogManager = new ContactDialogManager(activity);
                contactDialogManager.showContactDialog();

            } else {
                Toast.makeText(activity, "获取客服信息异常!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void PhoneCallTask(String phoneNumber) {
        Message msg = Message.obtain();
        // The number is carried in msg.obj, and the handler does the dialling.
        msg.obj = phoneNumber;
        msg.what = MSG_PHONE_CALL;
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

    @JavascriptInterface
    public void openThird(String pkg, String action) {
        PackageManager pm = activity.getPackageManager();
        // The launch intent is only used to find the target app's component. The new intent sends
        // action to that component with FLAG_ACTIVITY_NEW_TASK.
        Intent appIntent = pm.getLaunchIntentForPackage(pkg);
        // 应用未安装时没有启动入口
        if (appIntent == null) {
            return;
        }
        Intent wechatIntent = new Intent(action);
        wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wechatIntent.setComponent(appIntent.getComponent());
        // If starting the activity fails, for example because the component rejects the action,
        // the error is only printed.
        try {
            activity.startActivity(wechatIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void close() {
        Message msg = Message.obtain();
        msg.what = MSG_CLOSE;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void loginSuccess(String args) {
        Message msg = Message.obtain();
        msg.what = MSG_LOGIN_SUCCESS;
        // The page's login result string travels in msg.obj for the handler to parse.
        msg.obj = args;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void openOutsideView(String url) {
        // Hands url to whatever app can view it. A URL that no app handles ends in a caught
        // exception, and nothing opens.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
