/*
 * Handles the reply to an incentive-payment request for the cart. On status 1 it stores the data
 * on the activity, switches the adapter into incentive mode, and records the inviter's mobile as
 * myInviteCode. It then shows the total, to two decimals, in tv_pay_price. Any other status closes
 * the cart screen.
 */
package com.torriren.sugar.view.shopping;

import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

class CarIncentiveListener implements ResponseCallback<ControlBloodSugarIncentivePayData> {
    final ShoppingCarActivity activity;

    CarIncentiveListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ControlBloodSugarIncentivePayData> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            // This is assigned before the try block, so it holds the reply even if a later step
            // throws.
            activity.incentiveData = response.data;
            try {
                activity.adapter.enableIncentiveMode();
                activity.adapter.setIncentiveData(response.data);
                activity.myInviteCode =    response.data.getInviteClientMobile();
                activity.adapter.notifyDataSetChanged();
                ((TextView)activity.findViewById(R.id.tv_pay_price)).setText(SugarUtils.formatTwoDecimals(activity.getTotalPrice()));

            }catch (Exception e){
                e.printStackTrace();


            }

        } else {
            activity.finishWithAnimation();
        }
    }
}
