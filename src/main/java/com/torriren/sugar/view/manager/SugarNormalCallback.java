/*
 * Network callback for the normal blood sugar range setting. When the header code is 1 and the
 * data is non-null, the data is turned into JSON with GsonHelper and saved through UserPrefs with
 * the owner's context; any other code, null data or a failure leaves the stored setting unchanged.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

/**
 * 血糖正常范围设置请求回调
 */
class SugarNormalCallback implements ResponseCallback<SettingSugarNormalBean> {
    final BluetoothSugarView owner;

    SugarNormalCallback(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void onResponse(ResponseWrapper<SettingSugarNormalBean> response) {
        if (response.header.code == 1) {
            SettingSugarNormalBean sugarNormalSetting = response.data;
            if (sugarNormalSetting != null) {
                UserPrefs.getInstance(owner.context).setSaveSugarNormal(
                        GsonHelper.getInstance().toJson(sugarNormalSetting));
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
