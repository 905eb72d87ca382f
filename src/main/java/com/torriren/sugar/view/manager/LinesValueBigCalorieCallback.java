/*
 * Loads the sport record for LinesValueActivity. On head code 1 it parses the record, takes its
 * big calorie value, caches that value under monthKey and rebuilds the sport series.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.json.ManagerJsonParser;

class LinesValueBigCalorieCallback implements ResponseCallback<String> {
    final LinesValueActivity activity;

    LinesValueBigCalorieCallback(LinesValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadResult(ResponseWrapper<String> result) {
        activity.hideLoading();
        ResponseWrapper<String> bean = result;
        if (bean.head.code == 1) {
            activity.sportBean = ManagerJsonParser.parseSportRecord(bean.data);
            activity.sportValue = activity.sportBean.getBigCalorie();
            // sportMaxMap holds one value per monthKey; a repeat load for the same key overwrites
            // it.
            activity.sportMaxMap.put(activity.monthKey, activity.sportValue);
            activity.buildSportSeries();
        }
    }
}
