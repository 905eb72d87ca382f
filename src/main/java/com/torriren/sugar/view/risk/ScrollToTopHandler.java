/*
 * Scrolls the risk-result screen back to its top when it receives message 0. Any other message is
 * ignored.
 */
package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;

class ScrollToTopHandler extends Handler {
    final RiskOKConfirmResultActivity activity;

    ScrollToTopHandler(RiskOKConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // A null scrollView, for example before the layout is bound, just skips the scroll.
            if (activity.scrollView != null) {
                activity.scrollView.smoothScrollTo(0, 0);
            }
        }
    }
}
