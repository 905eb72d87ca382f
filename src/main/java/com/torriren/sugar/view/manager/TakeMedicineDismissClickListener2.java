/*
 * Click listener whose only action is to dismiss the activity's popupWindow; it keeps no state
 * beyond the activity reference.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * 用药提示弹窗关闭监听器
 */
class TakeMedicineDismissClickListener2 implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;

    TakeMedicineDismissClickListener2(TakeMedicineRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
