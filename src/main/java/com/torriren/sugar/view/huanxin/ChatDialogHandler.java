/*
 * Closes the chat activity's top message popup whenever any message arrives, whatever its what
 * value.
 */
package com.torriren.sugar.view.huanxin;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.Logger;

class ChatDialogHandler extends Handler {
    final HuanxinChatActivity activity;

    ChatDialogHandler(HuanxinChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.error(activity.logTag, "handler---");
        // The popup is dismissed only while the activity is not finishing and the popup exists and
        // is showing, so no window that is going away is touched.
        if (!activity.isFinishing() && activity.topMsgPopup != null && activity.topMsgPopup.isShowing()) {
            activity.topMsgPopup.dismiss();
        }
    }
}
