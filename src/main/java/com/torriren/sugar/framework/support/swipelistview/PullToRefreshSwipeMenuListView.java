/*
 * Combines a ListView with pull-down refresh, load-more at the bottom and swipe menus on each row.
 * onTouchEvent splits each gesture: near-vertical drags at the top resize the header through
 * moveHeader, sideways drags past the slop go to the touched SwipeItemView, and release either
 * starts a refresh or animates the header closed with the Scroller that computeScroll reads each
 * frame. Refresh state is shared with the package's runnables: RefreshStartRunnable sets
 * refreshing and calls onRefresh, and stopRefresh clears it and resets the header. The view is its
 * own scroll listener, forwards scroll events to the caller's listener, and starts a load-more
 * when scrolling stops with the footer shown.
 */
package com.torriren.sugar.framework.support.swipelistview;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.listener.MenuCreator;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.listener.MenuItemClickListener;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.listener.SwipeStateListener;
import com.torriren.sugar.framework.support.swipelistview.swipemenu.view.SwipeItemView;
import com.torriren.sugar.framework.support.swipelistview.pulltorefresh.listener.PullScrollListener;
import com.torriren.sugar.framework.support.swipelistview.pulltorefresh.listener.RefreshListener;
import com.torriren.sugar.framework.support.swipelistview.pulltorefresh.view.PullToRefreshListHeader;
import com.torriren.sugar.framework.util.Logger;

