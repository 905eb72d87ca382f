/*
 * Handles the order detail reply for OrderDetailActivity. On success with data it replaces the
 * activity's orderDetail and redraws through requestPermissions.
 */
package com.torriren.sugar.view.mycenter.lottery;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderDetailBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class OrderDetailResultCallback implements ResponseCallback<LotteryOrderDetailBean> {
    final OrderDetailActivity activity;

    OrderDetailResultCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<LotteryOrderDetailBean> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            // A success code without data keeps the previous detail and shows an error toast. A
            // failure code only hides the loading indicator.
            if(response.data!=null) {
                activity.orderDetail = response.data;
                activity.requestPermissions();
            }else{
                activity.showToastRes(R.string.mycenter_integral_lottery_order_detail_error);
            }
        }
    }
}
