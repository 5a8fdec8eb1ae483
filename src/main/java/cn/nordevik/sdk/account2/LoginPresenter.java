package cn.nordevik.sdk.account2;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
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
 * Presenter for account login and account registration; it keeps its own reference to the view so
 * error messages reach the SignContract view.
 */
public class LoginPresenter extends LoginController implements SignContract.SignPresenter {
    protected String codeSign;
    Context context;
    protected String timeout;
    SignContract.SignView view5;

    /**
     * Registers itself with the view at construction, so creating the presenter is enough to wire
     * the view to it.
     */
    public LoginPresenter(SignContract.SignView view) {
        super(view);
        this.view5 = view;
        view.setPresenter(this);
    }

    /**
     * Returns true only when the agreement box was ticked; otherwise shows the agreement prompt
     * and returns false.
     */
    private boolean checkAgreement(boolean z) {
        if (z) {
            return true;
        }
        this.view5.showError("请勾选<网络服务协议及隐私政策>");
        return false;
    }

    @Override // cn.nordevik.sdk.account2.SignContract.SignPresenter
    public void loginByAccount(int i, int i2, String str, String str2, boolean z) {
        // Field validation runs before the agreement check, so a bad account or password is
        // reported first.
        Pair<Boolean, String> validateAccount = validateAccount(i, str, str2);
        if (!((Boolean) validateAccount.first).booleanValue()) {
            this.view5.showError((String) validateAccount.second);
        } else if (checkAgreement(z)) {
            // The i2 argument goes only into the request; i is kept by the success listener and
            // passed on to response handling.
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).loginWithAutoFlag(str, str2, i2), null, new LoginSuccessListener(this, i), new LoginErrorListener(this));
        }
    }

    @Override // cn.nordevik.sdk.account2.SignContract.SignPresenter
    public void registerWithRealName(int i, String str, String str2, String str3, String str4, boolean z) {
        Pair<Boolean, String> validateAccount = validateAccount(i, str, str2);
        if (!((Boolean) validateAccount.first).booleanValue()) {
            SignContract.SignView view = this.view5;
            if (view != null) {
                view.showError((String) validateAccount.second);
                return;
            }
            return;
        }
        // Real-name fields are checked only after the account fields pass, so only one error is
        // shown at a time.
        Pair<Boolean, String> validateRealName = validateRealName(str3, str4);
        if (!((Boolean) validateRealName.first).booleanValue()) {
            SignContract.SignView view2 = this.view5;
            if (view2 != null) {
                view2.showError((String) validateRealName.second);
            }
        } else if (checkAgreement(z)) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).registerByAccountWithRealName(str, str2, str3, str4), null, new RegisterSuccessListener(this, i), new RegisterErrorListener(this));
        }
    }

    @Override // cn.nordevik.sdk.account2.SignContract.SignPresenter
    public void initContext() {
        // Uses the application context, so requests do not keep the view's context alive.
        this.context = SdkCore.getInstance().getApplication();
    }

    /**
     * Returns true only when the response parses, a user session exists afterwards and the login
     * is handed on. An empty response returns false without showing anything.
     */
    public boolean handleLoginResponse(int i, Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Pair<Boolean, String> parseLoginResponse = parseLoginResponse(str);
            if (!((Boolean) parseLoginResponse.first).booleanValue()) {
                this.view5.showError((String) parseLoginResponse.second);
                return false;
            }
            String str2 = (String) parseLoginResponse.second;
            NetUtils.getInstance(context).handleLoginResponse(i, str2);
            // handleLoginResponse is expected to set the user session; if none is set, the flow
            // stops here with no message.
            if (HYService.userSession == null) {
                return false;
            }
            // A response without "user_id" throws JSONException and reports failure; a numeric
            // user_id is read as its string form.
            String userId = new JSONObject(str2).getString("user_id");
            PrefsStore.putBoolean(context, "phoneLoginAuth", false);
            // The screenshot is saved only when storage write permission is already granted; no
            // permission is requested here.
            if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                this.view5.saveScreenshot();
            }
            NetUtils.getInstance(context).sendUserRegLog(userId, 2);
            // Runs last, after the flag is cleared and the registration log is sent.
            doLogin(true, true);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            notifyResult(1, "注册失败");
            return false;
        }
    }
}
