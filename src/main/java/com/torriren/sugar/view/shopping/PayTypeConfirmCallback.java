/*
 * Confirm handler for the low-balance dialog opened by PayTypeClickListener3. It closes the
 * pay-type popup and calls initTitleBar on the page's listener when one is set. Cancel does
 * nothing, so the popup stays open.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.helper.DialogHelper;

class PayTypeConfirmCallback implements DialogHelper.DialogCallback {
    final PayTypeClickListener3 payTypeListener;

    PayTypeConfirmCallback(PayTypeClickListener3 payTypeListener) {
       this.payTypeListener = payTypeListener;
    }

    @Override
    public void onConfirm() {
       this.payTypeListener.payPage.orderRequester.dismissPopup();
       if (this.payTypeListener.payPage.listener != null) {
          this.payTypeListener.payPage.listener.initTitleBar();
       }

    }

    @Override
    public void onCancel() {
    }
}
