/*
 * A drawable shape that draws a filled circle and then a plus sign rotated 45 degrees into an X,
 * all sized from the last onResize. draw wraps both steps in save and restore, so the rotation
 * does not carry over to later drawing.
 */
package cn.nordevik.sdk.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class CircleCrossShape extends Shape {
    float width;
    float height;
    private int fillColor;
    private int color;

    public CircleCrossShape(int color, int fillColor) {
        this.color = color;
        this.fillColor = fillColor;
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        this.drawBackground(canvas, paint);
        this.drawCross(canvas, paint);
        canvas.restore();
    }

    private void drawCross(Canvas canvas, Paint paint) {
        // reset drops every setting from drawBackground, including anti-alias and dither.
        paint.reset();
        //设置画笔属性
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);


        // The stroke width is a tenth of the width, so a 40 px wide shape gets a 4 px stroke.
        paint.setStrokeWidth(width / 10);

        //画布整体旋转45度
        canvas.rotate(45, width / 2, height / 2);
        //再绘制
        float center = width / 2;
        // Each line covers the middle three fifths of the side: on 50x50 it runs from 10 to 40,
        // and after the rotation about the centre the two lines form an X.
        canvas.drawLine(center, height / 5, center, height / 5 * 4, paint);
        center = height / 2;
        canvas.drawLine(width / 5, center, width / 5 * 4, center, paint);

    }

    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        // 设置抗锯齿,抗抖动
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The radius comes from the width only, so bounds that are not square give a circle sized
        // to the width.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);

    }

    @Override
    public Shape clone() {
        // Only the colours are copied; the new shape gets its size at its next onResize.
        return new CircleCrossShape(color, fillColor);
    }
}
