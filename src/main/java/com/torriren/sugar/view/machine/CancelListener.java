/*
 * Handles the user cancelling the Bluetooth progress dialog. While status is 258 it only posts 515
 * to the connector's own handler. Otherwise it stops discovery, closes the socket, hides the
 * dialog, sends 514 to the outer handler and stops the progress watcher.
 */
package com.torriren.sugar.view.machine;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final BluetoothConnector connector;
    CancelListener(BluetoothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (connector.bluetoothOp.BluetoothStatus == 258) {
            connector.btHandler.sendEmptyMessage(515);
            return;
        }

        BluetoothConnector conn = connector;
        conn.searching = false;
        conn.bluetoothOp.cancelDiscovery();
        conn.bluetoothOp.closeSocket();
        conn.progressDialog.dismiss();
        // This is the same code case 266 sends on a final connect failure, so the outer handler
        // sees cancel and failure alike.
        conn.handler.sendEmptyMessage(514);
        if (conn.progressWatcher != null) {
            conn.progressWatcher.requestStop();
            conn.progressWatcher = null;
        }
    }
}
