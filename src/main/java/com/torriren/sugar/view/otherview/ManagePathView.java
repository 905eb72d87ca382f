/*
 * Draws a time-based line chart: dashed value lines with labels on the left, vertical lines with
 * bottom labels chosen by mode, one dotted polyline per data list, then a title. The setters store
 * the value range, a time window in epoch seconds, the paints and the data. Nothing is drawn until
 * onDraw. There, drawGrid runs computeLayout to fill yStep, xStep and the fallbacks, and drawLines
 * then uses those values to place each point. setTextPaint has to run before drawing: without
 * axisTextPaint, drawGrid returns early and xStep stays 0.
 */
package com.torriren.sugar.view.otherview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.DynamicTrendPointBean;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.framework.util.DisplayUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 历史曲线
 */
public class ManagePathView extends View {

    private static int labelTextSize = 25;

    private static int titleTextSize = 15;

    private static int defaultTextSize = 25;

    /**
     * x轴文字显示数组(不需要显示的用""填充)
     */
    public String[] weekLabels = new String[]{"第一周", "第二周", "第三周", "第四周"};
    public String[] monthLabels = new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};
    public String[] dayLabels = new String[]{"1", "", "", "", "5", "", "", "", "", "10", "", "", "", "", "15",
            "", "", "", "", "20", "", "", "", "", "25", "", "", "", "", "30", "", ""};

    private SimpleDateFormat dateFormat;

    /**
     * 坐标轴文字画笔
     */
    private Paint axisTextPaint;

    /**
     * 图表标题
     */
    private String title;

    public String[] yLabels;

    private Paint gridPaint;// 画网格的笔
    private Paint pointPaint;
    private Paint lightPointPaint;
    private Paint valuePaint;
    private Paint lightTextPaint;
    // 每条曲线的画笔
    public ArrayList<Paint> linePaints;


    /**
     * 图表左侧边距(留给y轴文字用)
     */
    private float leftMargin = 100;

    /**
     * y轴最大值
     */
    private long startValue;

    /**
     * 起始时间(秒)
     */
    private float startYValue;

    /**
     * y轴最小值
     */
    private int minValue;

    /**
     * y轴等分数
     */
    private int yDivisions = 5;

    /**
     * x轴等分数
     */
    private int xDivisions = 10;

    /**
     * 总的曲线宽度范围
     */
    private long timeSpan;
    /**
     * x轴点移动最小单位
     */
    private float xStep;


    /**
     * 文字垂直高度
     */
    private float textHeight;

    /**
     * y上单位值
     */
    private float yStep;

    /**
     * 数据点
     */
    public ArrayList<ArrayList<DynamicTrendPointBean>> dataLists;

    private Context context;

    public ManagePathView(Context context) {
        super(context);
        initPaints(context);
    }

    public ManagePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ManagePathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }


    /**
     * 默认0表示月
     */
    public int mode = 0;

    /**
     * Holds the x-axis labels that computeLayout picks for the mode: 0 takes yLabels, 1 dayLabels,
     * 2 weekLabels, 3 monthLabels. Any other mode keeps the previous labels and xDivisions.
     */
    public String[] labels = yLabels;

    /**
     * 设置标签的显示方式
     *
     * @param mode 0-yLabels 1-日 2-周 3-月
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYLabels(int year, int month, int day) {
        if (month == 3 && (year % 4 != 0 || year % 100 == 0)) {
            int remainder = year % 400;
        }
        // Mode 0 draws labels[0] to labels[5] for its six divisions, and these six entries fill
        // them; the date arguments do not change them.
        yLabels = new String[]{"5", "10", "15", "20", "25", "30"};


    }

    /**
     * 外部传入文本画笔
     */
    public void setTextPaint(Context context, int width, int oOColor,int textcolor) {
        // Replaces the axis text paint. width becomes the text size, which sets textHeight and the
        // three text widths that computeLayout trims off the x extent.
        axisTextPaint = new Paint();
        axisTextPaint.setColor(context.getResources().getColor(
                R.color.text_color_666666));
        axisTextPaint.setFakeBoldText(true);
        axisTextPaint.setTextSize(width);
    }

    private void initPaints(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(context.getResources().getColor(R.color.health_control_blood_sugar_line));
        gridPaint.setFakeBoldText(true);
        gridPaint.setStrokeWidth(2);

        pointPaint = new Paint();
        pointPaint.setColor(context.getResources().getColor(R.color.health_control_blood_sugar_point_deep));
        pointPaint.setFakeBoldText(true);
        pointPaint.setStrokeWidth(25);

        valuePaint = new Paint();
        valuePaint.setColor(context.getResources().getColor(R.color.health_control_blood_sugar_point_deep));
        valuePaint.setFakeBoldText(true);
        valuePaint.setTextSize(30);
        valuePaint.setStrokeWidth(3);

        lightPointPaint = new Paint();
        lightPointPaint.setColor(context.getResources().getColor(R.color.health_control_blood_sugar_point_lignt));
        lightPointPaint.setFakeBoldText(true);
        lightPointPaint.setStrokeWidth(labelTextSize-5);

        lightTextPaint = new Paint();
        lightTextPaint.setColor(context.getResources().getColor(R.color.health_control_blood_sugar_point_lignt));
        lightTextPaint.setFakeBoldText(true);
        lightTextPaint.setTextSize(labelTextSize);

        pointRadius = DisplayUtil.dpToPx(context, 2);

    }

    public void setColors(Context context, int pointPaintColor, int lightPointColor, int valuePaintColor, int lightTextPaintColor, int gridPaintColor) {
        // Each argument is a color resource id resolved through the context, not an ARGB value.
        pointPaint.setColor(context.getResources().getColor(pointPaintColor));
        lightPointPaint.setColor(context.getResources().getColor(lightPointColor));

        valuePaint.setColor(context.getResources().getColor(valuePaintColor));

        lightTextPaint.setColor(context.getResources().getColor(lightTextPaintColor));

        gridPaint.setColor(context.getResources().getColor(gridPaintColor));

    }

    public void setLineColors(Context context, ArrayList<Integer> lineColors) {
        // drawLines uses linePaints.get(i) for dataLists.get(i), so there must be at least as many
        // colors as data lists. The dot radius becomes twice the 2dp stroke.
        linePaints = new ArrayList<Paint>();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.getInt("height", 0);
        int strokeWidth = DisplayUtil.dpToPx(context, 2);
        pointRadius = strokeWidth * 2;
        for (int i = 0; i < lineColors.size(); i++) {
            Paint linePaint = new Paint();
            linePaint.setColor(context.getResources().getColor(lineColors.get(i)));
            linePaint.setFakeBoldText(true);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(strokeWidth);
            linePaints.add(linePaint);
        }

    }

    public void setData(ArrayList<ArrayList<DynamicTrendPointBean>> dataLists) {
        this.dataLists = dataLists;
    }

    /**
     * 计算布局尺寸
     */
    private void computeLayout() {
        // 计算垂直距离
        if (axisTextPaint != null)
            textHeight = axisTextPaint.getFontMetrics().descent
                    - axisTextPaint.getFontMetrics().ascent;
        switch (mode) {
            case 0:
                xDivisions = 6;
                labels = yLabels;
                break;
            case 1:
                xDivisions = getDaysInMonth() + 1;
                labels = dayLabels;
                break;
            case 2:
                xDivisions = weekLabels.length;
                labels = weekLabels;
                break;
            case 3:
                xDivisions = monthLabels.length;
                labels = monthLabels;
                break;
        }
        // Each fallback applies only while its field is zero. That lets setYRange and
        // setDateRange take precedence. xStep follows the current mode on every layout.
        if (startValue == 0)
            startValue = (long) (getWidth() - leftMargin);
        // Example: height 600, textHeight 30 and 5 divisions give yStep = 570 / 6 = 95, so the six
        // value lines sit at y = 95 through 570.
        if (yStep == 0)
            yStep = (getHeight() - textHeight) / (yDivisions + 1);
        if (timeSpan == 0)
            timeSpan = (long) ((getHeight() - textHeight));
        // Example: width 1000, leftMargin 100, text size 25 and mode 2 (four weeks) give xStep =
        // (1000 - 100 - 75) / 5 = 165.
        if (axisTextPaint != null)
            xStep = (getWidth() - leftMargin - axisTextPaint.getTextSize() * 3)
                    / (xDivisions + 1);

    }

    /**
     * 获取当月的天数
     *
     * @return
     */
    private int getDaysInMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        // roll changes only the day field and wraps within the month, so rolling day 1 back by one
        // reaches the month's last day without changing the month; a 30-day month returns 30.
        cal.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 设置y轴范围及等分数
     *
     * @param max
     * @param min
     * @param divisions
     */
    public void setYRange(int max, int min, int divisions) {
        // max goes into startValue of this instance.
        this.yDivisions = divisions;
        // A nonzero max also keeps computeLayout from replacing it with the width fallback.
        // divisions yields yDivisions + 1 horizontal lines.
        this.startValue = max;
        this.minValue = min;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置左侧边距
     *
     * @param margin
     */
    public void setLeftMargin(int margin) {
        this.leftMargin = margin;
    }

    /**
     * 设置日期区间
     *
     * @param start
     * @param dayMode 天数 7、30、90
     * @param year
     * @param month
     * @param day
     */
    public void setDateRange(Calendar start, int dayMode, int year, int month, int day) {
        dateFormat = new SimpleDateFormat("yyyy-MM");
        calendar = Calendar.getInstance();
        // Calendar months count from 0. With month 5 this sets index 3, so today1 becomes
        // "year-3", which "yyyy-MM" reads as the first of month 3; the 90-day window starts there.
        calendar.set(year, (month - 2), 1);

        String today1 = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
        if (dayMode == 7) {
            // The 7-day window ends at midnight at the start of the given day and begins 604800
            // seconds earlier. dayMode values other than 7, 30 and 90 leave timeSpan and
            // startYValue unchanged.
            this.timeSpan = 86400L * 7;
            calendar.set(year, month, 1);
            String today = year + "-" + month + "-" + day;
            try {
                Log.e("today", dateFormat.parse(today).getTime() / 1000 + "   " + timeSpan);
                startYValue = new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime() / 1000 - timeSpan;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (dayMode == 30) {
            this.timeSpan = 86400L * 30;
            // The month index is written out as plain `month`, so month 5 parses as the first of
            // month 5, and the 30-day window starts one day (86400 s) before that.
            calendar.set(year, month, 1);
            String today = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
            try {
                Log.e("", "" + today);
                startYValue = dateFormat.parse(today).getTime() / 1000 - 86400L;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (dayMode == 90) {
            this.timeSpan = 86400L * 90;
            try {
                Log.e("", "" + today1);
                startYValue = dateFormat.parse(today1).getTime() / 1000;
                Log.e("startYValue", "" + startYValue);
                Log.e("today", dateFormat.parse(today1).getTime() / 1000 + "   " + timeSpan);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }


    private Calendar calendar;
    private float pointRadius;

    /**
     * Runs after drawGrid inside onDraw, because it divides by the yStep and xStep that
     * computeLayout sets there.
     */
    public void drawLines(Canvas canvas) throws ParseException {
        for (int jsonIndex = 0; jsonIndex < dataLists.size(); jsonIndex++) {
            float valuePixel = yDivisions * yStep;
            // valuePixel is the pixel height from the top value line to the bottom one; value is
            // the number of data units per pixel.
            float value = (startValue - minValue) / valuePixel;
            float xPixel = xDivisions * xStep;
            float pixelValue = timeSpan / xPixel;//每个像素点所对应的值
            BigDecimal pixel = new BigDecimal(pixelValue);
            // Seconds per pixel, rounded half-up to five places. Example: 604800 s across 4 × 165
            // = 660 px gives 916.36364.
            pixelValue = pixel.setScale(5, BigDecimal.ROUND_HALF_UP).floatValue();
            // Each getDate must match this pattern. A mismatch throws ParseException, which ends
            // drawing for every remaining point.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            for (int i = 0; i < dataLists.get(jsonIndex).size(); i++) {
                // The +5 matches the offset of the vertical grid lines, so a point at startYValue
                // lands on the first line.
                float xPotion = leftMargin + (dateFormat.parse(dataLists.get(jsonIndex).get(i).getDate()).getTime() / 1000 - startYValue) / pixelValue + 5;
                // minValue maps to valuePixel + yStep, the bottom line, and startValue maps to
                // yStep, the top line. Example: range 0–20, yStep 95: data 10 gives 475 − 237.5 +
                // 95 = 332.5, halfway between them.
                float yPotion = valuePixel - (dataLists.get(jsonIndex).get(i).getData() - minValue) / value + yStep;


                System.out.println( "第几个链表"+jsonIndex +"xPotion========="+xPotion+"yPotion==========" + yPotion);

                if (i != dataLists.get(jsonIndex).size() - 1) {
                    float yPotion2 = valuePixel - (dataLists.get(jsonIndex).get(i + 1).getData() - minValue) / value + yStep;
                    float xPotion2 = leftMargin + (dateFormat.parse(dataLists.get(jsonIndex).get(i + 1).getDate()).getTime() / 1000 - startYValue) / pixelValue + 5;
                    // The width is reset to 1dp for each segment, overriding the 2dp from
                    // setLineColors. The dot drawn next uses the same paint.
                    linePaints.get(jsonIndex).setStrokeWidth(DisplayUtil.dpToPx(context, 1));
                    canvas.drawLine(xPotion, yPotion, xPotion2, yPotion2, linePaints.get(jsonIndex));

                }
                canvas.drawCircle(xPotion, yPotion, pointRadius, linePaints.get(jsonIndex));

                Paint pointInnerPaint = new Paint();

                pointInnerPaint.setColor(Color.WHITE);
                pointInnerPaint.setFakeBoldText(true);
                pointInnerPaint.setAntiAlias(true);
                pointInnerPaint.setStrokeWidth(linePaints.get(jsonIndex).getStrokeWidth());

            }
        }
    }


    public ArrayList<Float> labelPositions = new ArrayList<Float>();

    @SuppressLint("ResourceAsColor")
    private void drawGrid(Canvas canvas) {

        // computeLayout runs before the axisTextPaint check, so the fallbacks are set even when
        // nothing is drawn.
        computeLayout();

        if (axisTextPaint == null)
            return;

        float currY;

        // 画y轴线
        for (int y = 0; y <= yDivisions; y++) {
            currY = yStep + y * yStep;

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(0xffd9d9d9);
            p.setStrokeWidth(1);
            //正方形
            DashPathEffect pe = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            p.setAntiAlias(true);
            p.setPathEffect(pe);
            canvas.drawLine(leftMargin + 5, currY, getWidth(), currY, p);

            // 画y轴刻度文字
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Step value = (startValue − minValue) / yDivisions as a long quotient. The label is
            // step × lines remaining below, minus 0.5, rounded, plus minValue. With 20, 0 and 5
            // divisions, y = 0 gives round(19.5) = 20 and y = 5 gives round(−0.5) = 0.
            canvas.drawText(
                    ""
                            + (Math.round(((startValue - minValue) / yDivisions)
                            * (yDivisions - y) - 0.5) + minValue), leftMargin
                            ,
                    currY + textHeight / 4, axisTextPaint);

            // With labelMode 1, the lines at y = 1, 4, 7 get 3, 2, 1 at the right edge.
            if (labelMode == 1 && y != 0)
                if ((y - 1) % 3 == 0) {
                    canvas.drawText("" + (3 - (y - 1) / 3), getWidth(), currY
                            + textHeight / 4, axisTextPaint);
                }
        }

        // 画x轴线
        for (int x = 0; x <= xDivisions; x++) {
            float currX = xStep * x + leftMargin + 5;
            gridPaint.setColor(0xffd9d9d9);
            canvas.drawLine(currX, textHeight, currX,
                    getHeight() - textHeight, gridPaint);
            // 画x轴刻度文字
            axisTextPaint.setTextAlign(Paint.Align.CENTER);
            if (x != 0) {
                labelPositions.add(currX);
                // x = 0 is the origin and gets no label, so labels needs at least xDivisions
                // entries. A 31-day month uses index 31 of the 32 dayLabels.
                canvas.drawText(labels[x - 1], currX, getHeight(), axisTextPaint);
            }
        }
    }


    private int labelMode = 0;


    /**
     * 绘制标题
     */
    public void drawTitle(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(context.getResources().getColor(R.color.text_deep));
        p.setFakeBoldText(true);
        p.setTextSize(25);

        canvas.drawText(title, 3, getHeight() - 20, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid comes first because its computeLayout call sets what drawLines needs; the
        // curves then paint over the grid.
        drawGrid(canvas);
        // Only drawLines is guarded. A bad date, null data or a missing line paint stops the
        // curves, while the grid and title still draw.
        try {
            drawLines(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawTitle(canvas);
        super.onDraw(canvas);
    }

}
