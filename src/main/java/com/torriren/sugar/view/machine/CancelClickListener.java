/*
 * Cancel-button listener for the disconnect dialog. It only shows a toast saying the connection
 * was cancelled and that the device can be reconnected from the more-options menu.
 */
package com.torriren.sugar.view.machine;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MachineMessageHandler handler;

    CancelClickListener(MachineMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.showToast(">取消连接，可在更多选择中重新连接设备");
    }
}
