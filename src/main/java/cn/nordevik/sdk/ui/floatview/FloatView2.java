/*
 * Shows a speech-bubble tip as its own window over an activity. The constructor stores the
 * position, size, text and side, builds the window params and the bubble content, then adds itself
 * through the activity's window manager and prints any exception that call throws. A posted
 * AddIconTask later adds a close button and resizes the window from the measured content. The
 * package-visible windowParams, windowManager, contentLayout, activity and alignRight are shared
 * with the task classes. Removal goes through RemoveViewTask, and detaching clears the manager and
 * activity.
 */
package cn.nordevik.sdk.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordevik.sdk.ui.weight.BubbleShape;
import cn.nordevik.sdk.ui.weight.CloseIconShape;

@SuppressLint("ViewConstructor")
public class FloatView2 extends RelativeLayout {
    WindowManager.LayoutParams windowParams;
    WindowManager windowManager;
    Activity activity;

    RelativeLayout contentLayout;

    private int width;
    private int height;
    private int posX;
    private int posY;
    private String text;
    boolean alignRight = false;

    private boolean attached = false;

    public FloatView2(Activity activity, int posX, int posY, String text, int width, int height, boolean alignRight) {
        super(activity);
        this.activity = activity;
        this.text = text;
        this.width = width;
        this.height = height;
        this.posX = posX;
        this.posY = posY;
        this.alignRight = alignRight;

        // Set before the window is added; only onDetachedFromWindow clears it.
        attached = true;

        // Must run before buildContent, because the AddIconTask posted there uses windowParams and
        // windowManager.
        initWindowParams();
        buildContent();

        try {
            windowManager.addView(this, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载window参数
    private void initWindowParams() {
        windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        windowParams = new WindowManager.LayoutParams();

        windowParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowParams.format = 1;

        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 this lets the window extend into the display cutout area on the short
            // edges.
            windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        windowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.x = this.posX;
        windowParams.y = this.posY;

        windowParams.width = this.width;
        windowParams.height = this.height;

        // This replaces the flags set above, so the window keeps only FLAG_ALT_FOCUSABLE_IM and
        // can take focus; that lets dispatchKeyEvent receive the back key.
        windowParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
    }

    private void buildContent() {
        // Integer division twice: a height of 300 gives 300/3=100, then 100/4=25 px of bottom
        // padding.
        this.setPadding(0, 0, 0, height / 3 / 4);
        // 30 dp in pixels: at density 2.0 this is 60, which is the close button's size and also
        // the basis for the text margins.
        int tipUseIconSize = dpToPx(activity, 30);


        RelativeLayout mainContainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        contentLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        TextView messageTextView = new TextView(activity);
        messageTextView.setText(text);
        messageTextView.setTextSize(18);
        // Caps the text at the window width, so longer text wraps instead of widening the bubble.
        messageTextView.setMaxWidth(width);
        messageTextView.setTextColor(Color.BLACK);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        int padding = dpToPx(activity, 4f);
        messageTextView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // With a 60 px icon size the text gets 15 px above it and 30 px below it inside the
        // bubble.
        messageLayoutParams.setMargins(0, tipUseIconSize / 4, 0, tipUseIconSize / 2);
        messageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.addView(messageTextView, messageLayoutParams);

        // The side string is handed to BubbleShape to choose where its pointer is drawn.
        if (this.alignRight) {
            contentLayout.setBackground(createBubbleBackground("right"));
        } else {
            contentLayout.setBackground(createBubbleBackground("left"));
        }
        mainContainer.addView(contentLayout, lp);
        this.addView(mainContainer, mainParams);
        // Posting delays AddIconTask until the content has been attached and laid out, so its
        // getHeight and getWidth are real sizes and not 0.
        contentLayout.post(new AddIconTask(this, tipUseIconSize));
    }

    /**
     * Clicks are routed to the bubble content and not to the whole view; the close button keeps
     * its own listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        contentLayout.setOnClickListener(listener);
    }

    /**
     * The pressed entry must be added before the empty state set, because StateListDrawable uses
     * the first entry that matches and an empty set matches every state.
     */
    public StateListDrawable createButtonBackground() {
        StateListDrawable background = new StateListDrawable();

        ShapeDrawable cornerDrawable = new ShapeDrawable(new CloseIconShape(0xff888888, 0xffffffff));
        background.addState(new int[]{android.R.attr.state_pressed}, cornerDrawable);

        ShapeDrawable normalDrawable = new ShapeDrawable(new CloseIconShape(0xff000000, 0xffffffff));
        background.addState(new int[]{}, normalDrawable);


        return background;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.post(new RelayoutTask(this));
    }

    public boolean isAttached() {
        return attached;
    }


    /**
     * Removal is posted onto this view's queue rather than done inside the caller, such as a click
     * or key handler.
     */
    public void removeFromWindow() {
        this.post(new RemoveViewTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this RemoveViewTask sees a null manager and skips removal.
        windowManager = null;
        activity = null;
        attached = false;
    }

    /**
     * There is a single empty-state entry, so the bubble looks the same in every state; only the
     * pointer side changes.
     */
    public StateListDrawable createBubbleBackground(String triangleDirection) {
        StateListDrawable background = new StateListDrawable();

        int radius = 20;
        int triangleWidth = 20;
        int triangleHeight = 3;
        ShapeDrawable bubbleDrawable = new ShapeDrawable(new BubbleShape(radius, triangleWidth, triangleHeight, triangleDirection, 20, 0xff000000, 0xffffffff));
        background.addState(new int[]{}, bubbleDrawable);

        return background;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int oldX = windowParams.x;
        int oldY = windowParams.y;

        // Each branch writes back the x and y read just above (only y when alignRight), so the
        // position is kept across rotation; other orientations skip the switch but still reach
        // updateViewLayout.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (this.alignRight) {
                    windowParams.y = oldY;
                    break;
                }
                windowParams.x = oldX;
                windowParams.y = oldY;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (this.alignRight) {
                    windowParams.y = oldY;
                    break;
                }
                windowParams.x = oldX;
                windowParams.y = oldY;
                break;
        }

        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * Converts a dp amount to pixels and rounds it by adding 0.5 before truncating: 4 dp at
     * density 2.75 is 11.5, which becomes 11.
     */
    private int dpToPx(Context activity, float density) {
        Resources resources = activity.getResources();
        final float scale = resources.getDisplayMetrics().density;
        return (int) (scale * density + 0.5f);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed and never reaches super; its down and up events each pass
        // through here and each posts a removal.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            removeFromWindow();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
