/*
 * Single-method listener handed both the previous and the current Activity when they change.
 */
package cn.nordevik.sdk.callback2;

import android.app.Activity;

public interface ActivityPairCallback {
    void onActivityChanged(Activity old, Activity current);
}
