/*
 * ListView that lets the list overscroll vertically by up to 120 density-independent pixels,
 * whatever vertical limit the framework passes in.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OverScrollByListView extends ListView {
	/**
	 * Set in every constructor as 120 times the display density, e.g. 240 px at density 2.0, with
	 * any fraction truncated by the cast.
	 */
	private int maxOverScrollDistance;

	public OverScrollByListView(Context context) {
		super(context);
		// 这里根据系统支持的密度来决定最大滑动距离
		maxOverScrollDistance = (int) (120 * context.getResources()
				.getDisplayMetrics().density);
	}

	public OverScrollByListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxOverScrollDistance = (int) (120 * context.getResources()
				.getDisplayMetrics().density);
	}

	public OverScrollByListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		maxOverScrollDistance = (int) (120 * context.getResources()
				.getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical limit is replaced; the horizontal limit and all deltas, positions and
		// ranges go to the framework as received.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollDistance, isTouchEvent);
	}
}
