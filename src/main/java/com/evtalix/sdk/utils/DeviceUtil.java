/*
 * Static helpers for the game's bridge that report display metrics and one rectangle covering
 * every cutout area.
 */
package com.evtalix.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import cn.nordevik.sdk.util.ScreenUtils;

import java.util.List;

/**
 * Screen size and display cutout for the game's bridge.
 */
public class DeviceUtil {

    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The union of the cutout's areas; empty when the screen has none. */
    public static Rect getCutOutRect(Activity activity) {
        Rect rect = new Rect();
        List<Rect> rects = ScreenUtils.getCutoutRects(activity);
        if (rects != null) {
            for (Rect r : rects) {
                // Rect.union on an empty rect sets it to r, so the first cutout starts the bounds;
                // cutouts at the top and bottom give one rect spanning both.
                rect.union(r);
            }
        }
        return rect;
    }
}
