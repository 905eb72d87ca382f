/*
 * Confirm button of the time picker popup. In add mode (timeIndex 0) it delegates to
 * addTimeFromPickers. Otherwise it replaces the clicked time with the picked hour and minute, both
 * in timeList and on the row's TextView. The popup closes in either case.
 */
package com.torriren.sugar.view.manager;

import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;

/**
 * 用药提示时间确定监听器
 */
class TakeMedicineTimeConfirmListener implements View.OnClickListener {
    final TakeMedicineRemindActivity activity;
    final TakeMedicineTimeBean timeBean;
    final TextView textView;

    TakeMedicineTimeConfirmListener(TakeMedicineRemindActivity activity, TakeMedicineTimeBean timeBean, TextView textView) {
        this.activity = activity;
        this.timeBean = timeBean;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (activity.timeIndex == 0) {
            activity.addTimeFromPickers();
        } else {
            // 用选择的时间替换已有时间
            int hour = Integer.parseInt(activity.hourPicker.getSelectedValue());
            int minute = Integer.parseInt(activity.minutePicker.getSelectedValue());
            TakeMedicineTimeBean newBean = new TakeMedicineTimeBean(hour, minute);
            String timeStr = newBean.toString();
            activity.timeList.remove(timeBean);
            // The new bean is appended at the end rather than placed at the old bean's position,
            // so the order of timeList can change after an edit.
            activity.timeList.add(newBean);
            textView.setText(timeStr);
            textView.setTag(newBean);
        }
        activity.popupWindow.dismiss();
    }
}
