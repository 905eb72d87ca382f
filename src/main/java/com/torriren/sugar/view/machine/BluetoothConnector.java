/*
 * Finds and connects to a Bluetooth device whose name is in a fixed list or whose address starts
 * with a fixed prefix, and shows a spinner dialog while it works. BluetoothOperation runs
 * discovery and connection and reports each step as a message to btHandler. That handler updates
 * the static connectStage and the dialog, and connects to matching devices. On success it hands
 * out the socket streams and sends 513 to the handler given to setHandler. A failed connect either
 * starts discovery, if none has been tried for this attempt, or sends 514. ProgressWatcher and
 * CancelListener act on the same dialog and status.
 */
package com.torriren.sugar.view.machine;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.fennolor.bluetooth.BluetoothOperation;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothConnector {

    /**
     * Static, so every instance shares it. It is set to 0 on disconnect or failure, 1 when
     * discovery starts, 3 when connecting and 4 when connected; case 263 reads it.
     */
    public static int connectStage = 0;
    /**
     * Static but assigned by every constructor, so all instances use the context of the one built
     * last.
     */
    static Context context;
    Handler handler;
    BluetoothOperation bluetoothOp;

    public BluetoothDevice connectedDevice;
    /**
     * Devices that connected but had an unsupported name; an address-only match against one of
     * these is refused.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
    InputStream inputStream;
    OutputStream outputStream;

    /**
     * Compared with equals, so matching is exact and case-sensitive.
     */
    private String[] supportedNames = new String[]{
            "PC_300SNT",
            "PC-200"
    };

    public boolean searching = false;
    /**
     * True once discovery has been started for the current attempt; case 266 uses it to choose
     * between rediscovering and giving up.
     */
    boolean discoveryRetried = false;

    ProgressWatcher progressWatcher;
    ProgressDialog progressDialog;

    /**
     * Created with the no-argument Handler constructor, which binds to the calling thread's
     * Looper, so the connector must be built on a thread that has one.
     */
    Handler btHandler = new BluetoothHandler(this);

    public BluetoothConnector(Context context) {
        this.context = context;
        bluetoothOp = new BluetoothOperation(context, btHandler);
    }

    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    /**
     * Creates the dialog once and reuses it, so the cancel listener and style are set only on
     * first use. The message is updated even when hiding.
     */
    final void showProgress(String message, boolean visible) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setOnCancelListener(cancelListener);
        }
        progressDialog.setMessage(message);
        if (visible) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

        // This runs after show(), so the watcher's loop sees a showing dialog; when called with
        // visible false, the new watcher ends at once and clears itself.
        if (progressWatcher == null) {
            progressWatcher = new ProgressWatcher();
            progressWatcher.start();
        }
    }

    private DialogInterface.OnCancelListener cancelListener = new CancelListener(this);
    private boolean firstDiscovery = true;

    /**
     * A name match is accepted even for a recorded device, but an address-only match is refused
     * once recorded. Example: a device whose address starts with 00:13:EF and has an unlisted name
     * is accepted the first time and refused after case 265 records it.
     */
    private boolean isTargetDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        if (device.getName() != null && isSupportedName(device.getName())) {
            return true;
        } else if (isSupportedAddress(device.getAddress())) {
            return !isAlreadyFound(device);
        }
        return false;
    }

    /**
     * With firstDiscovery set, this goes straight to discovery. Otherwise only the first bonded
     * device that matches is considered: the break stops the loop even when that device is
     * recorded and no connect is made.
     */
    public void searchAndConnect() {
        if (searching)
            return;
        if (firstDiscovery) {
            discoveryRetried = true;
            bluetoothOp.startDiscovery();
            return;
        }
        Set<BluetoothDevice> bondDevices = bluetoothOp.getBondedDevices();
        if (bondDevices != null && bondDevices.size() > 0) {
            for (BluetoothDevice temp : bondDevices) {
                if (isSupportedAddress(temp.getAddress())
                        || isSupportedName(temp.getName())) {
                    if (!isAlreadyFound(temp)) {
                        // Cleared so that a failed connect to a bonded device leads case 266 to
                        // start one discovery before reporting failure.
                        discoveryRetried = false;
                        connect(temp.getAddress());
                    }
                    break;
                }
            }
        } else {
            discoveryRetried = true;
            bluetoothOp.startDiscovery();
        }
    }

    /**
     * Prefix match with startsWith, so the address must be non-null and use the same letter case
     * as the filters.
     */
    protected boolean isSupportedAddress(String address) {
        String[] supportedAddressFilters = new String[]{
                "94:21:97",
                "00:13:EF"};
        for (int i = 0; i < supportedAddressFilters.length; i++) {
            if (address.startsWith(supportedAddressFilters[i])) {
                return true;
            }
        }
        return false;
    }

    private boolean isSupportedName(String name) {
        if (name == null || name.equals(""))
            return false;
        for (int i = 0; i < supportedNames.length; i++) {
            if (name.equals(supportedNames[i])) {
                return true;
            }
        }
        return false;
    }

    private boolean isAlreadyFound(BluetoothDevice device) {
        if (foundDevices.size() > 0) {
            for (BluetoothDevice temp : foundDevices) {
                if (temp.getAddress().equals(device.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A connect request is dropped without notice unless the status is 256.
     */
    public void connect(String address) {
        if (bluetoothOp.BluetoothStatus == 256 || bluetoothOp.BluetoothStatus == 256) {
            bluetoothOp.startConnect(address);
        }
    }

    public void addFoundDevice(BluetoothDevice device) {
        foundDevices.add(device);
    }

    class ProgressWatcher extends ReceiveThread {

        private ProgressWatcher() {
        }

        @Override
        public void run() {
            super.run();
            this.setName(this.getClass().toString());
            // 258: connecting, the dialog may not be cancelled meanwhile
            while (!stopRequested && progressDialog.isShowing()) {
                if (bluetoothOp.BluetoothStatus == 258) {
                    progressDialog.setCancelable(false);
                } else {
                    progressDialog.setCancelable(true);
                }
            }
            // Clears the field so the next showProgress creates and starts a new watcher, since a
            // finished Thread cannot be started again.
            if (progressWatcher != null) {
                progressWatcher.requestStop();
                progressWatcher = null;
            }
        }
    }

    private void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the stage and drops both streams, so getInputStream and getOutputStream return null
     * until the next successful connection.
     */
    public void disconnect() {
        connectStage = 0;
        bluetoothOp.closeSocket();
        inputStream = null;
        outputStream = null;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Reaches back into the connector's package-private fields and shared static state for every
     * step the BluetoothOperation reports.
     */
    static class BluetoothHandler extends Handler {
        final BluetoothConnector connector;
        BluetoothHandler(BluetoothConnector connector) {
            super();
            this.connector = connector;
        }
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 261 ://开始搜索
                    BluetoothConnector.connectStage = 1;
                    connector.showProgress(BluetoothConnector.context.getResources().getString(R.string.string_bluetooth_startdiscovery), true);
                    break;
                case 262 ://搜索到设备
                    BluetoothDevice newdevice = (BluetoothDevice) message.obj;
                    Logger.error("BTManager", "搜索到设备 " + newdevice.getName() + " " + newdevice.getAddress());
                    // Discovery is cancelled before connecting. The 263 message that may follow is
                    // then ignored, because 264 sets the stage to 3.
                    if (connector.isTargetDevice(newdevice)) {
                        connector.bluetoothOp.cancelDiscovery();
                        connector.connect(newdevice.getAddress());
                    }
                    break;
                case 263 ://搜索完成
                    Logger.error("BTManager", "搜索完成");
                    // Only a search that ends with no connection started or made hides the dialog
                    // and shows the no-device toast.
                    if (BluetoothConnector.connectStage != 3 && BluetoothConnector.connectStage != 4) {
                        connector.showProgress("", false);
                        connector.showToast(R.string.string_bluetooth_nodevice);
                    }
                    break;
                case 264 ://开始连接
                    BluetoothConnector.connectStage = 3;
                    connector.showProgress(BluetoothConnector.context.getResources().getString(R.string.string_bluetooth_startconnect), true);
                    Logger.error("BTManager", "开始连接");
                    break;
                case 265 ://连接成功
                    BluetoothConnector.connectStage = 4;
                    connector.connectedDevice = (BluetoothDevice) message.obj;
                    Logger.error("BTManager", "连接成功"  + connector.connectedDevice.getName());
                    // The connected device's name is checked again, because a device accepted only
                    // by its address prefix may carry an unlisted name.
                    if (connector.isSupportedName(connector.connectedDevice.getName())) {
                        connector.showProgress("", false);
                        connector.inputStream = connector.bluetoothOp.getInputStream();
                        connector.outputStream = connector.bluetoothOp.getOutputStream();
                        connector.handler.sendEmptyMessage(513);
                        Logger.error("BTManager", "当前连接的设备是支持的设备 " + connector.inputStream +"  "+ connector.outputStream);
                    } else {
                        Logger.error("BTManager", "当前连接的设备不是支持的设备 重新连接");
                        // The order matters: the device is recorded first so the following
                        // searchAndConnect refuses it. The socket is closed, and the 1000 ms sleep
                        // blocks this handler's thread before the new search.
                        connector.addFoundDevice(connector.connectedDevice);

                        connector.disconnect();

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        connector.searchAndConnect();
                    }
                    break;

                case 266 ://连接失败
                    BluetoothConnector.connectStage = 0;
                    Logger.error("BTManager", "连接失败");
                    // True after any discovery-started attempt, so failure is reported as 514;
                    // false only after a bonded-device connect, which earns one discovery.
                    if (connector.discoveryRetried) {
                        connector.handler.sendEmptyMessage(514);

                    } else {//当前配对连接失败，重新搜索

                        connector.discoveryRetried = true;
                        connector.bluetoothOp.startDiscovery();
                    }
                    break;
            }
        }
    }

}
