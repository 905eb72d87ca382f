/*
 * Handles a failed payment for the cart that was started with a WxPayBean order. It builds a new
 * PayResultBean with pay type 3, suc false and the order number, opens a result screen chosen by
 * showType, and closes the cart. Success does nothing in this callback.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;

class CarWxPayFailCallback implements PayHelper.PayCallback {
    final ShoppingCarActivity activity;
    final WxPayBean wxPay;

    CarWxPayFailCallback(ShoppingCarActivity activity, WxPayBean wxPay) {
        this.activity = activity;
        this.wxPay = wxPay;
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed(String error) {

        PayResultBean payResultBean = new PayResultBean();

        Intent intent = new Intent(activity.activity, ShoppingPayStatusActivity.class);
        payResultBean.setPayType(3);
        payResultBean.setSuc(false);
        // The order number is carried over from the payment request object.
        payResultBean.setOrderNum(wxPay.getOrderNum());
        intent.putExtra("data", payResultBean);
        intent.putExtra("orderFrom", activity.orderFrom);

        // showType 3 swaps to PayStatusActivity with the incentive data and without orderFrom. 2
        // adds the group product image and id. Any other value broadcasts refresh_orderdetail and
        // refresh_orders.
        switch (activity.showType){
            case 3:
                intent = new Intent(activity.activity, PayStatusActivity.class);
                intent.putExtra("data",payResultBean);
                intent.putExtra("incentive_data", activity.incentiveData);
                break;
            case 2:
                intent.putExtra("orderType",1);
                intent.putExtra("orderGOOdImg",activity.productImageUrl);
                intent.putExtra("orderGOOdId",activity.groupId);

                break;
            default:
                activity.sendBroadcast(new Intent("refresh_orderdetail"));
                activity.sendBroadcast(new Intent("refresh_orders"));
                break;
        }

        // The result screen is started before the cart closes.
        activity.startActivityThrottled(intent);
        activity.finishWithAnimation();

    }
}
