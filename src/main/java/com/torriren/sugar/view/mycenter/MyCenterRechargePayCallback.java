/*
 * Handles the server's Alipay order reply for a recharge. On status 1 with data, and when
 * payAmount is set, it starts Alipay through the activity's pay helper with the returned order
 * number, totalAmount and callback value, and MyCenterRechargePayResultListener receives the
 * outcome. Status 1 without data opens RechargePayResultActivity with pay type 1 and no success
 * flag. Other codes only hide the loading indicator.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class MyCenterRechargePayCallback implements ResponseCallback<PayResultBean> {

    final MyCenterRechargeActivity activity;

    MyCenterRechargePayCallback(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<PayResultBean> response) {
        System.out.println("支付宝订单：：：");
        activity.hideLoading();
        PayResultBean payResultBean = response.data;
        if (response.status.code == 1) {
            if (payResultBean != null) {
                // With a null payAmount nothing further happens: no payment starts and no result
                // screen opens.
                if (activity.payAmount != null) {

                    activity.payHelper.payWithAlipayCallback(
                        activity.getWindow().getDecorView(),
                        activity.getString(R.string.alipay_orderinformationstr),
                        payResultBean.getOrderNum(), activity.totalAmount, payResultBean.getCallback(),
                        new MyCenterRechargePayResultListener(this));
                }
            } else {
                Intent intent = new Intent(activity.activity, RechargePayResultActivity.class);
                PayResultBean resultBean = new PayResultBean();
                resultBean.setPayType(1);
                intent.putExtra("data", resultBean);
                activity.startActivity(intent);
            }
        }
    }
}
