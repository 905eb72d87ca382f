/*
 * Handles the blood sugar response for LinesValueActivity. On head code 1 it caches the month's
 * maximum under monthKey, stores the gallery beans as sugarList and rebuilds the sugar series.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LinesValueSugarCallback implements ResponseCallback<ManagerSugarBean> {
    final LinesValueActivity activity;

    LinesValueSugarCallback(LinesValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadResult(ResponseWrapper<ManagerSugarBean> result) {
        activity.hideLoading();
        ResponseWrapper<ManagerSugarBean> bean = result;
        if (bean.head.code == 1) {
            // The maximum is cast to int, which drops the fraction: 7.8 becomes 7.
            activity.sugarValue = (int) bean.data.getSugarMax();
            activity.sugarValueMap.put(activity.monthKey, activity.sugarValue);
            activity.sugarList = bean.data.getGalleryBeans();
            activity.buildSugarSeries();
        }
    }
}
