/*
 * Single-method listener handed an Activity that is reported as created.
 */
package cn.nordevik.sdk.callback2;

import android.app.Activity;

public interface ActivityCreatedCallback {
    void onActivityCreated(Activity activity);
}
