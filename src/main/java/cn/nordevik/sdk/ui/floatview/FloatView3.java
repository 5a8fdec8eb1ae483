/*
 * Draws a draggable floating icon with a small badge in its own window over an Activity, and snaps
 * it to a screen edge when released. onConfig loads the icon bitmaps, init builds the rootLayout →
 * iconContainer → iconView/badgeView tree, and onAttach shows it, resets the states and starts the
 * auto-hide tasks on the shared Timer. Touches go through onTouch: a press swaps in the pressed
 * icon, a move drags the window's LayoutParams, and a release snaps the window, then either slides
 * the icon out (tap) or updates its side (drag), after which refreshLayout redraws from
 * visibleState and autoHideEnabled. Holding for a second while dragging shows a centred close box,
 * and releasing inside it hides the view. Dialog dismissal and hiding requested from other threads
 * go to the UI thread through uiHandler or runOnUiThread.
 */
package cn.nordevik.sdk.ui.floatview;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Property;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.nordevik.sdk.dialog2.ContactDialog;
import cn.nordevik.sdk.core.ServerConfig;
import cn.nordevik.sdk.pay.BuoyLogger;
import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.util.ResourceUtil2;

/**
 * Acts as the touch listener of its own iconView and as the FloatViewListener whose onConfig,
 * onAttach, onRefresh and onDetach callbacks drive its lifecycle.
 */
public class FloatView3 extends BaseFloatView implements View.OnTouchListener, FloatViewListener {

    /**
     * Message what values for uiHandler: hideDelayed sends ACTION_UP_CODE, and
     * dismissContactDialog sends MSG_DISMISS_CODE when called off the main thread.
     */
    private static final int ACTION_DOWN_CODE = 0x1;
    private static final int ACTION_UP_CODE = 0x2;
    private static final int STATE_MOVE_CODE = 0x3;
    private static final int STATE_HIDE_CODE = 0x4;
    private static final int MSG_DISMISS_CODE = 0x5;
    /**
     * 透明度 70%
     */
    private static final float HALF_ALPHA = 0.7f;
    /**
     * 透明度 100%
     */
    private static final float FULL_ALPHA = 1.0f;
    /**
     * 判断是否自动隐藏
     */
    boolean autoHideEnabled = false;
    //线程定时器
    private Timer autoHideTimer;
    /**
     * Both tasks are replaced with new instances on each scheduleAutoHide, because a cancelled
     * TimerTask cannot be scheduled again.
     */
    private TimerTask hideTask;
    private TimerTask autoHideTask;
    //正常状态下的图标
    private Bitmap normalIcon;
    //按下状态下的图标
    Bitmap pressedIcon;
    /**
     * Immutable ARGB_8888 copy of pressedIcon made in onConfig; this copy, not pressedIcon, is
     * what ACTION_DOWN shows.
     */
    private Bitmap pressedIconCopy;
    /**
     * In the narrow state leftIcon is shown when aligned right and halfHiddenIcon when aligned
     * left; badgeIcon always comes from the bundled drawable.
     */
    private Bitmap leftIcon;
    private Bitmap halfHiddenIcon;
    private Bitmap badgeIcon;
    //主布局
    private LinearLayout rootLayout;
    ImageView iconView;
    //判断是否靠右
    private boolean alignRight = false;

    /**
     * Alignment last applied to rootLayout's gravity, compared on drag release so updateGravity
     * runs only when the side really changes.
     */
    private boolean alignRightPrev = false;
    /**
     * When true, refreshLayout draws the narrow state icon; a tap release sets it back to false
     * through setStates.
     */
    private boolean visibleState = false;
    //判断是否手动移动过
    private boolean draggedFlag = false;
    //按下的一个点
    private float touchOffsetX;
    private float touchOffsetY;
    //手指按下的时间   模拟判断长按
    private long pressTime = 0L;
    private String dialogTag = "dialogView";
    /**
     * Target of the messages sent by hideDelayed and dismissContactDialog.
     */
    final Handler uiHandler = new FloatViewHandler(this);
    /**
     * Posted to rootLayout at the end of each refreshLayout, so it runs on a later pass of the UI
     * queue after the new sizes and images are set.
     */
    private Runnable badgeLayoutRunnable = new UpdatePositionTask(this);
    int screenMargin;
    int configIndex;
    ContactDialog contactDialog;
    ImageView badgeView;
    //是否运行过
    private boolean shownOnce;
    //父容器
    private FrameLayout iconContainer;
    private WindowManager.LayoutParams hintLayoutParams;
    //显示关闭布局
    private FrameLayout closeHintLayout;
    private RelativeLayout closeHintBox;
    private TextView closeHintText;
    //是否在关闭区域
    private boolean inCloseArea;
    /**
     * Sizes in px: the normal pair is the full icon, the state pair the narrow icon used while
     * visibleState is true.
     */
    private int normalWidth;
    private int normalHeight;
    private int stateWidth;
    private int stateHeight;
    //角标尺寸
    private int badgeWidth;
    private int badgeHeight;
    //浮标配置
    private FloatConfig floatConfig;

