/*
 * Draws a ring with up to three consecutive coloured arcs, safe, warning and danger, over a
 * background circle. The constructor reads the background colour, safe colour, ring width, max and
 * style from the RoundProgressBar styleable; the warning and danger colours come fixed from
 * resources. setProgress clamps each of up to three values into 0..max, stores them as a new
 * three-element array and requests a redraw. onDraw turns each value into a sweep of 360*value/max
 * degrees, and each arc starts where the one before it ends, the first at 90 degrees.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torriren.sugar.R;

/**
 * Description:自定义风险预测圆形进度条
 */

public class RiskRoundProgressBar extends View {

	/**
	 * 安全运动颜色
	 */
	private int safeColor;
	/**
	 * 注意运动颜色
	 */
	private int warningColor;
	/**
	 * 危险运动颜色
	 */
	private int dangerColor;

	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	/**
	 * Field initialisers run after the View constructor, so getResources works here; 10 dp is the
	 * ring width when the attribute is absent.
	 */
	private final float defaultStrokeWidth = dpToPx(getResources(), 10);

	/**
	 * 运动距离的进度显示
	 */
	private float progress[];

	/**
	 * 未完成进度的圆环颜色
	 */
	private int backgroundColor;

	/**
	 * 最大进度
	 */
	private int max;
	/**
	 * 环形进度条风格，0 为空心
	 */
	private int style;

	public RiskRoundProgressBar(Context context) {
		this(context, null);
	}

	public RiskRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RiskRoundProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Attributes are read by position, so indices 0, 1, 2, 3 and 5 must match the order of the
		// RoundProgressBar styleable array.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);

		// 获取自定义属性和默认值
		backgroundColor = mTypedArray.getColor(0, getResources().getColor(R.color.text_color_e7e8ea));
		safeColor = mTypedArray.getColor(1,getResources().getColor(R.color.risk_green_color));
		warningColor = getResources().getColor(R.color.risk_yellow_color);
		dangerColor = getResources().getColor(R.color.risk_red_color);
		roundWidth = mTypedArray.getDimension(2, defaultStrokeWidth);//设置圆环的宽度
		// max is the divisor for every sweep angle and the upper clamp limit in setProgress.
		max = mTypedArray.getInteger(5, 100);     //最大进度
		style = mTypedArray.getInt(3, 0);  //风格
		mTypedArray.recycle();
	}

	/**
	 * 根据资源密度得到画笔宽度
	 */
	public static float dpToPx(final Resources resources, float value) {
		final float scale = resources.getDisplayMetrics().density;
		// The 0.5 is added but not rounded away, e.g. 10 dp at density 3 returns 30.5.
		return (value * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		/**
		 * 画圆环底色，并为三段进度分别准备画笔
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// Only the width is used: width 200 and ring width 20 give centre 100 and radius 90, so
		// the stroke spans 80 to 100 and stays inside the view.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		Paint paint = new Paint(); // 设置画笔
		paint.setColor(backgroundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(safeColor); // 设置进度的颜色

		// paint_a and paint_b follow the pattern of paint: each draws the background ring, then
		// takes its segment colour, leaving paint safe, paint_a warning and paint_b danger.
		Paint paint_a = new Paint(); // 设置画笔a
		paint_a.setColor(backgroundColor); // 设置圆环的颜色
		paint_a.setStyle(Paint.Style.STROKE); // 设置空心
		paint_a.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint_a.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint_a); // 画出圆环

		paint_a.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint_a.setColor(warningColor); // 设置进度的颜色

		Paint paint_b = new Paint(); // 设置画笔b
		paint_b.setColor(backgroundColor); // 设置圆环的颜色
		paint_b.setStyle(Paint.Style.STROKE); // 设置空心
		paint_b.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint_b.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint_b); // 画出圆环

		paint_b.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint_b.setColor(dangerColor); // 设置进度的颜色

		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		// Any style other than 0 shows only the background ring.
		if (style == 0) {
			paint.setStyle(Paint.Style.STROKE);
			if (progress != null){
				for (int i = 0; i < progress.length; i++) {
					// Example with max 100 and progress {30, 20, 10}: the safe arc starts at 90
					// and sweeps 108, warning starts at 198 and sweeps 72, danger starts at 270
					// and sweeps 36. A zero segment is not drawn.
					if (i == 0 && progress[0] != 0){
						canvas.drawArc(oval, 90, 360 * progress[0] / max, false,
								paint); // 根据进度画圆弧
					}
					if (i == 1 && progress[1] != 0){
						canvas.drawArc(oval, 90 + progress[0] * 360 / max,
								360 * progress[1] / max, false, paint_a); // 根据进度画圆弧
					}
					if (i == 2 && progress[2] != 0){
						canvas.drawArc(oval, progress[0] * 360 / max
								+ (progress[1] * 360 / max + 90), 360 * progress[2]
								/ max, false, paint_b); // 根据进度画圆弧
					}
				}
			}
		}

	}

	/**
	 * Clamps while holding the view's lock; postInvalidate lets callers use this from any thread.
	 * Entries missing from a shorter array stay 0, and entries after the third change nothing.
	 */
	public void setProgress(float progress[]) {
		synchronized (this) {
			float progress_m = 0;
			float progress_a = 0;
			float progress_b = 0;

			for (int i = 0; i < progress.length; i++) {
				if (i == 0) {
					// Clamp into 0..max: with max 100, -5 gives 0, 130 gives 100 and 42 stays 42.
					// A NaN fails every test and stays 0.
					if (progress[0] < 0) {
						progress_m = 0;
					}
					if (progress[0] > max) {
						progress_m = max;
					}
					if (progress[0] >= 0 && progress[0] <= max) {
						progress_m = progress[0];
					}
				} else if (i == 1) {
					if (progress[1] < 0) {
						progress_a = 0;
					}
					if (progress[1] > max) {
						progress_a = max;
					}
					if (progress[1] >= 0 && progress[1] <= max) {
						progress_a = progress[1];
					}
				} else if (i == 2) {
					if (progress[2] < 0) {
						progress_b = 0;
					}
					if (progress[2] > max) {
						progress_b = max;
					}
					if (progress[2] >= 0 && progress[2] <= max) {
						progress_b = progress[2];
					}
				}
				// Rebuilt on each pass, so after the last pass the array holds every clamped value
				// and always has three elements.
				this.progress = new float[] { progress_m, progress_a, progress_b };
				postInvalidate();
			}

		}

	}

}
