/*
 * Fills the detail screen from one stored reading: its value, its level with a background per
 * level, device type, sugar type, date and hour-minute; it also copies the type, value, date and
 * time into the activity's original fields.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarListDetailBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.SugarTimeTypeHelper;

class SugarDetailCallback implements ResponseCallback<ManagerSugarListDetailBean> {
    final ManagerSugarListDetailActivity activity;

    SugarDetailCallback(ManagerSugarListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ManagerSugarListDetailBean> response) {
        // Loading is hidden before the code check, so a failed reply also dismisses it; a non-1
        // code or null data leaves every view unchanged.
        this.activity.hideLoading();
        if (response.header.code == 1) {
            ManagerSugarListDetailBean data = response.data;
            if (data != null) {
                this.activity.topValueView.setText(data.getBloodSugarValue());
                this.activity.sugarLevelView.setText(data.getBloodSugarLevel());
                // "偏高" picks bg_shape_redleft_line_press, "偏低" picks the yellowleft drawable, and
                // any other non-empty level picks the blueleft one; an empty level keeps the
                // current background.
                if (!TextUtils.isEmpty(data.getBloodSugarLevel())) {
                    if ("偏高".equals(data.getBloodSugarLevel())) {
                        this.activity.sugarLevelView.setBackgroundResource(R.drawable.bg_shape_redleft_line_press);
                    } else if ("偏低".equals(data.getBloodSugarLevel())) {
                        this.activity.sugarLevelView.setBackgroundResource(R.drawable.bg_shape_yellowleft_line_press);
                    } else {
                        this.activity.sugarLevelView.setBackgroundResource(R.drawable.bg_shape_blueleft_line_press);
                    }
                }
                this.activity.deviceTypeView.setText(data.getDeviceType());
                this.activity.originalSugarType = SugarTimeTypeHelper.typeTextFromId(data.getBloodSugarType());
                this.activity.originalSugarValue = data.getBloodSugarValue();
                this.activity.savedSugarLevel = data.getTestTime();

                // testTime must be a date, a space, then a time with at least one colon, or the
                // index reads throw; a time part "08:30:00" gives hour "08" and minute "30",
                // joined as "08:30".
                String[] dateTimeParts = data.getTestTime().split(" ");
                this.activity.originalTestDate = dateTimeParts[0];
                String[] hourMinParts = dateTimeParts[1].split(":");
                this.activity.originalTestTimeHour = hourMinParts[0] + ":" + hourMinParts[1];

                this.activity.valueView.setText(this.activity.originalSugarValue);
                this.activity.testDateView.setText(this.activity.originalTestDate);
                this.activity.testTimeHourView.setText(this.activity.originalTestTimeHour);
                // parseInt turns "08" into 8, so loadMealTime receives 8 and 30 as numbers
                // alongside the value string.
                this.activity.loadMealTime(data.getBloodSugarValue(), Integer.parseInt(hourMinParts[0]), Integer.parseInt(hourMinParts[1]));
                this.activity.sugarTypeView.setText(this.activity.originalSugarType);
            }
        }
    }
}
