/*
 * Presenter for token-based phone login on top of LoginController. loginWithToken sends the token
 * request and routes the response to handleLoginResponse through AutoLoginSuccessCallback, or
 * routes the error to the view through AutoLoginErrorCallback. handleLoginResponse parses the
 * reply, records the session and finishes the login through doLogin. context is null until
 * initContext runs, and the fragment calls initContext right after construction.
 */
package cn.nordevik.sdk.login4;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.callback.HttpClient.HttpMethod;
import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.login2.LoginController;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginPresenterImpl extends LoginController implements LoginContract.PhoneLoginPresenter {
    LoginContract.PhoneLoginView phoneLoginView;
    protected String loginToken;
    Context context;

    public PhoneLoginPresenterImpl(LoginContract.PhoneLoginView phoneLoginView) {
        super(phoneLoginView);
        this.phoneLoginView = phoneLoginView;
        phoneLoginView.setPresenter(this);
    }

    @Override
    public void loginWithToken(String loginToken, String verification) {
        ResultCallback<String> callback = new AutoLoginSuccessCallback(this);
        ErrorCallback errorCallback = new AutoLoginErrorCallback(this);
        // "2" is the login type passed to NetUtils when building the request.
        String loginParams = NetUtils.getInstance(context).loginByToken("2", loginToken, verification);
        HttpClient.getInstance().request(HttpMethod.POST, loginParams, null, callback, errorCallback);

    }

    @Override
    public void initContext() {
        this.context = SdkCore.getInstance().getApplication();
    }

    /**
     * Returns true only when the response parses as success, a user session exists afterwards and
     * the payload has a user_id. Every other path returns false, and only parse and JSON failures
     * report an error.
     */
    public boolean handleLoginResponse(int type, Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        Pair<Boolean, String> pair = parseLoginResponse(result);
        boolean success = pair.first;
        String msg = pair.second;
        if (!success) {
            // HYService.phoneLogin is cleared only while a view is attached, together with showing
            // the error.
            if (null != phoneLoginView) {
                HYService.phoneLogin = false;
                phoneLoginView.showError(msg);
            }
            return false;
        }
        // This call is expected to set HYService.userSession. If the session is still null, the
        // method returns false without telling the view.
        NetUtils.getInstance(context).handleLoginResponse(type, msg);
        if (HYService.userSession == null) {
            return false;
        }
        try {
            JSONObject reader = new JSONObject(msg);
            // getString throws when user_id is absent, which sends control to the catch and
            // notifyResult(1, msg).
            String user_id = reader.getString("user_id");

            // The flag is cleared before the registration log and doLogin(true, false) run.
            PrefsStore.putBoolean(context, "phoneLoginAuth", false);
            NetUtils.getInstance(context).sendUserRegLog(user_id, 3);
            doLogin(true, false);
            Logger2.debug("手机一键登录成功");

        } catch (JSONException e) {
            e.printStackTrace();
            notifyResult(1, msg);
            return false;
        }
        return true;
    }
}
