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

/**
 * Presenter for SMS registration. It keeps the code_sign and timeout from the last code request
 * and sends them with registration.
 */
public class RegisterPresenter extends LoginController implements RegisterContract.Presenter {
    protected String codeSign;
    Context context;
    protected String timeout;
    RegisterContract.View2 view6;

    public RegisterPresenter(RegisterContract.View2 view2) {
        super(view2);
        this.view6 = view2;
        view2.setPresenter(this);
    }

    /**
     * Returns true only when the agreement was ticked; otherwise shows the agreement prompt.
     */
    private boolean checkAgreement(boolean z) {
        if (z) {
            return true;
        }
        this.view6.showError2("请勾选<网络服务协议及隐私政策>");
        return false;
    }

    @Override // cn.nordevik.sdk.register.RegisterContract.Presenter
    public void sendVerifyCode(int i, String str) {
        // An invalid number is reported on the view and no SMS request is made.
        Pair<Boolean, String> validatePhone = validatePhone(str);
        if (!((Boolean) validatePhone.first).booleanValue()) {
            RegisterContract.View2 view2 = this.view6;
            if (view2 != null) {
                view2.showError2((String) validatePhone.second);
                return;
            }
            return;
        }
        HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).sendSmsCode(i, str), null, new CodeSentSuccessListener(this), new CodeSentErrorListener(this));
    }

    final void handleCodeResponse(String str) {
        // An empty response shows a network error. With no view set, parsing still goes ahead on
        // the empty string.
        if (TextUtils.isEmpty(str)) {
            RegisterContract.View2 view2 = this.view6;
            if (view2 != null) {
                view2.showError2("网络异常, 短信发送失败");
                return;
            }
        }
        Pair<Boolean, String> parseLoginResponse = parseLoginResponse(str);
        if (!((Boolean) parseLoginResponse.first).booleanValue()) {
            this.view6.showError2((String) parseLoginResponse.second);
            return;
        }
        String str2 = (String) parseLoginResponse.second;
        try {
            JSONObject jSONObject = new JSONObject(str2);
            // Both fields must be present; if either is missing, JSONException is thrown,
            // onCodeSent is skipped and the values from an earlier request remain.
            this.codeSign = jSONObject.getString("code_sign");
            this.timeout = jSONObject.getString("timeout");
            this.view6.onCodeSent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // cn.nordevik.sdk.register.RegisterContract.Presenter
    public void registerByPhoneCode(int i, String str, String str2, boolean z) {
        Pair<Boolean, String> validatePhoneAndCode = validatePhoneAndCode(str, str2);
        if (!((Boolean) validatePhoneAndCode.first).booleanValue()) {
            RegisterContract.View2 view2 = this.view6;
            if (view2 != null) {
                view2.showError2((String) validatePhoneAndCode.second);
            }
        } else if (checkAgreement(z)) {
            // Sends the code_sign and timeout held from the last code response; they are null if
            // no code was received.
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).registerBySms(str, str2, this.codeSign, this.timeout), null, new RegisterByPhoneSuccessListener(this, i), new RegisterByPhoneErrorListener(this));
        }
    }

    @Override // cn.nordevik.sdk.register.RegisterContract.Presenter
    public void registerWithRealName(int i, String str, String str2, String str3, String str4, boolean z) {
        Pair<Boolean, String> validatePhoneAndCode = validatePhoneAndCode(str, str2);
        if (!((Boolean) validatePhoneAndCode.first).booleanValue()) {
            RegisterContract.View2 view2 = this.view6;
            if (view2 != null) {
                view2.showError2((String) validatePhoneAndCode.second);
                return;
            }
            return;
        }
        // Real-name fields are checked only after the phone and code pass.
        Pair<Boolean, String> validateRealName = validateRealName(str3, str4);
        if (!((Boolean) validateRealName.first).booleanValue()) {
            RegisterContract.View2 view22 = this.view6;
            if (view22 != null) {
                view22.showError2((String) validateRealName.second);
            }
        } else if (checkAgreement(z)) {
            // Sends the same held code_sign and timeout, plus the name and ID number.
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).registerBySmsWithRealName(str, str2, this.codeSign, this.timeout, str3, str4), null, new RegisterWithNameSuccessListener(this, i), new RegisterWithNameErrorListener(this));
        }
    }

    @Override // cn.nordevik.sdk.register.RegisterContract.Presenter
    public void initContext() {
        this.context = SdkCore.getInstance().getApplication();
    }

    /**
     * Returns true only when a session exists after handling. Unlike login, it calls
     * onRegisterSuccess and passes false as the second argument to doLogin.
     */
    public boolean handleRegisterResponse(int i, Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pair<Boolean, String> parseLoginResponse = parseLoginResponse(str);
        if (!((Boolean) parseLoginResponse.first).booleanValue()) {
            RegisterContract.View2 view2 = this.view6;
            if (view2 != null) {
                view2.showError2((String) parseLoginResponse.second);
            }
            return false;
        }
        try {
            String str2 = (String) parseLoginResponse.second;
            NetUtils.getInstance(context).handleLoginResponse(i, str2);
            // handleLoginResponse is expected to create the session; if there is none,
            // registration stops here with no message.
            if (HYService.userSession == null) {
                return false;
            }
            String userId = new JSONObject(str2).getString("user_id");
            PrefsStore.putBoolean(context, "phoneLoginAuth", false);
            this.view6.onRegisterSuccess();
            NetUtils.getInstance(context).sendUserRegLog(userId, 2);
            doLogin(true, false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            // Adds the parsed payload to the message to help diagnose a missing or mistyped
            // "user_id".
            this.view6.showError2("手机注册失败：" + ((String) parseLoginResponse.second));
            return false;
        }
    }
}
