/*
 * Base fragment for SDK screens that inflates a layout chosen by subclasses, wires its views
 * through abstract hooks, and shows or hides a channel logo. onCreateView calls initBeforeView and
 * initParams, inflates layoutId if it is nonzero, then runs the post-inflation hooks and decides
 * what img_logo shows from HYService.channelInfo. The logo file is read on an IO pool by
 * ImageLoadRunnable and set on the main thread by SetBitmapRunnable. The hidden state survives
 * recreation through onSaveInstanceState and onCreate. One loadingDialog field is shared by the
 * show and dismiss methods, and onDestroy clears it.
 */
package cn.nordevik.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.base.BackKeyHelper;
import cn.nordevik.sdk.base.BackPressListener;
import cn.nordevik.sdk.base.BaseView;
import cn.nordevik.sdk.dialog2.Dialogs;
import cn.nordevik.sdk.util.Logger2;
import cn.nordevik.sdk.util.ResourceUtil2;

import com.nordevik.common.utils.misc.TaskExecutor;

/**
 * Fragment基类。
 */
public abstract class BaseFragment<T> extends PermissionFragment implements android.view.View.OnClickListener, BaseView<T>, BackPressListener {
    /**
     * Zero means no layout was chosen, and onCreateView then falls back to the superclass view.
     * setLayoutId or setLayoutIdByName must be called before inflation, that is from
     * initBeforeView or initParams.
     */
    private int layoutId = 0;

    /**
     * Null until onCreateView inflates a nonzero layout; findViewByName and findViewById2
     * dereference it, so they work only after that.
     */
    public android.view.View rootView;
    /**
     * Both onAttach overloads set this by casting the host, so a host that is not a
     * FragmentActivity fails with ClassCastException.
     */
    public FragmentActivity activity;
    public LayoutInflater inflater;

    /**
     * Bundle key under which onSaveInstanceState stores isHidden(), read back in onCreate.
     */
    private static final String KEY_HIDDEN_STATE = "STATE_SAVE_IS_HIDDEN";

    // 标题栏名称
    protected String getTitleName() {
        return "title";
    }

    /**
     * Holds at most one dialog: showLoadingDialog dismisses any previous one before creating the
     * next, and dismissLoadingDialog always nulls it.
     */
    Dialog loadingDialog;

    public BaseFragment() {
        super();
    }

    /**
     * Order: initBeforeView and initParams run before inflation and may call setLayoutId.
     * showPermissionTip (binds the views), initListener and initOther run after rootView exists.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        initBeforeView();
        initParams();
        // With layoutId 0, none of the post-inflation hooks run and the logo handling is skipped.
        if (this.layoutId != 0) {
            this.rootView = inflater.inflate(this.layoutId, container, false);

            // These hooks run only after rootView is assigned, so findViewByName can be used
            // inside them.
            showPermissionTip();
            initListener();
            initOther();
            rootView.requestFocus();
            rootView.setFocusableInTouchMode(true);
            // If isDisplay is "1" and the logo is nonempty, the cached image is loaded in the
            // background. If it is "0", img_logo is hidden. Any other value, or "1" with an empty
            // logo, leaves the layout's default. Layouts without img_logo pass the null checks
            // untouched.
            if (HYService.channelInfo != null) {
                String logo = HYService.channelInfo.getLoginLogo();
                if (HYService.channelInfo != null && "1".equals(HYService.channelInfo.getIsDisplay()) && !TextUtils.isEmpty(logo)) {
                    ImageView img_logo = (ImageView) findViewByName("img_logo");
                    if (img_logo != null)
                        loadLogo(img_logo, logo);
                } else if (HYService.channelInfo != null && "0".equals(HYService.channelInfo.getIsDisplay())) {
                    ImageView img_logo = (ImageView) findViewByName("img_logo");
                    if (img_logo != null)
                        img_logo.setVisibility(android.view.View.GONE);
                }
            }

            return this.rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called right after inflation and before initListener. It is unrelated to
     * PermissionFragment's private method of the same name, which only requestAppPermissions
     * calls.
     */
    protected abstract void showPermissionTip();

    /**
     * 加载渠道LOGO。
     */
    private void loadLogo(ImageView logoImageView, String logo) {
        // 在后台线程中读取缓存的LOGO图片
        TaskExecutor.getInstance().getIoPool().execute(new ImageLoadRunnable(this, logo, logoImageView));
    }


