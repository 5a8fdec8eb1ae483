/*
 * Declares hooks for applying a float config, refreshing, and attaching to or detaching from an
 * activity.
 */
package cn.nordevik.sdk.ui.floatview;

import android.app.Activity;

interface FloatViewListener {

    void onConfig(FloatConfig config);

    void onRefresh();

    void onAttach(Activity activity);

    void onDetach();
}
