/*
 * Draws the progress as a whole-number percentage centred over the bar. setProgress rebuilds the
 * text and onDraw paints it after the bar, so the text exists only once setProgress has run.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torriren.sugar.framework.util.DisplayUtil;

public class MyProgressBarHorizontal extends ProgressBar{

	private String progressText;
	private Paint textPaint;
	public MyProgressBarHorizontal(Context context, AttributeSet attrs,
								   int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public MyProgressBarHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyProgressBarHorizontal(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * 当progressBar进行更新时调用此方法
	 */
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		updateText(progress);
	}

	protected synchronized void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Rect bounds = new Rect();
		textPaint.getTextBounds(progressText, 0, progressText.length(), bounds);
		// Subtracting the glyph box's centre from the view centre centres the text itself: width
		// 400 with a box centred at 30 gives x = 170.
		int x = getWidth() / 2 - bounds.centerX();
		int y = getHeight() / 2 - bounds.centerY();
		canvas.drawText(progressText, x, y, textPaint);
	}

	private void initPaint(){
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtil.spToPx(getContext(),14));
		textPaint.setColor(Color.parseColor("#505050"));
	}

	private void updateText(int progress){
		// The cast truncates: 37 of 150 is 24.67 and is shown as "24%".
		progressText = String.valueOf((int)((progress*1.0f/getMax())*100)) + "%";
	}
}
