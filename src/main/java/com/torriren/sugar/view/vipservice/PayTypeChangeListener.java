/*
 * Copies each pay type the ShoppingPayTypeView reports into VipServiceToPayActivity.payType, which
 * the pay click and PayCallback later read.
 */
package com.torriren.sugar.view.vipservice;

import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

class PayTypeChangeListener implements ShoppingPayTypeView.OnPayTypeChangedListener {
    final VipServiceToPayActivity activity;

    PayTypeChangeListener(VipServiceToPayActivity vipServiceToPayActivity) {
        activity = vipServiceToPayActivity;
    }

    @Override
    public void onPayTypeChanged(int payType) {
        activity.payType = payType;
    }
}
