/*
 * Handles a tap in the order-detail pay-type popup. It sets the activity's orderStatus to the
 * chosen method and calls requestRefund, or offers a recharge when the balance check fails.
 * orderAmount is the value given when the listener is built and is compared against the activity's
 * amount.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.DialogHelper;

/**
 * Name：订单详情支付类型
 */
class PayTypeClickListener2 implements View.OnClickListener {

    final ShoppingOrderDetailActivity activity;
    final float orderAmount;

    PayTypeClickListener2(ShoppingOrderDetailActivity activity, float orderAmount) {
        this.activity = activity;
        this.orderAmount = orderAmount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A zero amount switches an Alipay choice to orderStatus 3, the same value the balance
            // branch uses, with a toast explaining it.
            case R.id.pop_pay_type_tv_alipay_pay:
                if (activity.amount == 0) {
                    activity.showToast("亲，您支付额为0，即直接用余额支付");
                    activity.orderStatus = 3;
                    activity.priceHelper.dismissPopup();
                    activity.requestRefund();
                } else {
                    // Alipay sets 0 and WeChat sets 1; in every branch the popup is dismissed
                    // before requestRefund.
                    activity.orderStatus = 0;
                    activity.priceHelper.dismissPopup();
                    activity.requestRefund();
                }
                break;
            case R.id.pop_pay_type_tv_weixin_pay:
                // The WeChat branch repeats the zero-amount switch to 3.
                if (activity.amount == 0) {
                    activity.showToast("亲，您支付额为0，即直接用余额支付");
                    activity.orderStatus = 3;
                    activity.priceHelper.dismissPopup();
                    activity.requestRefund();
                } else {
                    activity.orderStatus = 1;
                    activity.priceHelper.dismissPopup();
                    activity.requestRefund();
                }
                break;
            case R.id.pop_pay_type_tv_balance_pay:
                activity.orderStatus = 3;
                // orderStatus is set to 3 even when the recharge dialog opens instead. Example:
                // orderAmount 20 and amount 35 gives 20 < 35, so the dialog shows; orderAmount 50
                // dismisses the popup and calls requestRefund. Equal values take the else branch.
                if (orderAmount < activity.amount) {
                    DialogHelper.DialogCallback callback = new RechargeDialogCallback(this);
                    activity.dialogHelper.showDialog(
                            activity.activity.getString(R.string.shop_pay_tip3),
                            activity.activity.getString(R.string.shop_pay_tip5),
                            activity.activity.getString(R.string.shop_pay_tip4),
                            callback
                    );
                } else {
                    activity.priceHelper.dismissPopup();
                    activity.requestRefund();
                }
                break;
        }
    }
}
