/*
 * Custom view that draws a grey ring 8 dp wide, a teal arc clockwise from the top for progress out
 * of 100, and the progress number in the centre. setProgress clamps the value and redraws, and
 * onDraw sizes everything from the smaller side of the view.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条：灰色圆环上按进度（0~100）画一段彩色圆弧，中间显示进度数字。
 */
public class CircleProgress extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(Color.parseColor("#17B6C4"));
        textPaint.setColor(Color.parseColor("#17B6C4"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = ringPaint.getStrokeWidth() / 2;
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The oval is the centred square inset by half the stroke, so the stroke's outer edge
        // touches the square; a 200 by 100 view with a 16 px stroke gets the oval from (58, 8) to
        // (142, 92).
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
        textPaint.setTextSize(size / 4);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text sits centred on the middle line.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }
}