    /**
     * Sizes come from the config's view type in dp: for 48 the icon is 48x48 dp and the narrow
     * state 27 dp wide (48 / 2 + 3); the division is integer, so 45 gives 25. Styles 4 and above
     * start aligned to the right.
     */
    public FloatView3(Activity activity, FloatConfig config) {
        super(activity, config.style);
        floatConfig=config;
        int viewType = floatConfig.getViewType();
        normalWidth = dpToPx(viewType);
        normalHeight = dpToPx(viewType);
        stateWidth = dpToPx((viewType / 2) + 3);
        stateHeight = dpToPx(viewType);
        badgeWidth = dpToPx(8);
        badgeHeight = dpToPx(8);
        if (floatConfig.style >= 4) {
            alignRight = true;
        }
        addView(rootLayout);
        // A failure to add the window is only logged; the config and the Timer are still set up
        // afterwards.
        try {
            addView2(this, getRootViewlayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (floatConfig != null) {
            onConfig(floatConfig);
        }
        autoHideTimer = new Timer();
    }
    //创建关闭提示

    private void createCloseHint() {
        // Builds the close box in a second window; updateCloseHighlight creates it lazily and
        // finishDrag removes it and nulls closeHintLayout, so the next long drag builds a fresh
        // one.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        //99:应用窗口中层级最大
        layoutParams.type = 99;
        layoutParams.format = 1;
        // Flag 8 keeps the hint window from taking focus, gravity 17 centres it, and -2 lets it
        // wrap its content.
        layoutParams.flags = 8;
        layoutParams.systemUiVisibility = 0;
        layoutParams.gravity = 17;
        layoutParams.width = -2;
        layoutParams.height = -2;
        closeHintLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(-2,-2);
        closeHintLayout.setLayoutParams(layoutParams2);

        FrameLayout.LayoutParams layoutParams3;
        // The box is 148x148 dp in portrait and widened to 256x148 dp when the screen is wider
        // than tall.
        if (getScreenHeight() > getScreenWidth()) {
            layoutParams3 = new FrameLayout.LayoutParams(dpToPx(148f),  dpToPx(148f));
        } else {
            layoutParams3 = new FrameLayout.LayoutParams(dpToPx(256f),  dpToPx(148f));
        }
        layoutParams3.gravity = 17;
        closeHintBox = new RelativeLayout(getContext());
        closeHintBox.setLayoutParams(layoutParams3);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(10);
        // The 0x59 alpha makes the black background translucent.
        gd.setColor(0x59000000);
        closeHintBox.setBackground(gd);

        this.closeHintText = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 with -1 centres the text in the box; text colour -1 is white, which
        // updateCloseHighlight later compares against.
        layoutParams4.addRule(13, -1);
        this.closeHintText.setLayoutParams(layoutParams4);
        this.closeHintText.setTextColor(-1);
        closeHintText.setText("拖动到此\n关闭悬浮按钮");
        if (Build.VERSION.SDK_INT >= 17) {
            this.closeHintText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        this.closeHintText.setTextSize(20.0f);
        this.closeHintBox.addView(this.closeHintText);
        this.closeHintLayout.addView(this.closeHintBox);
        addView2(closeHintLayout, layoutParams);
    }
    //初始化view
    @Override
    public void init() {
        // iconView starts at the full size and sends its touches to onTouch; badgeView is not
        // clickable, so taps on it do not start a drag.
        if (rootLayout == null) {
            rootLayout = new LinearLayout(getContext());
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-2,-2));
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (iconContainer == null) {
            iconContainer = new FrameLayout(getContext());
            iconContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }
        if (iconView == null) {
            iconView = new ImageView(getContext());
            iconView.setLayoutParams(new FrameLayout.LayoutParams(normalWidth, normalHeight));
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setClickable(true);
            iconView.setOnTouchListener(this);
        }
        iconContainer.addView(iconView);
        if (badgeView == null) {
            badgeView = new ImageView(getContext());
            badgeView.setScaleType(ImageView.ScaleType.FIT_XY);
            badgeView.setClickable(false);
        }
        setBadgeRight();
        iconContainer.addView(badgeView);
        badgeView.setVisibility(View.INVISIBLE);
        updateGravity();
        rootLayout.addView(iconContainer);

        // The whole view stays GONE until onAttach makes it visible.
        setVisibility(View.GONE);
    }

    public void showContactInfo() {
        // Stops with a toast when the server config text is empty; otherwise reads the "qq" and
        // "desc" keys from floatConfig.extra.
        String requireText = "";
        String qq = "";
        String gotoChatServerText = ServerConfig.getInstance().getPathBuffer(12).toString();
        if (TextUtils.isEmpty(gotoChatServerText)) {
            Toast.makeText(getContext(), "无法获取信息...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject(floatConfig.extra);
            qq = object.optString("qq", "");
            requireText = object.optString("desc", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No dialog and no message when the qq value is missing or empty.
        if (TextUtils.isEmpty(qq)) {
            return;
        }

        // A showing dialog is dismissed before being replaced, so the old one is not left on
        // screen.
        if (this.contactDialog != null) {
            if (this.contactDialog.isShowing()) {
                this.contactDialog.dismiss();
            }
        }

        this.contactDialog = new ContactDialog( getContext(), gotoChatServerText, qq, requireText);
        this.contactDialog.show();
    }

    final void dismissContactDialog() {
        // Off the main thread this only posts MSG_DISMISS_CODE to uiHandler; on it, a showing
        // dialog is dismissed and the reference is dropped whether or not it was showing.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            uiHandler.sendEmptyMessage(MSG_DISMISS_CODE);
        } else if (contactDialog != null) {
            if (contactDialog.isShowing()) {
                contactDialog.dismiss();
            }
            contactDialog = null;
        }
    }

    //浮标配置
    @Override
    public void onConfig(FloatConfig floatConfig) {
       // Each of the four icons is first decoded from the cached PNG named by a config field
       // (title, content, link, action in turn) and falls back to a bundled drawable when that
       // file is absent or cannot be decoded, since decodeFile then returns null.
       File file1 =  FloatViewManager.getInstance().getCachedFile(this.getContext(), floatConfig.title, "png");
       String path1 = file1.getAbsolutePath();
       if (!TextUtils.isEmpty(path1)){
           File file = new File(path1);
           if (file.exists()){
               normalIcon = BitmapFactory.decodeFile(path1);
           }
       }
       if (normalIcon==null){
           normalIcon = BitmapFactory.decodeResource(this.getResources(), ResourceUtil2.getResourceId(getContext(), "drawable", ResourceNames.getInstance().getIconNames().getNormalIcon()));
       }
        File file2 =  FloatViewManager.getInstance().getCachedFile(this.getContext(), floatConfig.content, "png");
        String path2 = file2.getAbsolutePath();
        if (!TextUtils.isEmpty(path2)){
            File file = new File(path2);
            if (file.exists()){
                pressedIcon = BitmapFactory.decodeFile(path2);
            }
        }
        if (pressedIcon==null){
            pressedIcon = BitmapFactory.decodeResource(this.getResources(), ResourceUtil2.getResourceId(getContext(), "drawable", ResourceNames.getInstance().getIconNames().getPressedIcon()));
        }
        File file3 =  FloatViewManager.getInstance().getCachedFile(this.getContext(), floatConfig.link, "png");
        String path3 = file3.getAbsolutePath();
        if (!TextUtils.isEmpty(path3)){
            File file = new File(path3);
            if (file.exists()){
                halfHiddenIcon = BitmapFactory.decodeFile(path3);
            }
        }
        if (halfHiddenIcon==null){
            halfHiddenIcon = BitmapFactory.decodeResource(this.getResources(), ResourceUtil2.getResourceId(getContext(), "drawable", ResourceNames.getInstance().getIconNames().getHalfHiddenIcon()));
        }
        File file4 =  FloatViewManager.getInstance().getCachedFile(this.getContext(), floatConfig.action, "png");
        String path4 = file4.getAbsolutePath();
        if (!TextUtils.isEmpty(path4)){
            File file = new File(path4);
            if (file.exists()){
                leftIcon = BitmapFactory.decodeFile(path4);
            }
        }
        if (leftIcon==null){
            leftIcon = BitmapFactory.decodeResource(this.getResources(), ResourceUtil2.getResourceId(getContext(), "drawable", ResourceNames.getInstance().getIconNames().getLeftIcon()));
        }
        // The copy is taken after the fallback above, so it reflects whichever source pressedIcon
        // came from.
        pressedIconCopy = pressedIcon.copy(Bitmap.Config.ARGB_8888, false);
        badgeIcon = BitmapFactory.decodeResource(this.getResources(), ResourceUtil2.getResourceId(getContext(), "drawable", ResourceNames.getInstance().getIconNames().getBadgeIcon()));
    }

    @Override
    public void onAttach(Activity activity) {
        // setStates(false, true) clears visibleState and enables auto-hide before refreshLayout,
        // so the icon shows at full size and 70% window opacity.
        setVisibility(View.VISIBLE);
        setStates(false, true);
        refreshLayout();
        scheduleAutoHide();
        if (!shownOnce) {
            shownOnce = true;
            // Played only on the first attach, since shownOnce is never reset: scale dips to 0.8,
            // grows to 1.1 and the icon wobbles ±5 degrees over 2 seconds.
            playBounce(iconContainer, 0.8f, 1.1f, 5.0f, 2000L);
        }
    }

    public void hideDelayed() {
        // The message goes to uiHandler, while the timer tasks are cancelled right away on the
        // calling thread.
        Message message = uiHandler.obtainMessage();
        message.what = ACTION_UP_CODE;
        uiHandler.sendMessage(message);
        cancelAutoHide();
    }

    @Override
    public void onRefresh() {
        // On the main thread the view hides at once; from other threads it posts HideRunnable, but
        // only when the context is an Activity. The auto-hide tasks are cancelled in both cases.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setVisibility(View.GONE);
        } else {
            Context context = getContext();
            if (context != null && context instanceof Activity) {
                ((Activity) context).runOnUiThread(new HideRunnable(this));
            }
        }
        cancelAutoHide();
    }
    //安排自动隐藏  里面有两个计时器
    private void scheduleAutoHide() {
        // Both pending tasks are cancelled first, so repeated calls do not stack timers.
        if (this.hideTask != null) {
            try {
                this.hideTask.cancel();
                this.hideTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.autoHideTask != null) {
            try {
                this.autoHideTask.cancel();
                this.autoHideTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideTask = new ShowFloatTask(this);
        autoHideTask = new HideFloatTask(this);

        // Tasks are scheduled only while autoHideEnabled: the first after 10 s and the second
        // after 12 s, each repeating every 3 s, so the second always follows the first by 2 s.
        if (autoHideEnabled) {
            autoHideTimer.schedule(hideTask, 10000, 3000);
            autoHideTimer.schedule(autoHideTask, 12000, 3000);
        }
    }

    //取消自动隐藏
    private void cancelAutoHide() {
        // Stops both tasks but keeps the Timer, so scheduleAutoHide can schedule new ones later.
        if (this.hideTask != null) {
            hideTask.cancel();
            this.hideTask = null;
        }
        if (this.autoHideTask != null) {
            autoHideTask.cancel();
            this.autoHideTask = null;
        }
    }

    void removeGameView() {
        // Removes the child of rootLayout tagged "game" if there is one; called on every press.
        View gameView = rootLayout.findViewWithTag("game");
        if (gameView != null) {
            rootLayout.removeView(gameView);
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch stops the auto-hide tasks and ACTION_UP schedules them again. Returning
        // false lets the clickable iconView consume ACTION_DOWN itself, which keeps MOVE and UP
        // coming to this listener.
        cancelAutoHide();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // getX and getY are offsets inside iconView, kept so the same point of the icon
                // stays under the finger while the window moves.
                pressTime = System.currentTimeMillis();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                draggedFlag = false;
                removeGameView();

                badgeView.setImageBitmap(badgeIcon);
                if (alignRight) {
                    setBadgeLeft();
                } else {
                    setBadgeRight();
                }
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                layoutParams.width = normalWidth;
                layoutParams.height = normalHeight;
                iconView.setImageBitmap(pressedIconCopy);
                // Full opacity while pressed; refreshLayout drops it back to 70% on release.
                getRootViewlayoutParams().alpha = FULL_ALPHA;
                updateView(this, getRootViewlayoutParams());
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Dragging works only while auto-hide is enabled.
                if (!autoHideEnabled) {
                    break;
                }
                //必须移动10的距离
                float x2 = x - touchOffsetX;
                // Example: raw x 500 with offset 20 targets 480; with the window at x 475 and y
                // also within 10 px, the window does not move.
                float y2 = y - touchOffsetY;
                // Compares the window position with where this move would put it and skips the
                // move when both axes are within 10 px.
                if (Math.abs(getRootViewlayoutParams().x - x2) <= 10 &&
                        Math.abs(getRootViewlayoutParams().y - y2) <= 10) {
                    break;
                }
                // Once a move passes the threshold the gesture counts as a drag, so the release
                // will not act as a tap.
                draggedFlag = true;
                getRootViewlayoutParams().x = (int) (x - touchOffsetX);
                getRootViewlayoutParams().y = (int) (y - touchOffsetY);
                updateView(this, getRootViewlayoutParams());
                // Only checks the close box after a 1 s hold.
                updateCloseHighlight();
                break;
            }

            case MotionEvent.ACTION_UP: {
                pressTime = 0L;
                snapToEdge();
                // A release without dragging counts as a tap: with auto-hide on the icon slides
                // out, and if the narrow state was showing it switches back to normal.
                if (autoHideEnabled && !draggedFlag) {
                    slideOutAnimate();
                }
                if (!draggedFlag && visibleState) {
                    setStates(false, true);
                }
                if (autoHideEnabled && draggedFlag) {
                    // After a drag the side is recomputed: alignment cases 1 and 2 mean right, and
                    // the gravity changes only when the side differs from the last one applied.
                    int align = getAlignInScreen();
                    alignRight = align == 1 || align == 2;
                    if (alignRight != alignRightPrev) {
                        updateGravity();
                        alignRightPrev = alignRight;
                    }
                }
                // Runs after the states above change, so the icon, its size and the opacity match
                // them.
                this.refreshLayout();
                if (this.autoHideEnabled) {
                    scheduleAutoHide();
                }
                touchOffsetY = 0.0f;
                touchOffsetX = 0.0f;
                // Runs last so it uses the inCloseArea result from the final move.
                finishDrag();
                break;
            }

        }
        return false;
    }

    void snapToEdge() {
        // x2 holds the screen height and y2 the screen width. Each alignment case sets only the
        // coordinate of the nearer of two edges: case 0 compares left (x) with top (y), case 1
        // right (width - x) with top, case 2 right with bottom (height - y), case 3 left with
        // bottom. Example for case 2 on 1080x1920 at (1000, 1500): 80 < 420, so x becomes 1080.
        // Ties take the second branch, so case 0 with x == y snaps left.
        WindowManager.LayoutParams layoutParams = getRootViewlayoutParams();
        int x2 = getScreenHeight();
        int y2 = getScreenWidth();
        switch (getAlignInScreen()) {
            case 0:
                if (layoutParams.x > layoutParams.y) {
                    layoutParams.y = 0;
                } else {
                    layoutParams.x = 0;
                }
                break;
            case 1:
                if (y2 - layoutParams.x < layoutParams.y) {
                    layoutParams.x = y2;
                } else {
                    layoutParams.y = 0;

                }
                break;
            case 2:
                if (y2 - layoutParams.x < x2 - layoutParams.y) {
                    layoutParams.x = y2;
                } else {
                    layoutParams.y = x2;
                }
                break;
            case 3:
                if (layoutParams.x < x2 - layoutParams.y) {
                    layoutParams.x = 0;

                } else {
                    layoutParams.y = x2;
                }
                break;
            // Any other alignment value leaves the coordinates as they are, but the layout is
            // still pushed below.
            default:
                break;
        }
        updateView(this, layoutParams);
    }
    //按钮动画
    private void playBounce(View target, float scaleMin, float scaleMax, float rotateDegree, long duration) {
        if (target == null) {
            return;
        }
        // Scale runs 1 → scaleMin at 25% → scaleMax held from 50% to 75% → 1; rotation alternates
        // ±rotateDegree every tenth of the duration and ends at 0, so with 2000 ms each swing
        // lasts 200 ms.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleMin), Keyframe.ofFloat(0.5f, scaleMax), Keyframe.ofFloat(0.75f, scaleMax),
                Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleMin), Keyframe.ofFloat(0.5f, scaleMax), Keyframe.ofFloat(0.75f, scaleMax),
                Keyframe.ofFloat(1.0f, 1.0f));
        Property<View, Float> rotationProperty = View.ROTATION;
        PropertyValuesHolder rotationHolder2 = PropertyValuesHolder.ofKeyframe(rotationProperty,
                Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -rotateDegree), Keyframe.ofFloat(0.2f, rotateDegree),
                Keyframe.ofFloat(0.3f, -rotateDegree), Keyframe.ofFloat(0.4f, rotateDegree), Keyframe.ofFloat(0.5f, -rotateDegree),
                Keyframe.ofFloat(0.6f, rotateDegree), Keyframe.ofFloat(0.7f, -rotateDegree), Keyframe.ofFloat(0.8f, rotateDegree),
                Keyframe.ofFloat(0.9f, -rotateDegree), Keyframe.ofFloat(1.0f, 0.0f));

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleXHolder, scaleYHolder, rotationHolder2);
        animator.setDuration(duration);
        animator.addListener(new BounceAnimatorListener(this));
        animator.start();
    }


    //点击后滑出的动画
    public void slideOutAnimate() {
        // Logs the tap, then slides iconContainer by this view's width toward its aligned side,
        // +width when right and -width when left; AnticipateInterpolator pulls it back slightly
        // before the 500 ms slide.
        BuoyLogger.getInstance().sendBuoyLog("2", "2.1", "点击vip浮标");
        AnticipateInterpolator interpolator = new AnticipateInterpolator();
        float toX = alignRight ? (float) getWidth() : (float) (-getWidth());
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, toX, 0.0f, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setRepeatMode(1);
        translateAnimation.setInterpolator(interpolator);
        iconContainer.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new FadeEndListener(this));
    }

