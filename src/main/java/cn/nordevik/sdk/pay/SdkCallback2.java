/*
 * Callbacks the SDK raises for init, login, logout, payment, exit and general results, most of
 * them carrying a data string.
 */
package cn.nordevik.sdk.pay;

public interface SdkCallback2 {
    void onInitSuc(String data);

    void onInitComplete(String data);

    void onLoginSuc(String data);

    void onLoginFailed(String data);

    void onLogout(boolean isSuccess);

    void onPaySuc(String data);

    void onPayFail(String data);

    void onExit();

    void onResult(int code, String msg);
}
