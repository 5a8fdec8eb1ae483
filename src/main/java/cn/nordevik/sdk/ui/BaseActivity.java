/*
 * Base activity that, on API 26 and 27 only, clears the screen orientation declared for the
 * activity before the framework's onCreate runs and writes the saved value back right after it. It
 * also offers a toast helper that can be called from any thread. The orientation swap reaches the
 * Activity's private mActivityInfo field by reflection, and if that reflection fails nothing is
 * restored.
 */
package cn.nordevik.sdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 基础的activity，用于判断是否要修复方向
 */

public class BaseActivity extends FragmentActivity {

    /**
     * Result of the first fixOrientation call: whether the reflection worked and which orientation
     * it replaced. Stays null on every other API level.
     */
    Pair<Boolean, Integer> savedOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // 切换为不固定
            savedOrientation = fixOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("FIX", "onCreate fixOrientation when Oreo, result = " + savedOrientation);
        }

        super.onCreate(savedInstanceState);


        // Restores only when the swap succeeded, so a failed reflection never writes its
        // placeholder 0 back as an orientation.
        if (savedOrientation != null && savedOrientation.first) {
            fixOrientation(savedOrientation.second);
        }
    }

    /**
     * Swaps the given value into mActivityInfo.screenOrientation and returns (true, previous
     * value), or (false, 0) if the field lookup, access or cast throws.
     */
    private Pair<Boolean, Integer> fixOrientation(int orientation) {
        Field field;
        try {
            field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            int savedOrientation = o.screenOrientation;
            o.screenOrientation = orientation;
            field.setAccessible(false);
            return new Pair<>(true, savedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(false, 0);
    }


    /**
     * Null or empty messages are dropped without a toast.
     */
    public final void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // A toast must be shown on the main thread, so calls from any other thread are posted
        // through runOnUiThread instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new ToastRunnable(this, msg));
        }
    }


}
