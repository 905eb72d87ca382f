/*
 * Runs on the UI thread; moveHeader adds its argument to the height, so each step asks for twice
 * the current height plus 20, e.g. 0, 20, 60, 140.
 */
package com.torriren.sugar.framework.support.swipelistview;

/**
 * @className: ScrollStepRunnable
 * @Description: 下滑逐步下滑反馈
 */

class ScrollStepRunnable implements Runnable {

    final ScrollBackTask task;

    ScrollStepRunnable(ScrollBackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listView.moveHeader(task.listView.headerView.getContentHeight() + 20);// 这里的值20是下拉刷新进一步活动的值
    }
}
