/*
 * A DragSortListView with a pull-to-refresh header and per-row swipe views. At the list top, a
 * downward drag drives the header through its states via handleDragMove and updateRefreshView, and
 * lifting the finger may start a refresh through RefreshListener. ACTION_DOWN also picks the
 * touched row's ScrollDeleteSlideView from its ScrollDeleteListItemBean, and every later event is
 * forwarded to it. The list is its own OnScrollListener, tracking the first visible item and the
 * scroll state, which gate the pull logic, and it forwards those callbacks to scrollListener.
 */
package com.torriren.sugar.framework.support.dragsortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.ScrollDeleteListItemBean;
import com.torriren.sugar.framework.support.RefreshCircleView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.otherview.ScrollDeleteSlideView;

public class ScrollDeleteListView extends DragSortListView implements AbsListView.OnScrollListener{
    //下拉刷新的各个状态
    private static final int REFRESH_DONE = 0;
    /**
     * Header states: REFRESH_DONE goes to PULL on a downward drag, PULL goes to RELEASE once the
     * offset reaches 2*pullThreshold, and lifting in RELEASE starts REFRESHING, or goes back to
     * REFRESH_DONE when no refresh listener is set.
     */
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    /**
     * Y of the ACTION_DOWN that began a pull; it is recorded only when the first visible item is
     * 0.
     */
    private int pullStartY ;
    private Context context ;
    private int firstVisibleItem ; //当前第一个可见item的位置
    /**
     * Measured header height: the header is hidden at padding -pullThreshold, and a pull of
     * 2*pullThreshold arms RELEASE.
     */
    private int pullThreshold ; //下拉多距离改变状态
    private int refreshState ; //下拉刷新当前状态
    /**
     * Never assigned in this class, so REFRESHING sets the header's top padding to 0 and shows it
     * in full.
     */
    private int refreshPadding ;
    private float downY;
    private long downTime;//手指按下时的时间
 
    /**
     * Set on DOWN or MOVE while the list is at its top and cleared on UP or CANCEL; handleDragMove
     * does nothing while it is false.
     */
    private boolean dragging ; //记录是否处于下拉状态
 
    /**
     * Only SCROLL_STATE_TOUCH_SCROLL lets a pull move from PULL to RELEASE.
     */
    private int scrollState ; //listView当前滚动状态
 
    //处理下拉刷新的布局部分
 
    private View headerView ; //刷新界面的头View
 
    private TextView refreshTextView ; //刷新的文本，当pull和release时会改变文本
 
    private RefreshCircleView refreshCircle ; //刷新指示图
 
    public interface RefreshListener{//刷新，暴露接口
        void onRefresh();
    }
 
    private ScrollDeleteListView.RefreshListener refreshListener ;

    /*  滚动接口  */
    public interface  ScrollPositionListener {
        void onScrollPosition(View firstItem, int firstPosition, int lastPosition, int scrollY);
    }

    private ScrollPositionListener scrollCallback;
 
    /**
     * Outside scroll listeners must be assigned here, because setOnScrollListener is already used
     * for this list itself; both callbacks reach it after the list records their values.
     */
    AbsListView.OnScrollListener scrollListener ;  //scroll事件监听器

    /**
     * Row view chosen on the last ACTION_DOWN over a row; it keeps receiving events until another
     * DOWN replaces it, and a DOWN outside every row leaves it unchanged.
     */
    private ScrollDeleteSlideView slideView ;  //滑动组件
 
