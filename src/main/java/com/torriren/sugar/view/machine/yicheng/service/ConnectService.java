/*
 * Bound service that runs one Bluetooth LE blood sugar meter: it scans, connects over GATT, sets
 * the meter's clock, stores each reading for the current user and uploads the stored readings.
 * Screens get it through ConnectServiceBinder, register a ConnectListener, and learn every change
 * of connectState through notifyState. Each timeout is a countdown field paired with a handler
 * message first sent 1 s later: searchCountdown with what 0, connectCountdown with 1,
 * commandCountdown with 5 and uploadCountdown with 4. The static handlers work on the service
 * passed to them and share its GATT, pending commands and state.
 */
package com.torriren.sugar.view.machine.yicheng.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.SugarBean;
import com.torriren.sugar.bean.machine.YcUploadBloodSugarBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.MachineSugarDataDao;
import com.torriren.sugar.view.machine.yicheng.ble.GattUuids;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 怡成蓝牙血糖仪连接服务：搜索（名称含 BJYC）、连接、同步时间、接收读数、本地保存并上传。
 * <p>
 * States told to the listeners: -1 nothing yet, -2 disconnected, 0 Bluetooth off, 1 no Bluetooth
 * on this phone, 2 searching, 3 searching for the bound meter, 5 search timeout, 6 connecting,
 * 7 connect timeout, 8 connected, 9 ready, 10 command timeout, 11 syncing, 12 synced, 13 sync failed.
 * <p>
 * Frames: a command is [0xA5, code, payload...] (0x01 time, 0x02 prepare, 0x03 step two, 0x04
 * reset); the meter answers a command with the same two first bytes. A stored reading comes as
 * [0xA6, year - 2000, month, day, hour, minute, value high, value low], the value in 0.1 mmol/L,
 * the time in the app's zone (GMT+8).
 */
public class ConnectService extends Service {

    static final byte COMMAND_HEAD = (byte) 0xA5;
    static final byte READING_HEAD = (byte) 0xA6;
    private static final byte TIME_CODE = 0x01;

    Context context;
    /** 监听者，按界面类名区分 */
    final Map<String, ConnectListener> connectListeners = new HashMap<String, ConnectListener>();
    final ConnectHandler handler = new ConnectHandler(this);
    final DeviceScanCallback scanCallback = new DeviceScanCallback(this);
    private final GattCallback gattCallback = new GattCallback(this);
    private final ConnectStateReceiver stateReceiver = new ConnectStateReceiver(this);
    private final IBinder binder = new ConnectServiceBinder();

    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt bluetoothGatt;
    /**
     * First writable characteristic found by handleServices; null before that and after closeGatt,
     * and while null sendCommand drops every command.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /** 最近一次搜到的设备 */
    BluetoothDevice foundDevice;
    /** 最近一次尝试连接的设备 */
    private BluetoothDevice lastDevice;

    /**
     * -1 until the first change; the meanings of the values are listed in the class comment.
     */
    int connectState = -1;
    int gattState = BluetoothGatt.STATE_DISCONNECTED;
    /**
     * Cleared by closeGatt; connectBoundDevice only reports the state when it is set.
     */
    boolean connected;
    /**
     * Stops a second search from starting while one runs; stopSearch clears it.
     */
    private boolean searching;

    /**
     * Seconds left for each timeout, reset to 10 for search and connect and to 5 for command and
     * upload each time the step starts.
     */
    int searchCountdown;
    int connectCountdown;
    int commandCountdown;
    int uploadCountdown;

    /**
     * Byte 1 of each command is its code, which setCommandState keeps in pendingCommands until the
     * meter echoes it.
     */
    final byte[] prepareCommand = {COMMAND_HEAD, 0x02};
    final byte[] stepTwoCommand = {COMMAND_HEAD, 0x03};
    final byte[] resetCommand = {COMMAND_HEAD, 0x04};
    /** 已发送、尚未收到回应的命令码 */
    private final Set<Byte> pendingCommands = new HashSet<Byte>();

    /**
     * 状态和数据回调
     */
    public interface ConnectListener {

        void onStateChanged(int state, BluetoothDevice device);

        void onDeviceFound(BluetoothDevice device);

        void onBindSuccess();

        void onError(int code, String msg);

        void onProgress(String msg, long totalCount);
    }

    public class ConnectServiceBinder extends Binder {

        public ConnectService getService() {
            return ConnectService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the service.
        registerReceiver(stateReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateReceiver);
        stopSearch();
        // Clears every pending message and task, including the connect, upload and command
        // countdowns that stopSearch leaves.
        handler.removeCallbacksAndMessages(null);
        closeGatt();
    }

    /**
     * Keyed by the caller's class name, so a later add from a screen of the same class replaces
     * the earlier listener.
     */
    public void addConnectListener(Context context, ConnectListener listener) {
        connectListeners.put(context.getClass().getName(), listener);
    }

