/*
 * Horizontal ruler that the user drags or flings to pick an integer value under a fixed centre
 * line. currentValue is the tick under the centre, and pixelOffset is the part of a tick dragged
 * but not yet counted. Touch moves add to pixelOffset, and applyScrollDelta turns whole ticks into
 * value steps. On release, snapToValue rounds the rest and a Scroller fling starts, whose
 * positions computeScroll feeds through the same path before snapping at the end. drawScale draws
 * ticks outward from the centre, and the listener gets the value in the scale's own units.
 */
package com.torriren.sugar.view.otherview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

@SuppressLint("ClickableViewAccessibility")
public class RistRulerView extends View {

	/**
	 * 滑动监听
	 */
	public interface ValueChangeListener {
		public void onValueChanged(int value);
	}

	private ValueChangeListener valueListener;

	private int maxValue;
	private int minFlingVelocity;
	private int lastTouchX;
	private int pixelOffset;
	/**
	 * Spacing of major ticks in value steps, with medium ticks at half that spacing; only 10 and 2
	 * get labels and listener calls.
	 */
	private int scaleMode = 10;
	/**
	 * Tick spacing in dp; times density it gives the pixels per value step, 30 at density 3.
	 */
	private int tickUnit = 10;

	private float density;
	private float labelMargin;
	/**
	 * Length of a major tick in dp, also the base height for mode-10 labels.
	 */
	private float textHeight = 20;

	private int viewHeight;
	private int viewWidth;
	private int currentValue;

	private Scroller scroller;
	private VelocityTracker velocityTracker;

	/**
	 * 设置标尺的最大值和当前值
	 * 
	 * @param currentValue
	 *            当前值
	 * @param maxValue
	 *            最大值
	 */
	public void setRange(int currentValue, int maxValue) {
		// Both values are stored as given, without clamping, redraw or listener call.
		this.currentValue = currentValue;
		this.maxValue = maxValue;

	}

	/**
	 * Both constructors create scroller and set density, and touch handling and computeScroll
	 * depend on both.
	 */
	public RistRulerView(Context context) {
		this(context, null);
	}

