/*
 * Fires a callback once a view is clicked count times within duration milliseconds. It does this
 * by installing a ThrottledClickListener over a new timestamp array.
 */
package cn.nordevik.sdk.util;

import android.view.View;

public class MultiClickHelper {
    public static void setMultiClickListener(View view, int count, long duration, ClickAction listener) {
        // The array length is the number of clicks tracked; count must be at least 1, or the
        // listener fails on its first click.
        long[] timestamps = new long[count];
        if (view == null) {
            return;
        }
        view.setOnClickListener(new ThrottledClickListener(timestamps, count, duration, listener));
    }

    public interface ClickAction {
        void onMultiClick();
    }
}
