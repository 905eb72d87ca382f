/*
 * Runs on a pool thread. It sleeps for the given delay, then every 5 ms posts a ScrollStepRunnable
 * to the UI thread until the header reaches its minimum height, and then posts a
 * ScrollDoneRunnable to start the refresh. Nothing more is posted once the Activity is finishing
 * or a refresh is running, and the list's context must be an Activity.
 */
package com.torriren.sugar.framework.support.swipelistview;

import android.app.Activity;

/**
 * @className: ScrollBackTask
 * @Description: 延时后自动下拉头部并触发刷新
 */

class ScrollBackTask implements Runnable {

    final PullToRefreshSwipeMenuListView listView;
    final long after;

    ScrollBackTask(PullToRefreshSwipeMenuListView listView, long after) {
        this.listView = listView;
        this.after = after;
    }

    @Override
    public void run() {

        try {
            Thread.sleep(after);
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (!((Activity) listView.context).isFinishing() && !listView.refreshing) {
            listView.handler.post(new ScrollStepRunnable(this));
            if (listView.headerView.getContentHeight() >= listView.headerView.getMinHeight()) {// 达到刷新高度
                listView.handler.post(new ScrollDoneRunnable(this));
                break;
            } else {
                try {
                    Thread.sleep(5);// 这个是速度
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
