package cn.nordevik.sdk.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose content is clipped to a rounded rectangle; each corner radius is applied on every
 * draw, so changes show after the next invalidate.
 */
public class CircleWebView extends WebView {


    private float radius = 20f;

    private Path clipPath;//剪切路径
    private RectF rect;
    private float[] radii;

    public CircleWebView(Context context) {
        this(context, null);
    }


    public CircleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clipPath = new Path();
        rect = new RectF();
        // Path.addRoundRect takes eight values, an x and y radius per corner in the order
        // top-left, top-right, bottom-right, bottom-left.
        radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        applyDefaultRadius(context, attrs);
    }


    /**
     * Set the default radius for four corners
     */
    private void applyDefaultRadius(Context ctx, AttributeSet attrs) {
        setCornerRadii(radius, radius, radius, radius);
    }


    /**
     * Set corner radius
     *
     * @param radius the radius for four corners
     */
    public void setRoundRadius(float radius) {
        // Written as a negated comparison so NaN, as well as zero and negatives, becomes 0.
        if (!(radius > 0)) {
            radius = 0;
        }
        setCornerRadii(radius, radius, radius, radius);
    }


    /**
     * Set corner radius
     *
     * @param topLeftRadius     the radius for the top left corner
     * @param topRightRadius    the radius for the top right corner
     * @param bottomRightRadius the radius for the bottom right corner
     * @param bottomLeftRadius  the radius for the bottom left corner
     */
    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Each corner gets equal x and y radii, so corners are circular; non-positive values and
        // NaN clamp to 0.
        radii[0] = topLeftRadius > 0 ? topLeftRadius : 0;
        radii[1] = topLeftRadius > 0 ? topLeftRadius : 0;
        radii[2] = topRightRadius > 0 ? topRightRadius : 0;
        radii[3] = topRightRadius > 0 ? topRightRadius : 0;
        radii[4] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        radii[5] = bottomRightRadius > 0 ? bottomRightRadius : 0;
        radii[6] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;
        radii[7] = bottomLeftRadius > 0 ? bottomLeftRadius : 0;

        // Clipping is rebuilt only in onDraw, so a redraw must be requested for the new radii to
        // show.
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        int left = getScrollX();
        int top = getScrollY();
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        // The clip follows the scroll offset, because the canvas is translated by scrollX/scrollY
        // while drawing content; a rectangle at 0,0 would leave the rounded corners behind once
        // the page scrolls.
        rect.set(0, top, left + width, top + height);
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }
}
