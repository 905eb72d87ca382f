/*
 * When the change-mobile popup reports a bind, posts what=1 to GuidesActivity's timeHandler one
 * second later.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.helper.PopupHelper;

class PopupDismissCallback implements PopupHelper.MobileBindCallback {
    final PopupHandler handler;

    PopupDismissCallback(PopupHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onBind() {
        handler.activity.timeHandler.sendEmptyMessageDelayed(1, 1000);
    }
}
