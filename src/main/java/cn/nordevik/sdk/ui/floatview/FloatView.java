/*
 * Runs a draggable floating icon as its own window over the host activity, showing one of two
 * cached GIFs. The constructor reads the GIF bytes, works out the start position from
 * config.style, builds the view tree and adds itself to the activity's WindowManager while still
 * GONE. onAttach then shows it and starts two repeating timer tasks, and onDetach removes the
 * window. Touches on the GIF move the shared layoutParams and snap the window to the left or right
 * edge on release; after a one-second hold, a centred drop zone appears that hides the button when
 * the icon is released over it. The hidden and interactive flags, set through setFlags or the
 * handler message, decide which GIF refreshLayout shows and whether dragging and timers are
 * active.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.ui.UserCenterActivity;
import cn.nordevik.sdk.callback.HttpClient;
import cn.nordevik.sdk.core.ServerConfig;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.pay.BuoyLogger;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.Md5Util;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.util.ScreenUtils;
import cn.nordevik.sdk.util.SoundPlayer;
import cn.nordevik.sdk.widget.GifImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Acts as the touch listener of its own GIF icon, set in initViews, and as the FloatViewListener
 * whose onAttach, onRefresh and onDetach show, hide and tear down the window.
 */
public class FloatView extends FrameLayout implements View.OnTouchListener, FloatViewListener {
    private static final int MSG_UPDATE = 0x2;

    private static final float SCALE_NORMAL = 1.0F;
    private static final float SCALE_DRAG = 1.0F;
    /**
     * Posted with a one-second delay when a cached GIF file does not exist yet; handling it calls
     * loadImages again, so the check repeats each second while either file is missing.
     */
    private static final int MSG_HIDE_GIF = 0x5;
    /**
     * openUserCenter maps type 3 to path buffer 13, and type 1 to path buffer 14.
     */
    private static final int TYPE_ONE = 3;
    private static final int TYPE_TWO = 4;
    /**
     * Initial imageState; setImageState shows the hoverIcon GIF for this state and the normalIcon
     * GIF for any other, such as the 2 used by refreshLayout.
     */
    private static final int STATE_IDLE = 1;


    FloatConfig config;
    WindowManager windowManager;
    /**
     * The single params object of this window; with LEFT|TOP gravity its x and y are pixel offsets
     * from the top-left corner, and dragging, snapping, animations and the handler all change and
     * push this same object.
     */
    WindowManager.LayoutParams layoutParams;

    /**
     * Holds the current tip window; showTip returns early while it is attached, and hideTip nulls
     * it so the next tip is built fresh.
     */
    FloatView2 tipView;

    private LinearLayout container;
    private FrameLayout imageWrapper;
    private Timer timer;
    /**
     * Icon size in px, 50dp at the device density; showTip derives the tip size and gap from it.
     */
    private int baseSize;
    private int baseHeight;
    private int tipTextSize;
    private int tipOffset;

    private WindowManager.LayoutParams unusedParams;
    /**
     * True while the icon sits on the right edge: starts true for style 4 and above, is reset by
     * each release snap, and makes refreshLayout mirror the GIF and slideToSide move right.
     */
    private boolean isOnRight = false;
    /**
     * Gates dragging in onTouch, the scheduling in startTimers and the active-GIF branch of
     * refreshLayout.
     */
    boolean interactive = false;
    /**
     * When set, refreshLayout shows the first frame of the hoverIcon GIF and stops there; a tap
     * without dragging clears it.
     */
    private boolean hidden = false;
    /**
     * Set once a move passes the 10 px threshold; on release it separates a tap from a drag.
     */
    private boolean moved = false;
    /**
     * Set only when the start position is the right edge (styles 4 to 6); while set, animateToEdge
     * builds its animator but does not start it.
     */
    private boolean atScreenEdge = false;
    /**
     * Side for which updateGravity last ran after a drag; compared with isOnRight on release so
     * the gravity changes only when the side does.
     */
    private boolean wasOnRight = false;
    private boolean hasAnimated;
    Activity activity;
    GifImageView gifImage;
    private int imageState = STATE_IDLE;
    /**
     * Cutout rectangles from ScreenUtils, read once; null or empty means there is nothing to
     * avoid.
     */
    List<Rect> avoidRects;
    Executor executor = null;
    /**
     * Display size in px, read once in initWindowParams and used for snapping, the drop zone and
     * the start position.
     */
    int screenWidth;
    int screenHeight;
    private byte[] enterGifBytes;
    private byte[] exitGifBytes;
    /**
     * A TimerTask can be scheduled only once, so startTimers builds new tasks each time instead of
     * rescheduling these.
     */
    private TimerTask hideTask;
    private TimerTask showTask;
    float lastRawX;
    float lastRawY;
    /**
     * Time of the last ACTION_DOWN in ms; it is 0 after release, which keeps updateDeleteZone from
     * showing the drop zone.
     */
    private long touchDownTime;
    /**
     * The drop-zone views live in a separate window; deleteZoneRoot is null whenever that window
     * is not added.
     */
    private FrameLayout deleteZoneRoot;
    private RelativeLayout deleteZoneBox;
    private TextView deleteZoneText;
    /**
     * Result of the last move's hit test, read by onDropToDelete on release.
     */
    private boolean inDeleteZone;