    public void removeConnectListener(Context context, ConnectListener listener) {
        // Removes the entry only if it still holds this listener, so an older instance of a screen
        // cannot remove the one a newer instance added.
        if (connectListeners.get(context.getClass().getName()) == listener) {
            connectListeners.remove(context.getClass().getName());
        }
    }

    public int getConnectState() {
        return connectState;
    }

    /** 搜索新设备；已绑定的设备被搜到时自动连接 */
    public void startSearch() {
        search(2);
    }

    /** 已连接时只报告当前状态，否则搜索已绑定的设备 */
    public void connectBoundDevice() {
        if (connected) {
            notifyState();
            return;
        }
        search(3);
    }

    /**
     * Checks in order: no adapter gives state 1, adapter off gives state 0, and both are reported;
     * a search already under way is left alone with no report.
     */
    private void search(int state) {
        if (bluetoothAdapter == null) {
            connectState = 1;
            notifyState();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            connectState = 0;
            notifyState();
            return;
        }
        if (searching) {
            return;
        }
        searching = true;
        // Ten countdown steps; what 6 goes out at once and the first countdown message 1 s later.
        searchCountdown = 10;
        connectState = state;
        notifyState();
        handler.sendEmptyMessage(6);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    void stopSearch() {
        if (searching) {
            // Tasks posted to the handler also carry what 0, so the countdown is removed only
            // while a search runs.
            handler.removeMessages(0);
            handler.removeMessages(6);
        }
        searching = false;
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    /** 蓝牙打开后继续连接或搜索；仍未打开时不做任何事 */
    public void onBluetoothEnabled() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        // No saved address means no meter is bound yet, so a new search runs; otherwise the bound
        // meter is sought.
        if (TextUtils.isEmpty(UserPrefs.getInstance(context).getBindedDeviceAddress())) {
            startSearch();
        } else {
            connectBoundDevice();
        }
    }

    public void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // A scan reports the same meter many times; a connection already under way is kept.
        if ((connected || connectState == 6) && bluetoothGatt != null
                && device.getAddress().equals(bluetoothGatt.getDevice().getAddress())) {
            return;
        }
        // Scan stops and any earlier GATT is closed first, so at most one connection is held;
        // closeGatt also clears pending commands and the write characteristic.
        stopSearch();
        closeGatt();
        lastDevice = device;
        connectState = 6;
        connectCountdown = 10;
        // Drops a countdown message left from an earlier attempt before sending a new one, so this
        // attempt has a single 10-step timeout.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        // Told after connectGatt, so notifyState reports the device of the new GATT.
        notifyState();
    }

    public BluetoothDevice getLastDevice() {
        return lastDevice;
    }

    /** 已绑定设备（按保存的地址） */
    BluetoothDevice getSavedDevice() {
        String address = UserPrefs.getInstance(context).getBindedDeviceAddress();
        // Null when there is no adapter or the saved address is empty or malformed; the format
        // check matters because getRemoteDevice throws on a malformed address.
        if (bluetoothAdapter == null || TextUtils.isEmpty(address) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(address);
    }

    void connectSavedDevice() {
        // With no usable saved address connect gets null and returns at once.
        connect(getSavedDevice());
    }

    BluetoothDevice getConnectedDevice() {
        return bluetoothGatt == null ? null : bluetoothGatt.getDevice();
    }

    /** 断开当前连接并停止搜索，不通知监听者 */
    public void disconnect() {
        stopSearch();
        handler.removeMessages(1);
        handler.removeMessages(4);
        handler.removeMessages(5);
        // Disconnect comes before close so the link is dropped before the GATT client is released.
        disconnectGatt();
        closeGatt();
        connectState = -2;
    }

    /** 界面退出时停止搜索，保留连接 */
    public void release() {
        stopSearch();
    }

    void disconnectGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * Resets every connection field even when no GATT is open, so connected is false after any
     * call.
     */
    void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        writeCharacteristic = null;
        connected = false;
        gattState = BluetoothGatt.STATE_DISCONNECTED;
        pendingCommands.clear();
    }

    /** 手动同步：已连接时向血糖仪重新读取，否则上传本地未上传的读数 */
    public void syncData() {
        if (!connected) {
            // notifyEmpty is true here so a manual sync with nothing to upload still ends in state
            // 12.
            uploadHistory(this, true);
            return;
        }
        if (!pendingCommands.isEmpty()) {
            // A command still awaiting its answer gets a reset task first; posted tasks run in
            // post order, so the reset goes before step two.
            handler.post(new CommandResetTask(this));
        }
        handler.post(new StepTwoTask(this));
    }

    /** 同步血糖仪时间（东八区） */
    void syncTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // The year goes as year - 2000 and the month as 1 to 12, since Calendar months start at 0;
        // each field fits one byte.
        byte[] command = {COMMAND_HEAD, TIME_CODE,
                (byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)};
        setCommandState(command, true);
        sendCommand(command);
    }

