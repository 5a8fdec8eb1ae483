/*
 * Draws a draggable floating button in its own window over the host activity and docks it to the
 * left or right screen edge when released. The constructor reads the screen size, places the
 * window according to config.style, and builds the view tree: ButtonContainer, then contentLayout,
 * then floatImage and badgeView. It adds that tree to the WindowManager hidden, and icons are
 * decoded on a pool thread. onAttach shows the button, and onTouch handles drag, tap, edge
 * snapping and a long-drag close target in the screen centre. windowParams and the onRightSide,
 * collapsed and interactive flags are shared by the touch, icon and animation code; refreshIcons
 * applies them to the views and window. Every touch cancels the timer tasks, and releasing while
 * interactive reschedules them.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.PrefsStore;
import cn.nordevik.sdk.util.SoundPlayer;
import com.nordevik.common.utils.misc.ResourceHelper;
import com.nordevik.common.utils.misc.TaskExecutor;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatButton extends FrameLayout implements View.OnTouchListener, FloatViewListener {
    private static final int STATE_LEFT = 1;
    private static final int STATE_TOP = 2;
    private static final int STATE_RIGHT = 3;
    private static final int STATE_BOTTOM = 4;
    /**
     * Window alpha while a finger is down and in the normal interactive state; FULL_ALPHA is used
     * when collapsed and is the value the window keeps otherwise.
     */
    private static final float DRAG_ALPHA = 0.7f;
    private static final float FULL_ALPHA = 1;
    Activity activity;
    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    int screenWidth;
    int screenHeight;
    ImageView floatImage;
    ImageView badgeView;
    private ButtonContainer container;
    private FrameLayout contentLayout;
    /**
     * Which edge the button is docked to. It decides the snap side, the badge position, the edge
     * icon, the container gravity and the slide direction of hideToEdge.
     */
    private boolean onRightSide = false;
    /**
     * Set only in initWindowParams, when the starting x equals the screen width (styles 4 to 6);
     * animateToEdge does not start its animator while this is true.
     */
    private boolean atRightEdge = false;
    /**
     * The side the container gravity was last set for, so gravity changes only after a drag that
     * ends on the other edge.
     */
    private boolean lastOnRightSide = false;
    /**
     * While true, a drag moves the window and startHideTimers schedules its tasks; while false,
     * drags leave the window in place.
     */
    boolean interactive = false;
    /**
     * Selects the narrow edge-icon layout in refreshIcons, and a tap while it is set switches back
     * to the expanded state.
     */
    private boolean collapsed = false;
    /**
     * Reset on ACTION_DOWN and set during a drag; ACTION_UP treats a release with this still false
     * as a tap.
     */
    private boolean moved = false;
    /**
     * Bounding rectangles of the display cutout, captured once in initWindowParams; null below API
     * 28 or when the insets were not yet available.
     */
    List<Rect> cutoutRects;
    /**
     * Pixel sizes derived from dp in the constructor: 42 by 42 for the icon, 25 by 42 when
     * collapsed and 8 by 8 for the badge. For example, at density 2.0 the icon is 84 px.
     */
    private int iconWidth;
    private int iconHeight;
    private int collapsedWidth;
    private int collapsedHeight;
    private int badgeWidth;
    private int badgeHeight;
    /**
     * One Timer thread for the instance; hideTask and fadeTask are recreated on each
     * startHideTimers, since a TimerTask cannot be scheduled twice.
     */
    private Timer timer;
    private TimerTask hideTask;
    private TimerTask fadeTask;
    /**
     * Filled by loadBitmaps, either from cached image files or from packaged drawables.
     */
    private Bitmap idleIcon;
    Bitmap hoverIcon;
    private Bitmap pressedIcon;
    private Bitmap rightEdgeIcon;
    private Bitmap leftEdgeIcon;
    private Bitmap expandIcon;
    private Bitmap arrowIcon;

    /**
     * Once true, every later addGameEntry call only removes the existing entry and returns; no
     * shown code sets it back to false.
     */
    boolean gameAdded;
    /**
     * The hint views exist only while a long drag is in progress; a null hintLayout means the
     * close hint is not on screen.
     */
    private FrameLayout hintLayout;
    private RelativeLayout hintBox;
    private WindowManager.LayoutParams hintParams;
    private TextView hintText;
    FloatConfig config;

    /**
     * The order matters: the pixel sizes must exist before initViews sizes floatImage, and
     * initWindowParams must set windowManager and windowParams before addView. A style of 4 or
     * higher, including 7, 8 and any larger value, starts the button on the right side. initViews
     * leaves the view GONE, so nothing shows until onAttach.
     */
    public FloatButton(Activity activity, FloatConfig cfg) {
        super(activity);
        this.config = cfg;
        this.activity = activity;
        iconWidth = dpToPx(activity, 42);
        iconHeight = dpToPx(activity, 42);
        collapsedWidth = dpToPx(activity, 25);
        collapsedHeight = dpToPx(activity, 42);
        badgeWidth = dpToPx(activity, 8);
        badgeHeight = dpToPx(activity, 8);
        if (config.style >= 4) {
            onRightSide = true; //入口在右边
        }
        // Decoding runs on a pool thread, so the bitmap fields may still be null when the
        // constructor returns.
        loadBitmapsAsync(activity);
        initWindowParams();
        initViews();
        addView(container);
        // A failed addView is only printed; the constructor still completes.
        try {
            windowManager.addView(FloatButton.this, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created last; startHideTimers calls schedule on this field, so it must be non-null
        // before the first onAttach.
        timer = new Timer();
    }

    /**
     * Reads the screen size and builds the window parameters. FLAG_NOT_FOCUSABLE keeps key input
     * with the activity, and TOP|LEFT gravity makes x and y offsets from the top-left corner.
     */
    private void initWindowParams() {
        windowManager = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //允许刘海屏使用
        if (Build.VERSION.SDK_INT >= 28) {
            windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        windowParams.systemUiVisibility = 0;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Taken during construction; getRootWindowInsets returns null while the decor view is not
        // attached, and then no cutout handling happens for this instance.
        cutoutRects = getCutoutRects(activity);
        // Styles 1 to 3 sit on the left edge and 4 to 6 on the right, at 1/5, 1/2 and 4/5 of the
        // height; 7 is top centre, 8 is bottom centre and any other value is the screen centre.
        // Integer division happens first: with a height of 1920, style 3 gives 1920/5*4 = 1536.
        switch (this.config.style) {
            case 1:
                //左
                windowParams.x = 0;
                windowParams.y = screenHeight / 5;
                break;
            case 2:
                //左
                windowParams.x = 0;
                windowParams.y = screenHeight / 2;
                break;
            case 3:
                //左
                windowParams.x = 0;
                windowParams.y = screenHeight / 5 * 4;
                break;
            case 4:
                //右
                windowParams.x = screenWidth;
                windowParams.y = screenHeight / 5;
                break;
            case 5:
                //右
                windowParams.x = screenWidth;
                windowParams.y = screenHeight / 2;
                break;
            case 6:
                //右
                windowParams.x = screenWidth;
                windowParams.y = screenHeight / 5 * 4;
                break;
            case 7:
                //上
                windowParams.x = screenWidth / 2;
                windowParams.y = 0;
                break;
            case 8:
                //下
                windowParams.x = screenWidth / 2;
                windowParams.y = screenHeight;
                break;
            default:
                //中
                windowParams.x = screenWidth / 2;
                windowParams.y = screenHeight / 2;
                break;
        }
        if (windowParams.x == screenWidth) {
            atRightEdge = true;
        }
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    //拖动到此处关闭游戏内此按钮
    private void showCloseHint() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //允许刘海屏使用
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.systemUiVisibility = 0;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        hintLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintLayout.setLayoutParams(p);
        FrameLayout.LayoutParams p2;
        if (screenHeight > screenWidth) {
            p2 = new FrameLayout.LayoutParams(dpToPx(activity, 148), dpToPx(activity, 148));
        } else {
            p2 = new FrameLayout.LayoutParams(dpToPx(activity, 256), dpToPx(activity, 148));
        }
        p2.gravity = Gravity.CENTER;
        hintBox = new RelativeLayout(activity);
        hintBox.setLayoutParams(p2);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(10);
        gd.setColor(0x59000000);
        hintBox.setBackground(gd);
        hintText = new TextView(activity);
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        hintText.setLayoutParams(p3);
        hintText.setTextColor(0xffffffff);
        hintText.setText("拖动到此\n关闭悬浮按钮");
        if (Build.VERSION.SDK_INT >= 17) {
            hintText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        hintText.setTextSize(20.0f);
        hintBox.addView(hintText);
        hintLayout.addView(hintBox);
        windowManager.addView(hintLayout, params);
    }

    /**
     * Returns null when the activity or decor view is null, below API 23, when root insets are not
     * yet available, below API 28, or when there is no cutout; otherwise it returns the cutout
     * bounding rectangles.
     */
    public List<Rect> getCutoutRects(Activity activity) {
        if (activity == null)
            return null;
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null)
            return null;
        WindowInsets insets = null;
        if (Build.VERSION.SDK_INT >= 23)
            insets = decorView.getRootWindowInsets();
        if (insets == null)
            return null;
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutout displayCutout = insets.getDisplayCutout();
            if (displayCutout == null)
                return null;
            else
                return displayCutout.getBoundingRects();
        } else
            return null;
    }

    /**
     * Builds the button's current window rectangle from x, y and its measured size. For every
     * cutout it overlaps, it moves y so the button's bottom meets that cutout's top, so the last
     * overlapping cutout decides the result. The layout is pushed only when something overlapped.
     */
    final void avoidCutouts() {
        if (cutoutRects == null) {
            return;
        }
        if (cutoutRects.size() == 0) {
            return;
        }
        if (windowParams == null)
            return;
        int width = getWidth();
        int height = getHeight();
        Rect rect0 = new Rect(windowParams.x, windowParams.y, windowParams.x + width, windowParams.y + height);
        boolean flag = false;
        for (Rect rect : cutoutRects) {
            if (rectsOverlap(rect, rect0)) {
                flag = true;
                windowParams.y = rect.top - height;
            }
        }
        if (windowManager != null && flag) {
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    /**
     * Two rectangles overlap when, on both axes, the distance between their centres is less than
     * half the sum of their sizes, using truncating integer division. For example, (0,0,100,100)
     * and (90,0,190,100) have centres 90 apart on x against a half-sum of 100, so they overlap.
     * (100,0,200,100) gives a distance of exactly 100, so rectangles that only touch do not count.
     */
    boolean rectsOverlap(Rect rect, Rect rect0) {
        return (Math.abs((rect.left + rect.right) / 2 - (rect0.left + rect0.right) / 2) < (rect.right + rect0.right - rect.left - rect0.left) / 2) && (Math.abs((rect.top + rect.bottom) / 2 - (rect0.top + rect0.bottom) / 2) < (rect.bottom + rect0.bottom - rect.top - rect0.top) / 2);
    }

    /**
     * Each view is created only while its field is null. floatImage receives all touch handling,
     * badgeView sits over it in the same FrameLayout, and contentLayout goes into the horizontal
     * container.
     */
    private void initViews() {
        if (null == container) {
            container = new ButtonContainer(activity);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(p);
            container.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (null == contentLayout) {
            contentLayout = new FrameLayout(activity);
            LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(p2);
        }

        if (null == floatImage) {
            floatImage = new ImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconWidth, iconHeight);
            floatImage.setLayoutParams(params);
            floatImage.setScaleType(ImageView.ScaleType.FIT_XY);
            floatImage.setClickable(true);
            floatImage.setOnTouchListener(this); //由悬浮按钮处理点击和拖动
        }
        contentLayout.addView(floatImage);
        if (null == badgeView) {
            badgeView = new ImageView(activity);
            // The preference check runs once, but a few lines later the badge is set INVISIBLE
            // regardless, so it appears only after onRedDotUpdate.
            if (PrefsStore.getBoolean(activity, "tweet_show") || PrefsStore.getBoolean(activity, "package_show")) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                PrefsStore.putBoolean(getContext(), "All", false);
            }
            badgeView.setScaleType(ImageView.ScaleType.FIT_XY);
            badgeView.setClickable(false); //让红点不拦截touch事件，将点击和拖动事件交由floatImage处理
        }
        setLeftBadgeLayout();
        contentLayout.addView(badgeView);
        badgeView.setVisibility(View.INVISIBLE);
        updateContainerGravity();
        container.addView(contentLayout);
        // The button stays GONE until onAttach makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * Ignores the passed config; the one given to the constructor stays in use.
     */
    @Override
    public void onConfig(FloatConfig cfg) {

    }

    /**
     * Makes the intro pulse play only on the first onAttach of this instance.
     */
    private boolean introPlayed;

    /**
     * setState must run before startHideTimers, because startHideTimers schedules its tasks only
     * when interactive is true.
     */
    @Override
    public void onAttach(Activity activity) {
        setVisibility(View.VISIBLE);
        setState(false, true);
        refreshIcons();
        startHideTimers();
        if (!introPlayed) {
            introPlayed = true;
            // Scale goes 1, 0.8, 1.1, 1.1, 1 while the rotation swings 5 degrees either way, over
            // 2000 ms.
            pulseAnimate(contentLayout, 0.8f, 1.1f, 5, 2000);
        }
    }

    /**
     * Posts message code 2 to the instance handler and then cancels the timer tasks; the Timer
     * itself keeps running.
     */
    public void scheduleHide() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
        cancelTimers();
    }

    /**
     * Views must be changed on the UI thread, so a call from another thread posts HideViewTask
     * instead. The button stays in the window, only GONE, and the timer tasks are cancelled on
     * either path.
     */
    @Override
    public void onRefresh() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setVisibility(View.GONE);
        } else {
            if (activity != null) {
                activity.runOnUiThread(new HideViewTask(this));
            }
        }
        cancelTimers();
    }

    /**
     * Only GONE counts as hidden; INVISIBLE does not.
     */
    public boolean isHidden() {
        return getVisibility() == View.GONE;
    }

    @Override
    public void onDetach() {
        destroy();
    }

    /**
     * Removes the window and stops the Timer thread. After this the timer field is null, so
     * startHideTimers must not run again with interactive set.
     */
    public void destroy() {
        removeFromWindow();
        cancelTimers();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels any earlier tasks before creating new ones, because a TimerTask that is scheduled or
     * cancelled cannot be scheduled again. When interactive, hideTask fires at 10 s and fadeTask
     * at 12 s, each repeating every 3 s (10, 13, 16... and 12, 15, 18...). When not interactive
     * the tasks are created but never scheduled.
     */
    private void startHideTimers() {
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fadeTask != null) {
            try {
                fadeTask.cancel();
                fadeTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideTask = new ProgressRefreshTask(this);
        fadeTask = new CountdownTask(this);
        if (interactive) {
            timer.schedule(hideTask, 10000, 3000);
            timer.schedule(fadeTask, 12000, 3000);
        }
    }

    /**
     * Cancels only the tasks, so the Timer thread stays available for the next startHideTimers.
     */
    private void cancelTimers() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (fadeTask != null) {
            fadeTask.cancel();
            fadeTask = null;
        }
    }

    /**
     * removeView throws when the view is not attached; that case is only printed.
     */
    private void removeFromWindow() {
        try {
            windowManager.removeView(FloatButton.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row tagged "game" that addGameEntry adds, searching the container and its
     * descendants.
     */
    void removeGameView() {
        View v = container.findViewWithTag("game");
        if (v != null)
            container.removeView(v);
    }

    /**
     * Returns a new drawable on each call: a near-white rectangle with 20 px corners and a 1 px
     * grey stroke.
     */
    private Drawable getWhiteBg() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(20);
        gd.setColor(Color.parseColor("#FAFAFA"));
        gd.setStroke(1, Color.parseColor("#dadada"));
        return gd;
    }

    /**
     * Builds a row of the url text as a label and an arrow image, both iconHeight tall. On the
     * right side the arrow is mirrored and the row is inserted at index 0, so it sits to the left
     * of the button. On the left side the arrow leads the row and the row is appended after the
     * button. The window alpha is forced to 1, and UpdateLayoutRunnable is posted to run after the
     * row's layout pass.
     */
    void addGameEntry(String url) {
        removeGameView();
        if (gameAdded)
            return;
        gameAdded = true;
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setTag("game");
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconHeight);
        TextView tv = new TextView(activity);

        tv.setText(url);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        tv.setBackground(getWhiteBg());
        int pdd = dpToPx(activity, 10f);
        tv.setPadding(pdd, pdd, pdd, pdd);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconHeight);
        p2.gravity = Gravity.CENTER_VERTICAL;
        ll.addView(tv, p2);

        ImageView expandView = new ImageView(activity);
        expandView.setImageBitmap(arrowIcon);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconWidth, iconHeight);

        expandView.setLayoutParams(params);
        expandView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (onRightSide) {
            expandView.setRotationY(180);
            ll.addView(expandView);
            container.addView(ll, 0, p);
        } else {
            ll.addView(expandView, 0);
            container.addView(ll, p);
        }
        windowParams.alpha = 1;
        windowManager.updateViewLayout(this, windowParams);
        ll.post(new UpdateLayoutRunnable(this, ll));
    }

    /**
     * Every touch event cancels the timer tasks; ACTION_UP restarts them when interactive.
     * Returning false lets floatImage's own touch handling run as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //关闭定时隐藏任务
        cancelTimers();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen positions; getX and getY give the finger's offset
                // inside floatImage, which ACTION_MOVE subtracts so the window follows the finger
                // without jumping to it.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                moved = false;
                // Pressing always shows the full-size pressed icon at DRAG_ALPHA and removes any
                // game row, whatever the collapsed state.
                badgeView.setImageBitmap(expandIcon);
                if (onRightSide) {
                    setRightBadgeLayout();
                } else {
                    setLeftBadgeLayout();
                }
                //恢复到正常状态
                ViewGroup.LayoutParams params0 = floatImage.getLayoutParams();
                params0.width = iconWidth;
                params0.height = iconHeight;
                floatImage.setImageBitmap(pressedIcon);
                windowParams.alpha = DRAG_ALPHA;
                removeGameView();
                windowManager.updateViewLayout(this, windowParams);
                break;
            case MotionEvent.ACTION_MOVE:
                if (interactive) {
                    // The window's top-left moves to the finger's screen position minus the offset
                    // grabbed at ACTION_DOWN.
                    windowParams.x = (int) (event.getRawX() - touchDownX);
                    windowParams.y = (int) (event.getRawY() - touchDownY);
                    windowManager.updateViewLayout(this, windowParams);
                    updateHintColor();
                    // Counts as a move once the finger is more than 10px from where it went down
                    // on either axis. Otherwise it is handled as a tap on release.
                    if (Math.abs(lastRawX - event.getRawX()) > 10 || Math.abs(lastRawY - event.getRawY()) > 10) {
                        //横向或纵向移动超过10px，就认为位置变化了
                        moved = true;
                    }
                }
                // Once the gesture counts as moved, the reference point follows the finger on
                // every event.
                if (moved) {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchDownTime = 0;
                lastRawX = 0;
                lastRawY = 0;
                // Snaps to the nearer edge. With a width of 1080, a release at x 540 docks right
                // at x 1080, and one at 539 docks left at 0.
                if (windowParams.x >= screenWidth / 2) {
                    windowParams.x = screenWidth;
                    onRightSide = true;
                } else if (windowParams.x < screenWidth / 2) {
                    windowParams.x = 0;
                    onRightSide = false;
                }
                windowManager.updateViewLayout(this, windowParams);
                // A tap while interactive starts the slide toward the docked edge.
                if (interactive && !moved && interactive) {
                    hideToEdge();
                }
                // A tap while collapsed switches back to the expanded, interactive state.
                if (!moved && collapsed) {
                    setState(false, true);
                }
                // The container gravity changes only after a drag that ended on the other side.
                if (interactive && moved) {
                    if (onRightSide != lastOnRightSide) {
                        updateContainerGravity();
                        lastOnRightSide = onRightSide;
                    }
                }
                refreshIcons();
                if (interactive) {
                    startHideTimers();
                }
                touchDownY = 0;
                touchDownX = 0;
                // Removes the close hint, and hides the button if it was released inside the hint
                // area.
                checkCloseHint();
                break;
        }
        return false;
    }

    /**
     * Scale X, scale Y and rotation are driven by one ObjectAnimator, with each keyframe fraction
     * taken from the duration. With 2000 ms, the scale reaches minScale at 500 ms and maxScale at
     * 1000 ms, holds until 1500 ms and returns to 1 at 2000 ms. The rotation changes sign every
     * 200 ms.
     */
    private void pulseAnimate(View view, float minScale, float maxScale,
                              float rotationDegree, long duration) {
        if (view == null) return;

        PropertyValuesHolder pScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.25f, minScale),
                Keyframe.ofFloat(0.5f, maxScale),
                Keyframe.ofFloat(0.75f, maxScale),
                Keyframe.ofFloat(1, 1));
        PropertyValuesHolder pScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.25f, minScale),
                Keyframe.ofFloat(0.5f, maxScale),
                Keyframe.ofFloat(0.75f, maxScale),
                Keyframe.ofFloat(1, 1));
        PropertyValuesHolder pRotation = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, -rotationDegree),
                Keyframe.ofFloat(0.2f, rotationDegree),
                Keyframe.ofFloat(0.3f, -rotationDegree),
                Keyframe.ofFloat(0.4f, rotationDegree),
                Keyframe.ofFloat(0.5f, -rotationDegree),
                Keyframe.ofFloat(0.6f, rotationDegree),
                Keyframe.ofFloat(0.7f, -rotationDegree),
                Keyframe.ofFloat(0.8f, rotationDegree),
                Keyframe.ofFloat(0.9f, -rotationDegree),
                Keyframe.ofFloat(1f, 0));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pScaleX, pScaleY, pRotation);
        animator.setDuration(duration);
        animator.addListener(new PulseListener(this));
        animator.start();
    }

    public void animateToEdge() {
        int v = getWidth();
        int v2 = getHeight();
        // port is the target y. With no cutouts it is the current y. Otherwise it becomes just
        // above the last overlapping cutout, and stays the current y if none overlap.
        int port = windowParams.y;
        // The test rectangle is anchored at x 0 with the button's current y and size, so the test
        // uses only that left-edge position, not the button's current x.
        Rect rect0 = new Rect(0, windowParams.y, v, windowParams.y + v2);
        if (cutoutRects == null) {
            port = windowParams.y;
        } else {
            for (Rect rect : cutoutRects) {
                Logger2.log(String.format("rect:%s ", rect.toString()));
                if (rectsOverlap(rect, rect0)) {
                    port = rect.top - v2;//避开刘海屏
                }
            }
        }
        // Animates an int up to half the screen width with overshoot over 2000 ms, and passes each
        // update and the target y to BallMoveListenerB.
        ValueAnimator animator = ValueAnimator.ofInt(screenWidth / 2);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new BallMoveListenerB(this, port));
        if (!atRightEdge)
            animator.start();
    }

    /**
     * Increments a stored counter, "log_0_1" while the badge is visible and "log_0_0" otherwise.
     * It then slides contentLayout by the button's width toward the docked edge over 500 ms,
     * backing up briefly first. A view animation moves only the drawing; the window position is
     * unchanged, and the listener handles the end.
     */
    public void hideToEdge() {
        int count = PrefsStore.getInt(activity, "log_0_" + (badgeView.getVisibility() == View.VISIBLE ? 1 : 0));
        PrefsStore.putInt(activity, "log_0_" + (badgeView.getVisibility() == View.VISIBLE ? 1 : 0), count + 1);
        //实例化动画
        AnticipateInterpolator interpolator = new AnticipateInterpolator();//先后退动画插速器，接着再开始执行后续移动动画插值器
        TranslateAnimation animation = new TranslateAnimation(0, onRightSide ? getWidth() : -getWidth(), 0, 0);//X轴平移，Y轴平移
        animation.setDuration(500);//设置执行周期
        animation.setRepeatCount(0);//设置循环次数
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(interpolator);//设置插值器
        contentLayout.startAnimation(animation);//将动画加入到图片控件上
        animation.setAnimationListener(new UserCenterAnimListener(this));//设置动画监听
    }

    /**
     * Shakes the view sideways by iconHeight/8 px, computed in integer math before conversion. For
     * example, an 84 px icon gives 10 px, changing direction every 200 ms over 2000 ms.
     */
    void shakeAnimate(View view) {
        float offset = iconHeight / 8;
        PropertyValuesHolder transX = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, -offset),
                Keyframe.ofFloat(0.2f, offset),
                Keyframe.ofFloat(0.3f, -offset),
                Keyframe.ofFloat(0.4f, offset),
                Keyframe.ofFloat(0.5f, -offset),
                Keyframe.ofFloat(0.6f, offset),
                Keyframe.ofFloat(0.7f, -offset),
                Keyframe.ofFloat(0.8f, offset),
                Keyframe.ofFloat(0.9f, -offset),
                Keyframe.ofFloat(1f, 0));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, transX);
        animator.setDuration(2000);
        animator.addListener(new FloatAnimatorListener(this));
        animator.start();
    }

    /**
     * Uses the same counter as hideToEdge, then spins floatImage one full turn around its centre
     * in 500 ms at constant speed, handing the end to UserCenterOpenListener.
     */
    private void spinAnimate() {
        int count = PrefsStore.getInt(activity, "log_0_" + (badgeView.getVisibility() == View.VISIBLE ? 1 : 0));
        PrefsStore.putInt(activity, "log_0_" + (badgeView.getVisibility() == View.VISIBLE ? 1 : 0), count + 1);
        //实例化动画
        LinearInterpolator interpolator = new LinearInterpolator();//匀速插值器
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(500);//设置执行周期
        animation.setFillAfter(false);
        animation.setRepeatCount(0);//设置循环次数
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(interpolator);//设置插值器
        floatImage.startAnimation(animation);//将动画加入到图片控件上
        animation.setAnimationListener(new UserCenterOpenListener(this));//设置动画监听
    }

    /**
     * Only stores the flags; refreshIcons must run afterward for the views and window to reflect
     * them.
     */
    final void setState(boolean collapsed, boolean interactive) {
        this.collapsed = collapsed;
        this.interactive = interactive;
    }

    /**
     * The collapsed state takes priority. It shows the narrow edge icon for the docked side, a
     * half-opaque badge on the inner top corner and full window alpha. Otherwise, when
     * interactive, it shows the full-size idle icon, the badge on the inner side and DRAG_ALPHA.
     * When neither flag is set, only the refresh task is posted.
     */
    final void refreshIcons() {
        ViewGroup.LayoutParams params = floatImage.getLayoutParams();
        if (collapsed) {
            badgeView.setAlpha(0.5f);
            if (onRightSide) {
                floatImage.setImageBitmap(rightEdgeIcon);
                setLeftTopBadgeLayout();
            } else {
                floatImage.setImageBitmap(leftEdgeIcon);
                setRightTopBadgeLayout();
            }
            params.height = collapsedHeight;
            params.width = collapsedWidth;
            floatImage.setLayoutParams(params);
            windowParams.alpha = FULL_ALPHA;
            windowManager.updateViewLayout(this, windowParams);
        } else if (interactive) {
            badgeView.setImageBitmap(expandIcon);
            if (onRightSide) {
                setRightBadgeLayout();
            } else {
                setLeftBadgeLayout();
            }
            params.width = iconWidth;
            params.height = iconHeight;
            floatImage.setLayoutParams(params);
            floatImage.setImageBitmap(idleIcon);
            windowParams.alpha = DRAG_ALPHA;
            windowManager.updateViewLayout(this, windowParams);
        }
        container.post(new FloatViewRefreshTask(this));
    }

    /**
     * Sends a request only while a user session exists; the callbacks decide what happens with the
     * response.
     */
    public void loadRedDot() {
        if (HYService.userSession != null) {
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, NetUtils.getInstance(activity).getCouponNews(HYService.userSession.userId), new CountMessageCallback(this), new FloatErrorPrinter(this));
        }
    }

    /**
     * Used when docked right: LEFT gravity puts the badge on the inner side of the icon.
     */
    private void setRightBadgeLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        params.gravity = Gravity.LEFT;
        params.topMargin = dpToPx(activity, 3);
        params.rightMargin = dpToPx(activity, 2);
        badgeView.setLayoutParams(params);

    }

    /**
     * Used when docked left: RIGHT gravity puts the badge on the inner side of the icon.
     */
    private void setLeftBadgeLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        params.gravity = Gravity.RIGHT;
        params.topMargin = dpToPx(activity, 3);
        params.rightMargin = dpToPx(activity, 2);
        badgeView.setLayoutParams(params);
    }

    /**
     * The collapsed variants sit 10 dp down on the side away from the screen edge.
     */
    private void setLeftTopBadgeLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        params.gravity = Gravity.LEFT;
        params.topMargin = dpToPx(activity, 10);
        badgeView.setLayoutParams(params);
    }

    private void setRightTopBadgeLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        params.gravity = Gravity.RIGHT;
        params.topMargin = dpToPx(activity, 10);
        badgeView.setLayoutParams(params);

    }

    /**
     * Aligns the container's children to the docked edge, so a game row extends toward the screen
     * centre.
     */
    private void updateContainerGravity() {
        if (onRightSide) {
            container.setGravity(Gravity.RIGHT);
        } else {
            container.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Width and height swap on rotation, so the metrics are read again. A right-docked button is
     * pinned to the new width; a left-docked one keeps its x, and y is kept as it was in both
     * orientations. The layout is pushed even for other orientation values, which leave the
     * parameters unchanged.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int x = windowParams.x;
        int y = windowParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (onRightSide) {
                    windowParams.x = screenWidth;
                    windowParams.y = y;
                } else {
                    windowParams.x = x;
                    windowParams.y = y;
                }
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                if (onRightSide) {
                    windowParams.x = screenWidth;
                    windowParams.y = y;
                } else {
                    windowParams.x = x;
                    windowParams.y = y;
                }
                break;
            }
        }
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * A plain LinearLayout subclass that gives the outer container its own type.
     */
    class ButtonContainer extends LinearLayout {
        public ButtonContainer(Context context) {
            super(context);
        }
    }

    /**
     * The file name is the MD5 of the given string plus the extension, inside the imgcache folder
     * of the app cache directory. Only the folder is created; the caller checks whether the file
     * exists.
     */
    public File cacheFile(Context ctx, String url, String type) {
        final String cacheName = Md5Util.md5(url);
        File dir = new File(ctx.getCacheDir(), "imgcache");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return new File(dir, cacheName + "." + type);
    }

    /**
     * Submits ShowFloatViewRunnable to the CPU pool so the constructor does not block on image
     * decoding.
     */
    private void loadBitmapsAsync(Context ctx) {
        TaskExecutor.getInstance().getCpuPool().execute(new ShowFloatViewRunnable(this, ctx));
    }

    /**
     * For each of the four main icons, a cached file is decoded only when the manager reports
     * ready and the file exists; otherwise the packaged drawable named by the current style is
     * used. config.title maps to idle, content to hover, link to left edge and action to right
     * edge. pressedIcon is an immutable ARGB_8888 copy of hoverIcon, while the badge and arrow
     * icons always come from resources.
     */
    void loadBitmaps(Context ctx) {
        boolean ready = FloatViewManager.getInstance().isReady();
        String idlePath = cacheFile(getContext(), config.title, "png").getAbsolutePath();
        if (ready && !TextUtils.isEmpty(idlePath) && new File(idlePath).exists()) {
            idleIcon = BitmapFactory.decodeFile(idlePath);
        }
        if (null == idleIcon) {
            idleIcon = BitmapFactory.decodeResource(activity.getResources(), ResourceHelper.getInstance().getDrawableId(ResourceNames.getInstance().getStyle().getIdleIconName()));
        }

        String hoverPath = cacheFile(getContext(), config.content, "png").getAbsolutePath();
        if (ready && !TextUtils.isEmpty(hoverPath) && new File(hoverPath).exists()) {
            hoverIcon = BitmapFactory.decodeFile(hoverPath);
        }
        if (hoverIcon == null) {
            hoverIcon = BitmapFactory.decodeResource(activity.getResources(), ResourceHelper.getInstance().getDrawableId(ResourceNames.getInstance().getStyle().getHoverIconName()));
        }

        String leftEdgePath = cacheFile(getContext(), config.link, "png").getAbsolutePath();
        if (ready && !TextUtils.isEmpty(leftEdgePath) && new File(leftEdgePath).exists()) {
            leftEdgeIcon = BitmapFactory.decodeFile(leftEdgePath);
        }
        if (null == leftEdgeIcon) {
            leftEdgeIcon = BitmapFactory.decodeResource(activity.getResources(), ResourceHelper.getInstance().getDrawableId(ResourceNames.getInstance().getStyle().getLeftEdgeIconName()));
        }

        String rightEdgePath = cacheFile(getContext(), config.action, "png").getAbsolutePath();
        if (ready && !TextUtils.isEmpty(rightEdgePath) && new File(rightEdgePath).exists()) {
            rightEdgeIcon = BitmapFactory.decodeFile(rightEdgePath);
        }
        if (rightEdgeIcon == null) {
            rightEdgeIcon = BitmapFactory.decodeResource(activity.getResources(), ResourceHelper.getInstance().getDrawableId(ResourceNames.getInstance().getStyle().getRightEdgeIconName()));
        }

        pressedIcon = hoverIcon.copy(Bitmap.Config.ARGB_8888, false);
        expandIcon = BitmapFactory.decodeResource(activity.getResources(), ResourceHelper.getInstance().getDrawableId(ResourceNames.getInstance().getStyle().getBadgeIconName()));
        arrowIcon = BitmapFactory.decodeResource(activity.getResources(), ResourceHelper.getInstance().getDrawableId(ResourceNames.getInstance().getStyle().getArrowIconName()));
    }

    long unusedTime = 0;

    /**
     * Runs on each drag move. Nothing happens until the finger has been down for at least 1000 ms;
     * then the hint is shown if absent and the window's top-left is tested against the hint box
     * bounds around the screen centre. For example, on 1080 by 1920 with a 296 px box, x must be
     * in (392, 688] and y in (812, 1108). Right after creation the box is not yet laid out, so its
     * size reads 0 and the area stays empty until a later move.
     */
    private void updateHintColor() {
        if (touchDownTime == 0) {
            return;
        }
        if ((System.currentTimeMillis() - touchDownTime) < 1000) {
            //按下满1000毫秒后才进行检查
            return;
        }
        if (hintLayout == null)
            showCloseHint();
        int screenCenterXLeft = screenWidth / 2 - hintBox.getWidth() / 2;
        int screenCenterXRight = screenWidth / 2 + hintBox.getWidth() / 2;
        int screenCenterYTop = screenHeight / 2 + hintBox.getHeight() / 2;
        int screenCenterYBottom = screenHeight / 2 - hintBox.getHeight() / 2;
        inHintArea = windowParams.x > screenCenterXLeft && windowParams.x <= screenCenterXRight && windowParams.y > screenCenterYBottom && windowParams.y < screenCenterYTop;
        // The text colour is set only when it changes: red inside the area and white outside.
        if (inHintArea && hintText.getCurrentTextColor() != 0xffFF0000) {
            hintText.setTextColor(0xffFF0000);
        } else if (!inHintArea && hintText.getCurrentTextColor() != 0xffffffff) {
            hintText.setTextColor(0xffffffff);
        }
    }

    /**
     * Called on every release. If the hint was shown, it is removed. A release inside the area
     * then hides the button through onRefresh and shows a toast telling the user the button
     * returns after the app is reopened or the user logs in again.
     */
    private void checkCloseHint() {
        if (hintLayout == null)
            return;
        windowManager.removeView(hintLayout);
        hintLayout = null;
        if (inHintArea) {
            onRefresh();
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(activity, "重新开启应用或登陆将再次显示悬浮按钮", Toast.LENGTH_SHORT).show();
            } else {
                if (activity != null) {
                    activity.runOnUiThread(new ShowRestartToast(this));
                }
            }
            cancelTimers();
        }
    }

    /**
     * Set by updateHintColor; read by checkCloseHint only while the hint window exists.
     */
    private boolean inHintArea;
    /**
     * Zero means no press is in progress, and updateHintColor then does nothing.
     */
    long touchDownTime = 0;
    float lastRawX;
    float lastRawY;
    private float touchDownX;
    private float touchDownY;
    final Handler handler = new FloatViewHandler2(this);

    /**
     * Rounds to the nearest pixel: at density 2.75, 42 dp gives 115.5 plus 0.5, which truncates to
     * 116.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Shows the badge when either flag is true but never hides it; hideRedDot does that. The sound
     * plays whenever the button is not GONE, even if both flags are false.
     */
    public void onRedDotUpdate(boolean tweet, boolean pack) {
        if (tweet || pack) {
            badgeView.setVisibility(VISIBLE);
        }
        if (!isHidden()) {
            Logger2.log("红点更新声音提示");
            SoundPlayer.getInstance(activity).play(ResourceHelper.getInstance().getRawId("sound"));
        }
    }

    /**
     * INVISIBLE keeps the badge's layout space, so the icon does not shift.
     */
    public void hideRedDot() {
        badgeView.setVisibility(INVISIBLE);
    }


}
