/*
 * Handler that clears its BaseActivity's exitPending flag on every message it receives, whatever
 * the message's what value or contents.
 */
package com.torriren.sugar;

import android.os.Handler;
import android.os.Message;

class BaseActivityResetHandler extends Handler {
        BaseActivityResetHandler(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.exitPending = false;
        }

        final BaseActivity activity;
    }
