/*
 * Fills the meal time screen from the server. A loading indicator runs for the request's lifetime,
 * and on a success reply the three returned times are written into the breakfast, lunch and dinner
 * fields.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class MealTimeLoadCallback implements ResponseCallback<SettingEatTimeBean> {

    final SettingMealTimeActivity activity;

    MealTimeLoadCallback(SettingMealTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<SettingEatTimeBean> response) {
        // Hidden before the code check so it clears on failed replies too; a head code other than
        // 1, or null data, leaves the fields unchanged.
        this.activity.hideLoading();
        if (response.head.code == 1) {
            final SettingEatTimeBean data = response.data;
            if (data != null) {
                this.activity.breakfastText.setText(data.getZaocanTime());
                this.activity.lunchText.setText(data.getWucanTime());
                this.activity.dinnerText.setText(data.getWancanTime());
            }
        }
    }
}
