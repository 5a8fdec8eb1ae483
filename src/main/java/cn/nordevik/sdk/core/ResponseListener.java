/*
 * Callback receiving a single string of data.
 */
package cn.nordevik.sdk.core;

public abstract interface ResponseListener {
    public abstract void onData(String msg);
}
