/*
 * Drives the loading indicator of RainbowJuiceActivity around a meals recommendation request and
 * fills the juice list from the result.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.XTgMealsRecommendBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RainbowJuiceMealsCallback implements ResponseCallback<XTgMealsRecommendBean> {
    final RainbowJuiceActivity activity;

    RainbowJuiceMealsCallback(RainbowJuiceActivity rainbowJuiceActivity) {
        this.activity = rainbowJuiceActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(ResponseWrapper<XTgMealsRecommendBean> responseWrapper) {
        // Loading is hidden before the status check, so the indicator clears even when the code is
        // not 1 or the data is null.
        this.activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            XTgMealsRecommendBean xTgMealsRecommendBean = responseWrapper.data;
            if (xTgMealsRecommendBean != null) {
                this.activity.fillJuiceList(xTgMealsRecommendBean);
            }
        }
    }
}
