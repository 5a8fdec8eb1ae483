/*
 * A RelativeLayout that adds a line image, hidden at first. After inflation it gives each direct
 * EditText child a listener, so the line shows while that field has focus.
 */
package cn.nordevik.sdk.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.nordevik.sdk.util.ResourceUtil2;

public class RelativeLineLayout extends RelativeLayout {


    ImageView line;

    public RelativeLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = new ImageView(context);
        line.setBackgroundResource(ResourceUtil2.getIdentifier(context, "drawable",
                "pb_login_register_org_line"));
        line.setVisibility(View.INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns on vertical centring, and with no horizontal rule
        // the line sits at the left edge.
        lp.addRule(CENTER_VERTICAL,-1);
        addView(line, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                // This replaces any focus listener the field already had, and EditTexts nested
                // deeper are not reached.
                et.setOnFocusChangeListener(new RelativeFocusListener(this));
            }
        }
    }

    /**
     * No line is created here, so line stays null for layouts built this way.
     */
    public RelativeLineLayout(Context context) {
        super(context);
    }

}
