/*
 * Receives the meal-time settings requested by SugarDetailRequestReceiver, keeps them on the
 * detail activity and also saves them as JSON in UserPrefs.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.address.UserPrefs;

/**
 * 回调接口:理论吃饭时间
 */
class EatTimeCallback implements ResponseCallback<SettingEatTimeBean> {
    final SugarDetailRequestReceiver owner;

    EatTimeCallback(SugarDetailRequestReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        this.owner.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<SettingEatTimeBean> response) {
        // Loading is hidden before the code check, so a failed reply also dismisses it.
        this.owner.activity.hideLoading();
        if (response.header.code == 1) {
            // A code-1 reply with null data still clears mealTimeSetting but leaves the saved JSON
            // untouched.
            this.owner.activity.mealTimeSetting = response.data;
            if (this.owner.activity.mealTimeSetting != null) {
                UserPrefs.getInstance(this.owner.activity.activity).setMeatTimeScope(GsonHelper.getInstance().toJson(this.owner.activity.mealTimeSetting));
            }
        }
    }
}
