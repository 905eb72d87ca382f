/*
 * Turns a horizontal fling into a call to the owning SlideItemView's content handleFling, only
 * while that owner is tracking and has a fling pending. The listener clears the owner's
 * isFlingPending flag after the check, so later flings are ignored until the owner sets the flag
 * again.
 */
package com.torriren.sugar.framework.support.dragsortlistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 自定义动态手势监听器
 *
 */

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	/** 滑动手势处理逻辑所对应的目标SlideItemView对象 */
	final SlideItemView owner;

	/**
	 * 构造函数
	 * 
	 * @param slideItemView
	 *            与该监听器对应的SlideItemView组件对象
	 */
	FlingGestureListener(final SlideItemView slideItemView) {
		owner = slideItemView;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
			final float velocityY) {

		/* 如果手势检查器此时正在被跟踪且处于挂起状态 */
		if (owner.isTracking && owner.isFlingPending) {

			/* 以内容组件宽度的五分之一作为位置判定阈值 */
			int offset = owner.contentView.getWidth() / 5;

			/* 判断手势运动的速度方向及大小 */
			if (velocityX > owner.minFlingVelocity) {

				/* 如果速度向右且大于最短滑动判定阀值再根据当前所展现的内容组件的位置（即content的水平偏移量）作出相应动画 */
				if (owner.contentOffset > -offset) {
					owner.contentView.handleFling(true, velocityX);
				}

			}

			else if (velocityX < -owner.minFlingVelocity) {

				/* 如果速度向左且大于最短滑动判定阀值再根据当前所展现的内容组件的位置（即content的水平偏移量）作出相应动画 */
				if (owner.contentOffset < offset) {
					owner.contentView.handleFling(true, velocityX);
				}
			}

			/* 将滑动手势处理逻辑挂起标记置否 */
			owner.isFlingPending = false;
		}

		// Returning false leaves the fling unconsumed for the GestureDetector's caller.
		return false;
	}
}
