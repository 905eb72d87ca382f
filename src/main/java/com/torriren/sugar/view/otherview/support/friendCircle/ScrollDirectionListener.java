package com.torriren.sugar.view.otherview.support.friendCircle;

/**
 * 滚动方向监听
 *
 */
public interface ScrollDirectionListener {
	/**
	 * 向下滚动
	 */
	void onScrollUp();

	/**
	 * 向上滚动
	 */
	void onScrollDown();
}
