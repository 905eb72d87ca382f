/*
 * Responds to the title-bar back click by calling the activity's initTitleBar, doing nothing else
 * itself.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

/**
 * 标题栏返回：弹出退出评估的确认框
 */
class RenalBackListener implements View.OnClickListener {
    final Risk10_5RenalActivity activity;

    RenalBackListener(Risk10_5RenalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initTitleBar();
    }
}
