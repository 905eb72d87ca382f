/*
 * Draws a horizontal ruler that shows the selected value under its centre indicator and lets the
 * user drag or fling the ruler to change that value. Finger moves add pixels to scrollDelta.
 * applyScrollDelta turns each whole step of that offset into a change of currentValue and keeps
 * the remainder, and drawScale lays out ticks from the centre using both. On release,
 * snapToNearest rounds the leftover offset into the value, and a Scroller fling is replayed frame
 * by frame through computeScroll in the same way. Each value change goes to ValueChangedListener,
 * halved in scale mode 2, where the view stores twice the shown value.
 */
package com.torriren.sugar.view.otherview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.torriren.sugar.bean.manager.TestEatUnitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局标尺
 */
@SuppressLint("ClickableViewAccessibility")
public class RulerView extends View {

    /**
     * 宽度
     */
    private int viewWidth;
    /**
     * 高度
     */
    private int viewHeight;

    /**
     * lastX is the previous touch or scroller x in pixels. scrollDelta is the drag distance in
     * pixels not yet turned into whole steps, and it is positive after the finger moves left.
     */
    private int lastX, scrollDelta;// 滑动变量

    /**
     * Value under the centre indicator, counted in ticks: grams in mode 10 and half units in mode
     * 2.
     */
    private int currentValue = 79;// 选择的数字

    private int maxValue = 1000;       // 最大的数字

    /**
     * Only 10 and 2 are handled by setScale, drawScale and notifyValueChanged.
     */
    private int scaleMode = 10;         // 缩放模式 ：控制大刻度显示的内容
    /**
     * Tick spacing in dp; it is multiplied by density wherever pixels are needed.
     */
    private int stepSize = 10;          // 相邻刻度之间的间距

    /**
     * Units drawn at the tick whose value equals their weight; the list is replaced only when
     * setScale is called with mode 10.
     */
    private List<TestEatUnitBean> unitBeans = new ArrayList<>();

    public int defaultWeight = 200;   // 默认的重量

    private ValueChangedListener valueListener;

    private Scroller scroller;// 平滑滚动的实现类

    private VelocityTracker velocityTracker;// 速度追踪器

    private int minFlingVelocity;// 允许执行一个fling手势动作的最小速度值

    private float density;//屏幕密度因子

    private float textOffset;//字符串绘画的y轴偏差

    private String unitLabel = "碗";

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(getContext());
        density = getContext().getResources().getDisplayMetrics().density;
        // Mode 2 labels sit this far (10dp in pixels) higher above the bottom edge.
        textOffset = 10.0f * density;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * 设置  初始值    最大值    刻度模式    单位列表
     *
     * @param minValue
     * @param maxValue
     * @param scaleMode
     */

    public void setScale(int minValue, int maxValue, int scaleMode, List<TestEatUnitBean> unitBeans) {
        // Mode 2 doubles both values and uses 40dp steps so each tick is half a unit: setScale(60,
        // 300, 2, list) gives currentValue 120 and maxValue 600. Any other mode leaves these
        // fields unchanged, but the reset below still runs.
        switch (scaleMode) {
            case 2:
                this.scaleMode = 2;
                stepSize = 40;
                currentValue = minValue * 2;
                this.maxValue = maxValue * 2;
                break;
            case 10:
                this.scaleMode = 10;
                this.stepSize = 10;
                currentValue = minValue / 1;
                this.maxValue = maxValue / 1;
                this.unitBeans = unitBeans;
                break;
        }

        invalidate (); // 重置
        // Dropping the leftover offset puts the new value exactly under the indicator before the
        // listener hears it.
        lastX = 0;
        scrollDelta = 0;
        notifyValueChanged();

    }

    public void setValueListener(ValueChangedListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cached size, used for the background, the triangle, and drawScale's centre and loop
        // bound.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is drawn first so ticks and labels paint over it.
        drawIndicator(canvas);

        drawScale(canvas);
    }

    /**
     * 画背景和底部中间的指示标志
     *
     * @param canvas
     */
    private void drawIndicator(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        //整体
        p.setColor(Color.parseColor("#7ac9f8"));
        canvas.drawRect(0, 0, viewWidth, viewHeight, p);
        //小三角形
        p.setColor(Color.WHITE);
        Path path = new Path();
        // The triangle's base lies on the bottom edge, centred, (viewHeight / 2 - 10dp) wide, with
        // its apex 10dp above the bottom. With height 100px and density 2, the base runs from
        // centre-15 to centre+15 and the apex is 20px up.
        path.moveTo((viewWidth - ((viewHeight / 2) - (10.0f * density))) / 2, viewHeight);// 此点为多边形的起点
        path.lineTo(viewWidth / 2, viewHeight - (10.0f * density));
        path.lineTo((viewWidth + ((viewHeight / 2) - (10.0f * density))) / 2, viewHeight);
        canvas.drawPath(path, p);
    }


