/*
 * Pull-to-refresh header for a list: a bottom-aligned wrapper holding an inflated content layout
 * whose height follows the user's drag. The caller drives it through updatePullHeight while
 * dragging, which sizes the content and fills the circle progress, and through setState to switch
 * the tip text and circle animation between pull, release and refreshing. getMinHeight and
 * getMaxHeight give the thresholds a caller can compare the drag against.
 */
package com.torriren.sugar.framework.support.swipelistview.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.RefreshCircleView;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;

public class PullToRefreshListHeader extends LinearLayout{
	// 0: 下拉刷新, 1: 松开刷新, 2: 正在刷新
	private int state = 0;

	private RefreshCircleView circleView;
	private LinearLayout contentView;
	private TextView tipsView;

	/**
	 * These defaults are replaced in init by the same numbers converted from dp to pixels.
	 */
	private int minHeight = 80;
	private int maxHeight = 120;

	public PullToRefreshListHeader(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		minHeight = DisplayUtil.dpToPx(context, 80);
		maxHeight = DisplayUtil.dpToPx(context, 120);

		// The content starts at height 0, so the header is hidden until a drag gives it height.
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		contentView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.refresh_listview_head, null);
		addView(contentView, lp);
		// Bottom gravity keeps the content pinned to the bottom edge, so it grows upward from the
		// list as its height increases.
		setGravity(android.view.Gravity.BOTTOM);

		// These lookups run after addView because both ids live inside the inflated content
		// layout.
		circleView = (RefreshCircleView) findViewById(R.id.circleview);
		tipsView = (TextView) findViewById(R.id.head_tipsTextView);
	}

	public void setState(int state) {
		// A repeated state returns early, so the circle and text calls run only when the state
		// actually changes.
		if (state == this.state)
			return;
		if(state == 2){
			circleView.startRefresh();
			tipsView.setText(R.string.refreshing_text);
		} else if(state == 1){
			if(this.state != 1){
				tipsView.setText(R.string.refresh_release_text);
			}
		} else if(state == 0){
			circleView.stopRefresh();
			tipsView.setText(R.string.refresh_down_text);
		}
		this.state = state;
	}
	
	public int getMaxHeight() {
		return maxHeight;
	}

	public int getMinHeight() {
		return minHeight;
	}

	@Override
	public void setScrollY(int y){
		// Overrides scrolling to mean resizing the content: negative values become 0, but unlike
		// updatePullHeight there is no upper clamp.
		y = y < 0 ? 0 : y;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = y;
		contentView.setLayoutParams(lp);
	}
	
	public void updatePullHeight(int y) {
		// The pull height is clamped to 0..maxHeight before use.
		y = y < 0 ? 0 : y;
		y = y > maxHeight ? maxHeight : y;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = y;
		// The 0.1 factors cancel, so progress is y / minHeight, reaching 1.0 at the minimum
		// height; for example, with minHeight 160px, y=80 gives 0.5, and y at maxHeight 240px
		// gives 1.5.
		circleView.setProgress((float) (0.1 * y / (0.1 * minHeight)));
		contentView.setLayoutParams(lp);
	}
	
	public int getContentHeight() {
		Logger.error("我的高度擦", contentView.getHeight() + "");
		return contentView.getHeight();
	}
	
}
