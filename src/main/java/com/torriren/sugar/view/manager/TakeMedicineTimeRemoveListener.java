/*
 * Removes a time entry when the popup is in edit mode (timeIndex 1): the row view is taken out of
 * its container and its bean is taken out of timeList. In every mode the popup is then dismissed.
 */
package com.torriren.sugar.view.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;

/**
 * 用药提示时间删除监听器
 */
class TakeMedicineTimeRemoveListener implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;
    final TextView textView;
    final TakeMedicineTimeBean timeBean;

    TakeMedicineTimeRemoveListener(TakeMedicineRemindActivity activity, TextView textView, TakeMedicineTimeBean timeBean) {
        this.activity = activity;
        this.textView = textView;
        this.timeBean = timeBean;
    }

    @Override
    public void onClick(View v) {
        if (activity.timeIndex == 1) {
            // 从父布局中删除时间视图
            LinearLayout removeContainer = (LinearLayout) textView.getParent().getParent().getParent();
            removeContainer.removeView((LinearLayout) textView.getParent().getParent());
            activity.timeList.remove(timeBean);
        }
        activity.popupWindow.dismiss();
    }
}
