/*
 * Serves a customer-service page in a WebView. It gives the page the qq and desc strings fixed at
 * construction, and reports user and channel data in the same JSON shape as JsBridge.getUserInfo.
 * It also opens links in other apps and passes the page's close request on to a CloseCallback.
 * After close has run once, the callback and context are dropped, so later close calls do nothing.
 */
package cn.nordevik.sdk.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfoBridge {
    private String qq;
    private String desc = "";
    private Context context;
    private CloseCallback callback;

    public ServiceInfoBridge(Context context, String qq, String desc, CloseCallback callback) {
        this.context = context;
        this.qq = qq;
        this.desc = desc;
        this.callback = callback;
    }

    @JavascriptInterface
    public boolean openThird(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "无法拉起服务...", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @JavascriptInterface
    public String getServiceInfo() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put drops a key whose value is null, so the page may receive an object
            // without qq or desc.
            json.put("qq", qq);
            json.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public boolean close() {
        // The callback fires at most once: after it runs, callback and context are cleared, so
        // repeated close calls still return true but do nothing.
        if (callback != null) {
            callback.onClose();
            callback = null;
            context = null;
        }
        return true;
    }

    @JavascriptInterface
    public String getUserInfo() {
        String json = "";
        try {
            NetUtils api = NetUtils.getInstance(context);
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


                channelInfo.put("game_id", HYService.userSession.token);
            }
            // 每次必现获取
            api.addChannelParams(channelInfo);
            api.addCommonParams(extFooter);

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


}
