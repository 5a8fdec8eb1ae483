/*
 * Callback receiving an int result and a string.
 */
package cn.nordevik.sdk.core;

public abstract interface ResultListener {
    public abstract void onResult(int paramInt, String paramString);
}
