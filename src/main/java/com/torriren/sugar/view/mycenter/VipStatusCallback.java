/*
 * Checks VIP status for HealthReportsActivity and, when the reply says the user is VIP, opens
 * PayStatusActivity as a successful payment result. Any other status, null data or a non-VIP reply
 * only hides loading.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.Location;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.mycenter.controlsugargold.ControlSugarGoldBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;

class VipStatusCallback implements ResponseCallback<ControlSugarGoldBean> {
    final HealthReportsActivity activity;

    VipStatusCallback(HealthReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ControlSugarGoldBean> responseWrapper) {
        activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            ControlSugarGoldBean data = responseWrapper.data;
            if (data != null) {
                // Only an isVip value of exactly 1 opens the result screen.
                if (data.getIsVip() == 1) {
                    Intent intent = new Intent(activity.activity, PayStatusActivity.class);
                    PayResultBean resultBean = new PayResultBean();
                    // The order number comes from Location.userId, and Location.payData is
                    // forwarded as incentive_data, so both static fields need values before this
                    // reply arrives.
                    resultBean.setOrderNum(Location.userId);
                    resultBean.setSuc(true);
                    intent.putExtra("data", resultBean);
                    intent.putExtra("incentive_data", Location.payData);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
