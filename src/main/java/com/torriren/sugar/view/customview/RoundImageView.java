/*
 * Draws an ImageView clipped to a rounded rectangle with an 8 dp corner radius. Layout records the
 * view's bounds, and draw passes the normal image rendering through a white rounded-rectangle mask
 * using two offscreen layers.
 */
package com.torriren.sugar.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final RectF bounds;
    private float radius;
    private final Paint imagePaint;
    private final Paint maskPaint;

    public RoundImageView(Context context) {
        super(context);
        this.bounds = new RectF();
        radius = 8f;
        this.imagePaint = new Paint();
        this.maskPaint = new Paint();

        this.initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new RectF();
        radius = 8f;
        this.imagePaint = new Paint();
        this.maskPaint = new Paint();

        this.initPaints();
    }
    /**
     * Must run only once per constructor: radius starts at 8 and is multiplied by density here, so
     * a second call would scale it again. Example: a density of 3.0 gives a 24 px radius.
     */
    private void initPaints(){
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        radius *= density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth(), h = getHeight();
        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer layer receives the white rounded mask. The inner layer is blended onto it with
        // SRC_IN when restored, so image pixels survive only where the mask is opaque and the
        // corners end up transparent.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);

        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The inner restore applies the SRC_IN blend, and the outer restore then puts the clipped
        // result onto the real canvas.
        canvas.restore();
        canvas.restore();
    }
}
