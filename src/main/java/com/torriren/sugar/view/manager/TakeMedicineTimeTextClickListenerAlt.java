/*
 * On click, calls showTimeSelector with mode 1 and the TextView it was built with; it stores
 * nothing besides those two references.
 */
package com.torriren.sugar.view.manager;

import android.view.View;
import android.widget.TextView;

/**
 * 用药提示时间点击监听器（另一版本）
 */
class TakeMedicineTimeTextClickListenerAlt implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;
    final TextView textView;

    TakeMedicineTimeTextClickListenerAlt(TakeMedicineRemindActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.showTimeSelector(1, textView);
    }
}
