/*
 * Confirm-button listener for the disconnect dialog. It starts a new Bluetooth search and connect
 * through the handler's activity and does not wait for the outcome.
 */
package com.torriren.sugar.view.machine;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener {

    final MachineMessageHandler handler;

    ReconnectClickListener(MachineMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.bluetoothHelper.searchAndConnect();
    }
}
