/*
 * Handler tied to a BaseActivity that passes every message only to the default Handler processing
 * and keeps the activity in a final field.
 */
package com.torriren.sugar;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
        BaseActivityHandler(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

        final BaseActivity activity;
    }
