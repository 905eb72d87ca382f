/*
 * Builds a pull-to-refresh column. The constructor inserts a header row (spinner and status text)
 * at index 0 with a negative top margin equal to its height, which hides it above the view, so the
 * layout file's child becomes index 1. Dragging moves the header's top margin by half the finger
 * travel and tracks a four-value state. Releasing past the header height switches to refreshing,
 * slides the header in and, after refreshDelay, calls the listener. finishRefresh, or any of its
 * aliases, returns to idle and slides the header back out.
 */
package com.torriren.sugar.framework.support;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新容器。
 * A vertical layout whose first child is a hidden header; the child from the layout file is the
 * content. Pulling down while the content is at its top shows the header; releasing it past its
 * height starts a refresh and calls {@link RefreshListener#onRefresh(ViewGroup)}. The caller ends
 * the refresh with {@link #finishRefresh()}. Colour setters take colour resource ids.
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(ViewGroup view);
    }

    /**
     * IDLE means the header is hidden. PULL means it is dragged less than its height, RELEASE at
     * least its height, and REFRESHING lasts until finishRefresh. Touch does not move the header
     * while refreshing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private LinearLayout header;
    private ProgressBar progressBar;
    private TextView headerText;
    /**
     * The header is 60dp in pixels; this is also the drag distance needed to reach RELEASE.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * The raw screen y of the last ACTION_DOWN, shared by onInterceptTouchEvent and onTouchEvent
     * so the drag is measured from where the finger landed.
     */
    private float downY;
    private int state = STATE_IDLE;
    private RefreshListener refreshListener;
    /** 头部收起/展开动画时长（毫秒） */
    private int pullDuration = 300;
    /** 进入刷新状态后，延迟多久通知监听（毫秒） */
    private int refreshDelay = 0;
    private ValueAnimator animator;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The spinner is half the header height and the text gap one sixth; at density 2 these are
        // 60px and 20px.
        int progressSize = headerHeight / 2;
        header.addView(progressBar, new LayoutParams(progressSize, progressSize));
        progressBar.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setText(TEXT_PULL);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = headerHeight / 6;
        header.addView(headerText, textParams);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the height pushes the header fully above the top edge; a
        // margin of 0 shows it fully.
        headerParams.topMargin = -headerHeight;
        // Index 0 puts the header before the inflated content; canPull relies on the content being
        // at index 1.
        addView(header, 0, headerParams);
    }

    // ==============================listener===============================

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        setRefreshListener(listener);
    }

    // ==============================start / finish===============================

    /**
     * 显示头部并开始刷新（通知监听）
     */
    public void startRefresh() {
        // This guard keeps a second start from calling the listener twice for one refresh.
        if (state == STATE_REFRESHING) {
            return;
        }
        state = STATE_REFRESHING;
        headerText.setText(TEXT_REFRESHING);
        progressBar.setVisibility(View.VISIBLE);
        // Animates from wherever the drag left the header to margin 0, so the header is fully
        // visible.
        animateHeaderTo(0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked again because finishRefresh may run during the delay; in
                // that case the listener is skipped.
                if (state == STATE_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(RefreshableView.this);
                }
            }
        }, refreshDelay);
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void refresh() {
        startRefresh();
    }

    public void initRefresh() {
        startRefresh();
    }

    public void refreshDelayed(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayMillis);
    }

    /**
     * 结束刷新，收起头部
     */
    public void finishRefresh() {
        // There is no state check, so calling this while idle just animates the header back to its
        // hidden margin.
        state = STATE_IDLE;
        headerText.setText(TEXT_PULL);
        progressBar.setVisibility(View.GONE);
        animateHeaderTo(-headerHeight);
    }

    /**
     * 延迟结束刷新
     */
    public void finishRefresh(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayMillis);
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void onRefreshComplete() {
        finishRefresh();
    }

    public void setRefreshDelay(int delayMillis) {
        this.refreshDelay = delayMillis;
    }

    public void setPullDuration(int durationMillis) {
        this.pullDuration = durationMillis;
    }

    // ==============================colours===============================

    /** 头部文字和进度圈颜色 */
    public void setRefreshColor(int colorRes) {
        // The argument is a colour resource id, not a colour value; an unknown id makes getColor
        // throw Resources.NotFoundException.
        int color = getResources().getColor(colorRes);
        headerText.setTextColor(color);
        // SRC_IN repaints the spinner drawable in the given colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setRefreshTextColor(int colorRes) {
        setRefreshColor(colorRes);
    }

    public void setProgressColor(int colorRes) {
        setRefreshColor(colorRes);
    }

    public void setTextColorResource(int colorRes) {
        setRefreshColor(colorRes);
    }

    public void setTextColorRes(int colorRes) {
        setRefreshColor(colorRes);
    }

    public void setTextColor(int colorRes) {
        setRefreshColor(colorRes);
    }

    /** 头部背景色 */
    public void setRefreshBackground(int colorRes) {
        header.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setRefreshBackgroundColor(int colorRes) {
        setRefreshBackground(colorRes);
    }

    public void setBackgroundColorResource(int colorRes) {
        setRefreshBackground(colorRes);
    }

    public void setHeaderBackgroundRes(int colorRes) {
        setRefreshBackground(colorRes);
    }

    public void setBgColor(int colorRes) {
        setRefreshBackground(colorRes);
    }

    // ==============================touch===============================

    /** 内容已滚到顶部时才能下拉 */
    private boolean canPull() {
        // canScrollVertically(-1) is true while the content can still scroll up, so pulling is
        // allowed only at its top, or when there is no content child.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is recorded here because the child normally receives the down event,
                // and onTouchEvent would never see it.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is intercepted only for a downward move past the touch slop at the
                // content's top, so taps and upward scrolls still reach the content. Once this
                // returns true, the rest of the gesture goes to onTouchEvent.
                if (state != STATE_REFRESHING && ev.getRawY() - downY > touchSlop && canPull()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming here when no
                // child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cast applies to the Math.max result, then integer division halves it, and
                // upward travel clamps to 0. At density 2 (header 120px), a 250px drag gives
                // distance 125, margin 5 and RELEASE; a 200px drag gives 100, margin -20 and PULL.
                int distance = (int) Math.max(0, ev.getRawY() - downY) / 2;
                setHeaderMargin(distance - headerHeight);
                if (distance >= headerHeight) {
                    state = STATE_RELEASE;
                    headerText.setText(TEXT_RELEASE);
                } else {
                    state = STATE_PULL;
                    headerText.setText(TEXT_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release past the header height starts a refresh. Any other up or cancel
                // hides the header through finishRefresh.
                if (state == STATE_RELEASE) {
                    startRefresh();
                } else {
                    finishRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ==============================header===============================

    private void setHeaderMargin(int topMargin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params back triggers a new layout so the margin change shows.
        header.setLayoutParams(params);
    }

    private void animateHeaderTo(int topMargin) {
        // A running animation is cancelled so two animators never set the margin at once.
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current margin lets a finish during the expand reverse smoothly from
        // the header's present position.
        int from = ((LayoutParams) header.getLayoutParams()).topMargin;
        animator = ValueAnimator.ofInt(from, topMargin);
        animator.setDuration(pullDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderMargin((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
