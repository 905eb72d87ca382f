/*
 * A view that draws a horizontal dashed line along its top edge, with the line's thickness equal
 * to the view's height. onSizeChanged stores the size, sets the stroke width and requests a
 * redraw, and onDraw then draws dashes and gaps of equal length.
 */
package com.torriren.sugar.framework.support.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torriren.sugar.R;

public class DashedLine extends View {

	private int width;
	private int height;
	private Paint paint;
	private int dashSize;

	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public DashedLine(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(context.getResources().getColor(R.color.txtcolor_light));
		// Converts 4dp to pixels, rounded to the nearest pixel; at density 2.0 this gives (int)8.5
		// = 8.
		dashSize = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until the view is wider than 10px.
		if (width > 10) {
			for (int i = 0; i < width; i += dashSize) {
				canvas.drawLine(i, 0, i + dashSize, 0, paint);
				// This extra step, added to the loop's own step, leaves a gap as long as each
				// dash; with dashSize 8 the dashes cover 0-8, 16-24, 32-40 and so on.
				i += dashSize;
			}
		}

		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		width = w;
		height = h;
		// The stroke is as thick as the view is tall, so the line's thickness follows the layout
		// height.
		paint.setStrokeWidth(height);
		postInvalidate();
	}

}
