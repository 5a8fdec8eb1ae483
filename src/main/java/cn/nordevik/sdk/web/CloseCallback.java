/*
 * Notified when a web page asks to be closed, as ServiceInfoBridge.close does.
 */
package cn.nordevik.sdk.web;

public interface CloseCallback {
    void onClose();
}
