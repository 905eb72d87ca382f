/*
 * Loads the user's blood sugar normal range. On a success reply, it writes the fasting and
 * post-meal minimum and maximum into the four edit fields and caches the whole bean as JSON
 * through the activity's db helper. The loading indicator is shown when the request starts and
 * hidden on any reply.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

class NormalRangeLoadCallback implements ResponseCallback<SettingSugarNormalBean> {

    final SettingSugarNormalRangeActivity activity;

    NormalRangeLoadCallback(SettingSugarNormalRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<SettingSugarNormalBean> response) {
        this.activity.hideLoading();
        if (response.head.code == 1) {
            final SettingSugarNormalBean data = response.data;
            if (data != null) {
                // Appending "" turns each getter's value into text for setText.
                this.activity.fastingMinEdit.setText(data.getFbgMin() + "");
                this.activity.fastingMaxEdit.setText(data.getFbgMax() + "");
                this.activity.postMealMinEdit.setText(data.getPbgMin() + "");
                this.activity.postMealMaxEdit.setText(data.getPbgMax() + "");

                this.activity.getDbHelper().setSaveSugarNormal(GsonHelper.getInstance().toJson(data));
            }
        }
    }
}
