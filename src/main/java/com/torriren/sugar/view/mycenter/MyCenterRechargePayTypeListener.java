/*
 * Keeps the payment method chosen in ShoppingPayTypeView in the activity's paymentType field; the
 * integer is stored as given, with no check.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

class MyCenterRechargePayTypeListener implements ShoppingPayTypeView.OnPayTypeChangedListener {

    final MyCenterRechargeActivity activity;

    MyCenterRechargePayTypeListener(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayTypeChanged(int type) {
        activity.paymentType = type;
    }
}
