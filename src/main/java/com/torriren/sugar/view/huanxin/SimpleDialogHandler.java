/*
 * Closes the simple chat activity's top message popup whenever any message arrives, whatever its
 * what value.
 */
package com.torriren.sugar.view.huanxin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SimpleDialogHandler extends Handler {
    final HuanxinSimpleChatActivity activity;

    SimpleDialogHandler(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e(activity.tag, "handler---");
        // The popup is dismissed only while the activity is not finishing and the popup exists and
        // is showing.
        if (!activity.isFinishing() && activity.topMsgPopup != null && activity.topMsgPopup.isShowing()) {
            activity.topMsgPopup.dismiss();
        }
    }
}
