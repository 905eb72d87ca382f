/*
 * Chains the stages of the refresh circle animation in SugarFriendCRefreshView. When a stage ends,
 * its circle view is cleared and hidden, and the next stage is started on the next circle. Stages
 * 1 to 3 start stages 2 to 4 on firstCircle, secondCircle and thirdCircle. The end of stage 4 puts
 * the view back in the NORMAL state.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;
import android.view.animation.Animation;

import com.torriren.sugar.framework.util.Logger;

class RefreshAnimationListener implements Animation.AnimationListener {

	/**
	 * 刷新动画监听
	 */
	RefreshAnimationListener(final SugarFriendCRefreshView refreshView_,
			final View circleView_, final int stage_, final float startOffset_,
			final float targetOffset_) {
		refreshView = refreshView_;
		circleView = circleView_;
		stage = stage_;
		startOffset = startOffset_;
		targetOffset = targetOffset_;
	}

	final SugarFriendCRefreshView refreshView;
	final View circleView;
	final int stage;
	final float startOffset;
	final float targetOffset;

	@Override
	public void onAnimationEnd(Animation a) {
		// 结束动画时隐藏当前view
		circleView.clearAnimation();
		circleView.setVisibility(View.INVISIBLE);
		// Each stage passes the same start and target offsets on to the next one. A stage value
		// outside 1 to 4 starts nothing.
		if (stage == 1)
			refreshView.animateStage(startOffset, targetOffset, refreshView.firstCircle, 2);
		else if (stage == 2)
			refreshView.animateStage(startOffset, targetOffset, refreshView.secondCircle, 3);
		else if (stage == 3)
			refreshView.animateStage(startOffset, targetOffset, refreshView.thirdCircle, 4);
		else if (stage == 4) {
			// 最后一段动画结束，恢复普通状态
			Logger.error("隐藏圆圈", "");
			// Only the end of stage 4 returns the view to NORMAL, after every circle has been
			// hidden.
			refreshView.state = SugarFriendCRefreshView.RefreshState.NORMAL;
			// Lays out the main circle view again from circleTop, with currentOffset as its right
			// edge.
			refreshView.circleView.layout(0, refreshView.circleTop, refreshView.currentOffset,
					refreshView.circleTop - 120);
		}
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
	}
}
