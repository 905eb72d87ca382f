/*
 * Manages one Bluetooth link to a supported measuring device. It searches or picks a paired
 * device, connects through BluetoothOperation, keeps the link's streams and reports success or
 * failure to a caller-supplied handler. BluetoothOperation posts events 261 to 266 to mHandler,
 * which updates the static BLU_STATUES, shows or hides a spinner dialog and picks the next step. A
 * device that connects with an unsupported name is excluded and the search restarts. getMyBlu
 * shares one instance with the latest Context, and setHandler must be called first because handler
 * is used without a null check.
 */
package com.torriren.sugar.machine;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.fennolor.base.BaseThread;
import com.fennolor.bluetooth.BluetoothOperation;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BTManager {

    public static final int BLU_NORMAL = 0;
    public static final int BLU_DISCOVERYING = 1;
    public static final int BLU_DISCOVERYED = 2;
    public static final int BLU_CONNECTING = 3;
    public static final int BLU_CONNECTED = 4;
    public static final int BLUMSG_CONSUCCESS = 513;//连接成功
    public static final int BLUMSG_CONFAIL = 514;//连接失败
    public static final int BLUMSG_CONNECTING = 515;//连接中
    /**
     * Static, so the state is shared by every instance and holds one of the BLU_* values.
     */
    public static int BLU_STATUES = BLU_NORMAL;
    /**
     * Static, and getMyBlu uses it being null as the sign that no instance exists yet.
     */
    private static Context context;
    /**
     * @Fields excludeDev : 连接过 但 连接上后测试不行的 设备列表 用于后续连接比对
     */
    private List<BluetoothDevice> excludeDev = new ArrayList<BluetoothDevice>();
    /**
     * Exact, case-sensitive names accepted by checkName.
     */
    private String[] bluetoothArray = {"PC_300SNT", "PC-200"};
    public boolean isConnected = false;//是否连接上设备
    public BluetoothDevice conDevice;
    private BluetoothOperation btOperion;
    /**
     * @Fields isDiscovery : 是否开启过搜索 连接失败时若未搜索过则开启一次搜索
     */
    private boolean isDiscovery = false;
    private Handler handler;
    private ProgressDialog progress;
    private Context progressContext;
    /**
     * Polling thread for the dialog. showProg starts one when this is null, and the thread and the
     * cancel listener set it back to null.
     */
    private cancelProThread cancel;
    private InputStream is;
    private OutputStream os;
    /**
     * Built without a Looper argument, so events are handled on the thread that constructed this
     * manager.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 261:// 开始搜索
                    BLU_STATUES = BLU_DISCOVERYING;
                    showProg(context.getResources().getString(
                            R.string.string_bluetooth_startdiscovery), true);
                    break;
                case 262:// 搜索到设备
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    System.out.println("搜索到设备 " + device.getName() + " "
                            + device.getAddress());
                    // Discovery stops at the first device that passes the name, address and
                    // exclusion checks.
                    if (checkDevice(device)) {// 验证设备是否满足当前条件
                        btOperion.cancelDiscovery();
                        startConnect(device.getAddress());
                    }
                    break;
                case 263:// 搜索完成
                    System.out.println("搜索完成");
                    // When discovery ends while a connection is under way, the dialog stays and no
                    // "no device" toast is shown.
                    if (BLU_STATUES != BLU_CONNECTING
                            && BLU_STATUES != BLU_CONNECTED) {
                        showProg("", false);
                        Toast(R.string.string_bluetooth_nodevice);
                    }
                    break;
                case 264:// 开始连接
                    BLU_STATUES = BLU_CONNECTING;
                    showProg(context.getResources().getString(
                            R.string.string_bluetooth_startconnect), true);
                    System.out.println("开始连接");
                    break;
                case 265:// 连接成功
                    BLU_STATUES = BLU_CONNECTED;
                    conDevice = (BluetoothDevice) msg.obj;
                    System.out.println("连接成功" + conDevice.getName());
                    // The name is checked again here because checkDevice also lets through devices
                    // whose name was null during discovery.
                    if (checkName(conDevice.getName())) {
                        showProg("", false);
                        is = btOperion.getInputStream();
                        os = btOperion.getOutputStream();
                        handler.sendEmptyMessage(BLUMSG_CONSUCCESS);
                        System.out.println("当前连接的设备是支持的设备 "+is+"  "+os);
                    } else {
                        System.out.println("当前连接的设备不是支持的设备 重新连接");
                        // The device is excluded by address before reconnecting, so the next
                        // search skips it. The sleep blocks this handler's thread for one second.
                        addExcludeDev(conDevice);
                        disConnect();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        startDiscovery();
                    }
                    break;
                case 266:// 连接失败
                    // The state returns to normal before deciding whether to retry.
                    BLU_STATUES = BLU_NORMAL;
                    System.out.println("连接失败");
                    // The first failure without a prior search falls back to one discovery; any
                    // later failure goes to the caller. With isTest true, startDiscovery already
                    // set isDiscovery, so a failure after it reports BLUMSG_CONFAIL at once.
                    if (!isDiscovery) {
                        isDiscovery = true;
                        btOperion.startDiscovery();
                    } else {
                        handler.sendEmptyMessage(BLUMSG_CONFAIL);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs when the user cancels the dialog; status 258 is treated as a connection that may not be
     * cancelled.
     */
    private DialogInterface.OnCancelListener progCancel = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (btOperion.BluetoothStatus == 258) {// 连接状态不可取消
                mHandler.sendEmptyMessage(BLUMSG_CONNECTING);
            } else {// 搜索状态可取消
                // Cancelling stops the search, closes the socket, hides the dialog, reports
                // failure and stops the polling thread.
                isConnected = false;
                btOperion.cancelDiscovery();
                btOperion.closeSocket();
                progress.dismiss();
                handler.sendEmptyMessage(BLUMSG_CONFAIL);
                if (cancel != null) {
                    cancel.Stop();
                    cancel = null;
                }
            }
        }
    };

    /**
     * Chooses in startDiscovery between a direct search and trying a paired device first.
     */
    private boolean isTest = true;

    /**
     * Stores the context in the static field and registers mHandler to receive
     * BluetoothOperation's events.
     */
    public BTManager(Context _context) {
        context = _context;
        btOperion = new BluetoothOperation(context, mHandler);
    }

    private static BTManager myBluetooth;

    /**
     * Description：得到该类的实例
     */
    public static BTManager getMyBlu(Context _context) {
        if (_context == null) {
            return null;
        }

        // The first non-null context creates the instance. Later calls only swap the context, so
        // dialogs and toasts use the newest one while the same BluetoothOperation is kept.
        if (context == null) {
            context = _context;
            myBluetooth = new BTManager(context);
        } else {
            context = _context;
        }
        return myBluetooth;
    }
    public void setHandler(Handler _handler) {
        handler = _handler;
    }

    /**
     * The dialog is created again whenever the current context has changed. A polling thread is
     * started whenever none is running, even when hiding the dialog.
     */
    private void showProg(String msg, boolean isshow) {
        if (progress == null || progressContext != context) {
            progressContext = context;
            progress = new ProgressDialog(context);
            progress.setCanceledOnTouchOutside(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelling the dialog goes to progCancel.
            progress.setOnCancelListener(progCancel);
        }
        progress.setMessage(msg);
        if (isshow) {
            if (!progress.isShowing())
                progress.show();
        } else {
            progress.dismiss();
        }
        // Because the thread exits when the dialog is not showing, one started while hiding the
        // dialog ends almost at once and clears cancel.
        if (cancel == null) {
            cancel = new cancelProThread();
            cancel.start();
        }
    }

    /**
    * @param dev
    * Description： true为通过 false为不通过
    */
    private boolean checkDevice(BluetoothDevice dev) {
        // A device passes only if its address prefix matches and it is not excluded, and its name
        // is null or supported. For example, a null name with address 00:13:EF:... passes, but
        // name PC-200 with an unknown prefix fails.
        if (dev != null && ((dev.getName() == null) || checkName(dev.getName()))
                && checkAddress(dev.getAddress()) && !isExcludeDev(dev)) {
            return true;
        }
        return false;
    }

    /**
    * Description：开启搜索 已经连接了就不管
    */
    public void startDiscovery() {
        // Does nothing when isConnected is true.
        if (!isConnected) {
            if (isTest) {// 开启测试 直接开始搜索
                isDiscovery = true;
                btOperion.startDiscovery();
            } else {
                Set<BluetoothDevice> bondDev = btOperion.getBondedDevices();
                if (bondDev != null && bondDev.size() > 0) {
                    for (BluetoothDevice bluetoothDevice : bondDev) {
                        System.out.println("配对设备 " + bluetoothDevice.getName() + " "
                                + bluetoothDevice.getAddress());
                        // Paired devices need only an address or a name match, which is looser
                        // than checkDevice. The first match ends the loop even when it is
                        // excluded, and in that case neither a connect nor a search starts.
                        if (checkAddress(bluetoothDevice.getAddress())
                                || checkName(bluetoothDevice.getName())) {
                            if (!isExcludeDev(bluetoothDevice)) {
                                // Cleared so that a failed connection to this paired device falls
                                // back to one search in case 266.
                                isDiscovery = false;
                                startConnect(bluetoothDevice.getAddress());
                            }
                            break;
                        }

                    }
                } else {
                    // With no paired devices, the search starts directly and is counted as the one
                    // fallback search.
                    isDiscovery = true;
                    btOperion.startDiscovery();
                }
            }
        }
    }

    /**
    * Description：检查硬件地址是否是支持设备
    */
    protected boolean checkAddress(String address) {
        // Matches the first three octets case-sensitively against these prefixes.
        String[] prefixs = {"94:21:97", "00:13:EF"};
        for (int i = 0; i < prefixs.length; i++) {
            if (address.startsWith(prefixs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
    * Description：检查设备名称是否允许
    */
    private boolean checkName(String name) {
        // A null or empty name is rejected before comparing.
        if(name!=null&&!name.equals("")){
            for (int i = 0; i < bluetoothArray.length; i++) {
                if (name.equals(bluetoothArray[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Description：如果设备已经存在 true否则false
     */
    private boolean isExcludeDev(BluetoothDevice dev) {
        if (excludeDev.size() > 0) {
            for (BluetoothDevice device : excludeDev) {
                System.out.println("需要排除的设备 " + device.getName() + " "
                        + device.getName());
                // Exclusion is matched by address, not by object identity.
                if (device.getAddress().equals(dev.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Set<BluetoothDevice> getBondDevice() {
        return btOperion.getBondedDevices();
    }

    /**
     * Description：开始连接
     */
    public void startConnect(String address) {
        // A connect starts only when BluetoothOperation reports status 256; otherwise the call is
        // ignored.
        if (btOperion.BluetoothStatus == 256
                || btOperion.BluetoothStatus == 256) {
            btOperion.startConnect(address);
        }
    }

    /**
     * Description：连接上但不支持的设备加入列表
     */
    public void addExcludeDev(BluetoothDevice dev) {
        // Duplicates are not checked, and the list only grows for the life of the instance.
        excludeDev.add(dev);
    }

    /**
     * Description：弹出提示
     */
    private void Toast(int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Description：断开连接
     */
    public void disConnect() {
        // Resets the shared state and drops the streams, so getIs and getOs return null
        // afterwards.
        BLU_STATUES = BLU_NORMAL;
        btOperion.closeSocket();
        is = null;
        os = null;
    }

    /**
     * Description：关闭蓝牙
     */
    public void closeBlu() {
        // Turns the adapter off only when InitSysThread.bluIsOpen is false.
        if (!InitSysThread.bluIsOpen)
            btOperion.CloseBluetooth();
    }

    public InputStream getIs() {
        return is;
    }

    public OutputStream getOs() {
        return os;
    }

    /**
     * Loops without pausing while the dialog is shown and makes it cancelable unless the status is
     * 258. It ends when the dialog hides or Stop is called, then clears cancel so the next
     * showProg starts a new one.
     */
    private class cancelProThread extends BaseThread {

        @Override
        public void run() {
            super.run();
            this.setName(this.getClass().toString());
            while (!stop) {
                if (progress.isShowing()) {
                    if (btOperion.BluetoothStatus == 258) {
                        progress.setCancelable(false);
                    } else {
                        progress.setCancelable(true);
                    }
                } else {
                    break;
                }
            }
            if (cancel != null) {
                cancel.Stop();
                cancel = null;
            }
        }

    }

}
