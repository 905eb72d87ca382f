/*
 * Draws one stroked arc as a pull-to-refresh indicator. setProgress grows the arc clockwise from
 * the top. While refreshing, a fixed 300-degree arc is drawn, and each onDraw both paints it and
 * moves the start angle. It then schedules the next frame, so the spin lasts until stopRefresh
 * clears the flag.
 */
package com.torriren.sugar.framework.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torriren.sugar.R;

/**
 * 下拉刷新指示圈：下拉时按进度画出圆弧（进度 1 为整圈），刷新时整圈旋转。
 */
public class RefreshCircleView extends View {
    /** 旋转时每帧转过的角度 */
    private static final int ROTATE_STEP = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private boolean refreshing;
    /**
     * In Android arc angles 0 is three o'clock and angles grow clockwise, so -90 starts at twelve
     * o'clock.
     */
    private int startAngle = -90;

    public RefreshCircleView(Context context) {
        this(context, null);
    }

    public RefreshCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp converted to pixels; for example, 6px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.tabtext_color));
    }

    /** 下拉进度，1 及以上画整圈 */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void startRefresh() {
        refreshing = true;
        invalidate();
    }

    public void stopRefresh() {
        refreshing = false;
        // Resetting the angle makes the next pull arc start from the top again.
        startAngle = -90;
        invalidate();
    }

    public void startAnimation() {
        startRefresh();
    }

    public void stopAnimation() {
        stopRefresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // The oval is inset by the stroke width because the stroke is centred on the oval's edge
        // and would otherwise be clipped.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (refreshing) {
            canvas.drawArc(oval, startAngle, 300, false, paint);
            // The modulo keeps the angle within one turn; for example, 350 plus 10 gives 0.
            startAngle = (startAngle + ROTATE_STEP) % 360;
            postInvalidateOnAnimation();
        } else {
            // Progress 0.5 sweeps 180 degrees, a half circle; values above 1 are clamped to a full
            // 360.
            canvas.drawArc(oval, startAngle, Math.min(progress, 1f) * 360, false, paint);
        }
    }
}
