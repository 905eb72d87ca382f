/*
 * Behaves like RainbowJuiceMealsCallback: it shows loading on start, hides it on success, then
 * fills the juice list of RainbowJuiceActivity.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.XTgMealsRecommendBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RainbowJuiceMealsReloadCallback implements ResponseCallback<XTgMealsRecommendBean> {
    final RainbowJuiceActivity activity;

    RainbowJuiceMealsReloadCallback(RainbowJuiceActivity rainbowJuiceActivity) {
        this.activity = rainbowJuiceActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(ResponseWrapper<XTgMealsRecommendBean> responseWrapper) {
        // The indicator is cleared first, so a status other than 1 or a null body still leaves no
        // loading shown.
        this.activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            XTgMealsRecommendBean xTgMealsRecommendBean = responseWrapper.data;
            if (xTgMealsRecommendBean != null) {
                this.activity.fillJuiceList(xTgMealsRecommendBean);
            }
        }
    }
}
