/*
 * Restores the charge activity's original orientation if it changed while the activity is resumed.
 * It asks for sensor landscape when the original was landscape and sensor portrait otherwise.
 */
package cn.nordevik.sdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

class OrientationRunnable implements Runnable {
    final ChargeActivity activity;

    OrientationRunnable(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.resumed && this.activity.currentOrientation != this.activity.originalOrientation) {
            // On API levels 26 and 27 no orientation is requested at all.
            if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
                // switch back to the original orientation
                this.activity.setRequestedOrientation(this.activity.originalOrientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }
}
