/*
 * Single-method listener handed an Activity that is reported as destroyed.
 */
package cn.nordevik.sdk.callback2;

import android.app.Activity;

public interface ActivityDestroyedCallback {
    void onActivityDestroyed(Activity activity);
}
