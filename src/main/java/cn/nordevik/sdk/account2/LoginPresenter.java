/*
 * Presents account login and real-name account registration. Each entry point validates the input,
 * requires the agreement flag, and then posts through HttpClient with listener objects that call
 * back into handleLoginResponse. initContext must run first, because the request builders take the
 * context field, which is null until initContext sets it. handleLoginResponse passes the parsed
 * data to NetUtils. Only when HYService.userSession is then non-null does it read user_id, clear
 * the phoneLoginAuth preference, log the registration and call doLogin.
 */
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

public class LoginPresenter extends LoginController implements SignContract.SignPresenter {
    protected String codeSign;
    Context context;
    protected String timeout;
    SignContract.SignView signView;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as it is
     * built.
     */
    public LoginPresenter(SignContract.SignView signView) {
        super(signView);
        this.signView = signView;
        signView.setPresenter(this);
    }

    /**
     * Returns the flag unchanged. When the flag is false it also shows the agreement prompt, so
     * callers stop before any request is sent.
     */
    private boolean checkAgreement(boolean agreeProtocol) {
        if (agreeProtocol) {
            return true;
        }
        this.signView.showError("请勾选<网络服务协议及隐私政策>");
        return false;
    }

    @Override
    public void loginByAccount(int accountMode, int from, String account, String password, boolean agreeProtocol) {
        // A validation failure shows its message and sends nothing. The agreement check runs only
        // after the input passes.
        Pair<Boolean, String> validateAccount = validateAccount(accountMode, account, password);
        if (!validateAccount.first) {
            this.signView.showError(validateAccount.second);
        } else if (checkAgreement(agreeProtocol)) {
            // from goes only into the request; accountMode is kept by the success listener and
            // passed on to response handling.
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).loginWithAutoFlag(account, password, from), null, new LoginSuccessListener(this, accountMode), new LoginErrorListener(this));
        }
    }

    @Override
    public void registerWithRealName(int from, String account, String password, String name, String idNum, boolean agreeProtocol) {
        // from serves as the account mode for validateAccount and, later, as the login type
        // carried by RegisterSuccessListener.
        Pair<Boolean, String> validateAccount = validateAccount(from, account, password);
        if (!validateAccount.first) {
            if (this.signView != null) {
                this.signView.showError(validateAccount.second);
            }
            return;
        }
        Pair<Boolean, String> validateRealName = validateRealName(name, idNum);
        if (!validateRealName.first) {
            if (this.signView != null) {
                this.signView.showError(validateRealName.second);
            }
        } else if (checkAgreement(agreeProtocol)) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(this.context).registerByAccountWithRealName(account, password, name, idNum), null, new RegisterSuccessListener(this, from), new RegisterErrorListener(this));
        }
    }

    @Override
    public void initContext() {
        this.context = SdkCore.getInstance().getApplication();
    }

    /**
     * Returns true only when a session exists and every success step has run. An empty response
     * returns false without any message.
     */
    public boolean handleLoginResponse(int loginType, Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            Pair<Boolean, String> parseLoginResponse = parseLoginResponse(response);
            if (!parseLoginResponse.first) {
                this.signView.showError(parseLoginResponse.second);
                return false;
            }
            String data = parseLoginResponse.second;
            NetUtils.getInstance(context).handleLoginResponse(loginType, data);
            // If HYService.userSession is still null after NetUtils has handled the data, the
            // method returns false without showing anything.
            if (HYService.userSession == null) {
                return false;
            }
            // A response without "user_id" throws JSONException and reports failure; a numeric
            // user_id is read as its string form.
            String userId = new JSONObject(data).getString("user_id");
            PrefsStore.putBoolean(context, "phoneLoginAuth", false);
            // 0 is PackageManager.PERMISSION_GRANTED, so the screenshot is saved only while
            // write-storage permission is held.
            if (ActivityCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                this.signView.saveScreenshot();
            }
            NetUtils.getInstance(context).sendUserRegLog(userId, 2);
            doLogin(true, true);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure is reported through notifyResult with code 1 instead of through the
            // view.
            notifyResult(1, "注册失败");
            return false;
        }
    }
}