	public RistRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		scroller = new Scroller(getContext());
		density = getContext().getResources().getDisplayMetrics().density;
		// Gap in pixels between mode-2 labels and the bottom edge.
		labelMargin = density * 10;
		minFlingVelocity = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();

	}

	public void setValueListener(ValueChangeListener valueListener) {
		this.valueListener = valueListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Cached for drawing; until the first layout both are 0.
		viewWidth = getWidth();
		viewHeight = getHeight();

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawScale(canvas);
		drawIndicator(canvas);
	}

	private void drawScale(Canvas canvas) {
		canvas.save();

		Paint rulerPaint = new Paint();
		rulerPaint.setStrokeWidth(2);
		rulerPaint.setColor(Color.WHITE);

		TextPaint largeLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		float largeLabelTextSize = density * 18;
		largeLabelPaint.setTextSize(largeLabelTextSize);
		largeLabelPaint.setColor(Color.WHITE);

		TextPaint smallLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		smallLabelPaint.setTextSize(density * 18);
		smallLabelPaint.setColor(Color.WHITE);

		String maxLabel = "0";
		int scaleWidth = viewWidth;
		int scaleX;
		// The loop moves 20 dp per pass while ticks are 10 dp apart, and each pass draws one tick
		// on each side, so each side covers half the width: width 1080 at density 3 gives 19
		// passes and ticks up to 540 px from centre.
		float unit = tickUnit * 2 * density;

		float labelTextWidth = Layout.getDesiredWidth(maxLabel, largeLabelPaint);
		int i = 0;
		for (scaleX = 0; scaleX <= scaleWidth; scaleX += unit) {
			// 数值的位数
			int n = String.valueOf(currentValue + i).length();

			// left is the x of the value i steps above currentValue, right of centre; subtracting
			// pixelOffset slides the whole scale left as the drag grows.
			float left = viewWidth / 2 - pixelOffset + tickUnit * i * density;
			// 判断是否完全显示刻度，文字
			if (left + getPaddingRight() < viewWidth) {

				// Mode 10 makes multiples of 10 major and of 5 medium; in mode 2 every even value
				// is major and every odd one medium, since all values are multiples of 1.
				if ((currentValue + i) % scaleMode == 0) {
					// 画大刻度尺
					canvas.drawLine(left, getPaddingTop(), left, density
							* textHeight, rulerPaint);
					if (currentValue + i <= maxValue) {
						if (scaleMode != 2) {
							if (scaleMode == 10) {
								// Mode-10 labels show the value plus 10, as notifyValueChanged
								// reports it; n digits times the width of "0" estimate the text
								// width for centring.
								canvas.drawText(
										currentValue + 10 + i + "",
										left - n * labelTextWidth / 2,
										density * textHeight + labelTextWidth,
										largeLabelPaint);
							}
						} else {
							canvas.drawText(String.valueOf(((currentValue + i) / 2)),
									labelX(currentValue + i, left,labelTextWidth),
									getHeight() - labelTextWidth- labelMargin,
									largeLabelPaint);

						}
					}
				} else if ((currentValue + i) % (scaleMode / 2) == 0) {
					// 画中刻度尺
					canvas.drawLine(left, getPaddingTop(), left, density * 15,
							rulerPaint);
					if (scaleMode != 2) {
						if (scaleMode == 10 && currentValue + i <= maxValue) {
							canvas.drawText(
									currentValue + 10 + i + "",
									left - n * labelTextWidth / 2, density
											* textHeight + labelTextWidth,
									largeLabelPaint);
						}
					}
				} else {
					// 画小刻度尺
					canvas.drawLine(left, getPaddingTop(), left, density * 10,
							rulerPaint);
				}
			}

			// i 0 is the centre tick, already drawn above, so values below currentValue start at i
			// 1.
			if (i > 0) {
				float right = viewWidth / 2 - pixelOffset - tickUnit * i
						* density;
				if (right >= getPaddingLeft()) {
					if ((currentValue - i) % scaleMode == 0) {
						// 画大刻度尺
						canvas.drawLine(right, getPaddingTop(), right, density
								* textHeight, rulerPaint);
						// Labels stop below 0, as above maxValue, though ticks go on.
						if (currentValue - i >= 0) {
							if (scaleMode != 2) {
								if (scaleMode == 10) {
									canvas.drawText(currentValue + 10 - i + "",
											right - n * labelTextWidth / 2,
											density * textHeight + labelTextWidth,
											largeLabelPaint);
								}
							} else {
								canvas.drawText(
										String.valueOf(((currentValue - i) / 2)),
										labelX(currentValue - i, right, labelTextWidth),
										getHeight() - labelTextWidth - labelMargin,
										largeLabelPaint);
							}
						}
					} else if ((currentValue - i) % (scaleMode / 2) == 0) {
						// 画中刻度尺
						canvas.drawLine(right, getPaddingTop(), right,
								density * 15, rulerPaint);
						if (currentValue - i >= 0) {
							if (scaleMode != 2) {
								if (scaleMode == 10) {
									if (currentValue - i >= 0) {
										canvas.drawText(currentValue + 10 - i
												+ "", right - n*labelTextWidth / 2,
												density * textHeight
														+ labelTextWidth,
												largeLabelPaint);
									}
								}
							}
						}
					} else {
						// 画小刻度尺
						canvas.drawLine(right, getPaddingTop(), right,
								density * 10, rulerPaint);
					}
				}
			}
			i++;
		}
		canvas.restore();
	}

	private float labelX(int mCurrentValue, float x, float width) {
		// Mode-2 labels show half the value, one digit below 20 and two from 20, so the text moves
		// left by half or a whole digit width.
		float left = mCurrentValue < 20 ? x - width * 1 / 2f : x - width * 2 / 2f;
		return left;
	}

	private void drawIndicator(Canvas canvas) {
		canvas.save();

		Paint rulerPaint = new Paint();
		rulerPaint.setStrokeWidth(2);
		rulerPaint.setColor(Color.parseColor("#F07F22"));
		// The centre line marks the selected value while the scale moves beneath it.
		canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, viewHeight,
				rulerPaint);

		Paint pointPaint = new Paint();
		pointPaint.setColor(Color.RED);
		pointPaint.setStrokeWidth(24);

		Paint polygonPaint = new Paint();
		polygonPaint.setStrokeWidth(6);
		polygonPaint.setColor(Color.parseColor("#F07F22"));

		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		int currentTouchX = (int) event.getX();

		if (velocityTracker == null) {
			// Obtained once and reused for every later gesture.
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Stops any fling and drops a leftover offset so the new drag starts from a whole
			// value.
			scroller.forceFinished(true);
			lastTouchX = currentTouchX;
			pixelOffset = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			// Dragging left makes the offset positive and raises the value.
			pixelOffset += lastTouchX - currentTouchX;
			applyScrollDelta();
			break;

		case MotionEvent.ACTION_UP:
			// snapToValue resets lastTouchX to 0, matching the fling's start x of 0 that
			// computeScroll measures from; its redraw then drives computeScroll.
			snapToValue();
			startFling(event);
			return false;

		case MotionEvent.ACTION_CANCEL:
			snapToValue();
			startFling(event);
			return false;
		}

		lastTouchX = currentTouchX;
		return true;
	}

	private void startFling(MotionEvent event) {
		velocityTracker.computeCurrentVelocity(1000);

		float velocityX = velocityTracker.getXVelocity();

		if (Math.abs(velocityX) > minFlingVelocity) {
			// Only x moves, without bounds; applyScrollDelta limits the value instead.
			scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE,
					Integer.MAX_VALUE, 0, 0);
		}
	}

	private void applyScrollDelta() {
		// The cast truncates toward zero: with 30 px ticks an offset of 75 gives 2 steps leaving
		// 15, and -70 gives -2 leaving -10.
		int numStepsToMove = (int) (pixelOffset / (tickUnit * density));

		if (Math.abs(numStepsToMove) > 0) {
			currentValue += numStepsToMove;
			pixelOffset -= numStepsToMove * tickUnit * density;

			// Reaching either end pins the value, clears the offset and stops a fling; landing
			// exactly on 0 also takes this branch and stays 0.
			if (currentValue <= 0 || currentValue > maxValue) {
				currentValue = currentValue > 0 ? maxValue : 0;
				pixelOffset = 0;
				scroller.forceFinished(true);
			}

			notifyValueChanged();
		}

		// Redraws even without a step so the partial drag shows, and each redraw keeps
		// computeScroll running.
		postInvalidate();

	}

	private void snapToValue() {
		// Math.round rounds half up: offset 16 over 30 px ticks gives 1 step, -15 gives 0.
		int numStepsToMove = Math
				.round(pixelOffset / (tickUnit * density));

		currentValue = currentValue + numStepsToMove;
		currentValue = currentValue > 0 ? currentValue : 0;
		currentValue = currentValue > maxValue ? maxValue : currentValue;
		lastTouchX = 0;
		pixelOffset = 0;
		notifyValueChanged();
		postInvalidate();
	}

	private void notifyValueChanged() {
		if (valueListener != null) {
			// Mode 10 reports the value plus 10, mode 2 half the value rounded down, e.g. 7 gives
			// 3; other modes report nothing.
			if (scaleMode == 10) {
				valueListener.onValueChanged(currentValue + 10);
			}
			if (scaleMode == 2) {
				int value = currentValue * 1 / 2;
				valueListener.onValueChanged(value);
			}
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			// Once the fling reaches its final x, the remaining offset is rounded and the value
			// reported.
			if (scroller.getCurrX() == scroller.getFinalX()) {
				snapToValue();
			} else {
				int currentX = scroller.getCurrX();
				// Fling x grows when the finger moved right, so the offset falls and the value
				// drops, as with a drag.
				pixelOffset += lastTouchX - currentX;
				applyScrollDelta();
				lastTouchX = currentX;
			}
		}
	}

}
