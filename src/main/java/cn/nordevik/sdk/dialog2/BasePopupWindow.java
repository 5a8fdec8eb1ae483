/*
 * Base for popups built on CallbackPopupWindow. A subclass supplies the root view
 * (getPrimaryView), an optional content view (getSecondaryView), an optional anchor view and the
 * animations, and initPopup wires them together during construction. Showing centres the window
 * over a given view, a view found by id, or the activity's content view. It then plays the show
 * Animation, or else the show Animator, and can focus an input view with the soft keyboard.
 * dismiss() plays the dismiss Animation or Animator first and sets the shared dismissing flag,
 * which the end listeners clear once the window is closed.
 */
package cn.nordevik.sdk.dialog2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

import cn.nordevik.sdk.util.ViewUtil;

public abstract class BasePopupWindow implements PopupViewProvider {
    private final static String TAG = "BasePopupWindow";
    public ItemClickListener itemClickListener;
    /**
     * DismissListener reads this field each time the window closes, so replacing the callback
     * takes effect without reattaching the listener.
     */
    DismissCallback dismissCallback;
    protected CallbackPopupWindow popupWindow;
    private Animation showAnimation;
    private Animator showAnimator;
    private Animation dismissAnimation;
    protected View anchorView;
    protected View contentView;
    private Animator dismissAnimator;
    private View rootView;
    private boolean needFocus = false;
    private Activity activity;
    /**
     * This is true from the start of a dismiss animation until an end listener resets it, and
     * while it is true, dismiss() does not restart the animation.
     */
    boolean dismissing = false;
    private boolean dismissible = true;

    // dismiss
    private Animator.AnimatorListener dismissAnimatorListener = new AnimatorEndListener(this);

    /**
     * Field initializers run before the constructor body, so both end listeners exist before
     * initPopup or any dismiss call. Because there is a single instance, re-adding it never stacks
     * duplicates.
     */
    private Animation.AnimationListener dismissAnimationListener = new AnimationEndListener(this);

