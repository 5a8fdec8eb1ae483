/*
 * A LinearLayout that adds a line image, hidden and centred vertically. After inflation it hooks
 * every direct EditText child, so the line shows while that field has focus.
 */
package cn.nordevik.sdk.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.nordevik.sdk.util.ResourceUtil2;

public class LinearLineLayout extends LinearLayout {

	ImageView line;

	public LinearLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		line = new ImageView(context);
		line.setBackgroundResource(ResourceUtil2.getIdentifier(context, "drawable",
				"pb_login_register_org_line"));
		line.setVisibility(View.INVISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// The line is added in the constructor, before inflation adds the XML children, so it is
		// always the first child.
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
				et.setOnFocusChangeListener(new LinearFocusListener(this));
			}
		}
	}

	/**
	 * No line is created here, so line stays null for layouts built this way.
	 */
	public LinearLineLayout(Context context) {
		super(context);
	}
}
