/*
 * Completes a meal time save. On a success reply with data, it shows the times the user submitted
 * in the fields, caches the server's returned times as JSON in UserPrefs, toasts a confirmation
 * and broadcasts "RequestSugarListDetail" so receivers can reload.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

class MealTimeSaveCallback implements ResponseCallback<SettingEatTimeBean> {

    final SettingMealTimeActivity activity;

    /**
     * The submitted values are held here because the fields are updated from these rather than
     * from the server reply.
     */
    final String breakfast;

    final String lunch;

    final String dinner;

    MealTimeSaveCallback(SettingMealTimeActivity activity, String breakfast, String lunch, String dinner) {
        this.activity = activity;
        this.breakfast = breakfast;
        this.lunch = lunch;
        this.dinner = dinner;
    }

    @Override
    public void onRequestStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<SettingEatTimeBean> response) {
        this.activity.hideLoading();
        // Only head code 1 with non-null data counts as saved; anything else just hides the
        // loading indicator and keeps the old field text.
        if (response.head.code == 1) {
            final SettingEatTimeBean data = response.data;
            if (data != null) {
                this.activity.breakfastText.setText(this.breakfast);
                this.activity.lunchText.setText(this.lunch);
                this.activity.dinnerText.setText(this.dinner);

                UserPrefs.getInstance(this.activity.activity).setMeatTimeScope(GsonHelper.getInstance().toJson(data));
                this.activity.showToast("保存成功");
                this.activity.sendBroadcast(new Intent("RequestSugarListDetail"));
            }
        }
    }
}
