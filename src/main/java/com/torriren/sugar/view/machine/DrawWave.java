/*
 * Draws a sweeping waveform from a circular buffer of integer samples, with a bordered box beside
 * it that can show a level bar. addSample writes each value at head, advances head with wraparound
 * and asks for a redraw. onDraw then joins neighbouring samples left to right and puts a cursor
 * line at head, so new data overwrites old data like a sweep display. The value -1 marks an empty
 * slot and breaks the line. Drawing depends on sizes from BackGround and on onSizeChanged, which
 * rebuilds the buffer and the scale values.
 */
package com.torriren.sugar.view.machine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.torriren.sugar.R;
import com.torriren.sugar.view.machine.draw.BackGround;
import com.torriren.sugar.view.machine.draw.BaseDraw;

public class DrawWave extends BaseDraw {
    private String TAG = "DrawWave";
    /**
     * Horizontal pixels between adjacent samples; initScreen and onSizeChanged reset it to density
     * + 1.
     */
    private float xStep = 2.0f;
    /** 数据点列表 */
    protected int[] samples;
    /**
     * Centre level: toOffset measures ECG deviation from it, and the non-ECG scale maps it to 90%
     * of the view height.
     */
    private final int midValue = 128;
    protected final int maxValue = 255;
    private float viewWidth = 0.0f;
    private float viewHeight = 0.0f;
    /**
     * Set to the view's height, so baseY is the bottom of the wave band and baseY - viewHeight is
     * its top.
     */
    private float baseY = 0.0f;
    /**
     * Pixels per unit in non-ECG mode, viewHeight * 0.9 / 128; for viewHeight 256 it is 1.8, so
     * value 128 sits 230.4 px above baseY.
     */
    private float scale = 0.0f;
    protected boolean setOut = false;
    protected boolean probeOff = false;
    /**
     * Index of the next write and x position of the cursor line.
     */
    protected int head = 0;// 新增的数据放的位置
    protected boolean isEcg = false;
    /**
     * Multiplies ECG deviation in toOffset and the height of the calibration mark in drawGrid.
     */
    protected float gain = 2.0f;
    protected Rect gridRect;
    protected Rect waveRect;
    private String[] rankNames;
    private Paint linePaint;// 线
    private Paint borderPaint;// 矩形框
    private Paint levelPaint;
    private Resources resources;
    /**
     * Six level colours indexed directly, so a colorCount above 6 throws inside onDraw's try
     * block.
     */
    private int[] colors = {
            Color.rgb(0x03, 0xd1, 0x2f),
            Color.rgb(0x03, 0xd1, 0x2f),
            Color.rgb(0x39, 0xa4, 0xff),
            Color.rgb(0xb8, 0x04, 0x21),
            Color.rgb(0xb8, 0x04, 0x21),
            Color.rgb(0xb8, 0x04, 0x21) };
    private float center = 0;
    private float unitScale = 0;
    private int colorCount = 0;
    private int colorMode = 0;

    public DrawWave(Context context) {
        super(context);
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
        init();
    }

