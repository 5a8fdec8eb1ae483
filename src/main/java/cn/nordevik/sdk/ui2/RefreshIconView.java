/*
 * A view that draws a red ring with a vertical rounded bar above a dot inside it. onMeasure
 * derives all geometry from the smaller side, in units of one twentieth, and onDraw only uses
 * those fields.
 */
package cn.nordevik.sdk.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RefreshIconView extends View {
    Path path = new Path();
    Paint paint;
    float radius = 0;
    float unit = 0;
    float centerX, centerY;
    RectF rect = new RectF();
    float[] radii = new float[8];

    public RefreshIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
    }

    public RefreshIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshIconView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minSize = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        centerX = this.getMeasuredWidth() / 2.0f;
        centerY = this.getMeasuredHeight() / 2.0f;
        // With a 200 px side: unit 10, ring radius 90, stroke 15. The bar is 20 wide from
        // centerY-50 to centerY+20, and the dot has radius 10 at centerY+50.
        unit = minSize / 20f;
        radius = minSize / 2f - unit;
        //重置坐标点
        rect.left = centerX - unit;
        rect.top = centerY - unit * 5;
        rect.right = centerX + unit;
        rect.bottom = centerY + unit * 2;
        // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. The
        // bottom y radius of 3.5 units is half of the 7-unit bar height, so the bar narrows
        // towards its bottom.
        radii[0] = unit;//L左上角X
        radii[1] = unit;//L左上角Y
        radii[2] = unit;//R右上角X
        radii[3] = unit;//R右上角Y
        radii[4] = unit;//R右下角X
        radii[5] = unit * 3.5f;//R右下角Y
        radii[6] = unit;//L左下角X
        radii[7] = unit * 3.5f;//L左下角Y
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // With the default blend mode, a transparent colour leaves the canvas unchanged.
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the path, so the ring's outer edge sits at minSize/2 - 0.25
        // unit, inside the view.
        paint.setStrokeWidth(unit * 1.5f);
        
        path.reset();
        path.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);

        // The bar and the dot share one filled path, drawn in a single call.
        path.reset();
        paint.setStyle(Paint.Style.FILL);
        path.addRoundRect(rect, radii, Path.Direction.CCW);
        path.addCircle(centerX, centerY + unit * 5, unit, Path.Direction.CCW);

        canvas.drawPath(path, paint);
    }
}
