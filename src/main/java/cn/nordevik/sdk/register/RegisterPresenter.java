/*
 * Presents SMS-code registration. It requests a code, stores the code_sign and timeout from the
 * reply, then sends them with the phone and code to register, with or without real-name fields.
 * Each request goes through HttpClient with listener objects that call back into
 * handleCodeResponse or handleRegisterResponse. codeSign and timeout are shared state: they stay
 * null until a code reply parses, and each registration reads whatever values the last reply left.
 * initContext must run first so that the request builders get the application context.
 */
package cn.nordevik.sdk.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.login2.LoginController;
import cn.nordevik.sdk.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends LoginController implements RegisterContract.Presenter {
    protected String codeSign;
    Context context;
    protected String timeout;
    RegisterContract.View2 registerView;

    /**
     * Registers itself with the view at once, which is how the fragment's presenter field gets
     * set.
     */
    public RegisterPresenter(RegisterContract.View2 registerView) {
        super(registerView);
        this.registerView = registerView;
        registerView.setPresenter(this);
    }

    private boolean checkAgreement(boolean agreed) {
        if (agreed) {
            return true;
        }
        this.registerView.showError2("请勾选<网络服务协议及隐私政策>");
        return false;
    }

    @Override
    public void sendVerifyCode(int pos, String phone) {
        // An invalid phone is reported and no request is sent.
        Pair<Boolean, String> validatePhone = validatePhone(phone);
        if (!validatePhone.first) {
            if (this.registerView != null) {
                this.registerView.showError2(validatePhone.second);
            }
            return;
        }
        HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).sendSmsCode(pos, phone), null, new CodeSentSuccessListener(this), new CodeSentErrorListener(this));
    }

    /**
     * With an empty response and a view present, it shows the network error and returns. If the
     * view is null, the empty string still goes on to parseLoginResponse.
     */
    final void handleCodeResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            if (this.registerView != null) {
                this.registerView.showError2("网络异常, 短信发送失败");
                return;
            }
        }
        Pair<Boolean, String> parseLoginResponse = parseLoginResponse(response);
        if (!parseLoginResponse.first) {
            this.registerView.showError2(parseLoginResponse.second);
            return;
        }
        try {
            // Both keys must be present. If timeout is missing, the JSONException is only printed,
            // onCodeSent is not called, and codeSign already holds the new value while timeout
            // keeps the old one.
            JSONObject data = new JSONObject(parseLoginResponse.second);
            this.codeSign = data.getString("code_sign");
            this.timeout = data.getString("timeout");
            this.registerView.onCodeSent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerByPhoneCode(int loginType, String phone, String code, boolean agreed) {
        Pair<Boolean, String> validatePhoneAndCode = validatePhoneAndCode(phone, code);
        if (!validatePhoneAndCode.first) {
            if (this.registerView != null) {
                this.registerView.showError2(validatePhoneAndCode.second);
            }
        } else if (checkAgreement(agreed)) {
            // Sends the codeSign and timeout stored from the most recent code reply.
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).registerBySms(phone, code, this.codeSign, this.timeout), null, new RegisterByPhoneSuccessListener(this, loginType), new RegisterByPhoneErrorListener(this));
        }
    }

    @Override
    public void registerWithRealName(int loginType, String phone, String code, String realName, String idNumber, boolean agreed) {
        Pair<Boolean, String> validatePhoneAndCode = validatePhoneAndCode(phone, code);
        if (!validatePhoneAndCode.first) {
            if (this.registerView != null) {
                this.registerView.showError2(validatePhoneAndCode.second);
            }
            return;
        }
        Pair<Boolean, String> validateRealName = validateRealName(realName, idNumber);
        if (!validateRealName.first) {
            if (this.registerView != null) {
                this.registerView.showError2(validateRealName.second);
            }
        } else if (checkAgreement(agreed)) {
            // Uses the same stored code fields as registerByPhoneCode, plus the validated name and
            // ID number.
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).registerBySmsWithRealName(phone, code, this.codeSign, this.timeout, realName, idNumber), null, new RegisterWithNameSuccessListener(this, loginType), new RegisterWithNameErrorListener(this));
        }
    }

    @Override
    public void initContext() {
        this.context = SdkCore.getInstance().getApplication();
    }

    /**
     * Returns true only after a session exists and the success steps have run. A parse failure is
     * shown before the try block, and a JSON failure shows the data after the failure text.
     */
    public boolean handleRegisterResponse(int loginType, Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        Pair<Boolean, String> parseLoginResponse = parseLoginResponse(response);
        if (!parseLoginResponse.first) {
            if (this.registerView != null) {
                this.registerView.showError2(parseLoginResponse.second);
            }
            return false;
        }
        try {
            String data = parseLoginResponse.second;
            NetUtils.getInstance(context).handleLoginResponse(loginType, data);
            // If NetUtils leaves HYService.userSession null, the method returns false with no
            // message.
            if (HYService.userSession == null) {
                return false;
            }
            String userId = new JSONObject(data).getString("user_id");
            PrefsStore.putBoolean(context, "phoneLoginAuth", false);
            // The view is notified before the registration log and doLogin.
            // PhoneRegisterFragment's onRegisterSuccess does nothing.
            this.registerView.onRegisterSuccess();
            NetUtils.getInstance(context).sendUserRegLog(userId, 2);
            // LoginPresenter calls doLogin with true as the second argument, but here it is false.
            doLogin(true, false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            this.registerView.showError2("手机注册失败：" + parseLoginResponse.second);
            return false;
        }
    }
}
