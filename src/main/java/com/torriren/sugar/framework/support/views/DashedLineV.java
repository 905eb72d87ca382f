/*
 * A view that draws a vertical dashed line along its left edge, with the line's thickness equal to
 * the view's width. The XML constructor reads the color from the dashLine styleable, defaulting to
 * white, and the code constructor keeps white. onSizeChanged stores the size and sets the stroke
 * width, and onDraw draws dashes and gaps of equal length down the full height.
 */
package com.torriren.sugar.framework.support.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

public class DashedLineV extends View {

	private int width;
	private int height;
	private Paint paint;
	private int dashSize;

	public DashedLineV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.dashLine);
		// Index 0 is the first attribute of the dashLine styleable; the white resource is used
		// when the attribute is absent.
		int color = array.getColor(0, getResources().getColor(R.color.white));// 返回自定义布局属性
		paint.setColor(color);
	}

	public DashedLineV(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(context.getResources().getColor(R.color.white));
		// Dash length is 4dp rounded to whole pixels, so dashes look the same length on any screen
		// density.
		dashSize = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Unlike DashedLine, there is no minimum size check; a height of 0 simply skips the loop.
		for (int i = 0; i < height; i += dashSize) {
			Logger.error("画虚线", i + "");
			canvas.drawLine(0, i, 0, i + dashSize, paint);
			// Together with the loop step, this advances i by two dash lengths, so each dash is
			// followed by an equal gap.
			i += dashSize;
		}

		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// The stroke is as thick as the view is wide.
		paint.setStrokeWidth(width);
		postInvalidate();
	}

}
