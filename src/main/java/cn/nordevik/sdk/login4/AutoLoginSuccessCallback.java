/*
 * Passes a successful token-login response to the presenter's handleLoginResponse with type 2 and
 * the presenter's context, then logs the raw response.
 */
package cn.nordevik.sdk.login4;

import cn.nordevik.sdk.callback.ResultCallback;
import cn.nordevik.sdk.util.Logger2;

class AutoLoginSuccessCallback implements ResultCallback<String> {
    final PhoneLoginPresenterImpl presenter;

    AutoLoginSuccessCallback(PhoneLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        presenter.handleLoginResponse(2, presenter.context, result);
        Logger2.debug("autoPhoneLogin response:" + result);
    }
}
