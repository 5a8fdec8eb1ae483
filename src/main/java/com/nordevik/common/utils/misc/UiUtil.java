/*
 * Static UI helpers for showing toasts on an activity's UI thread, reading the default display's
 * size and orientation, and converting between dp and px by screen density.
 */
package com.nordevik.common.utils.misc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

public class UiUtil {

	public static void runOnUiThread(Activity activity, Runnable r) {
		activity.runOnUiThread(r);
	}

	/**
	 * Written only by ReusableToastTask and kept for the life of the process, so it holds the
	 * activity that first created it.
	 */
	static Toast toast;
	/**
	 * Reuses one toast so a new message replaces the one on screen. showToastOnUiThread makes a
	 * new toast on each call instead.
	 */
	public static void showToast(Activity activity, String content) {
		runOnUiThread(activity, new ReusableToastTask(activity, content));
	}

	public static void showToastOnUiThread(Activity activity, String content) {
		activity.runOnUiThread(new ToastTask(activity, content));
	}

	public static WindowManager getWindowManager(Context c) {
		return (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
	}

	public static int getScreenHeight(Context context) {
		WindowManager windowManager = getWindowManager(context);
		Point windowSize = getScreenSize(windowManager);

		return windowSize.y;
	}

	public static int getScreenWidth(Context c) {
		WindowManager windowManager = getWindowManager(c);
		Point windowSize = getScreenSize(windowManager);

		return windowSize.x;
	}

	@SuppressWarnings("deprecation")
	private static Point getScreenSize(WindowManager windowManager) {

		Display defaultDisplay = windowManager.getDefaultDisplay();
		Point windowSize = new Point();

		defaultDisplay.getSize(windowSize);
		return windowSize;
	}

	/**
	 * Any orientation other than landscape counts as portrait, including an undefined one.
	 */
	public static boolean isPortrait(Context context) {
		Configuration cfg = context.getResources().getConfiguration();
		return cfg.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest int: 100 px at density
	 * 2.75 is 36.36, which gives 36.
	 */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * With the same rounding, 10 dp at density 2.75 is 27.5, which gives 28 px.
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
