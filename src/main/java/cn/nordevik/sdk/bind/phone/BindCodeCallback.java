/*
 * Forwards each raw response to the SMS-code request to handleSmsResponse, which parses it and
 * saves code_sign and timeout.
 */
package cn.nordevik.sdk.bind.phone;

import cn.nordevik.sdk.callback.ResultCallback;

class BindCodeCallback implements ResultCallback<String> {
    final BindPhonePresenterImpl presenter;

    BindCodeCallback(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String jsonString) {
        presenter.handleSmsResponse(jsonString);
    }
}
