/*
 * Handler held by Location that shows a short toast telling the user a new message has arrived,
 * whatever the incoming message contains.
 */
package com.torriren.sugar;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.ToastUtil;

class LocationHandler extends Handler {
        LocationHandler(Location location) {
            this.location = location;
        }

        @Override
        public void handleMessage(Message msg) {
            ToastUtil.getInstance().showShort("您有新的消息，请注意查看");
        }

        final Location location;
    }
