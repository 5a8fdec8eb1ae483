/*
 * Draws a round close button: a filled circle with an X of two stroked lines across it, both
 * scaled to the bounds that onResize stores.
 */
package cn.nordevik.sdk.ui.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class CloseIconShape extends Shape {
	private int strokeColor;
	private int fillColor;
	float width;
	float height;

	public CloseIconShape(int strokeColor, int fillColor) {
		this.strokeColor = strokeColor;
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

		// The dot is drawn first so the cross lies on top of it, and drawCross resets the paint,
		// so the dot's anti-aliasing does not carry over to the cross.
		drawDot(canvas, paint);

		drawCross(canvas, paint);

		canvas.restore();
	}

	private void drawCross(Canvas canvas, Paint paint) {
		paint.reset();
		paint.setColor(strokeColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(width / 10);
		// Rotating 45 degrees about the centre turns an upright plus into an X, and draw's restore
		// undoes the rotation. At 50 wide, the strokes are 5 thick and run from 10 to 40.
		canvas.rotate(45f, width / 2f, height / 2f);
		canvas.drawLine(width / 2f, height / 5f, width / 2f, height / 5f * 4, paint);
		canvas.drawLine(width / 5f, height / 2f, width / 5f * 4, height / 2f, paint);
	}

	private void drawDot(Canvas canvas, Paint paint) {
		paint.setColor(fillColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setDither(true);
		canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
	}

	@Override
	public Shape clone() {
		// The copy keeps the colours but starts at zero size until it is resized.
		CloseIconShape copy = new CloseIconShape(strokeColor, fillColor);
		return copy;
	}

}
