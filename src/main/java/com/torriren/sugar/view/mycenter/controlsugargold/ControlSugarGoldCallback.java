/*
 * Handles the inspire-service response requested by requestPermissions. Loading shows while the
 * request runs. When the call succeeds and the VIP flag is 1, it opens PayStatusActivity as a
 * successful payment. The pay result is built here instead of being received: the current user id
 * is its order number, and the globally held pay data goes in as the incentive extra.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.Intent;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ControlSugarGoldBean;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.net.ResponseCallback;

class ControlSugarGoldCallback implements ResponseCallback<ControlSugarGoldBean> {
    final ControlSugarGoldActivity activity;

    ControlSugarGoldCallback(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<ControlSugarGoldBean> apiResponse) {
        // Loading is hidden first, so every response clears it.
        activity.hideLoading();
        if (apiResponse.header.code == 1) {
            ControlSugarGoldBean response = apiResponse.data;
            if (response != null) {
                // A non-VIP response, a code other than 1, or null data does nothing beyond hiding
                // loading.
                if (response.getIsVip() == 1) {
                    Intent intent=new Intent(activity.activity,PayStatusActivity.class);
                    PayResultBean resultBean = new PayResultBean();
                    // The order-number field carries Location.userId, not an order id.
                    resultBean.setOrderNum(Location.userId);
                    resultBean.setSuc(true);
                    intent.putExtra("data",resultBean);
                    // PayStatusActivity reads this as ControlBloodSugarIncentivePayData; when it
                    // is null, only the price text is left unset.
                    intent.putExtra("incentive_data", Location.payData);
                    activity.startActivity(intent);
                }
            }

        }
    }
}