    /**
     * Finger position inside the icon at ACTION_DOWN, subtracted during moves so the grabbed point
     * stays under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Keeps only a weak reference, so queued messages do not hold the view alive after it is
     * dropped.
     */
    static class HostMessageCallback implements Handler.Callback {
        private WeakReference<FloatView> host;

        public HostMessageCallback(FloatView host) {
            this.host = new WeakReference<FloatView>(host);
        }

        @Override
        public boolean handleMessage(Message msg) {
            FloatView floatView = host.get();
            // Once the view has been collected, the message is ignored.
            if (floatView == null) return false;
            switch (msg.what) {
                // Re-enables the icon. The flags are set first because startTimers schedules only
                // while interactive; then the params are pushed, the edge animation runs and
                // refreshLayout swaps to the active GIF.
                case MSG_UPDATE:
                    floatView.interactive = true;
                    floatView.hidden = false;
                    floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
                    floatView.animateToEdge();
                    floatView.refreshLayout();
                    floatView.startTimers();
                    break;
                case MSG_HIDE_GIF:
                    floatView.loadImages(floatView.getContext());
                    break;
            }
            // Returning false lets the Handler run its own handleMessage too, which does nothing
            // for a plain Handler.
            return false;
        }
    }


    /**
     * Created without a Looper, so it delivers on the looper of the thread that runs the
     * constructor, and the window updates in the callback run there.
     */
    final Handler handler = new Handler(new cn.nordevik.sdk.ui.floatview.HostMessageCallback(this));

    /**
     * initWindowParams must run before addView because it creates windowManager and layoutParams;
     * the Timer is created last, so nothing may call startTimers before the constructor returns.
     */
    public FloatView(Activity activity, FloatConfig config) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.executor = Executors.newSingleThreadExecutor();
        baseSize = dpToPx(activity, 50f);
        baseHeight = dpToPx(activity, 50f);
        tipTextSize = dpToPx(activity, 36f);
        tipOffset = dpToPx(activity, 50f);
        // Styles 4 and above start on the right side, including 7 and 8, which initWindowParams
        // places at half the screen width.
        if (this.config.style >= 4) {
            isOnRight = true;
        }
        loadImages(activity);
        initWindowParams();
        initViews();
        addView(container);
        // A failed addView is only printed; construction continues and the view stays out of any
        // window.
        try {
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.timer = new Timer();
    }


    /**
     * Timers are cancelled now and rescheduled by startTimers when the queued MSG_UPDATE is
     * handled.
     */
    public void sendUpdateMessage() {
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPDATE;
        handler.sendMessage(msg);
        cancelTimers();
    }

