/*
 * Forwards each SdkCallback2 event to the ISdkListener passed to the constructor, one method to
 * one listener method.
 */
package cn.nordevik.sdk.pay;

import com.nordevik.shell.callback.ISdkListener;

public class SdkCallbackAdapter implements SdkCallback2 {
    ISdkListener listener;

    /**
     * listener is not null-checked here, and every callback dereferences it.
     */
    public SdkCallbackAdapter(ISdkListener listener) {
        this.listener = listener;
    }


    @Override
    public void onInitSuc(String data) {
        listener.initSuc(data);

    }

    @Override
    public void onInitComplete(String data) {
        listener.initSuc(data);

    }

    @Override
    public void onLoginSuc(String data) {
        listener.onLoginSuc(data);
    }

    @Override
    public void onLoginFailed(String data) {
        listener.onLoginFailed(data);
    }

    @Override
    public void onLogout(boolean isSuccess) {
        listener.onLogout(isSuccess);
    }

    @Override
    public void onPaySuc(String data) {
        listener.onPaySuc(data);
    }

    @Override
    public void onPayFail(String data) {
        listener.onPayFail(data);
    }

    @Override
    public void onExit() {
        listener.onExit();
    }

    @Override
    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }
}
