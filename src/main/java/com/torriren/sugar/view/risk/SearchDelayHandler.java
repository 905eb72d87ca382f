package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;

/**
 * 搜索延迟Handler
 */
class SearchDelayHandler extends Handler {
    private final Risk12SearchMedicineActivity activity;

    SearchDelayHandler(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    /**
     * Any message starts the filter task, because msg.what is never checked.
     */
    @Override
    public void handleMessage(Message msg) {
        activity.initTitleBar();
        super.handleMessage(msg);
    }
}
