/*
 * Handles a failed real-name request by showing the exception's message on the presenter's view,
 * when it has one, and writing it to debug output.
 */
package cn.nordevik.sdk.realname;

import cn.nordevik.sdk.callback.ErrorCallback;
import cn.nordevik.sdk.util.Logger2;

class RealNameErrorCallback implements ErrorCallback {
    final RealNamePresenterImpl presenter;

    RealNameErrorCallback(RealNamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Exception e) {
        if (presenter.realNameView != null) {
            presenter.realNameView.showError(e.getMessage());
        }
        Logger2.debug("real name Exception: " + e.getMessage());
    }
}