    //旋转按钮的动画
    private void spinIcon() {
        // Turns iconView one full turn about its centre (type 1 is relative to itself, 0.5 the
        // middle) in 500 ms at constant speed, and hands this view to OpenUserCenterListener.
        LinearInterpolator interpolator = new LinearInterpolator();
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        animation.setDuration(500L);
        animation.setFillAfter(false);
        animation.setRepeatCount(0);
        animation.setRepeatMode(1);
        animation.setInterpolator(interpolator);
        iconView.startAnimation(animation);
        animation.setAnimationListener(new OpenUserCenterListener(this));
    }

    private void updateCloseHighlight() {
        // Does nothing unless a press is active and has lasted at least 1 s, so quick drags do not
        // show the close box.
        if (pressTime == 0L) {
            return;
        }
        if (System.currentTimeMillis() - pressTime < 1000L) {
            return;
        }
        if (closeHintLayout == null) {
            createCloseHint();
        }
        // The box reports size 0 until it has been laid out, so right after creation left equals
        // right and the test below cannot match until a later move.
        int leftSide = getScreenWidth() / 2 - closeHintBox.getWidth() / 2;
        int rightSide = getScreenWidth() / 2 + closeHintBox.getWidth() / 2;
        int bottomSide = getScreenHeight() / 2 + closeHintBox.getHeight() / 2;
        int topSide = getScreenHeight() / 2 - closeHintBox.getHeight() / 2;
        WindowManager.LayoutParams layoutParams = getRootViewlayoutParams();
        // Only the window's top-left corner is tested: x in (left, right] and y in (top, bottom).
        inCloseArea = layoutParams.x > leftSide
                && layoutParams.x <= rightSide
                && layoutParams.y > topSide
                && layoutParams.y < bottomSide;
        // -65536 is opaque red and -1 white; the colour is set only when it changes.
        if (inCloseArea && closeHintText.getCurrentTextColor() != -65536) {
            closeHintText.setTextColor(-65536);
        } else if (!inCloseArea && closeHintText.getCurrentTextColor() != -1) {
            closeHintText.setTextColor(-1);
        }
    }

