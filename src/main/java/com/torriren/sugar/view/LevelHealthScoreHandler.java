/*
 * Whenever any message arrives, whatever its code, reloads the assessment scores for the
 * activity's current userId and mobile.
 */
package com.torriren.sugar.view;

import android.os.Handler;
import android.os.Message;

/**
 * 健康测评 Activity - Handler，处理刷新消息
 */
class LevelHealthScoreHandler extends Handler {

    final LevelHealthScoreActivity activity;

    LevelHealthScoreHandler(LevelHealthScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadScores(activity.userId, activity.mobile);
    }
}