    public DrawWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init();
    }

    public DrawWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        init();
    }

    /**
     * Builds the paints and allocates a first buffer from the screen width, before any layout size
     * is known.
     */
    private void init() {
        resources = getResources();
        rankNames = resources.getStringArray(R.array.BP_RANK);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5);
        linePaint.setStrokeWidth(BackGround.metrics.density);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.rgb(0x13, 0x9c, 0xe3));
        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        initScreen();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Exceptions while drawing are printed and dropped, so a bad frame does not escape onDraw.
        try {
            drawLevelBars(canvas);
            drawContent(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawContent(Canvas canvas) {
        drawBorder(canvas);
        // With either base-class flag set, only the border is drawn.
        if (stopped || waiting)
            return;
        linePaint.setTextSize(BackGround.metrics.density * 18);
        linePaint.setColor(Color.BLACK);
        if (isEcg) {
            drawGrid(canvas);
            canvas.drawText("心电波形图 ", 10.0f, baseY - viewHeight, linePaint);
            boolean isSetout = this.setOut;
            // The probe-off message takes priority over the set-out message.
            if (probeOff) {
                drawCenteredText(resources.getString(R.string.ecgprobeoff),
                        canvas);
            } else if (isSetout) {
                drawCenteredText(resources.getString(R.string.ecg_setout),
                        canvas);
            }
        } else {
            canvas.drawText("血氧波形图", 10.0f, baseY - viewHeight, linePaint);
        }
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(BackGround.metrics.density * 3);
        // A segment is skipped when either end is -1, which leaves gaps for unwritten or cleared
        // slots.
        for (int i = 0; i < samples.length - 1; i++) {
            int a = samples[i];
            int b = samples[i + 1];
            if (a != -1 && b != -1)
                canvas.drawLine(xStep * i, toY(a), xStep * (i + 1),
                        toY(b), linePaint);
        }
        linePaint.setColor(resources.getColor(R.color.red));
        linePaint.setStrokeWidth(BackGround.metrics.density * 3);
        // Cursor at x = xStep * head - 2, spanning the band from top to bottom.
        canvas.drawLine(xStep * head - 2, baseY - viewHeight, xStep * head - 2,
                baseY, linePaint);
    }

    /**
     * Draws a calibration mark: two ticks h/2 wide at ±h*gain/2 around the middle, joined at x =
     * h/4; for BackGround.viewHeight 600, gridCount 10 and gain 2, h is 60 and the ticks sit 60 px
     * above and below the middle.
     */
    private void drawGrid(Canvas canvas) {
        // 画格子
        if (BackGround.gridScale > 1.0f && isEcg) {
            int h = BackGround.viewHeight / BackGround.gridCount;
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(BackGround.metrics.density);
            float line = (h * gain) / 2;
            canvas.drawLine(0,
                    baseY - viewHeight + (BackGround.viewHeight / 2 - line),
                    h / 2, baseY - viewHeight
                            + (BackGround.viewHeight / 2 - line), linePaint);
            canvas.drawLine(0,
                    baseY - viewHeight + (BackGround.viewHeight / 2 + line),
                    h / 2, baseY - viewHeight
                            + (BackGround.viewHeight / 2 + line), linePaint);
            canvas.drawLine(h / 4,
                    baseY - viewHeight + (BackGround.viewHeight / 2 - line),
                    h / 4, baseY - viewHeight
                            + (BackGround.viewHeight / 2 + line), linePaint);
        }
    }

    /**
     * Centred horizontally with measureText; the baseline is at the band's vertical middle.
     */
    private void drawCenteredText(String text, Canvas canvas) {
        linePaint.setTextSize(resources.getDimension(R.dimen.machine_draw_text));
        linePaint.setColor(Color.WHITE);
        float len = linePaint.measureText(text);
        canvas.drawText(text, (viewWidth - len) / 2, baseY - viewHeight / 2,
                linePaint);
    }

    /**
     * Outlines waveRect; outside ECG mode it also fills a bar whose height follows a sample.
     */
    private void drawBorder(Canvas canvas) {
        if(waveRect == null || canvas == null)
            return;
        borderPaint.setColor(Color.rgb(0x3e, 0xa8, 0x43));
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(waveRect, borderPaint);
        if (isEcg)
            return;
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.rgb(0x3e, 0xa8, 0x43));
        // At head 0 it checks slot 0 and fills the whole rect from y 0; otherwise it uses the slot
        // just written.
        if (head == 0) {
            if (samples[head] != -1)
                canvas.drawRect(waveRect.left, 0, waveRect.right,
                        waveRect.bottom, borderPaint);
        } else {
            // Bar height is waveRect.height() / 255 * value; height 200 with value 51 gives 40 px.
            if (samples[head - 1] != -1)
                canvas.drawRect(waveRect.left + 5, waveRect.bottom
                        - computeScale(waveRect.height(), maxValue,
                                samples[head - 1]), waveRect.right - 5,
                        waveRect.bottom, borderPaint);
        }
    }

    private void drawLevelBars(Canvas canvas) {
        if(gridRect == null || canvas == null)
            return;
        levelPaint.setColor(Color.RED);
        levelPaint.setStyle(Paint.Style.STROKE);
        levelPaint.setStrokeWidth(BackGround.metrics.density * 2);
        int gridHeight = gridRect.height();
        int levelHeight = gridHeight / 6;
        levelPaint.setStrokeWidth(BackGround.metrics.density);
        levelPaint.setStyle(Paint.Style.FILL);
        levelPaint.setTextSize(BackGround.metrics.density * 10);
        for (int i = 0; i < 6; i++) {
            levelPaint.setColor(colors[i]);
        }
        // Mode 0 stops here, mode 1 selects grey, mode 2 walks the first colorCount colours.
        if (colorMode == 0) {
            return;
        } else if (colorMode == 1) {
            levelPaint.setColor(Color.rgb(180, 180, 180));
        } else if (colorMode == 2) {
            for (int i = 0; i < colorCount; i++) {
                levelPaint.setColor(colors[i]);
            }
        }
    }

    /**
     * Resizing discards all samples: the buffer gets w / xStep slots set to -1 and head returns to
     * 0; w 1080 with density 3 gives xStep 4 and 270 slots.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        xStep = BackGround.metrics.density + 1.0f;
        samples = new int[(int) (w / xStep)];
        head = 0;
        viewWidth = BackGround.viewWidth;
        viewHeight = BackGround.viewHeight;
        baseY = h;
        scale = viewHeight * 0.9f / midValue;
        center = BackGround.scaleSize(BackGround.viewHeight);
        // ECG pixels per unit of deviation before gain, taken from BackGround.gridScale.
        unitScale = (BackGround.gridScale / 50.0f) / 2;
        for (int i = 0; i < samples.length; i++) {
            samples[i] = -1;
        }
    }

    /**
     * 对象初始化
     */
    protected void initScreen() {
        // The initial buffer is sized to the full screen width and replaced by onSizeChanged.
        Log.e(TAG, "initScreen");
        xStep = BackGround.metrics.density + 1.0f;
        samples = new int[(int) (BackGround.metrics.widthPixels / xStep)];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = -1;
        }
    }

    /**
     * ECG values are offset down from the band's top; other values rise from the bottom, so 0
     * lands on baseY.
     */
    private float toY(int value) {
        float y;
        if (isEcg) {
            y = baseY - viewHeight + toOffset(value);
        } else {
            y = baseY - scale * value;
        }
        return y;
    }

    /**
     * Values above 128 lower the result and so draw higher; for 138 at gain 2, 20 * 2 * unitScale
     * is taken from center / 2 before scaling.
     */
    private float toOffset(int y) {
        return BackGround.scaleSize(center / 2 - (y - midValue) * gain * unitScale);
    }

    /**
     * postInvalidate lets callers outside the UI thread feed data; passing -1 leaves a gap in the
     * line.
     */
    public void addSample(int data) {
        samples[head] = data;
        head = (head + 1) % samples.length;
        postInvalidate();
    }

    /**
     * Empties every slot and rewinds head, so the next sample starts again at the left edge.
     */
    public void clear() {
        head = 0;
        for (int i = 0; i < samples.length; i++) {
            samples[i] = -1;
        }
        postInvalidate();
    }

    public void setWaveRect(Rect waveRect) {
        this.waveRect = waveRect;
        postInvalidate();
    }

    public void setGridRect(Rect gridRect) {

    }

    /**
     * mode and count are read by drawLevelBars as described there.
     */
    public void setColors(int mode, int count) {
        colorMode = mode;
        colorCount = count;
        postInvalidate();
    }

    /**
     * rankMax is a float, so the division keeps fractions before multiplying by the sample.
     */
    private float computeScale(int viewHeight, float rankMax, int mValue) {
        return (viewHeight / rankMax) * mValue;
    }

}
