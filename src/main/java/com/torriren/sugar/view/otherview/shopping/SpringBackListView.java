/*
 * ListView that stretches when dragged past its first or last item and springs back on release by
 * changing padding. The scroll callbacks record whether the list is at either end and whether it
 * is flinging; onTouchEvent uses that state to grow padding during a drag, then on release posts
 * runnables that step the padding back to the base values captured at construction.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class SpringBackListView extends ListView implements AbsListView.OnScrollListener {
	private boolean isOverScrollTop;
	private boolean atTop;
	private boolean atBottom;
	private int scrollState;
	private float startY;
	private float currentY;
	private Handler handler = new Handler();
	private int springDistance = 20;
	int basePaddingLeft;
	int basePaddingRight;
	int basePaddingTop;
	int basePaddingBottom;

	public SpringBackListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPadding();
	}

	public SpringBackListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPadding();
	}

	private void initPadding() {
		basePaddingLeft = getPaddingLeft();
		basePaddingRight = getPaddingRight();
		basePaddingTop = getPaddingTop();
		basePaddingBottom = getPaddingBottom();
		setOnScrollListener(this);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int springTime = 0;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Cancels spring-back steps still pending from an earlier release so they do not
				// fight the new drag.
				handler.removeCallbacksAndMessages(null);
				currentY = event.getY();
				// The drag is damped: a 100 px pull down gives distance 40, and a 100 px push up
				// gives -40.
				int distance = (int) ((currentY - startY) / 2.5);
				isOverScrollTop = distance > 0;
				if (isOverScrollTop) {
					if (atTop && scrollState != OnScrollListener.SCROLL_STATE_FLING) {
						setPadding(basePaddingLeft, basePaddingTop + distance, basePaddingRight, basePaddingBottom);
						// Jumps to the first item so the list stays at its top while the top
						// padding grows.
						setSelection(0);
					}
				} else {
					if (atBottom && scrollState != OnScrollListener.SCROLL_STATE_FLING) {
						// Distance is negative here, so subtracting it grows the bottom padding,
						// e.g. by 40 for -40.
						setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom - distance);
						setSelection(getCount() - 1);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isOverScrollTop) {
					int paddingTop = getPaddingTop();
					// With top padding at base+50, steps post base+30 at 10 ms, base+10 at 20 ms
					// and base-10 at 30 ms, which the runnable clamps to base.
					while (paddingTop > basePaddingTop) {
						paddingTop -= springDistance;
						springTime += 10;
						handler.postDelayed(new TopSpringBackRunnable(this, paddingTop), springTime);
					}
				} else {
					// Also reached after a release with no upward drag; if the bottom padding is
					// already at base the loop posts nothing.
					int paddingBottom = getPaddingBottom();
					while (paddingBottom > basePaddingBottom) {
						paddingBottom -= springDistance;
						springTime += 10;
						handler.postDelayed(new BottomSpringBackRunnable(this, paddingBottom), springTime);
					}
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atTop = firstVisibleItem == 0;
		atBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
}
