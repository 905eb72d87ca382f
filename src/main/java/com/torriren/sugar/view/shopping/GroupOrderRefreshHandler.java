/*
 * Handler that reacts to message 0 by showing a tip dialog built from string resources; every
 * other message code is ignored.
 */
package com.torriren.sugar.view.shopping;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.R;

class GroupOrderRefreshHandler extends Handler {
    final ShoppingGroupOrderDetailActivity activity;

    GroupOrderRefreshHandler(ShoppingGroupOrderDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Null is passed as the second button text, and GroupOrderDialogListener closes the
            // dialog on confirm.
            activity.dialog.showDialog(activity.activity.getString(R.string.tip_diaolog_title),
                    activity.activity.getString(R.string.grouporderoptip),
                    activity.activity.getString(R.string.string_dialog_confirm), null, new GroupOrderDialogListener
                            (this));
        }
    }
}
