/*
 * Runs on the UI thread after HomeDataLoadTask has filled in the home data. It redraws the home
 * views with the activity's health scores, requests permissions, then sends message 0 to the
 * activity's message handler.
 */
package com.torriren.sugar;

class UiRefreshTask implements Runnable {
        final HomeDataLoadTask outer;

        UiRefreshTask(HomeDataLoadTask outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.activity.updateHomeViews(outer.activity.healthScores); // 显示健康评分
            outer.activity.requestPermissions();
            outer.activity.messageHandler.sendEmptyMessage(0);
        }
    }
