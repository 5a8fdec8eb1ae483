/*
 * Callback receiving user and device details in one call.
 */
package cn.nordevik.sdk.core;

public abstract interface InfoListener {
    public abstract void onInfoReady(int nickname, String token, String loginName, String appKey, String platform, int imei, int mac, int model);
}
