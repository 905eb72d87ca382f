/*
 * Before leaving the health assessment, uses the activity's DialogHelper to show a warning that
 * skipping disables some features and asks for confirmation.
 */
package com.torriren.sugar.view;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.DialogHelper;

/**
 * 健康测评 Activity - 跳过页面点击监听器
 */
class SkipWarningClickListener implements View.OnClickListener {

    final LevelHealthScoreActivity activity;

    SkipWarningClickListener(LevelHealthScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final DialogHelper healthScoreTaskShow = activity.healthScoreTask;
        // The confirm and cancel labels come from string resources, and a new SkipConfirmCallback
        // handles the answer.
        healthScoreTaskShow.showDialog("提示", 0,
                "跳过该页面会导致部分功能无法使用，是否确定？",
                activity.getString(R.string.ensure),
                activity.getString(R.string.cancel),
                new SkipConfirmCallback(this));
    }
}
