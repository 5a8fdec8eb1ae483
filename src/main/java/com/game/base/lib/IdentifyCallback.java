/*
 * Receives the result of the real-name check together with the user's age.
 */
package com.game.base.lib;

public interface IdentifyCallback {
    void onGetRealNameResult(boolean isRealName, int age);
}
