/*
 * Works out the soft keyboard's state from the decor view's visible window frame, checked on every
 * global layout. A shrink of more than the threshold counts as the keyboard showing, and a
 * matching growth counts as hiding.
 */
package com.game.base.lib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, from the height of the window's visible frame.
 */
public class SoftKeyBoardListener {
    /**
     * Threshold in pixels, not dp; smaller changes are ignored and leave the baseline where it is.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last height taken as stable; it stays 0 until the first layout records the baseline.
            int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > KEYBOARD_MIN_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    // The baseline moves after each report, so the next change is measured from
                    // the new height: 1800 to 1100 reports show(700), then 1100 to 1800 reports
                    // hide(700).
                    visibleHeight = height;
                } else if (height - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