public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
	private final String logTag = "SwipeListView列表";
	private Interpolator swipeInterpolator;
	private Interpolator openInterpolator;
	/**
	 * Holds TOUCH_STATE_NONE, TOUCH_STATE_X or TOUCH_STATE_Y for the current gesture; it is reset
	 * to NONE on each ACTION_DOWN and set once the drag passes a slop.
	 */
	private int touchMode;
	/**
	 * computeScroll applies the Scroller only while this is 0; startRefresh and resetHeader set it
	 * to 0 before each animation.
	 */
	private int scrollPhase;
	/**
	 * Raw Y of the previous event, so each ACTION_MOVE gives the finger's change since the last
	 * event rather than since the down point.
	 */
	private float lastRawY = -1;


	//下拉刷新
	PullToRefreshListHeader headerView;
	/**
	 * Animates the header height; startRefresh and resetHeader start it, and computeScroll reads
	 * it each frame.
	 */
	private Scroller scroller;
	Context context;
	Handler handler = new Handler();
	/**
	 * Set by RefreshStartRunnable when a refresh begins; stopRefresh measures the elapsed time
	 * from it.
	 */
	long lastRefreshTime;// 记录上一次刷新时间
	/**
	 * True from RefreshStartRunnable until stopRefresh or RefreshTask clears it; while it is true,
	 * moveHeader leaves the header state alone and resetHeader may keep the header open.
	 */
	boolean refreshing = false;
	/**
	 * In milliseconds: when a refresh is shorter than this, its header reset is postponed until
	 * this much time has passed.
	 */
	private final long minRefreshDuration = 100;// 最小刷新间隔
	/**
	 * The caller's listener; setOnScrollListener stores it here instead of on the list, and
	 * onScroll and onScrollStateChanged forward to it.
	 */
	private OnScrollListener userScrollListener;


	RefreshListener pullRefreshListener;

	private boolean pullLoadEnabled;
	private boolean pullRefreshEnabled = true;
	/**
	 * Given in dp and converted to pixels in init, e.g. 5 dp becomes 10 px at density 2.
	 */
	private int verticalSlop = 5;


	//加载更多
	private View footerView;// 加载更多组件
	/**
	 * Set when a load-more starts so that a second one is not started; cleared by finishLoadMore,
	 * showNoMoreData, or scrolling away from the bottom.
	 */
	private boolean loadingMore = false;// 防重复加载更多
	/**
	 * Recomputed on every onScroll: true only when a user scroll has reached the last row.
	 */
	private boolean footerVisible = false;// 是否显示footer
	/**
	 * Set on SCROLL_STATE_TOUCH_SCROLL and cleared on SCROLL_STATE_IDLE, so a fling that follows a
	 * drag still counts.
	 */
	private boolean userScrolling = false;// 是否处于手指拖动滚动中
	private String noMoreDataText;// 没有更多文本
	private String loadingText;// 读取中文本
	private boolean footerAdded = false;// 防止重複添加footer
	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;
	/**
	 * Horizontal slop in dp, converted like verticalSlop; it is only checked while the vertical
	 * distance is still within its own slop.
	 */
	private int horizontalSlop = 3;
	/**
	 * Adapter position under the last ACTION_DOWN, counting the header row; pointToPosition gives
	 * -1 when no row is touched, and this is set to -1 when a swiped row ends closed.
	 */
	private int touchPosition;
	private float downY;
	private float downX;

	/**
	 * Package-private so that MenuAdapterWrapper can read it when building each row's menu and
	 * handling its clicks.
	 */
	MenuCreator menuCreator;
	/**
	 * The row whose menu is being swiped or is open; a later ACTION_DOWN on another row closes it.
	 */
	SwipeItemView activeSwipeItem;
	private SwipeStateListener swipeStateListener;
	MenuItemClickListener menuItemClickListener;


	public PullToRefreshSwipeMenuListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * @Title: init
	 * @Description: 初始化
	 * @param context
	 * void
	 * @throws
	 */
	private void init(Context context) {
		this.context = context;
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers this view with the superclass directly, since the overridden
		// setOnScrollListener only stores the caller's listener.
		super.setOnScrollListener(this);

		headerView = new PullToRefreshListHeader(getContext());
		// The header is the list's first row, so the checks for first visible position 0 mean the
		// header row is showing.
		addHeaderView(headerView);

		// Inflated once; setAdapter adds it, and the footer methods toggle its spinner and text.
		footerView = View.inflate(context, R.layout.view_footer_loading_layout, null);
		noMoreDataText = context.getString(R.string.tip_no_more_result_data);
		loadingText = context.getString(R.string.loading);


		// Converts both slops from dp to pixels once, because onTouchEvent compares them with
		// touch distances in pixels.
		horizontalSlop=dpToPx(horizontalSlop);
		verticalSlop=dpToPx(verticalSlop);
		touchMode = 0;
	}

	/**
	 * @Title: setAdapter
	 * @Description: 设置适配器
	 * @param adapter void
	 * @throws
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// footerAdded keeps repeated setAdapter calls from adding the footer twice.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		// Wraps the caller's adapter so each row gets a swipe menu from menuCreator and menu
		// clicks reach menuItemClickListener.
		super.setAdapter(new MenuAdapterWrapper(this, getContext(), adapter));
	}

	public Interpolator getOpenInterpolator() {
		return openInterpolator;
	}

	public Interpolator getSwipeInterpolator() {
		return swipeInterpolator;
	}




	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}




	/**
	 * @Title: onTouchEvent
	 * @Description: 触屏管理
	 * @param e
	 * @return boolean
	 * @throws
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastRawY = e.getRawY();

				// The previous down position, used to tell whether this touch lands on the row
				// whose menu is already open.
				int oldPos = touchPosition;
				downX = e.getX();
				downY = e.getY();
				touchMode = TOUCH_STATE_NONE;

				touchPosition = pointToPosition((int) e.getX(), (int) e.getY());

				// A new touch on the open row goes straight to that row, so it can be dragged
				// closed or its menu tapped; later moves are routed to it as a sideways gesture.
				if (touchPosition == oldPos && activeSwipeItem != null && activeSwipeItem.isOpen()) {
					touchMode = TOUCH_STATE_X;
					activeSwipeItem.onSwipe(e);
					return true;
				}

				// Converts the adapter position to a child index among the visible rows; for -1,
				// or for a row that is off screen, the index is out of range and no view is found.
				View view = getChildAt(touchPosition - getFirstVisiblePosition());


				// Touching any other row while a menu is open only closes that menu; the event
				// still goes to the list for normal handling.
				if (activeSwipeItem != null && activeSwipeItem.isOpen()) {
					activeSwipeItem.closeMenu();
					activeSwipeItem = null;
					return super.onTouchEvent(e);
				}

				// Only a SwipeItemView child is taken as the active row.
				if (view instanceof SwipeItemView) {
					activeSwipeItem = (SwipeItemView) view;
				}
				if (activeSwipeItem != null) {
					activeSwipeItem.onSwipe(e);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// dy is the change since the previous event in screen coordinates, while dyPlus
				// and absDx are the total distances from the down point.
				float rawY = e.getRawY();
				float dy = rawY - lastRawY;
				float dyPlus = Math.abs(e.getY() - downY);// y差值
				float absDx = Math.abs(e.getX() - downX);// x差值
				lastRawY = e.getRawY();

				// 以竖直方向为主的拖动且列表在顶部时，拉动头部
				if ((activeSwipeItem == null || !activeSwipeItem.isSwiping()) && (Math.pow(absDx, 2) / Math.pow(dyPlus, 2) <= 3)) {
					// This applies only at the top of the list, and only if the header is already
					// open or the finger moves down, so an upward drag can shrink an open header
					// but cannot open a closed one.
					if (getFirstVisiblePosition() == 0 && (headerView.getContentHeight() > 0 || dy > 0)) {
						// Divides by 1.8 for resistance: an 18 px finger move changes the header
						// by 10 px.
						moveHeader(dy / 1.8f);
						notifyScrollChanged();
					}
				}



				if (touchMode == TOUCH_STATE_X) {
					if (activeSwipeItem != null) {
						activeSwipeItem.onSwipe(e);
					}
					// Clears the pressed selector and sends the list a cancel, so a sideways swipe
					// neither scrolls the list nor ends as a row click.
					getSelector().setState(new int[]{0});
					e.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(e);
					return true;
				} else if (touchMode == TOUCH_STATE_NONE) {
					// The vertical slop is tested first, so a move past both slops becomes a
					// scroll rather than a swipe.
					if (Math.abs(dyPlus) > verticalSlop) {
						touchMode = TOUCH_STATE_Y;
					} else if (absDx > horizontalSlop) {
						touchMode = TOUCH_STATE_X;
						if (swipeStateListener != null) {
							swipeStateListener.onSwipeStart(touchPosition);
						}
					}
				}

				break;

			case MotionEvent.ACTION_UP:
				// On release at the top, a header pulled past its minimum height starts a refresh
				// and any shorter one animates closed; a header is also animated closed when pull
				// refresh is disabled.
				if (getFirstVisiblePosition() == 0) {
					if (pullRefreshEnabled && headerView.getContentHeight() > headerView.getMinHeight()) {
						startRefresh();
					} else {
						resetHeader();
					}
				}


				if (touchMode == TOUCH_STATE_X) {
					if (activeSwipeItem != null) {
						activeSwipeItem.onSwipe(e);
						// A swipe that ends with the menu closed forgets the row, so onSwipeEnd
						// then receives -1 as the position.
						if (!activeSwipeItem.isOpen()) {
							touchPosition = -1;
							activeSwipeItem = null;
						}
					}

					if (swipeStateListener != null) {
						swipeStateListener.onSwipeEnd(touchPosition);
					}
					// Cancels the gesture for the list so that the release is not taken as a click
					// on the row.
					e.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(e);
					return true;
				}

				break;
		}



		return super.onTouchEvent(e);
	}



	private void notifyScrollChanged() {
		// Only listeners that are a PullScrollListener hear about header changes; a plain
		// OnScrollListener is skipped.
		if (userScrollListener instanceof PullScrollListener) {
			((PullScrollListener) userScrollListener).onPullViewChanged(this);
		}
	}

	/**
	 * 按偏移量移动头部
	 * @param y
	 */
	void moveHeader(float y) {
		// Adds the offset to the current header height, so a negative offset shrinks the header.
		int height = headerView.getContentHeight();
		height += (int) y;
		headerView.updatePullHeight(height);

		// 根据是否超过刷新高度切换头部状态
		if (pullRefreshEnabled && !refreshing) {
			// The header gets state 1 above the minimum height and state 0 at or below it; the
			// state is left untouched while refreshing or when pull refresh is off.
			if (headerView.getContentHeight() > headerView.getMinHeight()) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}

		// Keeps the list pinned to the header row while the header grows.
		setSelection(0);// 滚动到开头处
	}

	/**
	 * 延时后自动下拉头部并触发刷新
	 * @param after
	 */
	public void scrollBackAfter(final long after) {
		// Runs on the shared thread pool: ScrollBackTask waits the given milliseconds, grows the
		// header on the UI thread and then starts a refresh.
		ThreadPool.executor.execute(new ScrollBackTask(this, after));
	}




	/**
	 * @Title: startRefresh
	 * @Description: 开始刷新
	 * void
	 * @throws
	 */
	final void startRefresh() {
		// The refresh itself begins after 300 ms, the same length as the header animation below,
		// so refreshing and onRefresh come after the header settles.
		handler.postDelayed(new RefreshStartRunnable(this), 300);

		scrollPhase = 0;
		// Animates from the current height to the minimum height; e.g. a height of 250 with a
		// minimum of 150 gives a change of -100 over 300 ms.
		scroller.startScroll(0, headerView.getContentHeight(), 0, headerView.getMinHeight() - headerView.getContentHeight(), 300);
		postInvalidate();// 通知界面重绘
	}

	/**
	 * @Title: resetHeader
	 * @Description: 重置组件
	 * void
	 * @throws
	 */
	final void resetHeader() {
		Logger.error(logTag,"重置");
		// refreshing is cleared by the code that ends a refresh, so a reset during a refresh keeps
		// the header open at its minimum height.
		int fromHeight = headerView.getContentHeight();

		// A closed header needs no animation.
		if ((fromHeight == 0)) {
			return;
		}

		// While refreshing, a header already at or below its minimum height is left in place.
		if (refreshing && fromHeight <= headerView.getMinHeight()) {
			return;
		}

		// The target height is 0, or the maximum height when refreshing and pulled beyond it; e.g.
		// with a maximum of 300, a refreshing header at 400 animates to 300.
		int dest = 0;
		if (refreshing && fromHeight > headerView.getMaxHeight()) {
			dest = headerView.getMaxHeight();
		}
		scrollPhase = 0;
		scroller.startScroll(0, fromHeight, 0, dest - fromHeight, 300);
		postInvalidate();// 通知界面重绘
	}

	/**
	 * @Title: dpToPx
	 * @Description: dp转px
	 * @param dp
	 * @return int
	 * @throws
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}




	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}


	/**
	 * @Title: setPullLoadEnabled
	 * @Description: 设置刷新模式
	 * @param pullLoadEnabled void
	 * @throws
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * @Title: stopRefresh
	 * @Description: 停止刷新
	 * void
	 * @throws
	 */
	public void stopRefresh() {
		Log.i("SwipeListView列表","执行====结束");
		// Does nothing unless a refresh is running, so a second call has no effect.
		if (refreshing) {
			refreshing = false;
			long now = System.currentTimeMillis();
			// If the refresh ran for less than minRefreshDuration, the reset is posted for the
			// remaining time: a refresh started 40 ms ago gives a 60 ms delay.
			if (now - lastRefreshTime >= minRefreshDuration) {
				Log.i("SwipeListView列表","执行====刷新");
				resetHeader();
			} else {
				handler.postDelayed(new RefreshRunnable(this), minRefreshDuration - (now - lastRefreshTime));
			}
		}
	}

	//------------------------------------------底部加载------------------------------------------

	public void showNoMoreData() {
		if (footerView.getVisibility() == View.GONE) {
			footerView.setVisibility(View.VISIBLE);
		}
		// The text switches to the no-more-data text only while the spinner is visible, so a
		// footer that is already finished keeps its text.
		if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == View.VISIBLE) {
			footerView.findViewById(R.id.loading_pb_loading).setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.loading_tv_text)).setText(noMoreDataText);
		}
		// Clearing the flag lets the next idle stop at the bottom start another load.
		loadingMore = false;
	}

	/**
	 * Runs the same steps as showNoMoreData, including setting the no-more-data text.
	 */
	public void finishLoadMore() {
		if (footerView.getVisibility() == View.GONE) {
			footerView.setVisibility(View.VISIBLE);
		}
		if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == View.VISIBLE) {
			footerView.findViewById(R.id.loading_pb_loading).setVisibility(View.GONE);
			((TextView) footerView.findViewById(R.id.loading_tv_text)).setText(noMoreDataText);
		}
		loadingMore = false;
	}




	/**
	 * @Title: showLoadingFooter
	 * @Description: 显示加载中的组件
	 * void
	 * @throws
	 */
	private void showLoadingFooter() {
		// Does nothing unless setPullLoadEnabled(true) was called; the spinner check sets the
		// loading text only when switching from the finished state.
		if (pullLoadEnabled) {
			if (footerView.getVisibility() == View.GONE) {
				footerView.setVisibility(View.VISIBLE);
			}
			if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == View.GONE) {
				footerView.findViewById(R.id.loading_pb_loading).setVisibility(View.VISIBLE);
				((TextView) footerView.findViewById(R.id.loading_tv_text)).setText(loadingText);
			}
		}
	}

	/**
	 * @Title: startLoadMore
	 * @Description: 开始加载更多
	 * void
	 * @throws
	 */
	private void startLoadMore() {
		// Runs beside onCancel, where the listener loads the next page: after 400ms in the
		// background, it resets the header state on the UI thread.
		new RefreshTask().execute();

		if (pullRefreshListener != null) {
			pullRefreshListener.onCancel();
		}

	}



	//------------------------------------------下拉组件------------------------------------------

	/**
	 * @Title: computeScroll
	 * @Description: 刷新
	 * void
	 * @throws
	 */
	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame passes its current value to headerView.setScrollY,
		// requests another frame with postInvalidate and notifies any PullScrollListener.
		if (scroller.computeScrollOffset()) {
			if (scrollPhase == 0) {
				headerView.setScrollY(scroller.getCurrY());
			}
			postInvalidate();

			notifyScrollChanged();
		}
		super.computeScroll();
	}

	/**
	 * Does not call the superclass, so this view stays the list's scroll listener and the caller's
	 * listener is reached through forwarding.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		userScrollListener = listener;
	}

	/**
	 * @Title: onScrollStateChanged
	 * @Description: 滚动状态发生改变时触发
	 * @param view
	 * @param scrollState void
	 * @throws
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}

		// 停止滚动时触发
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			userScrolling = false;

			if (!loadingMore && footerVisible) {// 防重复加载
				loadingMore = true;
				startLoadMore();
			}

		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			userScrolling = true;
		}
	}

	/**
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount   onScroll(). 滚动时头部和底部组件的维护
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		Logger.error(logTag, firstVisibleItem + "  " + visibleItemCount + "  " + totalItemCount);
		if (null != userScrollListener) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		if (footerView == null) {
			return;
		}

		// Reset on each call, so the footer counts as visible only while the latest scroll
		// position passes the bottom test below.
		footerVisible = false;

		// totalItemCount小于等于visibleItemCount时不加载更多
		if (totalItemCount > visibleItemCount) {
			// firstVisibleItem + visibleItemCount == totalItemCount表示显示到底部了
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && userScrolling) {
				footerVisible = true;
				showLoadingFooter();
			} else {
				// Scrolling away from the bottom clears loadingMore, so a later return to the
				// bottom can start another load.
				loadingMore = false;
			}
		} else {
			// totalItemCount小于等于visibleItemCount时不显示footer总体
			if (this.footerView.getVisibility() == View.VISIBLE) {
				// When every row fits on screen, the footer is hidden and no load-more is offered.
				this.footerView.setVisibility(View.GONE);
			}
		}
	}


	public void setPullRefreshListener(RefreshListener pullRefreshListener) {
		this.pullRefreshListener = pullRefreshListener;
	}

	public void setFooterEnabled(boolean footerEnabled) {
	}


	//------------------------------------------内部类------------------------------------------



	class RefreshTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Waits 400 ms off the UI thread; an interrupt only prints the trace, and the
				// reset still follows.
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread: it ends any refresh, sets header state 0 and animates the
			// header closed.
			refreshing = false;

			headerView.setState(0);

			resetHeader();
		}
	}
}
