/*
 * Abstract base for login screens that makes the window full screen, lets it extend into display
 * cutouts and installs a transparent full-size RelativeLayout as the real content. Every
 * setContentView(View) call is routed into that shell. Once the shell exists, onCreate runs the
 * subclass hooks in a fixed order: initParams, initView, initListener, loadData, initStatus. Back
 * presses go to BackKeyHelper first and reach the default handling only when it declines them.
 */
package cn.nordevik.sdk.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.nordevik.sdk.base.BackKeyHelper;
import cn.nordevik.sdk.util.ResourceUtil2;

public abstract class BaseForLoginActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = "---BaseForLoginActivity---";
    /**
     * 提供的shell
     */
    private RelativeLayout contentLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set further down, which the window requires for feature
        // requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏适配刘海屏
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The cutout mode field exists only from API 28, so earlier versions keep the default
        // cutout handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(layoutParams);

        contentLayout = new RelativeLayout(this);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        // Calls the parent setContentView directly, because this class's own View overloads write
        // into contentLayout, which is the view being installed here.
        super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Runs last, so the subclass hooks can already call setContentView and find the shell in
        // place.
        this.initLayout();
    }

    private void initLayout() {
        this.initParams();
        this.initView();
        this.initListener();
        this.loadData();
        this.initStatus();
    }

    @Override
    public void setContentView(View child) {
        // A view set without explicit params is wrapped to its content size and centred in the
        // shell.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setContentView(child, lp);
    }

    @Override
    public void setContentView(View child, ViewGroup.LayoutParams params) {
        // Each call replaces the previous child, so the shell never holds more than one content
        // view.
        contentLayout.removeAllViews();
        contentLayout.addView(child, params);
        this.ensureClickable(child);
    }

    /**
     * A view with a click listener becomes clickable and consumes taps. Giving the content view
     * LoginEmptyClickListener when it has no listener keeps taps on it from falling through to
     * whatever lies beneath.
     */
    private void ensureClickable(View view) {
        boolean hasClick = view.hasOnClickListeners();
        if (!hasClick) {
            view.setOnClickListener(new LoginEmptyClickListener(this));
        }
    }

    public View getContentLayout() {
        return contentLayout;
    }

    protected abstract void initListener();

    protected abstract void initView();

    protected abstract void initParams();

    protected abstract void initStatus();

    protected abstract void loadData();

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Unlike the View overloads, this one hands the layout to the window directly, so it
        // replaces the shell instead of filling it.
        super.setContentView(layoutResID);
    }

    public void setContentViewByName(String layoutName) {
        // Resolves the layout id by name through ResourceUtil2. Like setContentView(int), it
        // replaces the shell.
        super.setContentView(ResourceUtil2.getLayoutId(this, layoutName));
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View findViewByName(String idName) {
        // Looks up the id by name through ResourceUtil2 and searches the whole window.
        return super.findViewById(ResourceUtil2.getViewId(this, idName));
    }


    @Override
    public void onBackPressed() {
        // A true return from BackKeyHelper means it consumed the press, so the default back
        // handling is skipped.
        if (!BackKeyHelper.handleBack(this)) {
            super.onBackPressed();
        }
    }

}