    private void finishDrag() {
        // Nothing to do when no close box was shown. Otherwise the box window is removed and the
        // field cleared; a release inside it hides the view, tells the user it comes back after a
        // restart or login, and stops the auto-hide tasks.
        if (closeHintLayout == null) {
            return;
        }
        removeFromWindow(closeHintLayout);
        closeHintLayout = null;
        if (inCloseArea) {
            onRefresh();
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(getContext(), "重新开启应用或登陆将再次显示悬浮按钮", Toast.LENGTH_SHORT).show();
            } else if (getContext() != null) {
                ((Activity) getContext()).runOnUiThread(new ReloginHintRunnable(this));
            }
            cancelAutoHide();
        }

    }

    void setStates(boolean visibleFlag, boolean autohideFlag) {
        visibleState = visibleFlag;
        autoHideEnabled = autohideFlag;
    }

    final void refreshLayout() {
        // Three cases: visibleState shows the narrow icon for the aligned side with a
        // half-transparent badge at full window opacity; otherwise, with auto-hide on, the
        // full-size normal icon at 70% window opacity; with both false only the badge runnable is
        // posted.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (visibleState) {
            badgeView.setAlpha(0.5f);
            if (alignRight) {
                iconView.setImageBitmap(leftIcon);
                setBadgeLeftLarge();
            } else {
                iconView.setImageBitmap(halfHiddenIcon);
                setBadgeRightLarge();
            }
            layoutParams.height = stateHeight;
            layoutParams.width = stateWidth;
            iconView.setLayoutParams(layoutParams);
            getRootViewlayoutParams().alpha = FULL_ALPHA;
            updateView(this, getRootViewlayoutParams());
        } else if (autoHideEnabled) {
            badgeView.setImageBitmap(badgeIcon);
            if (alignRight) {
                setBadgeLeft();
            } else {
                setBadgeRight();
            }
            layoutParams.width = normalWidth;
            layoutParams.height = normalHeight;
            iconView.setLayoutParams(layoutParams);
            iconView.setImageBitmap(normalIcon);
            getRootViewlayoutParams().alpha = HALF_ALPHA;
            updateView(this, getRootViewlayoutParams());
        }
        rootLayout.post(badgeLayoutRunnable);
    }

    private void setBadgeLeft() {
        // Gravity 3 is left and 5 right; these small variants sit 3 dp from the top with a 2 dp
        // right margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        layoutParams.gravity = 3;
        int topMargin = dpToPx(3);
        layoutParams.topMargin = topMargin;
        int rightMargin = dpToPx(2);
        layoutParams.rightMargin = rightMargin;
        badgeView.setLayoutParams(layoutParams);
    }

    private void setBadgeRight() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        layoutParams.gravity = 5;
        int topMargin = dpToPx(3);
        layoutParams.topMargin = topMargin;
        int rightMargin = dpToPx(2);
        layoutParams.rightMargin = rightMargin;
        badgeView.setLayoutParams(layoutParams);
    }

    /**
     * Used by refreshLayout for the narrow state: 10 dp from the top with no side margin.
     */
    private void setBadgeLeftLarge() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        layoutParams.gravity = 3;
        int topMargin = dpToPx(10);
        layoutParams.topMargin = topMargin;
        badgeView.setLayoutParams(layoutParams);
    }

    private void setBadgeRightLarge() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(badgeWidth, badgeHeight);
        layoutParams.gravity = 5;
        int topMargin = dpToPx(10);
        layoutParams.topMargin = topMargin;
        badgeView.setLayoutParams(layoutParams);
    }

    private void updateGravity() {
        // Gravity 5 pushes rootLayout's child to the right and 3 to the left, matching alignRight.
        if (alignRight) {
            rootLayout.setGravity(5);
        } else {
            rootLayout.setGravity(3);
        }

    }

    @Override
    public void onDetach() {
        // Removes the window, cancels the tasks and then the Timer itself; only normalIcon is
        // recycled here.
        removeFromWindow(this);
        cancelAutoHide();
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        if (normalIcon != null) {
            normalIcon.recycle();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both key down and key up and only dismisses the contact dialog;
        // other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismissContactDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