    @Override
    public void onRefresh() {
        // On the main thread, a visible button becomes GONE and an already GONE one is only
        // invalidated; from another thread the work goes to HideTask on the UI thread. Timers are
        // cancelled in every case.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (getVisibility() != GONE)
                setVisibility(GONE);
            else
                postInvalidate();
        } else {
            if (activity != null)
                activity.runOnUiThread(new HideTask(FloatView.this));
        }
        cancelTimers();

    }

    @Override
    public void onConfig(FloatConfig config) {

    }

    @Override
    public void onAttach(Activity activity) {
        // Marks the window interactive and not hidden, so refreshLayout plays the normalIcon GIF
        // and startTimers schedules; the shake plays only on the first attach of this instance.
        setVisibility(View.VISIBLE);
        setFlags(false, true);
        refreshLayout();
        startTimers();
        if (!hasAnimated) {
            hasAnimated = true;
            playShakeAnimation(imageWrapper, 0.8f, 1.1f, 5f, 2000L);
        }
    }

    @Override
    public void onDetach() {
        destroy();
    }

    public void onReady() {

    }

    /**
     * Reads visibility, not the hidden flag, so a button made GONE by onRefresh or initViews
     * counts, while one only flagged hidden does not.
     */
    public boolean isHidden() {
        return getVisibility() == View.GONE;
    }


    /**
     * The Timer is cancelled for good and nulled, since a cancelled Timer cannot take new tasks;
     * startTimers must not run after this while interactive.
     */
    public void destroy() {
        removeFromWindow();
        cancelTimers();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimers() {
        // Cancel any existing timer tasks
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (showTask != null) {
            try {
                showTask.cancel();
                showTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // New tasks are built even when the button is not interactive, but they are scheduled only
        // when it is.
        showTask = new ResetAlphaTask(this);
        hideTask = new AutoHideTask(this);

        // Schedule the new tasks only while the button is interactive
        if (interactive) {
            // showTask first runs 10 s after this call and hideTask 12 s after it, both repeating
            // every 3 s, so each hideTask run comes 2 s after a showTask run.
            timer.schedule(showTask, 10000, 3000L);
            timer.schedule(hideTask, 12000, 3000L);

        }
    }

    /**
     * Nulls both fields, so a repeated call does nothing.
     */
    private void cancelTimers() {
        if (showTask != null) {
            showTask.cancel();
            showTask = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    private void removeFromWindow() {
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The log is sent only when the tip was actually attached; tipView is cleared either way.
     */
    void hideTip() {

        if (tipView != null) {
            if (tipView.isAttached()) {
                BuoyLogger.getInstance().sendBuoyLog("1", "1.3", "提示文字关闭");
                tipView.removeFromWindow();
            }
            tipView = null;
        }
    }

    void showTip(String tip, final int type) {
        if (tipView != null && tipView.isAttached()) {
            return;
        }
        // With density 3, baseSize is 150 px, giving a 600 x 500 px tip (450 + 150/3).
        int tipWidth = baseSize * 4;
        int tipHeight = baseSize * 3 + baseSize / 3;

        int x;

        if (isOnRight) {
            // On the right, the tip ends a third of an icon to the left of the window's x: with x
            // 1080 that is 1080 - 600 - 50 = 430. On the left, it starts 50 px from the edge.
            x = layoutParams.x - tipWidth - baseSize / 3;
        } else {
            x = baseSize / 3;
        }

        // The tip sits directly above the icon's top; y can go negative when the icon is near the
        // top of the screen.
        int y = layoutParams.y - tipHeight;

        if (isOnRight) {
            tipView = new FloatView2(activity, x, y, tip, tipWidth, tipHeight, true);
        } else {

            tipView = new FloatView2(activity, x, y, tip, tipWidth, tipHeight, false);
        }
        // type is carried into the click listener, and the flags and layout are refreshed so the
        // active GIF shows while the tip is up.
        tipView.setOnClickListener(new PromptClickListener(this, type));
        setFlags(false, true);
        refreshLayout();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch stops the timer tasks; release reschedules them when the button is
        // interactive.
        cancelTimers();
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw values are screen coordinates, while getX and getY are positions inside the
                // icon.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                moved = false; // Reset moved flag
                // Before the drag starts, the icon is reset to full size, its last frame and full
                // opacity, and any tip is removed.
                ViewGroup.LayoutParams params = gifImage.getLayoutParams();
                params.width = baseSize;
                params.height = baseHeight;
                gifImage.setFrame(gifImage.getFrameCount() - 1);
                layoutParams.alpha = 1.0F;
                hideTip();
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_MOVE:
                if (interactive) {
                    // Example: grabbed 20 px into the icon at raw x 500, the window x becomes 480.
                    layoutParams.x = (int) (event.getRawX() - touchOffsetX);
                    layoutParams.y = (int) (event.getRawY() - touchOffsetY);
                    windowManager.updateViewLayout(this, layoutParams);
                    updateDeleteZone();

                    // Counts as a drag once the finger is more than 10 px from where it went down
                    // on either axis, so a slow or purely horizontal or vertical slide is a drag too.
                    if (Math.abs(lastRawX - event.getRawX()) > 10 || Math.abs(lastRawY - event.getRawY()) > 10) {
                        moved = true;
                    }
                }
                // lastRaw follows the finger only after the threshold is passed, so until then
                // each move is measured from the down point.
                if (moved) {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Zeroing touchDownTime closes the one-second gate in updateDeleteZone.
                touchDownTime = 0;
                lastRawX = 0;
                lastRawY = 0;
                // Snaps to the nearer half: with width 1080, x 600 is at least 540 and goes to
                // 1080, the right edge, while x 500 goes to 0.
                if (layoutParams.x >= screenWidth / 2) {
                    layoutParams.x = screenWidth;
                    isOnRight = true;
                } else if (layoutParams.x < screenWidth / 2) {
                    layoutParams.x = 0;
                    isOnRight = false;
                }

                windowManager.updateViewLayout(this, layoutParams);
                // A tap without a drag, while interactive, starts slideToSide.
                if (interactive && !moved) {
                    // A tap without dragging slides the icon to the side
                    if (interactive) {
                        slideToSide();
                    }
                }

                if (!moved && hidden) {
                    // A tap brings the hidden button back
                    setFlags(false, true);
                }

                // The gravity is updated only after a drag that crosses to the other side.
                if (interactive && moved && isOnRight != wasOnRight) {
                    // Update layout if moved to a different side
                    updateGravity();
                    wasOnRight = isOnRight; // Update state after processing
                }

                refreshLayout(); // Call refreshLayout to update UI based on new positioning
                if (interactive)
                    startTimers();
                // onDropToDelete runs last, after layout and timers, and uses the hit test from
                // the last move.
                touchOffsetX = touchOffsetY = 0;
                onDropToDelete();
                break;
        }
        // Returning false leaves the event to the icon's own handling as well.
        return false;
    }

    private void updateDeleteZone() {
        // 如果touchDownTime为空 或者小于1000ms不显示
        if (touchDownTime == 0) {
            return;
        }
        if (System.currentTimeMillis() - touchDownTime < 1000) {
            return;
        }

        // Built lazily on the first qualifying move; until its first layout pass the box reports a
        // size of 0, so the hit range is empty and the text stays white.
        if (deleteZoneRoot == null) {
            addDeleteZone();
        }

        // Bounds of the centred box, tested against the window's top-left corner: for 1080 x 2340
        // and a 444 px box, x must be in (318, 762] and y in (948, 1392).
        int deleteRight = screenWidth / 2 - deleteZoneBox.getWidth() / 2;
        int deleteLeft = screenWidth / 2 + deleteZoneBox.getWidth() / 2;
        int deleteBottom = screenHeight / 2 + deleteZoneBox.getHeight() / 2;
        int deleteTop = screenHeight / 2 - deleteZoneBox.getHeight() / 2;
        inDeleteZone = (layoutParams.x > deleteRight && layoutParams.x <= deleteLeft) && (layoutParams.y > deleteTop && layoutParams.y < deleteBottom);
        // The colour is set only when it differs: red inside the zone, white outside.
        if (inDeleteZone) {
            // if(inDeleteZone) , deleteZoneText 不是红色的则设置为红色 否则不设置
            if (deleteZoneText.getCurrentTextColor() != 0xFFFF0000) {
                deleteZoneText.setTextColor(0xFFFF0000);
            }
        } else {
            if (deleteZoneText.getCurrentTextColor() != 0xFFFFFFFF) {
                deleteZoneText.setTextColor(0xFFFFFFFF);
            }
        }
    }

    private void addDeleteZone() {
        // A separate centred, non-focusable window in the same application layer as the button.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        p.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        p.format = PixelFormat.RGBA_8888;
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        p.systemUiVisibility = 0;
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        deleteZoneRoot = new FrameLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteZoneRoot.setLayoutParams(params);


        // 屏幕居中, 创建一个深灰色的方块
        int size = 148;
        int width = 148;
        // Portrait, judged from the size read at start, gets a 148dp square; landscape gets a 256
        // x 148dp box.
        if (screenHeight > screenWidth) {
            // 竖屏
            width = 148;
            size = 148;
        } else {
            // 横屏
            width = 256;
            size = 148;

        }
        FrameLayout.LayoutParams paramsBox = new FrameLayout.LayoutParams(dpToPx(activity, width), dpToPx(activity, size));
        paramsBox.gravity = Gravity.CENTER;


        deleteZoneBox = new RelativeLayout(activity);
        deleteZoneBox.setLayoutParams(paramsBox);
        // 深灰色透明度展示
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);
        // Translucent black fill with rounded corners.
        gradientDrawable.setColor(0x59000000);
        deleteZoneBox.setBackground(gradientDrawable);
        // 添加一个TextView
        String text = "拖动到此\n关闭悬浮按钮";
        deleteZoneText = new TextView(activity);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which centres the text in the box.
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        deleteZoneText.setLayoutParams(params2);
        deleteZoneText.setTextColor(Color.WHITE);
        deleteZoneText.setText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            deleteZoneText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        deleteZoneText.setTextSize(20);
        deleteZoneBox.addView(deleteZoneText);
        deleteZoneRoot.addView(deleteZoneBox);

        windowManager.addView(deleteZoneRoot, p);

    }


    private void onDropToDelete() {
        // Runs on every release; when there is no zone window, nothing happens.
        if (deleteZoneRoot == null) return;
        windowManager.removeView(deleteZoneRoot);
        deleteZoneRoot = null;
        // A release inside the zone hides the button through onRefresh and shows a toast on the UI
        // thread.
        if (inDeleteZone) {
            // 移除悬浮按钮
            onRefresh();
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(activity, "重新开启应用或登陆将再次显示悬浮按钮", Toast.LENGTH_SHORT).show();
            } else {
                if (activity != null)
                    activity.runOnUiThread(new ReloginHintTask(this));
            }
            cancelTimers();
        }

    }

    // Moves the button above any avoided screen area it overlaps
    final void adjustForCutouts() {
        List<Rect> rects = this.avoidRects;
        if (rects == null) {
            return;
        }
        if (rects.size() == 0) {
            return;
        }
        if (layoutParams == null) {
            return;
        }
        // Each overlapping rectangle moves y to just above it, so with several overlaps the last
        // one in list order decides; the window is updated only when one matched.
        boolean overlapped = false;
        int width = getWidth();
        int height = getHeight();
        Rect curRect = new Rect(layoutParams.x, layoutParams.y, layoutParams.x + width, layoutParams.y + height);
        for (Rect rect : this.avoidRects) {
            if (isOverlapping(rect, curRect)) {
                overlapped = true;
                layoutParams.y = rect.top - height;
            }
        }
        WindowManager manager = this.windowManager;
        if (manager != null && overlapped) {
            manager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * Centre-distance test: two rectangles overlap on an axis when their centres are closer than
     * half their summed sizes. (0,0,100,100) and (90,0,190,100) have centres 50 and 140, a gap of
     * 90 < 100, so they overlap; at (100,0,200,100) the gap is 100, not less, so touching edges do
     * not count.
     */
    boolean isOverlapping(Rect one, Rect other) {
        return Math.abs((one.left + one.right) / 2 - (other.left + other.right) / 2) < (one.right + other.right - one.left - other.left) / 2
                && Math.abs((one.top + one.bottom) / 2 - (other.top + other.bottom) / 2) < (one.bottom + other.bottom - one.top - other.top) / 2;
    }


    //    创建悬浮按钮等View
    private void initViews() {
        // The hierarchy is this FrameLayout, then container, imageWrapper and gifImage; this
        // method is called only from the constructor, and the button starts GONE until onAttach.
        if (container == null) {
            container = new LinearLayout(activity);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
        }
        if (imageWrapper == null) {
            imageWrapper = new FrameLayout(activity);
            imageWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }


        if (gifImage == null) {
            gifImage = new GifImageView(getContext());
            LayoutParams params = new LayoutParams(baseSize, baseHeight);
            gifImage.setLayoutParams(params);
            gifImage.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImage.setClickable(true);
            // The GIF view, not this frame, receives the touches, so it drives dragging.
            gifImage.setOnTouchListener(this);
            gifImage.setOnAnimationStop(new AnimationStopLogger(this));
            gifImage.setOnAnimationStart(new StartLogListener(this));
        }

        imageWrapper.addView(gifImage);


        updateGravity();
        container.addView(imageWrapper);
        setVisibility(GONE);

    }


    void openUserCenter(int type) {
        Intent intent = null;

        // Type 3 opens path 13 and type 1 opens path 14; an empty or null buffer, or any other
        // type, opens the default UserCenterActivity intent.
        if (type == TYPE_ONE) {
            StringBuffer pathBuffer = ServerConfig.getInstance().getPathBuffer(13);
            if (!TextUtils.isEmpty(pathBuffer)) {
                intent = UserCenterActivity.newIntent(activity, pathBuffer.toString());
            }
        } else if (type == 1) {
            StringBuffer pathBuffer = ServerConfig.getInstance().getPathBuffer(14);
            if (!TextUtils.isEmpty(pathBuffer)) {
                intent = UserCenterActivity.newIntent(activity, pathBuffer.toString());
            }
        }
        if (intent == null) {
            intent = new Intent(activity, UserCenterActivity.class);
        }
        activity.startActivity(intent);
    }

    private void playShakeAnimation(View view, final float minScale, final float maxScale, final float degree, final long duration) {
        if (view == null) return;

        // Scale goes from 1 to minScale at 25%, holds maxScale from 50% to 75%, then returns to 1;
        // rotation flips between -degree and +degree every tenth. With onAttach's 0.8, 1.1, 5 and
        // 2000 ms, each swing lasts 200 ms and the icon peaks at 110%.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, minScale), Keyframe.ofFloat(0.5f, maxScale), Keyframe.ofFloat(0.75f, maxScale), Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, minScale), Keyframe.ofFloat(0.5f, maxScale), Keyframe.ofFloat(0.75f, maxScale), Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -degree), Keyframe.ofFloat(0.2f, degree), Keyframe.ofFloat(0.3f, -degree), Keyframe.ofFloat(0.4f, degree), Keyframe.ofFloat(0.5f, -degree), Keyframe.ofFloat(0.6f, degree), Keyframe.ofFloat(0.7f, -degree), Keyframe.ofFloat(0.8f, degree), Keyframe.ofFloat(0.9f, -degree), Keyframe.ofFloat(1.0f, 0.0f));

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(duration);

        animator.addListener(new ShakeAnimatorListener(this));
        animator.start();
    }


    public void getInfo() {

        // The request is sent only when HYService.userSession is set; its results go to
        // SendFocusCallback or IgnoreErrorCallback.
        if (HYService.userSession != null) {
            String cacheKey = NetUtils.getInstance(activity).getUserInfo(HYService.userSession.userId);
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, cacheKey, new SendFocusCallback(this), new IgnoreErrorCallback(this));
        }

    }


    public void fetchNotice() {
        if (HYService.userSession != null) {
            // Same pattern as getInfo, using a different NetUtils request and different callbacks.
            String cacheKey = NetUtils.getInstance(activity).getCouponNews(HYService.userSession.userId);
            HttpClient.getInstance().request(HttpClient.HttpMethod.POST, cacheKey, new BuoyTextCallback(this), new FloatErrorPrinterC(this));

        }
    }


    /**
     * 播放红点更新提示声音
     */
    public void playNotifySound(boolean hasImportantMsg, boolean hasTextMsg) {
        // No sound plays while the button is GONE; the sound is the raw resource looked up by the
        // name "sound".
        if (isHidden()) {
            return;
        }
        Logger2.debug("红点更新声音提示");
        int resId = ResourceUtil2.getResourceId(activity, "raw", "sound");

        SoundPlayer.getInstance(activity).play(resId);
    }

    private void updateGravity() {
        // Aligns the icon inside the vertical container to the side it sits on.
        if (isOnRight) {
            container.setGravity(Gravity.RIGHT);
        } else {
            container.setGravity(Gravity.LEFT);
        }

    }


    void loadImages(Context context) {
        // Each loader schedules its own retry when its file is missing, so with both files missing
        // two MSG_HIDE_GIF messages are queued.
        loadEnterGif();
        loadExitGif();
    }

    public File getCacheFile(Context context, String url, String ext) {
        // The file is named by the MD5 of the URL plus the extension under cacheDir/imgcache, so
        // the same URL maps to the same file; only the directory is created here.
        String name = Md5Util.md5(url);
        File file = new File(context.getCacheDir(), "imgcache");
        if (!file.exists()) {
            file.mkdir();
        }
        File tempFile = new File(file, name + "." + ext);
        return tempFile;
    }


    void loadEnterGif() {
        String filePath = getCacheFile(getContext(), config.hoverIcon, "gif").getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // A missing file is retried one second later through MSG_HIDE_GIF rather than treated as a
        // failure.
        if (!file.exists()) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_GIF, 1000);
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(filePath));
            // The whole file is read in one call into a buffer sized from available().
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            enterGifBytes = bytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Same steps as loadEnterGif, but for config.normalIcon, filling exitGifBytes.
     */
    void loadExitGif() {
        String filePath = getCacheFile(getContext(), config.normalIcon, "gif").getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_GIF, 1000);
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(filePath));
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            exitGifBytes = bytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void setImageState(int state, int frame, boolean start) {
        // The same state is a no-op, so refreshLayout can call this often without restarting the
        // GIF. The state is stored even while the bytes are still null, so the image is only set
        // on a later change of state.
        if (state == imageState) return;
        imageState = state;
        if (imageState == STATE_IDLE) {
            if (enterGifBytes != null) {
                gifImage.setBytes(enterGifBytes);
                // A negative frame keeps the current frame.
                if (frame >= 0) {
                    gifImage.setFrame(frame);
                }
                if (start) {
                    gifImage.play();
                }
            }
        } else {
            if (exitGifBytes != null) {
                gifImage.setBytes(exitGifBytes);
                if (frame >= 0) {
                    gifImage.setFrame(frame);
                }
                if (start) {
                    gifImage.play();
                }
            }
        }
    }

    private int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 50dp at density 2.75 is 137.5 + 0.5, which gives 138 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 初始化窗口参数
     */
    private void initWindowParams() {
        // The display size comes from the activity's default display at construction time.
        windowManager = activity.getWindowManager();
        layoutParams = new WindowManager.LayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Application window type added through the activity's WindowManager; FLAG_NOT_FOCUSABLE
        // leaves key input with the activity.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888; // 支持透明
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.systemUiVisibility = 0;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 获取关键区域
        this.avoidRects = ScreenUtils.getCutoutRects(activity);

        // Styles 1 to 3 sit on the left at 1/5, 1/2 and 4/5 of the height, and 4 to 6 on the right
        // at the same heights. Style 7 is top centre and 8 is bottom centre; unknown styles use
        // the style-2 position. Integer division runs first: a height of 2340 gives 2340/5*4 =
        // 1872.
        switch (config.style) {
            case 2:
                layoutParams.x = 0;
                layoutParams.y = screenHeight / 2;
                break;
            case 1:
                layoutParams.x = 0;
                layoutParams.y = screenHeight / 5;
                break;
            case 3:
                layoutParams.x = 0;
                layoutParams.y = screenHeight / 5 * 4;
                break;
            case 5:
                layoutParams.x = screenWidth;
                layoutParams.y = screenHeight / 2;
                break;
            case 4:
                layoutParams.x = screenWidth;
                layoutParams.y = screenHeight / 5;
                break;
            case 6:
                layoutParams.x = screenWidth;
                layoutParams.y = screenHeight / 5 * 4;
                break;
            case 7:
                layoutParams.x = screenWidth / 2;
                layoutParams.y = 0;
                break;
            case 8:

                layoutParams.x = screenWidth / 2;
                layoutParams.y = screenHeight;
                break;
            default:
                layoutParams.x = 0;
                layoutParams.y = screenHeight / 2;
                break;
        }

        // Only the right-edge styles set atScreenEdge.
        if (layoutParams.x == screenWidth) {
            atScreenEdge = true;
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }


    public void animateToEdge() {
        final int cx = getWidth();
        final int cy = getHeight();
        int toLeft = 0;
        // The target y is the current y unless a cutout overlaps the left-edge strip at the
        // current y, in which case the button goes just above that cutout.
        int toUp = layoutParams.y;
        // The test strip sits at x 0 with the icon's current size, whatever the current x is.
        Rect curRect = new Rect(0, layoutParams.y, toLeft + cx, layoutParams.y + cy);
        if (this.avoidRects == null) {
            toUp = layoutParams.y;
        } else {
            for (Rect rect : avoidRects) {
                Logger2.debug(String.format("rect:%s ", rect.toString()));
                if (isOverlapping(rect, curRect)) {
                    toUp = rect.top - cy;
                }
            }
        }
        // The animator runs only when x is above 0 and below screenHeight and atScreenEdge is
        // unset, so a start at x 0 never animates.
        if (layoutParams.x > 0 && layoutParams.x < screenHeight) {

            // Animates an int toward half the screen width over 2 s with an overshoot;
            // BallMoveListener receives each value together with the target y.
            ValueAnimator animX = ValueAnimator.ofInt(screenWidth / 2);
            animX.setInterpolator(new OvershootInterpolator());
            animX.setDuration(2000L);
            animX.addUpdateListener(new BallMoveListener(this, toUp));

            if (!atScreenEdge) {
                animX.start();
            }
        }
    }


    /**
     * 从按钮处滑向侧边
     */
    public void slideToSide() {
        // Logs an icon-click event before animating.
        BuoyLogger.getInstance().sendBuoyLog("1", "1.1", "图标点击");
        // 滑向侧边动画
        final AnticipateInterpolator inInter = new AnticipateInterpolator();

        TranslateAnimation inSet = null;


        // Moves the icon outward by its own width, to the right on the right edge and to the left
        // on the left; AnticipateInterpolator first pulls back slightly, and HideAnimationListener
        // receives the animation's events.
        float deltaX = isOnRight ? getWidth() : -getWidth();

        inSet = new TranslateAnimation(0, deltaX, 0, 0);


        inSet.setDuration(500);
        inSet.setRepeatCount(0);
        inSet.setRepeatMode(Animation.RESTART);
        inSet.setInterpolator(inInter);
        imageWrapper.startAnimation(inSet);
        inSet.setAnimationListener(new HideAnimationListener(this));
    }


    /**
     * Callers in this class follow it with refreshLayout so the GIF matches the flags.
     */
    final void setFlags(boolean hidden, boolean interactive) {
        this.hidden = hidden;
        this.interactive = interactive;
    }

    final void refreshLayout() {

        // Mirrors the icon horizontally on the right. hidden wins over interactive: hidden shows
        // the hoverIcon GIF paused at frame 0 as a baseSize square, interactive plays the
        // normalIcon GIF from its current frame, and with neither set only the mirroring changes.
        ViewGroup.LayoutParams lp = gifImage.getLayoutParams();
        if (isOnRight) {
            gifImage.setRotationY(180f);
        } else {
            gifImage.setRotationY(0f);
        }
        if (hidden) {
            lp.height = baseSize;
            lp.width = baseSize;
            gifImage.setLayoutParams(lp);
            setImageState(STATE_IDLE, 0, false);
        } else if (interactive) {
            lp.width = baseSize;
            lp.height = baseHeight;
            gifImage.setLayoutParams(lp);
            setImageState(2, -1, true);
        }
        // LayoutHideRunnable is posted to the container's queue on every refresh, so it runs after
        // the current UI work.
        container.post(new LayoutHideRunnable(this));
    }


}
