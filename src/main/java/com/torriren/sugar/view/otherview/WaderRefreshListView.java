/*
 * Extends ListView with pull-to-refresh and load-more. init inflates a header, measures it, and
 * hides it with a negative top padding equal to its height. While refreshEnabled is true,
 * onTouchEvent moves through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and LOADING.
 * updateHeaderState draws each state, and releasing in RELEASE_To_REFRESH calls onRefresh. The
 * caller must then call finishRefresh to get back to DONE. Scroll callbacks track the first and
 * last visible rows, and onScrollStateChanged calls onLoadMore whenever the last row is visible.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torriren.sugar.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的ListView，滚动到底部时通知加载更多。
 */
public class WaderRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Only state values 0 to 3 are defined. The touch guards also exclude a value of 4, which none
     * of the code shown here assigns.
     */
    private static final int DONE = 3;
    private static final int LOADING = 2;
    private static final int RELEASE_To_REFRESH = 0;
    private static final int PULL_To_REFRESH = 1;

    private LayoutInflater inflater;
    private LinearLayout headerView;
    private TextView tipsText;
    private TextView lastUpdateText;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    /**
     * Natural header height measured in init. The hidden padding and the pull thresholds are all
     * based on it.
     */
    private int headerHeight;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private int state;
    /**
     * True once a gesture has started with the first row at the top. Pull tracking only happens
     * while it is set.
     */
    private boolean touching;
    private String lastUpdateTime;
    /**
     * Public and updated on every onScroll. It is compared with the previous value to tell the
     * scroll direction.
     */
    public int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * Set on entering RELEASE_To_REFRESH so the next return to PULL_To_REFRESH plays the arrow's
     * flip-back animation.
     */
    private boolean flipped;
    private RefreshListener refreshListener;
    /**
     * Public and false until setRefreshListener runs. While false, touches pass straight to
     * ListView.
     */
    public boolean refreshEnabled;
    /**
     * The y position where pulling began. Pull distance is measured from it and divided by 3.
     */
    private int touchStartY;
    private LinearLayout footerView;
    private int pendingCount = 0;
    private ScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;
    private Context context;


    public enum ScrollDirection {
        SCROLL_UP, SCROLL_DOWN
    }

    public interface ScrollListener {
        void onScrollStateChange(int state);

        void onScrollDirection(ScrollDirection direction);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface LoadMoreListener {
        void onLoadMore(int startIndex);
    }

    public WaderRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public WaderRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

     private void init(Context context) {
        this.context=context;

        // 创建底部加载更多栏
        footerView = new LinearLayout(context);
        // Header and footer are added during construction, so bindAdapter later gets them wrapped
        // around the adapter.
        this.addFooterView(footerView);

        // 滚动时的缓存背景色
        this.setCacheColorHint(android.R.color.transparent);
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.list_head_refresh,null);
        // 最后更新时间
        lastUpdateTime = new SimpleDateFormat("MM-dd    HH:mm").format(new Date());

        // 箭头图片
        arrowImage = (ImageView) headerView.findViewById(R.id.list_head_refresh_arrow_img);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        // 进度条
        progressBar = (ProgressBar) headerView.findViewById(R.id.list_head_refresh_progressBar);
        // 提示语
        tipsText = (TextView) headerView.findViewById(R.id.list_head_refresh_tips_textview);
        // 更新时间
        lastUpdateText = (TextView) headerView.findViewById(R.id.list_head_refresh_lastupdate_textview);
        lastUpdateText.setVisibility(View.GONE);

        // 获取header的高度
        measureHeaderView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // A top padding of minus its own height pushes the header fully out of view until a pull
        // reveals it.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // 添加顶部刷新栏
        this.addHeaderView(headerView, null, false);
        this.setOnScrollListener(this);

        // 上拉动画
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        // fillAfter keeps the arrow rotated once each animation ends, instead of snapping back.
        flipUpAnimation.setFillAfter(true);
        // 下拉动画
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        state = DONE;
        refreshEnabled = false;
    }

    /**
     * 滚动监听 -i 第一行 i+1 可视区域个数 i+2 总条数
     */
    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        //方向上下滚动
        if(scrollListener != null){
            // A falling first position means earlier rows are coming into view, which is reported
            // as SCROLL_DOWN. Equal positions report nothing.
            if(this.firstVisibleItem > firstVisibleItem) {
                scrollListener.onScrollDirection(ScrollDirection.SCROLL_DOWN);
            }else if(this.firstVisibleItem < firstVisibleItem){
                scrollListener.onScrollDirection(ScrollDirection.SCROLL_UP);
            }
        }
        this.firstVisibleItem = firstVisibleItem;
        // Stored for onScrollStateChanged. For example, first 5 with 8 visible gives last 12.
        this.lastVisibleItem = (firstVisibleItem + visibleItemCount - 1);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each branch updates state and padding, but super.onTouchEvent always runs afterwards, so
        // normal list scrolling continues during a pull.
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release, a partial pull snaps back to DONE and a full pull starts
                    // loading. Any state the guard excludes keeps its value.
                    if (state != LOADING && state != 4) {
                        if (state == PULL_To_REFRESH) {
                            state = DONE;
                            updateHeaderState();
                        }

                        if (state == RELEASE_To_REFRESH) {
                            state = LOADING;
                            updateHeaderState();
                            triggerRefresh();
                        }
                    }

                    touching = false;
                    flipped = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) event.getY();
                    // Starts tracking mid-gesture if the list reaches the top during a move, using
                    // the current y as the start.
                    if (!touching && firstVisibleItem == 0) {
                        touching = true;
                        touchStartY = moveY;
                    }

                    if (state != LOADING && touching && state != 4) {
                        if (state == RELEASE_To_REFRESH) {
                            // The state checks run in order, so one move event can change state
                            // once and then set padding for the new state. With headerHeight 60, a
                            // drag of 150 (150/3 = 50) steps back from RELEASE to PULL, and a drag
                            // of 0 or less goes to DONE.
                            if ((moveY - touchStartY) / 3 < headerHeight && moveY - touchStartY > 0) {
                                state = PULL_To_REFRESH;
                                updateHeaderState();
                            } else if (moveY - touchStartY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }

                        if (state == PULL_To_REFRESH) {
                            // With headerHeight 60, a drag of 180 px or more reaches the release
                            // threshold.
                            if ((moveY - touchStartY) / 3 >= headerHeight) {
                                state = RELEASE_To_REFRESH;
                                flipped = true;
                                updateHeaderState();
                            } else if (moveY - touchStartY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }

                        // This check comes after the PULL check, so a DONE-to-PULL change here can
                        // reach RELEASE no sooner than the next move.
                        if (state == DONE && moveY - touchStartY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeaderState();
                        }

                        if (state == PULL_To_REFRESH) {
                            // With headerHeight 60 and a 90 px drag, the padding is -60 + 30 =
                            // -30, so half the header shows.
                            headerView.setPadding(0, -1 * headerHeight + (moveY - touchStartY) / 3, 0, 0);
                        }

                        if (state == RELEASE_To_REFRESH) {
                            // Same formula as PULL. Past the threshold the padding turns positive
                            // and opens a gap above the header.
                            headerView.setPadding(0, (moveY - touchStartY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    // Only records a start when the list is already at the top. Otherwise the move
                    // branch may start tracking later.
                    if (firstVisibleItem == 0 && !touching) {
                        touching = true;
                        touchStartY = (int) event.getY();
                    }
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 下拉刷新的的状态
     */
    public void updateHeaderState() {
        // Only the header's views and padding change here. Callers set state first.
        switch (state) {
            case RELEASE_To_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);

                tipsText.setText("松开可以刷新");
                break;

            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);

                if (flipped) {
                    flipped = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    tipsText.setText("下拉可以刷新");
                } else {
                    tipsText.setText("下拉可以刷新");
                }

                break;

            case LOADING:
                // Fixed padding of 20 above and 30 below keeps the header visible while loading,
                // whatever the pull distance was.
                headerView.setPadding(0, 20, 0, 30);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);

                tipsText.setText("正在刷新...");
                break;

            case DONE:
                System.out.println("---------DONE_DONE---------->>>");
                // Hides the header again and restores the arrow image after the loading state
                // removed it.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.ic_pull_to_refresh_arrow);
                tipsText.setText("下拉可以加载");
                break;
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Setting a listener is the only code shown that turns on pull handling.
        refreshEnabled = true;
    }

    /**
     * Must be called after onRefresh to hide the header and accept new pulls. The timestamp is
     * refreshed only if the list was not already in DONE.
     */
    public void finishRefresh() {
        if (state != DONE) {
            lastUpdateTime = new SimpleDateFormat("MM-dd    HH:mm").format(new Date());
        }

        state = DONE;
        updateHeaderState();
    }

    private void triggerRefresh() {
        // A missing listener is skipped, but the state stays LOADING until finishRefresh is
        // called.
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }


    private void measureHeaderView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A freshly inflated header with a null root has no layout params, so it defaults to full
        // width and wrap-content height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int height = lp.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly; wrap-content or match-parent uses
        // UNSPECIFIED so the header reports its natural height.
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }



    public void bindAdapter(BaseAdapter adapter) {
        // ListView wraps the adapter with the header and footer added in init, so getAdapter later
        // counts those rows too.
        super.setAdapter(adapter);
    }

    /**
     * 滚动监听状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollListener != null){
            // Every state change is reported, including idle, before the load-more check.
            scrollListener.onScrollStateChange(scrollState);
        }
        //如果空 直接return
        if(getAdapter() == null){
            // Without an adapter there is no count to compare against.
            return;
        }
        //底部加载更多
        if(lastVisibleItem >= getAdapter().getCount() - 1){
            if(loadMoreListener != null){
                // Fires on every scroll state change while the last row is visible, so one gesture
                // can call it more than once. The index passed counts the header row.
                loadMoreListener.onLoadMore(lastVisibleItem);
            }
        }
    }

}
