/*
 * Parses the blood pressure response for LinesValueActivity into a per-month maximum and the high
 * and low bean lists, then rebuilds the pressure series. Nothing changes unless the head code is
 * 1.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.json.ManagerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class LinesValueBpCallback implements ResponseCallback<String> {
    final LinesValueActivity activity;

    LinesValueBpCallback(LinesValueActivity activity) {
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
                // optInt yields 0 when bpMax is missing, and that 0 is still cached under
                // monthKey.
                activity.pressValue = json.optInt("bpMax");
                activity.pressValueMap.put(activity.monthKey, activity.pressValue);
                // An empty or missing list keeps pressCommonList from the previous load, and that
                // list is copied again below.
                if (!"".equals(json.optString("list"))) {
                    activity.pressCommonList = ManagerJsonParser.parseCommonList(json.optString("list"));
                }
                // Both lists are cleared before they are refilled, so repeated loads do not pile
                // up entries.
                activity.pressHighBeans.clear();
                activity.pressLowBeans.clear();
                // Each bean goes into both lists, so the high and low series read the same
                // objects.
                for (ManagerCommonBean managerCommonBean : activity.pressCommonList) {
                    activity.pressHighBeans.add(managerCommonBean);
                    activity.pressLowBeans.add(managerCommonBean);
                }
                activity.buildPressSeries();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
