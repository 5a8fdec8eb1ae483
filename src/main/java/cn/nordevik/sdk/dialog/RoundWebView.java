/*
 * A WebView that keeps per-corner radii in an eight-value array of x and y pairs, ordered
 * top-left, top-right, bottom-right, bottom-left. Radii start at 20, and negative inputs are
 * clamped to 0. Drawing is left to WebView.
 */
package cn.nordevik.sdk.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RoundWebView extends WebView{
	
	private float clipPath = 20f;
	private Path clipPathBuffer = new Path();
	private RectF bounds = new RectF();
	private float[] cornerRadii;
	

	public RoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The array must exist before initCorners writes into it; the shorter constructors reach
		// this one through this(...).
		cornerRadii = new float[]{0,0,0,0,0,0,0,0};
		initCorners(context, attrs);
	}

	public RoundWebView(Context context) {
		this(context,null);
	}

	public RoundWebView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	private void initCorners(Context context, AttributeSet attrs) {
		setCornerRadii(clipPath, clipPath, clipPath, clipPath);
	}
	
	public void setRoundRadius(float radius){
		radius = radius > 0 ? radius : 0;
		setCornerRadii(radius, radius, radius, radius);
	}
	
	/**
	 * Each corner value fills both slots of its pair; for example, setCornerRadii(10, -3, 0, 5)
	 * stores 10,10,0,0,0,0,5,5.
	 */
	public void setCornerRadii(float topLeft,float topRight,float bottomRight,float bottomLeft){
		cornerRadii[0] = topLeft > 0 ? topLeft : 0;
		cornerRadii[1] = topLeft > 0 ? topLeft : 0;
		cornerRadii[2] = topRight > 0 ? topRight: 0;
		cornerRadii[3] = topRight > 0 ? topRight: 0;
		cornerRadii[4] = bottomRight > 0 ? bottomRight:0;
		cornerRadii[5] = bottomRight> 0 ? bottomRight:0;
		cornerRadii[6] = bottomLeft> 0 ? bottomLeft :0;
		cornerRadii[7] = bottomLeft> 0 ? bottomLeft:0;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
