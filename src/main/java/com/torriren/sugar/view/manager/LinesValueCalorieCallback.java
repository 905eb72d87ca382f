/*
 * Parses the eat calorie response for LinesValueActivity. It replaces eatBeanList from list,
 * caches bigCalorie under monthKey and rebuilds the eat series.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.json.ManagerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class LinesValueCalorieCallback implements ResponseCallback<String> {
    final LinesValueActivity activity;

    LinesValueCalorieCallback(LinesValueActivity activity) {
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
            try {
                JSONObject json = new JSONObject(bean.data);
                activity.eatBeanList = ManagerJsonParser.parseEatList(json.optString("list"));
                // A missing bigCalorie reads as 0 through optInt and is cached as 0.
                activity.eatValue = json.optInt("bigCalorie");
                activity.eatMaxMap.put(activity.monthKey, activity.eatValue);
                activity.buildEatSeries();
            } catch (JSONException e) {
                // Malformed data is only printed; eatBeanList, the cache and the series then keep
                // their earlier state.
                e.printStackTrace();
            }
        }
    }
}
