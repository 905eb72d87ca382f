/*
 * Draws four short tick marks around an undrawn circle at the left, right, top and bottom of the
 * view's centre, each starting radius pixels out and running tickLength further out.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torriren.sugar.R;

public class SugarScoreCircleBackgroundView extends View {


    private Paint paint;
    private int tickLength;
    private int radius;

    public SugarScoreCircleBackgroundView(Context context) {
        super(context);
    }

    public SugarScoreCircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SugarScoreCircleBackgroundView);
        int tickColor = ta.getColor(1, Color.WHITE);
        int width = (int) (ta.getDimension(3, 1));
        this.tickLength = (int) (ta.getDimension(2, 10));
        this.radius = (int) (ta.getDimension(0, 50));
        this.paint.setColor(tickColor);
        //设置效果为空心
        this.paint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        this.paint.setAntiAlias(true);
        //设置线条粗细程度
        this.paint.setStrokeWidth(width);
        //设置圆角
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Round caps extend each tick by half the stroke width at both ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        ta.recycle();
    }

    public SugarScoreCircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center_x = this.getWidth() / 2;
        int center_y = this.getHeight() / 2;
        //记住一个前提：UI 只要是画直线和弧就一定是以左上角为原点，向右为x轴正方向，向下为y轴正方向
        float[] pt = {center_x - tickLength - radius, center_y, center_x - radius, center_y, center_x + radius, center_y, center_x + radius + tickLength, center_y, //x
                center_x, center_y - tickLength - radius, center_x, center_y - radius, center_x, center_y + radius, center_x, center_y + radius + tickLength}; //y

        // drawLines reads four floats per segment, so the 16 values make four lines; centre
        // (100,100), radius 50 and tick 10 give a left tick from x 40 to 50.
        canvas.drawLines(pt, this.paint);
    }

}
