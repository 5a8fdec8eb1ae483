/*
 * Callback told whether the tweet and package timestamps moved forward; DotMessageHandler calls
 * it.
 */
package cn.nordevik.sdk.core;

public abstract interface UpdateListener {
    public abstract void onUpdate(boolean tweet, boolean notification);
}
