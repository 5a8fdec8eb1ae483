/*
 * Runs the phone binding flow for BindPhoneFragment on top of LoginController's validation and
 * response parsing. sendSmsCode validates the phone and posts the SMS request, and its success
 * callback feeds handleSmsResponse, which saves code_sign and timeout. bindPhone validates phone
 * and code, then posts them with those saved values; replies go to BindResultCallback or
 * BindErrorCallback. initContext must run before either request, since both get NetUtils from the
 * stored context.
 */
package cn.nordevik.sdk.bind.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.nordevik.sdk.SdkCore;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.login2.LoginController;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenterImpl extends LoginController implements BindPhoneContract.BindPhonePresenter {

    /**
     * Set only by a successful SMS response. Until then both are null, and bindPhone sends them as
     * they are.
     */
    protected String codeSign;
    protected String timeout;

    /**
     * Package-private so the callback classes in this package can reach the view.
     */
    BindPhoneContract.BindPhoneView bindPhoneView;

    private Context context;

    public BindPhonePresenterImpl(BindPhoneContract.BindPhoneView bindPhoneView) {
        super(bindPhoneView);
        this.bindPhoneView = bindPhoneView;
        // Handing itself to the view is how the fragment's clicks reach this presenter.
        bindPhoneView.setPresenter(this);
    }

    final void handleSmsResponse(String jsonString) {
        // With a view present, an empty response shows a network error and stops here.
        if (TextUtils.isEmpty(jsonString)) {
            if (null != this.bindPhoneView) {
                this.bindPhoneView.showError("网络异常, 短信发送失败");
                return;
            }
        }

        // first tells success. On failure second is the message to show; on success it is the JSON
        // payload holding code_sign and timeout.
        Pair<Boolean, String> validate = parseLoginResponse(jsonString);

        if (!validate.first) {
            if (null != this.bindPhoneView) {
                this.bindPhoneView.showError(validate.second);
            }
        } else {
            String userStr = validate.second;
            try {
                JSONObject json = new JSONObject(userStr);
                this.codeSign = json.getString("code_sign");
                this.timeout = json.getString("timeout");
                this.bindPhoneView.onCodeSent();
            } catch (JSONException e) {
                // A payload missing either key ends here without calling onCodeSent, so no
                // countdown starts.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendSmsCode(int type, String phone) {
        // Failed validation shows its message and sends no request.
        Pair<Boolean, String> validate = validatePhone(phone);

        if (!validate.first) {
            this.bindPhoneView.showError(validate.second);
        } else {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                NetUtils.getInstance(this.context).sendSmsCode(type, phone), null, new BindCodeCallback(this), new SendCodeErrorCallback(this));
        }
    }

    @Override
    public void bindPhone(String phone, String smsCode) {
        Pair<Boolean, String> validate = validatePhoneAndCode(phone, smsCode);

        if (!validate.first) {
            if (null != this.bindPhoneView) {
                this.bindPhoneView.showError(validate.second);
            }
        } else {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST,
                NetUtils.getInstance(this.context).bindPhone(phone, smsCode, codeSign, timeout), null, new BindResultCallback(this), new BindErrorCallback(this));
        }
    }

    @Override
    public void initContext() {
        // Application context, not the fragment's, is stored.
        this.context = SdkCore.getInstance().getApplication();
    }
}