    /**
     * On recreation, reapplies the saved hidden flag through a transaction so a fragment that was
     * hidden stays hidden. A missing key reads as false, which shows the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(KEY_HIDDEN_STATE);
            Logger2.debug("isSupportHidden:" + isSupportHidden);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HIDDEN_STATE, isHidden());

    }

    /**
     * Casts the new Context overload's host the same way as the Activity overload below, so
     * activity is set whichever one the framework calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and nulls the loading dialog so it does not remain after the fragment is
        // destroyed.
        this.dismissLoadingDialog();
    }

    /**
     * 设置当前UI的布局。
     *
     * @param layoutId
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 设置当前UI布局。
     *
     * @param layoutName
     */
    public void setLayoutIdByName(String layoutName) {
        // Resolves the id by name against getActivity(), so the fragment must already be attached;
        // an unknown name leaves whatever id ResourceUtil2 returns.
        this.layoutId = ResourceUtil2.getLayoutId(this.getActivity(), layoutName);
    }

    /**
     * The generic return lets callers assign without a cast; if the view has another type, the
     * assignment throws ClassCastException.
     */
    public <V extends android.view.View> V findViewByName(String viewName) {
        return this.rootView.findViewById(ResourceUtil2.getViewId(this.getActivity(), viewName));
    }

    public android.view.View findViewById2(int resourceId) {
        return this.rootView.findViewById(resourceId);
    }

    protected void finishActivity() {
        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught and printed instead of propagating.
            this.getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回事件正常处理。
     */
    @Override
    public boolean onBackPressed() {
        return BackKeyHelper.handleBackPressed(this);
    }

    protected abstract void initParams();

    protected abstract void initBeforeView();

    /**
     * 绑定所有需要点击事件的控件。
     */
    protected abstract void initListener();

    /**
     * 初始化除View的其它操作。
     */
    protected abstract void initOther();

    /**
     * 弹出Toast提示。
     * 注意仅支持在ui线程内使用
     *
     * @param text
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text) && this.getActivity() != null) {
            Toast.makeText(this.getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return 平台类型，不在LoginActivity中时为0
     */
    public int getPlatformType() {
        // Only a LoginActivity host supplies a type, through initLayout(); a detached fragment or
        // any other host gives 0.
        FragmentActivity activity = this.getActivity();
        int platType = 0;
        if (activity != null && activity instanceof LoginActivity) {
            platType = ((LoginActivity) activity).initLayout();
        }
        return platType;
    }

    @Override
    public void closeView() {
        this.finishActivity();
    }


    /**
     * 显示进度条
     */
    public void showLoadingDialog(String message) {
        // Replaces rather than stacks, so repeated calls never leave an older dialog showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = Dialogs.showLoadingDialog(getContext(), message, false);
        loadingDialog.show();

    }

    /**
     * 隐藏进度条
     */
    public void dismissLoadingDialog() {
        try {
            // Only a showing dialog is dismissed, and errors from dismiss are printed. The finally
            // block nulls the field in every case, so the next showLoadingDialog starts fresh.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }
    }

    /**
     * 显示错误提示
     */
    public void showError2(String message) {
        // Skips only a null context; unlike showToast, an empty message is still passed to Toast.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 给EditText添加焦点边框显示
     *
     * @param editText
     */
    public void addFocusIndicator(EditText editText) {
        // Inserts a 5-pixel orange bar as the first child of the EditText's parent and shows it
        // only while the EditText has focus. Without a parent, or with a parent that is neither a
        // LinearLayout nor a RelativeLayout, nothing is added.
        android.view.ViewParent viewParent = editText.getParent();

        if (viewParent == null) {
            return;
        }

        final int focusColor = Color.parseColor("#FE9129");

        if (viewParent instanceof LinearLayout) {
            final LinearLayout parent = (LinearLayout) viewParent;
            final android.view.View left = new android.view.View(editText.getContext());
            left.setBackgroundColor(focusColor);
            left.setVisibility(android.view.View.INVISIBLE);
            // Sizes and margins are raw pixels, not dp: 5 px wide, wrap_content high, with 10 px
            // above and below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, 10, 0, 10);

            //添加到EditText左边
            parent.addView(left, 0, layoutParams);

            // Replaces any focus change listener the EditText already had.
            editText.setOnFocusChangeListener(new FocusIndicatorListener(this, left));

        } else if (viewParent instanceof RelativeLayout) {
            final RelativeLayout parent = (RelativeLayout) viewParent;
            final android.view.View left = new android.view.View(editText.getContext());
            left.setBackgroundColor(focusColor);
            left.setVisibility(android.view.View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(5, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only CENTER_VERTICAL is set, so the bar sits at the parent's start edge. Index 0
            // affects drawing order only, not position.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 10, 0, 10);

            //添加到EditText左边
            parent.addView(left, 0, layoutParams);

            editText.setOnFocusChangeListener(new FocusIndicatorListener(this, left));
        }
    }

}
