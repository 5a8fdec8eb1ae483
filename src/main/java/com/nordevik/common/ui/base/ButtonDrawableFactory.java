/*
 * Builds rounded button backgrounds as a StateListDrawable whose entries are matched in the order
 * added: enabled and not pressed uses the first colour, any pressed state the second. With the
 * defaults an idle enabled button is #67AEF1 and turns #888888 while pressed.
 */
package com.nordevik.common.ui.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 创建按钮状态 drawable
 */
public class ButtonDrawableFactory {
    /**
     * Radius in pixels, read as each drawable is built, so changing it affects only drawables
     * created afterwards.
     */
    public static int cornerRadius = 30; // 默认圆角弧度（单位）

    /**
     * 创建默认按钮 drawable（基于蓝色系）
     */
    public static Drawable createDefaultButtonDrawable() {
        return createButtonDrawable("#67AEF1", "#888888");
    }

    /**
     * 创建自定义颜色按钮 drawable
     */
    public static Drawable createButtonDrawable(String enabledColor, String disabledColor) {
        // State list状态集合
        int[] stateEnabled = {android.R.attr.state_enabled, -android.R.attr.state_pressed};
        GradientDrawable enabledDrawable = new GradientDrawable();
        enabledDrawable.setShape(GradientDrawable.RECTANGLE);
        enabledDrawable.setCornerRadius(cornerRadius);
        enabledDrawable.setColor(Color.parseColor(enabledColor));

        int[] statePressed = {android.R.attr.state_pressed};
        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setShape(GradientDrawable.RECTANGLE);
        disabledDrawable.setCornerRadius(cornerRadius);
        disabledDrawable.setColor(Color.parseColor(disabledColor));

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(stateEnabled, enabledDrawable);
        // A disabled button that is not pressed matches neither entry, so no background is drawn
        // for it.
        stateListDrawable.addState(statePressed, disabledDrawable);

        return stateListDrawable;
    }
}
