/*
 * Base for card-shaped views built in code: the constructor calls initialize, which builds a
 * fixed-width rounded RelativeLayout container and then lets the subclass fill it through
 * initContent. That container is what getView and getContainer return. Helpers convert dp to
 * pixels, issue view ids for children and recolour the card background.
 */
package com.nordevik.common.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * 卡片视图基类
 */
public abstract class BaseCardView implements LayoutLifecycle, Serializable {
    public static String viewTag = "BaseLinearLayoutView";
    /**
     * Counter behind nextId, which pre-increments under the instance lock, so the first id is
     * 32769 (2^15 + 1); each card has its own counter, so ids are unique only within one card.
     */
    private Integer idCounter = 0x1 << 15;// id 起始值为 2 的 15 次方
    /**
     * 卡片根容器
     */
    private RelativeLayout container;
    private Context context;

    public BaseCardView(Context context) {
        this.context = context;
        // initContent runs inside this constructor, so a subclass override executes before the
        // subclass's own field initializers and constructor body.
        initialize();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        return getContainer();
    }

    @Override
    public void initialize() {
        buildLayout();
        initContent();
    }

    /**
     * 实现转换dp->px
     */
    protected int dpToPx(int dp) {
        // 使用 applyDimension 将 dp 转换为 px
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, // 要转换的 dp 值
                context.getResources().getDisplayMetrics()); // 设备的显示指标
    }

    /**
     * 实现布局控件Id生成器
     */
    protected synchronized int nextId() {
        // 递增并返回新值
        return ++idCounter;
    }

    /**
     * 创建卡片背景样式
     */
    private Drawable createCardBackground() {
        // Corner radius and stroke width are given in pixels, not dp, so they do not scale with
        // density.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(20f);
        shape.setColor(Color.parseColor("#FAFAFA")); // 使用的背景颜色
        shape.setStroke(1, Color.parseColor("#dadada")); // 边框样式
        return shape;
    }
    protected final void setCardColor(String color) {
        // Needs the container from buildLayout; a background that is not a GradientDrawable keeps
        // its colour, and a malformed colour string makes Color.parseColor throw
        // IllegalArgumentException.
        Drawable bg = container.getBackground();
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg).setColor(Color.parseColor(color));
        }
        container.setBackground(bg);
    }

    @Override
    public void buildLayout() {
        container = new RelativeLayout(context);
        container.setBackground(createCardBackground());
        // dpToPx multiplies by display density and truncates: at density 2.75, 256 dp is 704 px
        // and the 300 dp width is 825 px.
        container.setMinimumWidth(dpToPx(256));
        container.setGravity(Gravity.CENTER);
        // 设置容器布局参数
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                dpToPx(300),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // At density 2.75 these 20 dp margins are 55 px, while the 10 dp padding gives 27.5,
        // truncated to 27 px.
        containerParams.leftMargin = dpToPx(20);
        containerParams.rightMargin = dpToPx(20);
        containerParams.addRule(RelativeLayout.ALIGN_BASELINE);

        container.setLayoutParams(containerParams);

        // 设置写死的padding
        container.setPaddingRelative(dpToPx(10),dpToPx(10), dpToPx(10),dpToPx(10));
    }
    // 提供读取方法（可供外部访问）
    public RelativeLayout getContainer() {
        return container;
    }

    // 子类可以重写此方法调整布局参数
    protected void adjustLayoutParams(RelativeLayout.LayoutParams params) {
    }

    /**
     * 初始化需要展示的内容
     */
    protected abstract void initContent();
}
