/*
 * Base for fragments whose views come from subclass code: onCreateView is final and calls preInit,
 * createView, bindViews, initData and setupListeners in that order, then gives the root view
 * focus. The hidden flag is saved with the instance state and reapplied by a transaction in
 * onCreate after recreation. Helpers look up views under rootView, navigate by replacing the
 * fragment in the host BaseActivity's container, show toasts, and add a focus bar beside EditTexts
 * whose listeners toggle it.
 */
package com.nordevik.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordevik.common.utils.misc.FLogger;

import com.nordevik.common.utils.misc.ResourceHelper;

public abstract class BaseFragment extends Fragment implements BackPressInterceptor {
    public static final String KEY_IS_PORTRAIT = "_is_portrait";
    /**
     * Set in onCreateView; both findViewById and findViewByName search under it, so they work only
     * after the view has been created.
     */
    public View rootView;
    protected FragmentActivity hostActivity;
    /**
     * Written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_STATE_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Final so every subclass goes through the same order, with views bound before initData fills
     * them and before setupListeners attaches handlers.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preInit();

        // 创建视图
        rootView = createView(inflater, container, savedInstanceState);
        // Falls back to the Fragment default view when createView returns null.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        // 异常情况直接退出Activity
        if (rootView == null) {
            finishHostActivity();
        }

        bindViews();
        initData();
        setupListeners();

        // 设置焦点和焦点模式
        rootView.requestFocus();
        // Together with requestFocus, lets the root view keep focus even after touch input.
        rootView.setFocusableInTouchMode(true);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only when the fragment is being recreated from saved state.
        if (savedInstanceState != null) {
            // getBoolean yields false when the key is missing, so the fragment is then shown.
            boolean isSupportHidden = savedInstanceState.getBoolean(KEY_STATE_HIDDEN);
            FLogger.d("isSupportHidden:" + isSupportHidden);
            // Uses the manager this fragment belongs to; the commit below is applied
            // asynchronously.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
               ft.hide(this);
            } else{
                ft.show(this);
            }
            ft.commit();

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STATE_HIDDEN, isHidden());
    }

    // ===== 抽象方法，子类必须实现 =====

    /**
     * 创建真实的视图，子类重写此方法
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 绑定视图初始化 */
    protected abstract void bindViews();

    /** 初始化逻辑和内容 */
    protected abstract void initData();

    protected abstract void setupListeners();

    protected abstract void preInit();

    /**
     * Default title for subclasses that do not override it.
     */
    protected String getTitle() {
        return "title";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not a FragmentActivity.
        this.hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older attach callback; it stores the same host under the same cast rule.
        this.hostActivity = (FragmentActivity) activity;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public <T extends View> T findViewByName(String id) {
        // Resolves ids through ResourceHelper, while the activity version uses getIdentifier.
        return rootView.findViewById(ResourceHelper.getInstance().getIdId(id));
    }

    /**
     * Searches only this fragment's view tree, not the whole activity.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void finishHostActivity() {
        // getActivity is null once detached; the resulting exception is caught and printed.
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleBackPress() {
        return BackPressDispatcher.handleFragmentBack(this);
    }

    public void showToast(String message) {
        // Empty or null messages and detached fragments produce no toast.
        if (!TextUtils.isEmpty(message)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void navigateToFragment(Class<? extends BaseFragment> clz, Bundle args) {
        FragmentActivity host = getActivity();
        // Without a host the call returns silently.
        if (host == null) {
            return;
        }
        FragmentManager fm = host.getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            if (ft != null) {
               // Requires the host to be a BaseActivity; an id of 0 means its root layout is not
               // built yet.
               int id = ((BaseActivity) host).getContainerId();
               if (id != 0) {
                   // commitAllowingStateLoss avoids IllegalStateException after state is saved, at
                   // the cost of losing the change if state is restored; nothing is added to the
                   // back stack.
                   ft.replace(id, createFragment(clz, args))
                           .commitAllowingStateLoss();
                   return;
               }
            }
        }
        // Reached when the manager, transaction or container id is missing.
        Toast.makeText(host, "异常", Toast.LENGTH_SHORT).show();
    }

    private Fragment createFragment(Class<? extends BaseFragment> clz, Bundle args) {
        try {
            Fragment fragment = clz.newInstance();
            // A null args becomes an empty Bundle; on instantiation failure the method prints the
            // error and returns null.
            fragment.setArguments(args == null ? new Bundle() : args);
            return fragment;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addFocusIndicator(EditText editText) {
        ViewParent parent = editText.getParent();
        // An EditText with no parent gets no indicator.
        if (parent == null) {
            return;
        }
        // The bar is 5 px wide with 10 px top and bottom margins, inserted as the parent's first
        // child and INVISIBLE so its space stays reserved.
        int focusColor = Color.parseColor("#FE9129");
        if (parent instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) parent;
            View focusIndicator = new View(editText.getContext());
            focusIndicator.setBackgroundColor(focusColor);
            focusIndicator.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorParams.gravity = Gravity.CENTER_VERTICAL;
            indicatorParams.setMargins(0, 10, 0, 10);
            linearLayout.addView(focusIndicator, 0, indicatorParams);
            // Replaces any focus listener the EditText already had; calling this twice adds a
            // second bar.
            editText.setOnFocusChangeListener(new LinearFocusListener(this, focusIndicator));
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) parent;
            View focusIndicator = new View(editText.getContext());
            focusIndicator.setBackgroundColor(focusColor);
            focusIndicator.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(5, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only a vertical rule is set, so the bar sits at the parent's start edge.
            indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            indicatorParams.setMargins(0, 10, 0, 10);
            relativeLayout.addView(focusIndicator, 0, indicatorParams);
            // Parents other than LinearLayout or RelativeLayout get neither a bar nor a listener.
            editText.setOnFocusChangeListener(new RelativeFocusListener(this, focusIndicator));
        }
    }
    /**
     * Reads resources through the fragment, so it needs the fragment to be attached.
     */
    protected int dpToPx(int dp) {
        // 使用 applyDimension 将 dp 转换为 px
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, // 要转换的 dp 值
                getResources().getDisplayMetrics()); // 设备的显示指标
    }

}
