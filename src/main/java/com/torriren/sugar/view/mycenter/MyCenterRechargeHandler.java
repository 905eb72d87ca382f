/*
 * Runs the delayed messages posted to the recharge activity: message 0 opens the
 * change-mobile-bind popup over the decor view, message 1 shows the mobile-required dialog, and
 * any other code is ignored.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Handler;
import android.os.Message;

class MyCenterRechargeHandler extends Handler {

    final MyCenterRechargeActivity activity;

    MyCenterRechargeHandler(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The popup's bind callback posts message 1, so choosing to bind leads here again
                // a second later and opens the mobile-required dialog.
                activity.dialogHelper.showChangeMobileBind(
                    activity.getWindow().getDecorView(), new MyCenterRechargeHandlerListener(this));
                break;
            case 1:
                activity.showMobileRequiredDialog();
                break;
        }
    }
}
