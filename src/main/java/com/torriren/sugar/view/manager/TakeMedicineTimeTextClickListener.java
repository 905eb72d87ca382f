/*
 * Tapping a time text opens the activity's time selector with mode 1 and that TextView; the
 * listener holds no other state.
 */
package com.torriren.sugar.view.manager;

import android.view.View;
import android.widget.TextView;

/**
 * 用药提示时间点击监听器
 */
class TakeMedicineTimeTextClickListener implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;
    final TextView textView;

    TakeMedicineTimeTextClickListener(TakeMedicineRemindActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.showTimeSelector(1, textView);
    }
}
