/*
 * Base class for views added straight to an Activity's window manager as small floating windows.
 * The constructor stores the position code, builds the WindowManager.LayoutParams in initLayout,
 * and only then calls the subclass's init, so init can rely on windowManager, layoutParams and the
 * screen size already being set. Subclasses attach and move windows through addView2, updateView
 * and removeFromWindow, and call avoidOverlap to push the window off the display cutouts that
 * ScreenUtils reports. Because gravity is LEFT|TOP, x and y are offsets from the top-left corner.
 */
package cn.nordevik.sdk.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

import cn.nordevik.sdk.util.ScreenUtils;

public abstract class BaseFloatView extends FrameLayout {
    /**
     * These are the corner codes that getAlignInScreen returns, not the position codes 1 to 8 that
     * initLayout reads.
     */
    public static final int ALIGN_TOP_LEFT = 0;
    public static final int ALIGN_TOP_RIGHT = 1;
    public static final int ALIGN_BOTTOM_RIGHT = 2;
    public static final int ALIGN_BOTTOM_LEFT = 3;


    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;
    /**
     * Starting position code: 1 to 3 place the window on the left edge and 4 to 6 on the right
     * edge, at one fifth, one half and four fifths of the height. 7 is top centre, 8 is bottom
     * centre, and any other value is screen centre.
     */
    private int position;
    /**
     * Cutout rectangles, captured once in initLayout; when this is null or empty, avoidOverlap
     * does nothing.
     */
    private List<Rect> screenRects;

    public BaseFloatView(Context context, int position) {
        super(context);
        this.position = position;
        initLayout();
        init();
    }

    abstract void init();

    protected final void initLayout() {
        // The context must be an Activity, or this cast throws ClassCastException.
        windowManager = ((Activity) getContext()).getWindowManager();
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // From API 28 the window may extend into short-edge cutouts, which is why avoidOverlap can
        // be needed to move it off them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        screenRects = ScreenUtils.getCutoutRects((Activity) getContext());
        // Example on a 1080x1920 screen: code 3 gives x 0 and y 1920 / 5 * 4 = 1536, and code 8
        // gives x 540 and y 1920. The division happens first, so a height of 1921 still gives 384
        // * 4 = 1536.
        switch (position) {
            case 1:
                layoutParams.x = 0;
                layoutParams.y = displayMetrics.heightPixels / 5;
                break;
            case 2:
                layoutParams.x = 0;
                layoutParams.y = displayMetrics.heightPixels / 2;
                break;
            case 3:
                layoutParams.x = 0;
                layoutParams.y = displayMetrics.heightPixels / 5 * 4;
                break;
            case 4:
                layoutParams.x = displayMetrics.widthPixels;
                layoutParams.y = displayMetrics.heightPixels / 5;
                break;
            case 5:
                layoutParams.x = displayMetrics.widthPixels;
                layoutParams.y = displayMetrics.heightPixels / 2;
                break;
            case 6:
                layoutParams.x = displayMetrics.widthPixels;
                layoutParams.y = displayMetrics.heightPixels / 5 * 4;
                break;
            case 7:
                layoutParams.x = displayMetrics.widthPixels / 2;
                layoutParams.y = 0;
                break;
            case 8:
                layoutParams.x = displayMetrics.widthPixels / 2;
                layoutParams.y = displayMetrics.heightPixels;
                break;
            default:
                layoutParams.x = displayMetrics.widthPixels / 2;
                layoutParams.y = displayMetrics.heightPixels / 2;
                break;
        }
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     * 避免遮挡
     */
    protected void avoidOverlap() {

        // Moves the window up so its bottom edge sits on the top of an overlapping cutout. The
        // rectangle uses getWidth and getHeight, which are 0 until the view has been laid out.
        if (screenRects == null) {
            return;
        }
        if (screenRects.size() == 0) {
            return;
        }
        if (layoutParams == null) {
            return;
        }

        boolean isChanged = false;
        int width = this.getWidth();
        int height = this.getHeight();

        Rect floatBall = new Rect(layoutParams.x, layoutParams.y, layoutParams.x + width, layoutParams.y + height);
        // Every cutout is tested against the original rectangle, so when several overlap, the last
        // one in list order sets y. Example: height 120 and a cutout top of 1800 give y = 1680.
        for (Rect cutRect : screenRects) {
            if (isOverlapping(cutRect, floatBall)) {
                isChanged = true;
                layoutParams.y = cutRect.top - height;
            }
        }
        if (windowManager != null && isChanged) {
            windowManager.updateViewLayout(BaseFloatView.this, layoutParams);
        }
    }

    protected void updateView(View view, WindowManager.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

    public WindowManager.LayoutParams getRootViewlayoutParams() {
        return layoutParams;
    }

    protected boolean addView2(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void removeFromWindow(View view) {
        windowManager.removeView(view);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
     */
    protected int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * On each axis, the rectangles overlap when the distance between their centres is less than
     * half the sum of their sizes. Example: a cutout (0,0,100,50) and a view (80,20,180,120) have
     * x centres 50 and 130, which differ by 80 < 100, and y centres 25 and 70, which differ by 45
     * < 75, so the result is true. The comparison is strict, so rectangles that only share an edge
     * do not count.
     */
    protected boolean isOverlapping(Rect cutRect, Rect floatBall) {
        boolean xoverlap = Math.abs((cutRect.left + cutRect.right) / 2 - (floatBall.left + floatBall.right) / 2)
                < (cutRect.right + floatBall.right - cutRect.left - floatBall.left) / 2;
        boolean yoverlap = Math.abs((cutRect.top + cutRect.bottom) / 2 - (floatBall.top + floatBall.bottom) / 2)
                < (cutRect.bottom + floatBall.bottom - cutRect.top - floatBall.top) / 2;
        return xoverlap && yoverlap;
    }

    protected int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    protected int getScreenWidth() {
        return displayMetrics.widthPixels;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the display size so that getScreenWidth, getScreenHeight and getAlignInScreen
        // use the new orientation; layoutParams is then reapplied with the same x and y.
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int x = layoutParams.x;
        int y = layoutParams.y;
        int orientation = newConfig.orientation;
        windowManager.updateViewLayout(BaseFloatView.this, layoutParams);
    }

    /**
     * Returns the ALIGN_ code for the quadrant that holds the view's centre; a centre exactly on
     * the half-width or half-height counts as right or bottom. Example on 1080x1920: x 900 with
     * width 100 gives a centre of 950 >= 540, and y 200 with height 100 gives 250 < 960, so the
     * result is 1, ALIGN_TOP_RIGHT.
     */
    protected final int getAlignInScreen() {
        int halfWidth = displayMetrics.widthPixels / 2;
        int halfHeight = displayMetrics.heightPixels / 2;
        int viewCenterX = layoutParams.x + getWidth() / 2;
        int viewCenterY = layoutParams.y + getHeight() / 2;

        if (viewCenterX >= halfWidth) {
            if (viewCenterY >= halfHeight) {
                return 2;
            }
            return 1;
        } else {
            if (viewCenterY >= halfHeight) {
                return 3;
            }
            return 0;
        }
    }
}
