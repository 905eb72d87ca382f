/*
 * On click, closes the activity's popupWindow; no other state is read or changed, and the activity
 * reference is its only field.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * 用药提示弹窗关闭监听器（重复版本）
 */
class TakeMedicineDismissClickListenerSecond implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;

    TakeMedicineDismissClickListenerSecond(TakeMedicineRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
