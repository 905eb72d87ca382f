/*
 * Dismisses the activity's popupWindow on click and does nothing else; the only field is the
 * activity it reads the popup from.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * 用药提示弹窗关闭监听器（另一版本）
 */
class TakeMedicineDismissClickListenerAlt implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;

    TakeMedicineDismissClickListenerAlt(TakeMedicineRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