    /**
     * 画刻度
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {
        canvas.save();
        // 绘制刻度线
        Paint timePaint;
        TextPaint weightPaint, mealTypePaint;
        timePaint = new Paint();
        timePaint.setStrokeWidth(2);
        timePaint.setColor(Color.WHITE);
        weightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        weightPaint.setTextSize(15.0f * density);
        weightPaint.setColor(Color.WHITE);
        mealTypePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mealTypePaint.setTextSize(15.0f * density);
        mealTypePaint.setColor(Color.WHITE);
        int eachScreenHavePixelNumber = viewWidth;
        // Width of one digit, used to centre labels by their digit count and to place the unit
        // text above the bottom.
        float textSize = Layout.getDesiredWidth("0", weightPaint);
        // 从中间向两侧逐个刻度绘制，直到铺满整个宽度
        for (int i = 0, conNumber = 0; conNumber <= eachScreenHavePixelNumber; i++) {
            // Each pass draws the tick i steps right of the centre value and, for i > 0, the tick
            // i steps left. conNumber grows by both steps, so the loop stops once the drawn span
            // covers viewWidth.
            String str = String.valueOf(currentValue + i);
            int charLength = str.length();// 字符字段长度
            // Every tick shifts left by scrollDelta, so a partial drag slides the ruler smoothly
            // between steps; i = 0 is the centre value.
            float x1 = (eachScreenHavePixelNumber / 2) - scrollDelta + i * stepSize * density;
            // Right-side ticks whose x plus right padding reaches viewWidth are skipped.
            if (x1 + getPaddingRight() < viewWidth) {
                //在与单位重量相等的刻度处画单位
                for (int a = 0; a < unitBeans.size(); a++) {
                    // A unit is drawn only when the tick value equals its weight exactly; the 0.8
                    // to 1.2 band around the weight only prints a log line.
                    if (unitBeans.get(a).getWeight() * 0.8 <= (currentValue + i) * 1 && (currentValue + i) * 1 <= unitBeans.get(a).getWeight() * 1.2) {
                        System.out.println(currentValue * 1 + "画单位");
                        if ((currentValue + i) * 1 == unitBeans.get(a).getWeight()) {
                            canvas.drawText(unitBeans.get(a).getUnit() + "", x1 - Layout.getDesiredWidth(unitBeans.get(a).getUnit() + "", weightPaint) / 2, getHeight() - textSize, weightPaint);
                        }
                    }
                }

                switch (scaleMode) {
                    // 绘制刻度和刻度下的值
                    case 10:

                        // Mode 10 makes every value a tick. Multiples of 5 get a 15dp line and a
                        // gram label, and the rest get a 10dp line; from 79 to 86, only 80 and 85
                        // are long and labelled.
                        if ((currentValue + i) % (scaleMode) == 0) {// 到长刻度
                            canvas.drawLine(x1, getPaddingTop(), x1, 10f * density * 3 / 2, timePaint); // 画刻度
                            // Labels are left off above maxValue here and below 0 on the left
                            // side, while their tick lines still draw.
                            if ((currentValue + i) <= maxValue) {
                                canvas.drawText((currentValue + i) * 1 + "g", x1 - charLength * textSize / 2, viewHeight - (10f * density * 2f + textSize), weightPaint);// 绘制当前值为整的数字
                            }
                        } else { // 是短刻度
                            if ((currentValue + i) % (scaleMode / 2) == 0) {
                                canvas.drawLine(x1, getPaddingTop(), x1, 10f * density * 3 / 2, timePaint); // 画刻度
                                if ((currentValue + i) <= maxValue) {
                                    canvas.drawText((currentValue + i) * 1 + "g", x1 - charLength * textSize / 2, viewHeight - (10f * density * 2f + textSize), weightPaint);// 绘制短刻度的数字
                                }
                            } else { //普通的短刻度
                                canvas.drawLine(x1, getPaddingTop(), x1, 10f * density, timePaint); // 画刻度
                            }
                        }

                        break;
                    case 2:

                        // In mode 2, even stored values are whole units and are labelled value /
                        // 2. Because scaleMode / 2 is 1, every odd value takes the 15dp line
                        // without a label.
                        if ((currentValue + i) % (scaleMode) == 0) {// 到长刻度
                            canvas.drawLine(x1, getPaddingTop(), x1, 10f * density * 3 / 2, timePaint); // 画刻度
                            if ((currentValue + i) <= maxValue) {
                                // getLabelX moves the label left by one or two digit widths,
                                // depending on the stored value.
                                canvas.drawText(String.valueOf((currentValue + i) / 2), getLabelX(currentValue + i, x1, textSize),
                                        getHeight() - textSize - textOffset, weightPaint);// 绘制当前值为整的数字
                            }
                        } else { // 是短刻度
                            if ((currentValue + i) % (scaleMode / 2) == 0) {
                                canvas.drawLine(x1, getPaddingTop(), x1, 10f * density * 3 / 2, timePaint); // 画刻度
                            } else { //普通的短刻度
                                canvas.drawLine(x1, getPaddingTop(), x1, 10f * density, timePaint); // 画刻度
                            }
                        }

                        break;
                }
            }

            // The centre tick is drawn at i = 0 above, so the left side starts at i = 1.
            if (i > 0) {
                // x1base左边的刻度
                float x1base = (eachScreenHavePixelNumber / 2) - scrollDelta - i * stepSize * density;
                // Left ticks are drawn only while they stay at or right of the left padding.
                if (x1base >= getPaddingLeft()) {
                    for (int b = 0; b < unitBeans.size(); b++) {
                        if (unitBeans.get(b).getWeight() * 0.8 <= (currentValue - i) * 1 && (currentValue - i) * 1 <= unitBeans.get(b).getWeight() * 1.2) {
                            System.out.println((currentValue - i) * 1 + "画单位");
                            if ((currentValue - i) * 1 == unitBeans.get(b).getWeight()) {
                                canvas.drawText(unitBeans.get(b).getUnit() + "", x1base - Layout.getDesiredWidth(unitBeans.get(b).getUnit() + "", weightPaint) / 2, getHeight() - textSize, weightPaint);
                            }
                        }
                    }
                    switch (scaleMode) {
                        case 10:
                            if ((currentValue - i) % scaleMode == 0) {
                                canvas.drawLine(x1base, getPaddingTop(), x1base, 10f * density * 3 / 2, timePaint); // 画刻度
                                if ((currentValue - i) >= 0) {
                                    canvas.drawText((currentValue - i) * 1 + "g", x1base - charLength * textSize / 2, viewHeight - (10f * density * 2f + textSize), weightPaint);// 绘制当前值为整的数字
                                }
                            } else { // 是短刻度
                                if ((currentValue - i) % (scaleMode / 2) == 0) {
                                    canvas.drawLine(x1base, getPaddingTop(), x1base, 10f * density * 3 / 2, timePaint); // 画刻度
                                    if ((currentValue - i) >= 0) {
                                        canvas.drawText((currentValue - i) * 1 + "g", x1base - charLength * textSize / 2, viewHeight - (10f * density * 2f + textSize), weightPaint);// 绘制短刻度的数字
                                    }
                                } else { //普通的短刻度
                                    canvas.drawLine(x1base, getPaddingTop(), x1base, 10f * density, timePaint); // 画刻度
                                }
                            }
                            break;
                        case 2:
                            if ((currentValue - i) % scaleMode == 0) {
                                canvas.drawLine(x1base, getPaddingTop(), x1base, 10f * density * 3 / 2, timePaint); // 画刻度
                                if ((currentValue - i) >= 0) {
                                    canvas.drawText(String.valueOf((currentValue - i) / 2), getLabelX(currentValue - i, x1base, textSize),
                                            getHeight() - textSize - textOffset, weightPaint);// 绘制当前值为整的数字
                                }
                            } else { // 是短刻度
                                if ((currentValue - i) % (scaleMode / 2) == 0) {
                                    canvas.drawLine(x1base, getPaddingTop(), x1base, 10f * density * 3 / 2, timePaint); // 画刻度
                                } else { //普通的短刻度
                                    canvas.drawLine(x1base, getPaddingTop(), x1base, 10f * density, timePaint); // 画刻度
                                }
                            }
                            break;
                    }
                }
            }
            conNumber += stepSize * 2 * density;
        }
        canvas.restore();
    }

    /**
     * 触摸监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int m = event.getAction();
        int mMove = (int) event.getX();

        // One tracker is created lazily and fed every event so fling can read the release
        // velocity.
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (m) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes the delta positive, which raises the value and slides
                // the ticks left.
                scrollDelta += lastX - mMove;
                applyScrollDelta();

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snapping first sets scrollDelta and lastX to 0; the fling also starts at x 0, so
                // computeScroll measures fling movement from the same origin.
                snapToNearest();
                //刻度尺的滑动效果
                fling(event);
                return false;

            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling and starts the offset at zero from this x.
                scroller.forceFinished(true);
                lastX = mMove;
                scrollDelta = 0;
                break;
        }
        System.out.println("mMove;:::" + scrollDelta);
        // Each event records its x so the next ACTION_MOVE measures only the new movement.
        lastX = mMove;
        return true;
    }

    /**
     * 速度足够时开始惯性滑动
     *
     * @param event
     */
    private void fling(MotionEvent event) {
        // Velocity is in pixels per second. Below the system's minimum fling velocity no fling
        // starts, and the snap is the final position.
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minFlingVelocity) {
            // The fling has no x bounds; applyScrollDelta enforces the value range and stops the
            // scroller at a limit.
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * 把滑动转换为步数
     */
    private void applyScrollDelta() {
        // Counts the whole steps in the offset, truncated toward zero. With stepSize 10 and
        // density 2 a step is 20px, so scrollDelta 45 gives 2 steps, currentValue + 2 and a kept
        // remainder of 5px; -45 gives -2 steps and -5px.
        int stepCount = (int) (scrollDelta / (stepSize * density));
        if (Math.abs(stepCount) > 0) { // 步数不为0
            currentValue += stepCount;
            scrollDelta -= stepCount * stepSize * density;
            // Reaching a bound clamps to 1 or maxValue, discards the remaining offset and halts
            // any fling, so the ruler stops at the edge.
            if ((currentValue <= 1) || (currentValue > maxValue)) {
                currentValue = currentValue <= 1 ? 1 : maxValue; // value不在范围内时，取值边界值
                scrollDelta = 0;
                scroller.forceFinished(true);
            }
            notifyValueChanged();
        }
        // Redraws even when no whole step was taken, so sub-step offsets still move the ticks.
        postInvalidate();
    }

    /**
     * 滑动结束后自动回弹到最接近的位置
     */
    private void snapToNearest() {
        int nearestIndex = 0;
        // Rounds the leftover offset to the nearest step: 12px on a 20px step is 0.6 and adds 1,
        // while 9px adds 0. The lower clamp here is 0, not the 1 used while dragging.
        nearestIndex = Math.round(scrollDelta / (stepSize * density));
        currentValue += nearestIndex;
        currentValue = currentValue <= 0 ? 0 : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;

        lastX = 0;
        scrollDelta = 0;
        notifyValueChanged();
        postInvalidate();
    }

    private void notifyValueChanged() {
        if (null != valueListener) {
            // Mode 10 reports the stored value and mode 2 halves it, so 159 is reported as 79.5;
            // other modes report nothing.
            if (scaleMode == 10) {
                valueListener.onValueChanged(currentValue * 1);
            }
            if (scaleMode == 2) {
                valueListener.onValueChanged(currentValue * 1 / 2f);
            }

        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // true : 没有滑动完
        if (scroller.computeScrollOffset()) {
            // 判断是否滑动完
            if (scroller.getCurrX() == scroller.getFinalX()) {
                // On the fling's final frame the value is snapped instead of stepped, which leaves
                // lastX and scrollDelta at 0.
                snapToNearest();  // 使停在最接近的位置
            } else {
                // Scroller x grows with positive velocity, so a rightward fling makes lastX -
                // currentX negative and lowers the value, matching drag direction.
                int currentX = scroller.getCurrX();
                scrollDelta += (lastX - currentX);
                applyScrollDelta();//没有滑动完需要执行
                lastX = currentX;
            }
        }
    }

    /**
     * 计算字符串的最左端位置
     *
     * @param value
     * @param x
     * @param textSize
     * @return
     */
    private float getLabelX(int value, float x, float textSize) {
        // Moves left by one digit width when the stored value is under 20, a shown value under 10,
        // and by two widths otherwise; labels of three or more digits get no extra shift.
        return x - (value < 20 ? textSize * 1f : textSize * 2f) / 2; // 显示值小于10时只占一个字符
    }

    /**
     * Receives the value after each change: grams in mode 10, and units that may end in .5 in mode
     * 2.
     */
    public interface ValueChangedListener {
        public void onValueChanged(float value);
    }

}
