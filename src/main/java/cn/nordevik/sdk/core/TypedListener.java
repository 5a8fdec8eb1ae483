/*
 * Callback receiving a message string and an integer result code.
 */
package cn.nordevik.sdk.core;

public abstract interface TypedListener {
    public abstract void onTypedResult(String msg,int resultCode);
}
