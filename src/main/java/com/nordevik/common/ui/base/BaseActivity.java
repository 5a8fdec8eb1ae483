/*
 * Full-screen, title-less activity base that builds its view tree in code: a transparent
 * RelativeLayout root holding a container with a FrameLayout that fragments are swapped into.
 * onCreate runs the subclass hooks in a fixed order, initLayout before the frame exists and
 * initViews after it is attached. Views and layouts are looked up by resource name, and back
 * presses go first to BackPressDispatcher.
 */
package com.nordevik.common.ui.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private String logTag = "---BaseActivity---";
    private RelativeLayout rootLayout;
    /**
     * Fixed view id of the fragment frame; showFragment and BaseFragment.navigateToFragment
     * replace fragments into it through getContainerId.
     */
    private static final int CONTAINER_ID = 0x11111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, which is why this
        // precedes the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Calls the superclass directly because this class's own two-argument setContentView only
        // swaps rootLayout's children.
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        setupContainer();
    }

    private void setupContainer() {
        // This hook runs before the container and frame exist, so it cannot yet look up the
        // fragment frame.
        initLayout();
        // 创建容器
        RelativeLayout container = new RelativeLayout(this);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 水平 + 垂直居中
        container.setLayoutParams(containerParams);

        // 创建 content fragment 范围的 FrameLayout
        FrameLayout fragmentFrame = new FrameLayout(this);
        fragmentFrame.setTag("fl_container");
        fragmentFrame.setId(CONTAINER_ID);
        container.addView(fragmentFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        rootLayout.addView(container);
        // initViews runs once the frame is attached, so it can already call showFragment.
        initViews();
    }

    public int getContainerId() {
        // Returns 0 only before onCreate has built rootLayout; BaseFragment.navigateToFragment
        // treats 0 as failure and shows a toast.
        return rootLayout != null ? CONTAINER_ID : 0;
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 初始化布局
     */
    protected abstract void initLayout();

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Clears every child of rootLayout, the fragment frame included, before adding the given
        // view.
        rootLayout.removeAllViews();
        rootLayout.addView(view, params);
    }

    /**
     * 获取根布局
     */
    public View getRootLayout() {
        return rootLayout;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public <T extends View> T findViewByName(String id) {
        // getIdentifier returns 0 when no id of that name exists in the app package.
        return super.findViewById(getIdByName(id));
    }

    @Override
    public void onBackPressed() {
        // The dispatcher gets the first chance; default back handling runs only when it returns
        // false.
        if (!BackPressDispatcher.handleActivityBack(this)) {
            super.onBackPressed();
        }
    }

    protected int getLayoutIdByName(String name) {
        return getResources().getIdentifier(name, "layout", getPackageName());
    }

    private int getIdByName(String id) {
        Resources resource = getResources();
        return resource.getIdentifier(id, "id", getPackageName());
    }

    protected void showFragment(Class<? extends BaseFragment> clz, Bundle args) {
        int id = getContainerId();
        // Replaces the current fragment without adding to the back stack; commit is asynchronous
        // and throws IllegalStateException after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(id, createFragment(clz, args))
                .commit();
    }


    protected Fragment createFragment(Class<? extends BaseFragment> clz, Bundle args) {
        try {
            Fragment fragment = clz.newInstance();
            // A null args becomes an empty Bundle so the fragment's arguments are never null; clz
            // needs an accessible no-argument constructor, otherwise null is returned.
            fragment.setArguments(args == null ? new Bundle() : args);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
