/*
 * On message 0, smoothly scrolls the activity's scroll view back to the top. The null check skips
 * the scroll while the view is unset, and other message codes are ignored.
 */
package com.torriren.sugar;

import android.os.Handler;
import android.os.Message;

class ScrollToTopHandler extends Handler {
        final BSKSugarHomeActivity activity;

        ScrollToTopHandler(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && activity.scrollView != null) {
                activity.scrollView.smoothScrollTo(0, 0);
            }
        }
    }
