/*
 * Bind callback for the change-mobile-bind popup. It posts message 1 to the activity's handler
 * with a one-second delay, and MyCenterRechargeHandler answers it with the mobile-required dialog.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class MyCenterRechargeHandlerListener implements PopupHelper.MobileBindCallback {

    final MyCenterRechargeHandler handler;

    MyCenterRechargeHandlerListener(MyCenterRechargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onBind() {
        handler.activity.handler.sendEmptyMessageDelayed(1, 1000);
    }
}
