/*
 * Handles taps on the pay type popup of the group order detail screen. Each choice stores a
 * pending action in the activity, closes the popup and runs handleStatusAction, which reads that
 * choice. Alipay and WeChat switch to balance when the amount is exactly 0. Balance shows a
 * recharge prompt instead when the balance falls short.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

import com.torriren.sugar.R;

class PayTypeClickListener implements View.OnClickListener {
    final ShoppingGroupOrderDetailActivity activity;
    /**
     * The balance is captured when the listener is built, so later changes to the account are not
     * seen.
     */
    final float balance;

    PayTypeClickListener(ShoppingGroupOrderDetailActivity activity, float balance) {
        this.activity = activity;
        this.balance = balance;
    }

    // pendingAction: 0 = Alipay, 1 = WeChat, 3 = balance
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_pay_type_tv_alipay_pay:
                // The comparison is exact: an amount of 0.0 becomes a balance payment with a
                // toast, while 0.01 still goes to Alipay.
                if (this.activity.amount == 0.0d) {
                    this.activity.showToast("亲，您支付额为0，即直接用余额支付");
                    this.activity.pendingAction = 3;
                    this.activity.popupHelper.dismissPopup();
                    this.activity.handleStatusAction();
                    return;
                }
                this.activity.pendingAction = 0;
                this.activity.popupHelper.dismissPopup();
                this.activity.handleStatusAction();
                return;
            case R.id.pop_pay_type_tv_balance_pay:
                // Set before the balance check, so it stays 3 even when the recharge prompt is
                // shown.
                this.activity.pendingAction = 3;
                // For example, a balance of 5.0 with an amount of 8.5 shows the prompt, while a
                // balance of 8.5 with an amount of 8.5 pays.
                if (this.balance < this.activity.amount) {
                    this.activity.dialog.showDialog(this.activity.activity.getString(R.string.shop_pay_tip3), this.activity.activity.getString(R.string.shop_pay_tip5), this.activity.activity.getString(R.string.shop_pay_tip4), new RechargePromptListener(this));
                    return;
                } else {
                    this.activity.popupHelper.dismissPopup();
                    this.activity.handleStatusAction();
                    return;
                }
            case R.id.pop_pay_type_tv_weixin_pay:
                if (this.activity.amount == 0.0d) {
                    this.activity.showToast("亲，您支付额为0，即直接用余额支付");
                    this.activity.pendingAction = 3;
                    this.activity.popupHelper.dismissPopup();
                    this.activity.handleStatusAction();
                    return;
                }
                this.activity.pendingAction = 1;
                this.activity.popupHelper.dismissPopup();
                this.activity.handleStatusAction();
                return;
            default:
                return;
        }
    }
}
