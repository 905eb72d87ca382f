/*
 * Ring gauge that draws a full circle, an arc whose sweep is value out of maxValue, and the value
 * with a fixed mmol/L unit beneath it, all centred in the view. Sizes and colours are read from
 * styled attributes once, in the constructor. setValue stores a new value and invalidates. Each
 * draw re-reads the screen width because drawLabels scales its vertical text offsets by it.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

public class SugarScoreCircleView extends View {

    private Paint unitPaint;
    private Paint circlePaint;
    private Paint arcPaint;
    private Paint valuePaint;
    private int padding;
    private int screenWidth;
    private int arcColor = Color.WHITE;
    private int circleColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private int arcRadius;
    private int circleRadius;
    private int arcStrokeWidth = 10;
    private int circleStrokeWidth = 10;
    private int unitTextSize = 25;
    private int valueTextSize = 50;
    /**
     * Full scale of the arc: value 5 gives a 60 degree sweep and 15 gives half a ring; values
     * above 30 sweep past a full turn.
     */
    private float maxValue = 30;
    private double value = 5;
    private int centerX;
    private int centerY;
    private Context context;

    public SugarScoreCircleView(Context context) {
        this(context, null);
    }

    public SugarScoreCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugarScoreCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Fixed 10 dp margin converted to pixels once.
        this.padding = DisplayUtil.dpToPx(context, 10f);
        this.unitPaint = new TextPaint();
        this.valuePaint = new TextPaint();
        this.circlePaint = new Paint();
        this.arcPaint = new Paint();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SugarScoreCircleView);
        this.textColor = ta.getColor(8, Color.WHITE);
        this.unitTextSize = (int) (ta.getDimension(9, 15));
        this.circleColor = ta.getColor(3, Color.WHITE);
        this.arcColor = ta.getColor(0, Color.WHITE);
        this.circleStrokeWidth = (int) (ta.getDimension(5, 1));
        this.arcStrokeWidth = (int) (ta.getDimension(2, 2));
        this.arcRadius = (int) (ta.getDimension(1, 50));
        this.circleRadius = (int) (ta.getDimension(4, 60));
        this.valueTextSize = (int) (ta.getDimension(6, 35));
        this.unitPaint.setColor(textColor);
        this.unitPaint.setTextSize(unitTextSize);
        this.valuePaint.setColor(textColor);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setTextSize(valueTextSize);
        this.circlePaint.setColor(circleColor);
        this.arcPaint.setColor(arcColor);
        this.circlePaint.setStrokeWidth(circleStrokeWidth);
        this.arcPaint.setStrokeWidth(arcStrokeWidth);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setAntiAlias(true);
        this.circlePaint.setAntiAlias(true);
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ta.recycle();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        // Must run before drawLabels, which derives its text spacing from this width.
        screenWidth = dm.widthPixels;


        centerX = this.getWidth() / 2;
        centerY = this.getHeight() / 2;
        //记住一个前提：UI 只要是画直线和弧就一定是以左上角为原点，向右为x轴正方向，向下为y轴正方向
        float[] pt = {0, centerY, padding, centerY, getWidth() - padding, centerY, getWidth(), centerY, centerX, 0, centerX, padding, centerX,
                getHeight() - padding, centerX, getHeight()};
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        RectF oval3 = new RectF();
        oval3.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        // Start angle -90 puts the arc's start at 12 o'clock, and a positive sweep runs clockwise
        // from there.
        canvas.drawArc(oval3, -90, (float) ((360f * getValue()) / maxValue), false, arcPaint);

        String value = "" + getValue();
        Paint.FontMetrics fontMetrics = this.unitPaint.getFontMetrics();
        drawLabels(canvas);

    }

    private void drawLabels(Canvas canvas) {

        // Integer division happens before the float conversion, so 1080 px gives 3 and 720 gives
        // 2; widths under 320 give 0 and collapse the spacing.
        float scaleWidth = screenWidth / 320;
        int height = 0;

        height = (int) (16 * scaleWidth);
        // valuePaint is centre aligned, so x is centerX; with arcRadius 50 and scale 3 the
        // baseline is 25 - 48 = 23 px above centerY. The text is Java's double form, e.g. 5.0.
        canvas.drawText("" + value, centerX, centerY + arcRadius / 2 - height, valuePaint);
        height = (int) (6 * scaleWidth);
        String unit = "mmol/L";
        // unitPaint keeps left alignment, so the unit is centred by hand, starting half its
        // measured width left of centerX; its baseline is 22 * scale pixels below the value's.
        int strLen = (int) this.unitPaint.measureText(unit);
        canvas.drawText(unit, centerX - strLen / 2, centerY + arcRadius / 2 + height, unitPaint);
    }


    /**
     * Stores the value as given, with no range check, and requests a redraw.
     */
    public void setValue(double newValue) {
        this.value = newValue;
        invalidate();

    }

    public double getValue() {
        return this.value;
    }
}