    public ScrollDeleteListView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initHeader();
    }

    /**
     * Adds the pull header (the circle and the tip text), measured and hidden above the first row,
     * and registers the list as its own OnScrollListener.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_listview_head, null);
        refreshCircle = (RefreshCircleView) headerView.findViewById(R.id.circleview);
        refreshTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the header's natural
        // height.
        headerView.measure(0, 0);
        pullThreshold = headerView.getMeasuredHeight();
        // A top padding of minus its own height pushes the header's content out of view, so it
        // starts hidden.
        setHeaderPaddingTop(-pullThreshold);
        addHeaderView(headerView);
        // This claims the list's single OnScrollListener slot.
        setOnScrollListener(this);
    }
 
    //向刷新头view中的headerView设置paddingTop，隐藏或滚动
    private void setHeaderPaddingTop(int paddingTop) {
        // Only the top padding changes; the other three sides keep their current values.
        headerView.setPadding(headerView.getPaddingLeft(),
                paddingTop,
                headerView.getPaddingRight(),
                headerView.getPaddingBottom());
        headerView.invalidate();
    }
 
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }
    //滚动接口
    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if (scrollCallback != null) {
            // Reports the child at index getFirstVisiblePosition(), that position minus one
            // clamped at 0 (first visible 3 gives 2, first visible 0 gives 0), the last child
            // index and getScrollY().
            scrollCallback.onScrollPosition(getChildAt(getFirstVisiblePosition()), (getFirstVisiblePosition()-1) < 0 ? 0 : getFirstVisiblePosition()-1, getChildCount() - 1,getScrollY());
        }

    }
    @Override
    protected void onLayout(boolean c, int p1, int p2, int p3, int p4) {
        super.onLayout(c, p1, p2, p3, p4);
        if (scrollCallback != null) {
            // The same report after every layout, so the listener also hears about changes that
            // happen without a scroll.
            scrollCallback.onScrollPosition(getChildAt(getFirstVisiblePosition()), (getFirstVisiblePosition()-1) < 0 ? 0 : getFirstVisiblePosition()-1, getChildCount() - 1, getScrollY());
        }
    }
    @Override
    public void smoothScrollToPosition(int position) {

        super.smoothScrollToPosition(position);
    }


    /**
     * Without a listener nothing happens and the state is left as it was; with one, the state
     * becomes REFRESHING before onRefresh is called.
     */
    public void startRefresh(){
        /*开启刷新，提供外界使用*/
        if (refreshListener != null) {
            refreshState = REFRESHING;
            refreshListener.onRefresh();
        }
    }
 
    //依照状态来改变刷新头
    private void updateRefreshView() {

        // PULL and RELEASE only change the text, because handleDragMove sets the padding during a
        // pull; REFRESHING and REFRESH_DONE set the padding here.
        switch (refreshState) {
            case PULL:
                refreshTextView.setVisibility(VISIBLE);
                refreshTextView.setText(R.string.refresh_down_text);
                break;
            case RELEASE:
                refreshCircle.stopAnimation();
                refreshTextView.setVisibility(VISIBLE);
                refreshTextView.setText(R.string.refresh_down_text);
                refreshTextView.setText(R.string.refresh_release_text);
                break;
            case REFRESHING:
                refreshCircle.startAnimation();
                setHeaderPaddingTop(refreshPadding);
                refreshTextView.setVisibility(VISIBLE);
                refreshTextView.setText(R.string.refreshing_text);
                break;
            case REFRESH_DONE:
                // Restores the initial padding of -pullThreshold, hiding the header again.
                setHeaderPaddingTop(-pullThreshold);
                refreshTextView.setText(R.string.refresh_down_text);
                refreshCircle.stopAnimation();
                break;
            default:
                break;
        }
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {//屏幕触摸事件传入
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.error("按下","fafaf");

                // A pull can only begin while position 0, the header, is the first visible item;
                // pullStartY becomes the origin for the offset in handleDragMove.
                if (firstVisibleItem == 0) {
                    if (!dragging) {
                        dragging = true;
                    }
                    pullStartY = (int) ev.getY();
                }
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                downTime = System.currentTimeMillis();
                downY = ev.getY();
                // Every row's item must be a ScrollDeleteListItemBean or the cast throws; a header
                // added with addHeaderView(View) has null data, so touching it sets slideView to
                // null.
                int postion = pointToPosition(x, y);
                Log.e("ListViewCompat", "postion=" + postion);
                if (postion != AdapterView.INVALID_POSITION) {
                    ScrollDeleteListItemBean item = (ScrollDeleteListItemBean) getItemAtPosition(postion);
                    if (item != null) {
                        slideView = item.getSlideView();
                    } else {
                        slideView = null;
                    }
                    Log.e("ListViewCompat", "FocusedItemView=" + slideView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A list that returns to the top mid-gesture can also start a pull, measured from
                // the pullStartY of the last DOWN made at the top.
                if (firstVisibleItem == 0) {
                    if (!dragging) {
                        dragging = true;
                    }
                }
                handleDragMove(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A pull released before reaching RELEASE snaps the header shut.
                if (refreshState == PULL) {
                    refreshState = REFRESH_DONE;
                    updateRefreshView();
                } else if (refreshState == RELEASE) {
                    // No listener can be set here, and nothing else would end a refresh, so
                    // without one the header closes instead of staying in REFRESHING.
                    refreshState = refreshListener != null ? REFRESHING : REFRESH_DONE;
                    updateRefreshView();
                    startRefresh();
                }
                dragging = false;
                break;
            default:
                break;
        }
        // Every event after DOWN, UP and CANCEL included, also reaches the chosen row view, and
        // the list still handles it through super.
        if (slideView != null) {
            slideView.handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }
 
    //处理手指下拉时刷新头的位置和状态
    private void handleDragMove(MotionEvent ev) {
        if (!dragging) {
            return;
        }
        // Example with pullThreshold 100: a finger 250 px below pullStartY gives offset 250 and
        // paddingTop 150, and then offset is clamped to 200 while paddingTop stays 150, so the
        // header keeps following the finger past the clamp.
        int offset = (int) ev.getY() - pullStartY;
        int paddingTop = offset - pullThreshold;
        if (offset > pullThreshold*2f) {
            offset = (int) (pullThreshold*2f);
        }
 
 
        switch (refreshState) {
 
 
 
            case RELEASE://当为RELEASE状态时判断滑动的offset值，或改状态或还原
 
                // In RELEASE, an offset above 0 and below pullThreshold+2 drops back to PULL, 0 or
                // less closes the header, and anything from pullThreshold+2 upward stays in
                // RELEASE.
                setHeaderPaddingTop(paddingTop);
 
                if (offset > 0 && offset < pullThreshold+2f) {
                    refreshState = PULL;
                    updateRefreshView();
                } else if (offset <= 0) {
                    refreshState = REFRESH_DONE;
                    updateRefreshView();
                }
                break;
 
            case PULL://当为pull状态时移动刷新头，下拉足够时改为RELEASE状态
 
                setHeaderPaddingTop(paddingTop);
                Logger.error("下拉",paddingTop+"");

                // The 0.1 factors cancel, so progress is offset / (2*pullThreshold): offset 50
                // with threshold 100 gives 0.25, the clamp caps it at 1.0, and an upward drag
                // gives a negative value.
                refreshCircle.setProgress((float) ((offset * 0.1) / (pullThreshold*2f * 0.1)));
 
                // RELEASE is reached only at the clamped maximum of 2*pullThreshold, and only
                // while the list reports SCROLL_STATE_TOUCH_SCROLL.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && offset >= pullThreshold*2f) {
                    refreshState = RELEASE;
                    updateRefreshView();
                }
                break;
 
            // During a refresh, finger movement does not move the header.
            case REFRESHING:
                break;
 
            case REFRESH_DONE:
 
                // Entering PULL does not set the padding for this event; the next move does.
                if (offset > 0) {
 
                    refreshState = PULL;
 
                    updateRefreshView();
 
                }
 
                break;
 
            default:
                break;
            }
    }

 
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onTouchEvent reads this value and allows a pull only when it is 0.
        this.firstVisibleItem = firstVisibleItem;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
 
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // handleDragMove reads this value before it arms RELEASE.
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
