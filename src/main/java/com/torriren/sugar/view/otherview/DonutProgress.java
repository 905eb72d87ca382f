/*
 * Custom view that draws a grey ring, a blue arc clockwise from the top for progress out of max,
 * and the percentage in the middle. Stroke and text size follow the smaller side of the view.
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
 * 环形进度：灰色底环上画出进度弧，中间显示百分比
 */
public class DonutProgress extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // A max of zero or below is ignored, so onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is a twelfth of the smaller side and the text twice that; a 240 px square gives a
        // 20 px stroke and 40 px text.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float inset = stroke / 2;
        // Bounds span the whole view, so a view that is not square draws an ellipse.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x2E, 0x9B, 0xF0));
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(stroke * 2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        // Integer division: progress 1 of max 3 shows 33%.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, y, paint);
    }
}
