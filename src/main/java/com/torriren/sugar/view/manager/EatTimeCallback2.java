/*
 * Network callback for the meal-time setting. On header code 1 it stores the returned data on the
 * owner, saves it as JSON in UserPrefs when it is non-null, and refreshes the time UI; other codes
 * and failures change nothing.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 饮食时间设置请求回调：更新饮食时间设置
 */
class EatTimeCallback2 implements ResponseCallback<SettingEatTimeBean> {
    final BluetoothSugarView owner;

    EatTimeCallback2(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onResponse(ResponseWrapper<SettingEatTimeBean> response) {
        if (response.header.code == 1) {
            owner.eatTimeSetting = response.data;
            if (owner.eatTimeSetting != null) {
                UserPrefs.getInstance(owner.context).setMeatTimeScope(
                        GsonHelper.getInstance().toJson(owner.eatTimeSetting));
            }
            // The refresh also runs when the data is null, in which case eatTimeSetting has just
            // been set to null.
            owner.refreshTimeUi();
        }
    }

    @Override
    public void onFailure() {
    }
}
