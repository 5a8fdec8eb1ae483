/*
 * Draws a speech-bubble shape: a rounded rectangle with a small triangular pointer merged onto its
 * bottom edge. onResize records the bounds and builds two identical paths through buildBubblePath,
 * one to fill and one to stroke. draw paints the fill first and the stroke over it, and mirrors
 * the whole bubble left to right when direction is "right".
 */
package cn.nordevik.sdk.ui.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BubbleShape extends Shape {

	float width;
	float height;
	float drawWidth;
	float drawHeight;

	final float insetOne = 3f;
	final float insetTwo = 3f;
	final float insetThree = 3f;

	Path outlinePath = new Path();
	Path fillPath = new Path();

	private int strokeWidth;
	private int arrowWidth;
	private int arrowHeight;
	private String direction;
	private int cornerRadius;

	private int strokeColor;
	private int fillColor;

	public BubbleShape(int arrowWidth, int arrowHeight, int strokeWidth, String direction, int cornerRadius,
			int strokeColor, int fillColor) {
		this.arrowWidth = arrowWidth;
		this.arrowHeight = arrowHeight;
		this.strokeWidth = strokeWidth;
		this.direction = direction;
		this.cornerRadius = cornerRadius;
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
	}

	/**
	 * The right and bottom edges are the given size minus the insets, and the rectangle stops
	 * arrowHeight above the bottom to leave room for the pointer.
	 */
	private void buildBubblePath(float width, float height, Path path) {
		drawWidth = width - insetTwo;
		drawHeight = height - insetThree;

		RectF rrect = new RectF();
		rrect.set(insetOne, insetTwo, drawWidth, drawHeight - arrowHeight);

		path.reset();
		path.addRoundRect(rrect, cornerRadius, cornerRadius, Path.Direction.CCW);

		Path trianglePath = new Path();
		// The pointer's base starts one pixel above the rectangle's bottom edge, so the union
		// joins the two without a seam, and its tip sits left of the base. With arrowWidth 10 and
		// cornerRadius 8, the base runs from x 21 to 31 and the tip is at x 13.
		trianglePath.moveTo(insetOne + arrowWidth + cornerRadius, drawHeight - arrowHeight - 1);
		trianglePath.lineTo(insetOne + arrowWidth, drawHeight);
		trianglePath.lineTo(insetOne + arrowWidth + arrowWidth + cornerRadius, drawHeight - arrowHeight - 1);
		trianglePath.close();

		path.op(trianglePath, Path.Op.UNION);
	}

	@Override
	protected void onResize(float width, float height) {
		super.onResize(width, height);

		this.width = width;
		this.height = height;
		// The insets are subtracted here and again inside buildBubblePath, so bounds 100 wide end
		// the rectangle at x 94.
		float drawWidth = width - insetTwo;
		float drawHeight = height - insetThree;

		buildBubblePath(drawWidth, drawHeight, outlinePath);
		buildBubblePath(drawWidth, drawHeight, fillPath);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		canvas.save();

		// Any other direction draws unmirrored, and a null direction throws here.
		if (direction.equals("right")) {
			canvas.scale(-1f, 1f, width / 2f, height / 2f);
		}

		drawFill(canvas, paint);
		drawStroke(canvas, paint);

		canvas.restore();
	}

	private void drawStroke(Canvas canvas, Paint paint) {
		paint.setColor(strokeColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawPath(outlinePath, paint);
	}

	private void drawFill(Canvas canvas, Paint paint) {
		paint.setColor(fillColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawPath(fillPath, paint);
	}

}
