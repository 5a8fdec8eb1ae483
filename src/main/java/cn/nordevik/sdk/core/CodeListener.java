/*
 * Callback contract that delivers an integer result code together with a message.
 */
package cn.nordevik.sdk.core;

public abstract interface CodeListener {
    public abstract void onCodeResult(int code, String msg);
}
