/*
 * General reply with a status code and a string payload, used by getUrl.
 */
package com.game.base.lib;

public interface SdkCallback {
    void callback(int code, String data);
}