    public BasePopupWindow(Activity context) {
        this.initPopup(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        this.initPopup(context, width, height);
    }

    /**
     * Order matters here. The root view must exist before the window is built around it, and
     * contentView must be set before createAnchorView and the animation factories run, because
     * createSlideAnimatorSet reads contentView.
     */
    private void initPopup(Activity context, int width, int height) {
        activity = context;
        rootView = getPrimaryView();
        rootView.setFocusableInTouchMode(true);
        popupWindow = new CallbackPopupWindow(rootView, width, height);
        // setBackgroundEnabled(false) later replaces this empty drawable with null and installs
        // its own key handling.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView = getSecondaryView();
        anchorView = createAnchorView();
        // A click on the anchor dismisses the popup. The content view gets a listener that does
        // nothing, so a click on it is consumed there instead of reaching an enclosing view such
        // as the anchor.
        if (anchorView != null) {
            anchorView.setOnClickListener(new PopupClickListener(this));
            if (contentView != null) {
                contentView.setOnClickListener(new NoopClickListener(this));
            }
        }
        // Both an Animation and an Animator may exist. showInternal prefers the Animation, and
        // dismiss prefers it only when contentView is present.
        showAnimation = createShowAnimation();
        showAnimator = createShowAnimator();
        dismissAnimation = createDismissAnimation();
        dismissAnimator = createDismissAnimator();

    }


    /**
     * Only true installs TouchInterceptor; false leaves the current interceptor unchanged.
     */
    protected void setTouchInterceptable(boolean interceptable) {
        if (interceptable) {
            popupWindow.setTouchInterceptor(new TouchInterceptor(this));
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isDismissible() {
        return this.dismissible;
    }

    // show method
    public void setAnimationStyle(int resId) {
        // Ids of zero or below are ignored and the current style is kept.
        if (resId > 0) {
            popupWindow.setAnimationStyle(resId);
        }
    }

    /**
     * Any exception from showInternal is logged and swallowed, so the caller gets no failure
     * signal.
     */
    public void show() {
        try {
            this.showInternal(0, null);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();

        }
    }

    /**
     * Centres the popup over the activity view with this id; an id of 0 falls back to the
     * activity's content view.
     */
    public void outViewShow(int id) {
        try {
            this.showInternal(id, null);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();

        }
    }

    /**
     * A null view falls back to the activity's content view, as show() does.
     */
    public void outViewShow(View outView) {
        try {
            this.showInternal(0, outView);
        } catch (Exception e) {
            Log.e(TAG, "show error");
            e.printStackTrace();

        }
    }

    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // This is the top of the decor view's visible frame, so it is 0 when nothing covers the
        // top of the window.
        return frame.top;
    }

    public void showAsDropDown(View anchor) {
        this.showAsDropDownOffset(anchor, 0, 0);
    }

    /**
     * On SDK 23 and below the offsets are dropped and the popup sits directly under the anchor. No
     * show animation or focus handling runs on this path, and exceptions are only printed.
     */
    public void showAsDropDownOffset(View anchor, int xoff, int yoff) {
        try {

            if (popupWindow != null) {
                if (Build.VERSION.SDK_INT > 23) {
                    popupWindow.showAsDropDown(anchor, xoff, yoff);
                } else {
                    popupWindow.showAsDropDown(anchor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass at most one of id and outView: a view when id is 0, an id when the view is
     * null, and android.R.id.content when neither is given.
     */
    private void showInternal(int id, View outView) {
        if (id == 0 && outView != null) {
            popupWindow.showAtLocation(outView, Gravity.CENTER, 0, 0);
        }
        if (id != 0 && outView == null) {
            popupWindow.showAtLocation((View) activity.findViewById(id), Gravity.CENTER, 0, 0);
        }
        if (id == 0 && outView == null) {
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

        }
        // The Animation wins when both exist. The Animator plays only when no Animation is set and
        // a content view exists.
        if (showAnimation != null && contentView != null) {
            contentView.clearAnimation();
            contentView.startAnimation(showAnimation);
        }
        if (showAnimation == null && showAnimator != null && contentView != null) {
            showAnimator.start();
        }
        //软键盘显示
        if (needFocus && getFocusView() != null) {
            // Focus and keyboard happen only after setFocusOnShow(true) and only when a subclass
            // overrides getFocusView, which returns null here.
            getFocusView().requestFocus();
            ViewUtil.showSoftInput(getFocusView(), 150);
        }
    }


    /**
     * The view is inflated with no parent, so the XML root's layout_ attributes are not applied. A
     * resId of 0 returns null.
     */
    public View inflateLayout(int resId) {
        if (resId != 0) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            return inflater.inflate(resId, null);
        } else {
            return null;
        }
    }

    /**
     * Searches only the popup's root view, and returns null when the id is 0 or the root is
     * missing.
     */
    protected View findView(int id) {
        if (rootView != null && id != 0) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }

    public void setLayoutInScreen(boolean enabled) {
        applyLayoutInScreen(enabled);
    }

    /**
     * Null views are skipped, and a null listener changes nothing.
     */
    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * On Lollipop and later this sets the private PopupWindow field mLayoutInScreen by reflection.
     * If the field is missing or inaccessible, the error is printed and the setting stays as it
     * was.
     */
    private void applyLayoutInScreen(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(popupWindow, enabled);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
        if (dismissCallback != null) {
            // The listener is attached only for a non-null callback.
            popupWindow.setOnDismissListener(new DismissListener(this));
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The current show Animation is cancelled and cleared from the content view before it is
     * replaced. A null argument still cancels the old one but keeps it as the current value.
     */
    public void setShowAnimation(Animation animation) {
        if (showAnimation != null && contentView != null) {
            contentView.clearAnimation();
            showAnimation.cancel();
        }
        if (animation != null && animation != showAnimation) {
            showAnimation = animation;
        }
    }

    public Animation getShowAnimation() {
        return showAnimation;
    }

    /**
     * Same rule as setShowAnimation: the old Animator is always cancelled, and null does not
     * replace it.
     */
    public void setShowAnimator(Animator animator) {
        if (showAnimator != null) {

            showAnimator.cancel();
        }
        if (animator != null && animator != showAnimator) {
            showAnimator = animator;
        }
    }

    public Animator getShowAnimator() {
        return showAnimator;
    }

    /**
     * The current dismiss Animation is cancelled even if the new one is null or identical, and
     * only a different non-null value replaces it.
     */
    public void setDismissAnimation(Animation animation) {
        if (dismissAnimation != null && contentView != null) {
            contentView.clearAnimation();
            dismissAnimation.cancel();
        }
        if (animation != null && animation != dismissAnimation) {
            dismissAnimation = animation;
        }
    }

    public Animation getDismissAnimation() {
        return dismissAnimation;
    }

    /**
     * The old dismiss Animator is always cancelled, and a null argument does not replace it.
     */
    public void setDismissAnimator(Animator animator) {
        if (dismissAnimator != null) {
            dismissAnimator.cancel();
        }
        if (animator != null && animator != dismissAnimator) {
            dismissAnimator = animator;
        }
    }

    public Animator getDismissAnimator() {
        return dismissAnimator;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Slides vertically from "from" to "to" in absolute pixels, then holds the end position after
     * finishing.
     */
    protected Animation createTranslateAnimation(int from, int to, int duration) {
        Animation animation = new TranslateAnimation(0, 0, from, to);
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The duration is fixed at 300 ms, and the pivot types and values are passed straight to
     * ScaleAnimation.
     */
    protected Animation createScaleAnimation(float fromx, float tox, float fromy, float toy, int type1, float value1, int type2, float value2) {
        Animation animation = new ScaleAnimation(fromx, tox, fromy, toy, type1, value1, type2, value2);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Grows from zero to full size around the view's centre, using a pivot of 0.5, 0.5 relative to
     * the view itself.
     */
    protected Animation createScaleInAnimation() {
        Animation animation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    protected Animation createAlphaInAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Returns an empty set if contentView is null. Otherwise the content rises 250 px into place
     * over 400 ms while fading from 0.4 to full opacity over 375 ms.
     */
    protected AnimatorSet createSlideAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        if (contentView != null) {
            Animator slideObjectAnimator = ObjectAnimator.ofFloat(contentView, "translationY", new float[]{250, 0}).setDuration(400);
            Animator fadeObjectAnimator = ObjectAnimator.ofFloat(contentView, "alpha", new float[]{0.4f, 1}).setDuration(375);
            set.playTogether(slideObjectAnimator, fadeObjectAnimator);
        }
        return set;
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
    }

    /**
     * ADJUST_RESIZE lets the window resize for the soft keyboard, while ADJUST_NOTHING leaves the
     * layout untouched.
     */
    public void setSoftInputEnable(boolean enable) {
        if (enable) {
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * This also sets the soft input mode, so enabling focus lets the layout resize for the
     * keyboard that showInternal opens.
     */
    public void setFocusOnShow(boolean enabled) {
        this.needFocus = enabled;
        if (enabled) {
            this.setSoftInputEnable(true);
        } else {
            this.setSoftInputEnable(false);
        }
    }


    protected abstract Animation createShowAnimation();

    protected Animator createShowAnimator() {
        return null;
    }


    protected Animation createDismissAnimation() {
        return null;
    }

    protected Animator createDismissAnimator() {
        return null;
    }

    /**
     * With a null background, the root is made focusable and given ConsumeKeyListener, so every
     * key event on it, including back, is swallowed.
     */
    public void setBackgroundEnabled(boolean enabled) {
        if (enabled) {
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            popupWindow.setFocusable(true);
            getRootView().setFocusableInTouchMode(true);
            getRootView().setOnKeyListener(new ConsumeKeyListener(this));
            popupWindow.setBackgroundDrawable(null);

        }
    }

    public View getRootView() {
        return rootView;
    }

    public View getFocusView() {
        return null;
    }

    public abstract View createAnchorView();


    /**
     * Plays a dismiss Animation on the content view, or else a dismiss Animator, or else closes
     * the window at once. The dismissing flag turns repeated calls during the animation into
     * no-ops, and the end listeners close the window and clear the flag.
     */
    public void dismiss() {
        try {
            if (dismissAnimation != null && contentView != null) {
                if (!dismissing) {
                    dismissAnimation.setAnimationListener(dismissAnimationListener);
                    contentView.clearAnimation();
                    contentView.startAnimation(dismissAnimation);
                    this.dismissing = true;
                }
            } else if (dismissAnimator != null) {
                if (!dismissing) {
                    // Removing the listener first keeps it from being added twice across repeated
                    // dismiss calls.
                    dismissAnimator.removeListener(dismissAnimatorListener);
                    dismissAnimator.addListener(dismissAnimatorListener);
                    dismissAnimator.start();
                    this.dismissing = true;
                }
            } else {
                popupWindow.dismiss();
            }

        } catch (Exception e) {
            Log.d(TAG, "dismiss error");
        }
    }

    /**
     * 立即关闭
     */
    public void dismissImmediately() {
        // Removes every Animator listener, not only dismissAnimatorListener, then closes the
        // window directly. The dismissing flag is not reset here.
        try {
            if (dismissAnimation != null && contentView != null) {
                contentView.clearAnimation();
            }
            if (dismissAnimator != null) {
                dismissAnimator.removeAllListeners();
            }
            popupWindow.dismiss();
        } catch (Exception e) {
            Log.d(TAG, "dismiss error");
        }
    }

    /**
     * Receives the clicked view and its index; this class only stores the listener.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int index);
    }

    public interface DismissCallback {
        public void onDismiss();
    }
}
