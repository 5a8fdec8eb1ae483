/*
 * Reads the display cutout's bounding rectangles from the activity's root window insets.
 */
package cn.nordevik.sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

public class ScreenUtils {

    /**
     * The display cutout's areas in window coordinates (API 28 and up); null when there is no
     * cutout or the window is not attached yet.
     */
    public static List<Rect> getCutoutRects(Activity activity) {
        // DisplayCutout exists only from API 28, so this check must come before any use of it.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // Root insets are null until the decor view is attached, for example during onCreate, so
        // callers must ask later.
        if (insets == null) {
            return null;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return null;
        }
        return cutout.getBoundingRects();
    }
}
