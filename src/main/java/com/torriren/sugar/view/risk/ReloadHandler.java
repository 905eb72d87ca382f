package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
    final Risk8SugarTimeActivity activity;

    ReloadHandler(Risk8SugarTimeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only message 0 is handled; it puts the pickers back to the saved date.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.restorePickers();
        }
    }
}
