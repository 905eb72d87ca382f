/*
 * A horizontal scroll view that reports its new horizontal scroll offset to one optional listener
 * every time the scroll position changes.
 */
package com.torriren.sugar.framework.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AScrollView extends HorizontalScrollView {

	public interface ScrollListener {
		void onScroll(int l);
	}

	private ScrollListener listener;

	/**
	 * 设置滚动监听
	 */
	public void setScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	public AScrollView(Context context) {
		super(context);
	}

	public AScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener gets the new left offset before the base class handles the change; vertical
		// and old offsets are not passed on.
		if (listener != null) {
			listener.onScroll(l);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
