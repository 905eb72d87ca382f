/*
 * Drives the refresh circle on its looper with messages. Message 1 grows currentOffset by stepSize
 * up to maxOffset, turns the circle, asks for layout and posts itself again every 10 ms. Message 0
 * stops that loop and starts stage 1 of the closing animation.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.Logger;

class RefreshHandler extends Handler {
	RefreshHandler(final SugarFriendCRefreshView view_) {
		view = view_;
	}

	final SugarFriendCRefreshView view;

	/**
	 * 处理刷新动画
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			view.animationStart = view.currentOffset;
			// Removing pending message 1 ends the 10 ms loop, so the circle stops turning before
			// it animates away.
			view.handler.removeMessages(1);// 停止旋转消息
			// Only a circle pulled past refreshOffset is stepped back once and animated. Otherwise
			// message 0 just stops the loop.
			if (view.animationStart > view.refreshOffset) {
				view.animationStart -= view.stepSize;
				view.currentOffset -= view.stepSize;
				view.circleView.setRotation(0);
            Logger.error("完成刷新 ", "");
				view.animateStage(view.refreshOffset, view.animationStart, view.targetOffset, 1);
			}
			break;
		case 1:
			if (view.currentOffset <= view.maxOffset) {// 若滑动距离小于最大距离则放大
				if (view.currentOffset < view.maxOffset) {// 放大
					view.currentOffset += view.stepSize;
					// Clamps the offset at maxOffset. For example, with max 100 and step 15, an
					// offset of 90 becomes 105 and is then set to 100.
					if (view.currentOffset > view.maxOffset)
						view.currentOffset = view.maxOffset;
				}
				// While the circle grows, its rotation is decreased by rotationStep; once it is
				// past the maximum, rotation increases instead.
				view.circleView.setRotation(view.rotation -= view.rotationStep);
			} else// 旋转
				view.circleView.setRotation(view.rotation += view.rotationStep);
			view.requestLayout();// 重新布局
			view.handler.sendEmptyMessageDelayed(1, 10);// 延迟10ms继续发送消息处理
		}
	}
}