    /**
     * waiting: the command was sent and its answer is awaited (5 s, then state 10); false: its
     * answer came.
     */
    void setCommandState(byte[] command, boolean waiting) {
        if (waiting) {
            pendingCommands.add(command[1]);
            commandCountdown = 5;
            handler.removeMessages(5);
            // Any new command restarts the 5-step timeout.
            handler.sendEmptyMessageDelayed(5, 1000);
        } else {
            pendingCommands.remove(command[1]);
            // The timeout keeps running until every pending code is answered; an answer with a
            // code not pending changes nothing else.
            if (pendingCommands.isEmpty()) {
                commandCountdown = 0;
                handler.removeMessages(5);
            }
        }
    }

    void sendCommand(byte[] command) {
        if (bluetoothGatt == null || writeCharacteristic == null) {
            Logger.error("ConnectService", "未连接，命令未发送");
            return;
        }
        writeCharacteristic.setValue(command);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    void notifyState() {
        for (Map.Entry<String, ConnectListener> entry : connectListeners.entrySet()) {
            // Every listener gets the same state and the device of the current GATT, or null when
            // none is open.
            entry.getValue().onStateChanged(connectState, getConnectedDevice());
        }
    }

    /**
     * Turns on notifications of the measurement characteristic and keeps the first writable
     * characteristic for commands.
     */
    static void handleServices(ConnectService service, List<BluetoothGattService> services) {
        for (BluetoothGattService gattService : services) {
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                // UUIDs are compared as strings with case ignored.
                if (characteristic.getUuid().toString().equalsIgnoreCase(GattUuids.measurementUuid)) {
                    service.bluetoothGatt.setCharacteristicNotification(characteristic, true);
                    // Turning on notification locally is not enough; writing
                    // ENABLE_NOTIFICATION_VALUE to this descriptor turns them on at the meter, and
                    // it is skipped when the meter has no such descriptor.
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattUuids.descriptorUuid));
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        service.bluetoothGatt.writeDescriptor(descriptor);
                    }
                }
                int properties = characteristic.getProperties();
                // Only the first characteristic with either write property is kept; later writable
                // ones are ignored.
                if (service.writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    service.writeCharacteristic = characteristic;
                }
            }
        }
    }

    /**
     * An answer clears its command; the answer to the first time sync starts the prepare step. A
     * reading is stored for the current user and the upload waits until 5 s pass with no reading.
     */
    static void handleCharacteristic(ConnectService service, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // Null values and frames shorter than head and code are ignored.
        if (value == null || value.length < 2) {
            return;
        }
        if (value[0] == COMMAND_HEAD) {
            service.setCommandState(value, false);
            // Only a time answer in state 8 leads on to the prepare step; a time answer in any
            // other state just clears its code.
            if (value[1] == TIME_CODE && service.connectState == 8) {
                service.handler.post(new PrepareWriteTask(service));
            }
        } else if (value[0] == READING_HEAD && value.length >= 8) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            // clear() zeroes the milliseconds and every field not set below, so the stored time is
            // exact to the minute.
            calendar.clear();
            // Bytes are read unsigned and the month goes back to 0-based.
            calendar.set(2000 + (value[1] & 0xFF), (value[2] & 0xFF) - 1, value[3] & 0xFF,
                    value[4] & 0xFF, value[5] & 0xFF, 0);
            // Big-endian tenths: bytes 0x00 0x5A give 90, stored as "9.0".
            int tenths = ((value[6] & 0xFF) << 8) | (value[7] & 0xFF);
            String val = String.valueOf(tenths / 10f);
            MachineSugarDataDao.getInstance(service.context).saveData(
                    UserPrefs.getInstance(service.context).getUserId(), val, calendar.getTimeInMillis());
            service.connectState = 11;
            service.notifyState();
            service.uploadCountdown = 5;
            // Each reading restarts the 5-step upload countdown, so the upload waits until the
            // readings pause.
            service.handler.removeMessages(4);
            service.handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    /**
     * Uploads the stored readings not yet uploaded; SyncCallback marks them uploaded. With none,
     * state 12 is told only when notifyEmpty is set.
     */
    static void uploadHistory(ConnectService service, boolean notifyEmpty) {
        List<SugarBean> records = MachineSugarDataDao.getInstance(service.context)
                .findUnuploaded(UserPrefs.getInstance(service.context).getUserId());
        if (records.isEmpty()) {
            if (notifyEmpty) {
                service.connectState = 12;
                service.notifyState();
            }
            return;
        }
        // Only value and time are copied into the upload beans; the records themselves go to
        // SyncCallback.
        List<YcUploadBloodSugarBean> list = new ArrayList<YcUploadBloodSugarBean>();
        for (SugarBean record : records) {
            YcUploadBloodSugarBean bean = new YcUploadBloodSugarBean();
            bean.setVal(record.getVal());
            bean.setTime(record.getTime());
            list.add(bean);
        }
        // State 11 is told before the request, so screens show syncing while the upload runs.
        service.connectState = 11;
        service.notifyState();
        ApiClient.getInstance().uploadYcBloodSugar(service.context, list, new SyncCallback(service, records));
    }
}
