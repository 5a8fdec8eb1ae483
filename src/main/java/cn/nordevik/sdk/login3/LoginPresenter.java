/*
 * Drives account login and SMS-code login for a LoginContract view, using HttpClient POST requests
 * built by NetUtils. Each request is sent only after the LoginController validation of its inputs
 * passes; otherwise the validation message goes straight to the view. Replies arrive through the
 * small callback classes. An SMS-code reply stores code_sign and timeout for verifySmsCode to send
 * later, and login replies go through autoLogin. The context field passed to NetUtils is set only
 * by initContext.
 */
package cn.nordevik.sdk.login3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.login2.LoginController;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Presenter：账号登录与短信验证码登录
 */

public class LoginPresenter extends LoginController implements LoginContract.Presenter {

    /**
     * These fields are package-visible because the callback classes read loginView and context
     * directly.
     */
    LoginContract.View2 loginView;
    protected String smsCodeSign, smsTimeout;
    Context context;

    public LoginPresenter(LoginContract.View2 loginView) {
        super(loginView);
        this.loginView = loginView;
        // Registers itself with the view during construction, when every field except context is
        // already set.
        loginView.setPresenter(this);
    }

    @Override
    public void requestSmsCode(final int loginType, String phoneNum) {
        // first tells whether the number is valid; second holds the message shown when it is not.
        Pair<Boolean, String> isPhoneValid = validatePhone(phoneNum);
        if (isPhoneValid.first) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                    NetUtils.getInstance(context).sendSmsCode(loginType, phoneNum),
                    null, new SmsCodeCallback(this), new NetworkErrorCallback(this));
        } else {
            if (loginView != null) {
                loginView.showError(isPhoneValid.second);
            }
        }
    }

    @Override
    public void requestLogin(final int loginType, String userName, String password) {
        Pair<Boolean, String> validateData = validateAccount(loginType, userName, password);

        if (validateData.first) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                    NetUtils.getInstance(context).loginByAccount(userName, password), null,
                    new LoginSuccessCallback(this, loginType), new LoginErrorCallback(this));
        } else {
            loginView.showError(validateData.second);
        }
    }

    @Override
    public void verifySmsCode(final int loginType, String phoneNum, String smsCode) {
        Pair<Boolean, String> validPhoneAndCode = validatePhoneAndCode(phoneNum, smsCode);
        if (validPhoneAndCode.first) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                    NetUtils.getInstance(context).loginBySms(phoneNum, smsCode, smsCodeSign, smsTimeout),
                    null, new LoginResultCallback(this, loginType), new SmsErrorCallback(this));
        } else {
            loginView.showError(validPhoneAndCode.second);
        }
    }

    final void handleSmsCodeResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            if (loginView != null) {
                loginView.showError("网络异常, 短信发送失败");
                return;
            }
        }
        // first is the success flag; second is either the payload JSON or the error message to
        // show.
        Pair<Boolean, String> result = parseLoginResponse(response);
        if (!result.first) {
            loginView.showError(result.second);
            return;
        }
        String json = result.second;
        try {
            JSONObject object = new JSONObject(json);
            // getString throws if a key is missing; the exception is printed, onSmsCodeSent is not
            // called, and a sign already set by that point keeps its new value.
            smsCodeSign = object.getString("code_sign");
            smsTimeout = object.getString("timeout");
            loginView.onSmsCodeSent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initContext() {
        this.context = SdkCore.getInstance().getApplication();
    }

    public boolean autoLogin(final int loginType, Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            loginView.showError("异常");
            return false;
        }
        Pair<Boolean, String> isSuccess = parseLoginResponse(response);
        if (!isSuccess.first) {
            loginView.showError(isSuccess.second);
            return false;
        }
        String json = isSuccess.second;
        NetUtils.getInstance(context).handleLoginResponse(loginType, json);
        // A null HYService.userSession after handleLoginResponse is reported as a parse error and
        // the login fails.
        if (HYService.userSession == null) {
            loginView.showError("解析异常");
            return false;
        }
        try {
            JSONObject data = new JSONObject(json);
            // A numeric user_id is read as its string form.
            String userId = data.getString("user_id");
            // Clears the phoneLoginAuth preference before sending registration log type 3 and
            // calling login().
            PrefsStore.putBoolean(context, "phoneLoginAuth", false);
            NetUtils.getInstance(context).sendUserRegLog(userId, 3);
            Logger2.log("自动登录成功");
            login();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // true is returned once the session check passes, even if reading user_id throws.
        return true;
    }
}
