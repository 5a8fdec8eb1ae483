/*
 * Handles the server's answer to the channel login. It copies age, adult status and the visitor
 * flag from the params map onto the result. It reports a registration to the monitor when ext type
 * is registerAndLogin, then caches a copy on the owner. If the session needs real-name
 * verification, it defers to the owner's handler and LoginCallback later completes login from the
 * cache; otherwise loginSuc runs at once.
 */
package cn.nordevik.sdk;

import com.valtato.monitor.sdk.MonitorManage;
import com.nordevik.common.abs.innercallbacks.ApiCallback;
import com.nordevik.common.bean.ServerLoginResult;

import com.nordevik.common.utils.misc.UiUtil;

import java.util.Map;

import cn.nordevik.sdk.util.Logger2;

class LoginResultCallback implements ApiCallback {
    final NordevikChannelSdk owner;
    final Map params;

    LoginResultCallback(NordevikChannelSdk owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onSuccess(Object obj) {
        // Any object that is not a ServerLoginResult throws ClassCastException here.
        handleResult((ServerLoginResult) obj);
    }

    public void handleResult(final ServerLoginResult result) {
        String age = (String) params.get("age");
        String realNameStatus = (String) params.get("realNameStatus");
        String isVisitors = (String) params.get("isVisitors");
        result.setAge(age);
        result.setAdultStatus(realNameStatus);
        result.setIsVisitors(isVisitors);
        Map<String, String> ext = result.getExt();
        if (ext != null && !ext.isEmpty()) {
            if ("registerAndLogin".equals(ext.get("type"))) {
                Logger2.log(NordevikChannelSdk.TAG, "register");
                MonitorManage.getInstance().collectRegister("zhanghao", this.owner.userId);
            }
        }
        //缓存 登录服务器结果数据
        this.owner.cacheServerLoginResult = new ServerLoginResult(result);
        // A nonzero ageGroup with a channelId other than 1 asks for real name.
        // RealNameResponseHandler sets channelId to 1 once the user is verified, so a verified
        // session skips this.
        if (HYService.userSession != null && HYService.userSession.ageGroup != 0 && HYService.userSession.channelId != 1) {
            this.owner.mHandler.sendEmptyMessage(NordevikChannelSdk.HANDLER_ACTION_ASK_REALNAME);
        } else {
            this.owner.loginSuc(result);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Without a listener the failure is dropped silently, with no log or toast.
        if (this.owner.listener != null) {
            Logger2.logError(NordevikChannelSdk.TAG, "loginFromPolymer 验证失败：" + errorCode + " msg:" + errorMsg);
            UiUtil.showToastOnUiThread(owner.mActivity, errorMsg);
            this.owner.listener.onLoginFailed("code:" + errorCode + " message:" + errorMsg);
        }
    }
}
