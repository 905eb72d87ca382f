/*
 * Slides a horizontal row left to expose content past its right edge, driven by touch events the
 * owner passes to handleTouch rather than by the view's own touch handling. Horizontal moves
 * scroll the layout between 0 and maxSlideDistance. On release, the Scroller animates the row
 * fully open or closed, and computeScroll applies that animation frame by frame. Taps are
 * recognised from the down time and position and sent to the stored click listener, while
 * SlideStateListener hears the touching, open and closed states.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.torriren.sugar.R;

/**
 * 用于listview的侧滑删除
 */
public class ScrollDeleteSlideView extends LinearLayout {
    private Context context;
    private Scroller scroller;
    // 滑动时内容视图
    private LinearLayout contentView;

    // 上次坐标
    private int lastX = 0;
    /**
     * lastX and lastY are updated on every handleTouch call, even when sliding is off, so move
     * deltas always measure from the previous event.
     */
    private int lastY = 0;

    // 手指按下时间
    private long downTime;
    // 手指按下坐标
    private float downX, downY ;

    // listener
    private OnClickListener clickListener;
    private SlideStateListener slideStateListener;

    // 限制子项滑动
    private boolean slidable;

    // 编辑格式滑动最大值缺省值
    private int maxSlideDistance = 60; // 60dp

    public ScrollDeleteSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Runs once from the constructor. maxSlideDistance is converted here from 60dp to pixels
        // (180px at density 3), and all later scroll limits use that pixel value.
        context = getContext();
        // 初始化滑动对象
        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(context, R.layout.activity_listview_scrolldelete_slide_view_merge, this);
        contentView = (LinearLayout) findViewById(R.id.view_content);
        // 转为px
        maxSlideDistance = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                                maxSlideDistance, getResources().getDisplayMetrics()));
    }

    /**
     * The owner must call this for each touch event; only the position bookkeeping runs unless
     * slidable is true.
     */
    public void handleTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();

        // 允许滑动时才处理触摸
        if (slidable){
            Log.d("SlideView", "x=" + x + "  y=" + y);
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any open or close animation at its current position.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    if (slideStateListener != null) {
                        slideStateListener.onSlideStateChanged(this, SlideStateListener.STATE_TOUCHING);
                    }

                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A move scrolls only when horizontal distance is at least twice the vertical,
                    // so vertical list scrolling is not taken as a slide. A finger moving left
                    // gives a negative dx and a larger scrollX, clamped to 0..maxSlideDistance.
                    int dx = x - lastX;
                    int dy = y - lastY;

                    // 水平移动明显大于垂直移动时才滑动
                    if (Math.abs(dx) >= Math.abs(dy) * 2){
                        // 手指跟着滑动进行滑动，模拟滑动
                        int newScrollX = scrollX - dx;
                        if (dx != 0) {
                            if (newScrollX < 0) {
                                newScrollX = 0;
                            } else if (newScrollX > maxSlideDistance) {
                                newScrollX = maxSlideDistance;
                            }
                            this.scrollTo(newScrollX, 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    int newScrollX = 0;

                    // 如果是单击事件，调用click监听
                    if (clickListener != null && isClick(event.getX(), event.getY())){
                        // The click listener receives null as the view.
                        clickListener.onClick(null);
                    }
                    // 滑过最大距离的3/4则展开，否则收回
                    if (scrollX - maxSlideDistance * 0.75 > 0) {
                        // Opens fully only when scrollX is past three quarters of the limit: with
                        // 180px, 136px opens and 135px closes.
                        newScrollX = maxSlideDistance;
                    }
                    smoothScrollTo(newScrollX, 0);

                    // The state is reported at release for the target position, before the
                    // animation finishes.
                    if (this.slideStateListener != null) {
                        this.slideStateListener.onSlideStateChanged(
                                this, newScrollX == 0 ? SlideStateListener.STATE_CLOSED : SlideStateListener.STATE_OPEN);
                    }
                    break;

                default:
                    break;
            }
        }

        lastX = x;
        lastY = y;
    }

    private boolean isClick(float x, float y) {
        // A tap means less than 400ms since ACTION_DOWN and less than 10px from the down point on
        // each axis.
        long thisTime = System.currentTimeMillis();
        // 小于400ms,并且点击事件在10之内
        return thisTime - downTime < 400
                && Math.abs(x - downX) < 10
                && Math.abs(y - downY) < 10;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void smoothScrollTo(int destX, int destY) {
        // 缓慢滚动到指定位置 delta为x方向的滚动距离，动画时间随距离增加
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The animation lasts 3ms per pixel, so closing from 90px takes 270ms.
        scroller.startScroll(scrollX, 0, delta, 0,  Math.abs(delta)*3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public interface SlideStateListener {
        /**
         * Values passed as the state argument of onSlideStateChanged.
         */
        int STATE_OPEN = 2;
        int STATE_TOUCHING = 1;
        int STATE_CLOSED = 0;

        void onSlideStateChanged(View slideView, int state);
    }
}
