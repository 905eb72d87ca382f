/*
 * Self-animating view: each onDraw fills the area below a sine wave to the bottom edge, moves the
 * wave's phase and asks for another frame 30 ms later, so drawing keeps repeating on its own.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动态水波：在视图下半部画一条不断平移的正弦波并填充
 */
public class DynamicWave extends View {
    private Paint wavePaint;
    private Path wavePath = new Path();
    /** Phase of the wave in radians, advanced on every frame. */
    private float phase = 0f;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.parseColor("#8817b6c4"));
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Returning here also skips the next-frame request, so a view with no size does not
        // animate until something else redraws it.
        if (width == 0 || height == 0) {
            return;
        }
        // The wave sits at half height with an amplitude of a tenth of the height and one full
        // period across the width.
        float amplitude = height / 10f;
        float base = height / 2f;
        wavePath.reset();
        wavePath.moveTo(0, height);
        // Points every 4 px; the closing line to the bottom-right corner covers the right edge
        // when the width is not a multiple of 4.
        for (int x = 0; x <= width; x += 4) {
            float y = (float) (base + amplitude * Math.sin(2 * Math.PI * x / width + phase));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        // At 0.15 rad per frame a full period takes about 42 frames, so at least about 1.3 s at 30
        // ms per frame.
        phase += 0.15f;
        // Wraps the phase into one period so the float does not keep growing.
        if (phase > 2 * Math.PI) {
            phase -= (float) (2 * Math.PI);
        }
        postInvalidateDelayed(30);
    }
}
