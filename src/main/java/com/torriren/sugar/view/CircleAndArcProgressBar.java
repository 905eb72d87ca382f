/*
 * Draws a ring-shaped progress gauge: a light grey circle, a coloured arc over it running
 * clockwise from the top, and three centred text lines (a title, the kcal value and the unit
 * "kcal"). onDraw recomputes the centre from the view size and reads the screen width, and
 * drawInnerInfo then sizes the text from that width. Most setters store a value and call
 * invalidate, so the next onDraw picks the value up. The arc length is sweepAngle taken as a
 * fraction of maxValue, not an angle in degrees.
 */
package com.torriren.sugar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

@SuppressLint("ResourceAsColor")
public class CircleAndArcProgressBar extends View {
	private int circleX, circleY, circleRadius;// 圆心坐标与半径
	private int titleColor, valueColor; // 颜色
	private int arcColor;
	private float kcal = 0, maxValue;// 卡路里
	private float sweepAngle;// 扇性角度
	private String title = "今日消耗";
	private int textSize;
	private final Context context;
	private Paint paint;
	private RectF oval;
	private int circleWidth;
	private int screenHeight;
	private int screenWidth;
	private int textLength;

	public CircleAndArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		titleColor = Color.rgb(108, 108, 108);
		valueColor = Color.BLACK;
		arcColor = Color.rgb(104, 194, 112);
		oval = new RectF();
		// Radius and stroke width are fixed in dp here and do not follow the view size; this
		// initial circleY is replaced on the first onDraw.
		circleRadius = dip2px(context, (float) 60.0);
		circleY = dip2px(context, (float) 65.0);
		circleWidth = dip2px(context, (float) 2.0);
		sweepAngle = 0;
		maxValue = 1000f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 根据当前View的宽高确定圆心
		circleX = this.getWidth() / 2;
		// Both centre coordinates are recomputed from the view size on every draw, so values
		// passed to setCircleX or setCircleY are overwritten here.
		circleY = this.getHeight() / 2;
		
		// 获取窗口对象
		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		// 获取手机分辨率信息对象
		DisplayMetrics dm = new DisplayMetrics();
		// 对象中有手机的相关的信息
		manager.getDefaultDisplay().getMetrics(dm);
		// 获取信息中的高度和宽度
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Anti-aliasing is set again on each draw because drawInnerInfo calls paint.reset(), which
		// clears it along with the stroke style.
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// 灰色圆圈
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(getCircleWidth());
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawCircle(getCircleX(), getCircleY(), getCircleRadius(), paint);

		// 绘制圆弧
		paint.setColor(getArcColor());
		oval.set(getCircleX() - getCircleRadius(), getCircleY()
				- getCircleRadius(), getCircleX() + getCircleRadius(),
				getCircleY() + getCircleRadius());
		// Starts at -90 degrees (12 o'clock) and sweeps 360 * sweepAngle / maxValue degrees
		// clockwise; with the default maxValue of 1000, a sweepAngle of 250 draws a quarter ring.
		canvas.drawArc(oval, -90, 360 * (getSweepAngle() / getMaxValue()),
				false, paint);

		// 绘制内部信息
		drawInnerInfo(canvas);
	}

	/**
	 * Converts dp to pixels using densityDpi / 160 as the scale, rounding by adding 0.5 before
	 * truncating; at 480 dpi, 60 dp becomes 60 * 3 + 0.5 = 180.5, cast to 180.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (dipValue * (scale / 160) + 0.5f);
	}

	float rate = screenWidth/320 ;
	private void drawInnerInfo(Canvas canvas) {
		// The int quotient is truncated before it becomes a float: a 1080-pixel-wide screen gives
		// 1080 / 320 = 3, so all three lines use 60 px text.
		float rate = screenWidth / 320;
		// 绘制标题
		paint.reset();
		// After the reset only stroke width, text size and colour are set, so the text is drawn
		// with the default fill style instead of the ring's stroke.
		paint.setStrokeWidth(1);
		paint.setTextSize(20.0f*rate);
		paint.setColor(getTitleColor());
		textLength = (int) paint.measureText(getTitle());

		// Subtracting half the measured width centres each line on circleX; the title baseline
		// sits half a radius above the centre, moved down by 15 * rate.
		canvas.drawText(getTitle(), getCircleX() - textLength / 2, getCircleY()
				- getCircleRadius() / 2 + 15.0f*rate, paint);

		// 绘制数值
		paint.reset();
		paint.setStrokeWidth(1);
		paint.setTextSize(20.0f*rate);
		paint.setColor(getValueColor());
		// kcal is a float, so string concatenation always shows a decimal part; for example, 120
		// is drawn as "120.0".
		textLength = (int) paint.measureText(getKcal() + "");

		canvas.drawText(getKcal() + "", getCircleX() - textLength / 2,
				getCircleY() + 7.0f*rate, paint);

		// 绘制单位
		paint.reset();
		paint.setStrokeWidth(1);
		paint.setTextSize(20.0f*rate);
		paint.setColor(getTitleColor());
		textLength = (int) paint.measureText("kcal");

		canvas.drawText("kcal", getCircleX() - textLength / 2, getCircleY()
				+ getCircleRadius() / 2 - 7.0f*rate, paint);
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public int getCircleWidth() {
		return circleWidth;
	}

	public void setCircleWidth(int circleWidth) {
		this.circleWidth = circleWidth;
	}

	public int getArcColor() {
		return arcColor;
	}

	public void setArcColor(int arcColor) {
		this.arcColor = arcColor;
		invalidate();
	}

	public int getCircleX() {
		return circleX;
	}

	public void setCircleX(int circleX) {
		this.circleX = circleX;
		invalidate();
	}

	public int getCircleY() {
		return circleY;
	}

	public void setCircleY(int circleY) {
		this.circleY = circleY;
		invalidate();
	}

	public float getKcal() {
		return kcal;
	}

	public void setKcal(float kcal) {
		this.kcal = kcal;
		invalidate();
	}

	public float getSweepAngle() {
		return sweepAngle;
	}

	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}

	public int getCircleRadius() {
		return circleRadius;
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
		invalidate();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		invalidate();
	}

	public int getValueColor() {
		return valueColor;
	}

	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
		invalidate();
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
