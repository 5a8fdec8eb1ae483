/*
 * Passes a verification-code reply to handleCodeResponse, which stores the code sign and timeout
 * and then notifies the view.
 */
package cn.nordevik.sdk.register;

import cn.nordevik.sdk.callback.ResultCallback;

class CodeSentSuccessListener implements ResultCallback<String> {
    final RegisterPresenter presenter;

    CodeSentSuccessListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onResult(String response) {
        this.presenter.handleCodeResponse(response);
    }
}
