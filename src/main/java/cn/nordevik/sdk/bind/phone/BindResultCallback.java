/*
 * Handles the bind request's reply. A failed parse shows its message. A payload with a phone field
 * stores that number as the session's mobile, shows a success message through showError, ends the
 * loading state and then calls doLogin(false, false).
 */
package cn.nordevik.sdk.bind.phone;

import android.util.Pair;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BindResultCallback implements ResultCallback<String> {
    final BindPhonePresenterImpl presenter;

    BindResultCallback(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String jsonString) {
        Pair<Boolean, String> validate = this.presenter.parseLoginResponse(jsonString);

        if (!validate.first) {
            if (null != this.presenter.bindPhoneView) {
                this.presenter.bindPhoneView.showError(validate.second);
            }
        } else {
            String userStr = validate.second;
            try {
                JSONObject json = new JSONObject(userStr);
                // A payload without phone leaves the view unchanged, and so does unparsable JSON.
                if (json.has("phone")) {
                    HYService.userSession.mobile = json.getString("phone");
                    presenter.bindPhoneView.showError("手机绑定成功");
                    presenter.bindPhoneView.onBindDone();

                    this.presenter.doLogin(false, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
