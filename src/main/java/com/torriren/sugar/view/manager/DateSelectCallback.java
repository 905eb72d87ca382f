/*
 * Date-picker listener that joins the picked year, month and day with hyphens and writes them into
 * the owner's tv_date view; the hour and minute arguments are ignored.
 */
package com.torriren.sugar.view.manager;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.DateSelectListener;

/**
 * 日期选择回调：更新日期显示
 */
class DateSelectCallback implements DateSelectListener {
    final BluetoothSugarView owner;

    DateSelectCallback(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onDateSelected(String year, String month, String day, String hour, String minute) {
        ((TextView) owner.findViewById(R.id.tv_date)).setText(year + "-" + month + "-" + day);
    }
}
