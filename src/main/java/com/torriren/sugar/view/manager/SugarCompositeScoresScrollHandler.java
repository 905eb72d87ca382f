/*
 * Handles message 0 by smoothly scrolling the composite score scroll view back to its top. Other
 * messages are ignored.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolls the composite score scroll view back to the top.
 */
class SugarCompositeScoresScrollHandler extends Handler
{
    final SugarCompositeScoresActivity activity;

    SugarCompositeScoresScrollHandler(SugarCompositeScoresActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 0:
                // The scroll view may not be set yet, or may already be gone; in that case the
                // message is dropped.
                if (this.activity.scrollView != null) {
                    this.activity.scrollView.smoothScrollTo(0, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
