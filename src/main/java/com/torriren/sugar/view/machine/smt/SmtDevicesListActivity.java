/*
 * Bluetooth LE device picker. Bonded devices whose names start with "TH-" fill one list, and a
 * scan runs for up to two minutes. requestPermissions checks LE support and the adapter, and
 * restarts both the scan and its countdown. Tapping an entry in any of the three lists stops
 * scanning, restarts the 120-second scan countdown and the 60-second authorization countdown, and
 * starts THservice with the device's address and name. Broadcasts from the system and the service
 * arrive through a receiver registered in onResume and released in onPause; onGattConnected starts
 * the connect countdown handler.
 */
package com.torriren.sugar.view.machine.smt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.BluetoothDeviceAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索设备页面
 */
public class SmtDevicesListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    BluetoothAdapter bluetoothAdapter;
    boolean scanning;
    ViewGroup refreshLayout;
    TextView remindText;
    BluetoothDeviceAdapter deviceAdapter;
    String selectedName = "";
    String selectedAddress = "";
    private ListView deviceListView;
    private Handler handler;
    /**
     * Reset to 0, together with pollCount, when the GATT link comes up.
     */
    int retryCount = 2;
    /**
     * Set again by requestPermissions and cleared as soon as a list entry is tapped.
     */
    boolean scanAllowed = true;
    String fromPage = "sm_line_main";
    boolean connecting = false;
    private final BroadcastReceiver bluetoothReceiver = new SmtDeviceStateReceiver(this);
    Handler uiHandler = new SmtDisconnectHandler(this);
    int pollCount = 0;
    private boolean receiverRegistered = false;
    private int selectionIndex = 0;
    private ListView boundedListView;
    String loadingDots = "...";
    private BluetoothDeviceAdapter boundedAdapter;
    private BluetoothDeviceAdapter boundingAdapter;
    private ListView boundingListView;
    /**
     * AuthTimerTask reads this at timeout: while it is 0, expiry broadcasts "disconnect_sm_hand".
     */
    int authState = 0;
    @SuppressLint("HandlerLeak")
    Handler connectTimeoutHandler = new SmtConnectTimeoutHandler(this);

    /**
     * The timer created here is cancelled by the first requestPermissions; each start replaces it,
     * because a cancelled Timer cannot schedule again.
     */
    Timer scanTimer = new Timer(); //倒计时
    int scanSeconds = 120;//搜索设备倒计时
    ScanTimerTask scanTask = new ScanTimerTask();
    String statusText = "";//状态文字

    /**
     * Replaced on every tap; cancelAuthTimer leaves it null between runs.
     */
    Timer authTimer = new Timer(); //倒计时
    int authSeconds = 60;//认证倒计时
    AuthTimerTask authTask = new AuthTimerTask();

    Handler stateHandler = new SmtNavigateToLineMainHandler(this);

    BluetoothAdapter.LeScanCallback leScanCallback = new SmtLeScanCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_machine_sm_device_list_layout);
        // Must exist before initListeners, because that calls requestPermissions, whose
        // setScanning posts to this handler.
        handler = new Handler();
        initListeners();
    }

    @Override
    protected void initData() {
        setTitleText("连接设备");
        setRightIconWithListener(true, R.drawable.ic_refresh_selector, new SmtActivityClickListener(this));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stops the receiver from being registered twice; onPause clears it when it
        // unregisters.
        if (!receiverRegistered) {
            registerReceiver(bluetoothReceiver, initTitleBar());
            receiverRegistered = true;
        }
        // Read again on each resume; connectDevice later overwrites it with "sm_line_main".
        fromPage = getIntent().getStringExtra("from_page");
    }

    @Override
    protected void initListeners() {
        deviceListView = findViewById(R.id.activity_sm_device_list_lv);
        boundedListView = findViewById(R.id.activity_sm_device_list_lv_bounded);
        boundingListView = findViewById(R.id.activity_sm_device_list_lv_bounding);
        refreshLayout = findViewById(R.id.activity_sm_search_device_list_refresh);
        remindText = findViewById(R.id.activity_sm_search_device_list_refresh_remind);
        deviceAdapter = new BluetoothDeviceAdapter(this);
        boundedAdapter = new BluetoothDeviceAdapter(this);
        boundingAdapter = new BluetoothDeviceAdapter(this);
        deviceListView.setAdapter(deviceAdapter);
        boundedListView.setAdapter(boundedAdapter);
        boundingListView.setAdapter(boundingAdapter);
        deviceListView.setOnItemClickListener(this);
        boundedListView.setOnItemClickListener(this);
        boundingListView.setOnItemClickListener(this);
        // Scanning starts as part of view setup, so the lists begin filling as soon as the screen
        // opens.
        requestPermissions();
    }

    /**
     * 初始化蓝牙 检测设备
     */
    final void requestPermissions() {
        //Start scanning
        scanAllowed = true;
        // Cancel before start, so only one scan countdown ticks at a time.
        cancelScanTimer();
        statusText = "正在搜索蓝牙设备";
        startScanTimer();
        // Any scan from an earlier call is stopped before the adapter is fetched again.
        if (bluetoothAdapter != null) {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        System.out.println("搜索蓝牙");
        // Without LE support the screen closes right away.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Initializes Bluetooth adapter.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Asks to enable Bluetooth if it is missing or off.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
            if (bluetoothAdapter == null) {
                finish();
                return;
            }
        }
        // Cleared first, so a repeated call does not list bonded devices twice.
        boundedAdapter.clearDevices();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            // The name must be longer than three characters and start with "TH-": "TH-01" is
            // listed, while "TH-" alone and "TX-01" are not.
            if (device instanceof BluetoothDevice && device.getName() != null &&
                    device.getName().length() > 3 && "TH-".equals(device.getName().substring(0, 3))) {
                boundedAdapter.addDevice(device);
                boundedAdapter.notifyDataSetChanged();
            }
        }
        setScanning(true);
    }

    /**
     * Gathers the system adapter and device actions with the service's connect, authorization,
     * disconnect and data actions.
     */
    private static IntentFilter initTitleBar() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction("THservice.ACTION_CONNECT_SUCESS");
        intentFilter.addAction("THservice.ACTION_GETAUTH_FAILURE");
        intentFilter.addAction("Thservice.ACTION_BLUETOOTH_SUCCEED");
        intentFilter.addAction("THservice.ACTION_DISCONNECT_MANUAL");
        intentFilter.addAction("THservice.ACTION_DISCONNECT_AUTO");
        intentFilter.addAction("com..torriren.sugar.sm.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setScanning(boolean scanning) {
        if (scanning) {
            // Each start posts its own stop 120 000 ms (two minutes) later. Earlier posts are not
            // removed, so a stop queued by an earlier start still runs at its own time.
            handler.postDelayed(() -> setScanning(false), 1000 * 120);
            this.scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
            setRefreshVisible(this.scanning);
        } else {
            this.scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
            setRefreshVisible(this.scanning);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the scan and both countdowns, empties the scanned list and releases the
        // receiver. A resume registers again, but only a new requestPermissions call scans again.
        setScanning(false);
        cancelAuthTimer();
        cancelScanTimer();
        deviceAdapter.clearDevices();
        deviceAdapter.notifyDataSetChanged();
        if (receiverRegistered) {
            unregisterReceiver(bluetoothReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in onResume and normally already unregistered in onPause.
        if (receiverRegistered) {
            unregisterReceiver(bluetoothReceiver);
            receiverRegistered = false;
        }
    }

    final void setRefreshVisible(boolean refreshVisible) {
        if (refreshVisible) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Connection is left to THservice, which gets the address and name as extras.
     */
    protected void connectDevice(String deviceAddress, String deviceName) {
        fromPage = "sm_line_main";
        Intent gattServiceIntent = new Intent(this, THservice.class);
        gattServiceIntent.putExtra("deviceAddress", deviceAddress);
        gattServiceIntent.putExtra("deviceName", deviceName);
        startService(gattServiceIntent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Scanning is stopped first; the busy view stays up with the connecting message, driven by
        // the restarted scan countdown.
        scanAllowed = false;
        //判断连接设备之后停止搜索蓝牙
        if (scanning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning = false;
            setRefreshVisible(scanning);
        }
        refreshLayout.setVisibility(View.VISIBLE);
        statusText = "正在连接设备";
        // Both countdowns are cancelled before they restart, so a second tap does not leave an
        // earlier timer running.
        cancelAuthTimer();
        startAuthTimer();
        cancelScanTimer();
        startScanTimer();
        // parent tells which of the three lists was tapped, and so which adapter the position
        // indexes.
        if (parent == deviceListView) {
            selectedName = deviceAdapter.getDevice(position).getName();
            selectedAddress = deviceAdapter.getDevice(position).getAddress();
            connectDevice(deviceAdapter.getDevice(position).getAddress(), deviceAdapter.getDevice(position).getName());
        } else if (parent == boundedListView) {
            selectedName = boundedAdapter.getDevice(position).getName();
            selectedAddress = boundedAdapter.getDevice(position).getAddress();
            connectDevice(boundedAdapter.getDevice(position).getAddress(), boundedAdapter.getDevice(position).getName());
        } else if (parent == boundingListView) {
            selectedName = boundingAdapter.getDevice(position).getName();
            selectedAddress = boundingAdapter.getDevice(position).getAddress();
            connectDevice(boundingAdapter.getDevice(position).getAddress(), boundingAdapter.getDevice(position).getName());
        }
    }

    /**
     * A delay of 0 gives the first tick at once, then one each second, from 120.
     */
    private void startScanTimer() {
        scanTimer = new Timer();
        scanTask = new ScanTimerTask();
        scanSeconds = 120;
        scanTimer.schedule(scanTask, 0, 1000);
    }

    /**
     * Nulls both references once they are cancelled, so a second call does nothing and start must
     * build new objects.
     */
    final void cancelScanTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    /**
     * The first tick runs immediately with authSeconds at 60.
     */
    final void startAuthTimer() {
        authSeconds = 60;
        authTimer = new Timer();
        authTask = new AuthTimerTask();
        authTimer.schedule(authTask, 0, 1000);
    }

    final void cancelAuthTimer() {

        if (authTimer != null) {
            authTimer.cancel();
            authTimer = null;
        }
        if (authTask != null) {
            authTask.cancel();
            authTask = null;
        }
    }

    /**
     * The GATT link is up: the connect countdown in connectTimeoutHandler starts, one tick a
     * second, until authorization answers.
     */
    final void onGattConnected() {
        // Zeroing the counters before the first message gives the countdown a fresh start on every
        // connect.
        retryCount = 0;
        pollCount = 0;
        connectTimeoutHandler.sendEmptyMessage(0);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int id) {

    }

    /**
     * Timer threads cannot touch views, so each tick is handed to the UI thread as a
     * CountdownTask.
     */
    class ScanTimerTask extends TimerTask {
        final SmtDevicesListActivity activity = SmtDevicesListActivity.this;

        public void run() {
            runOnUiThread(new CountdownTask(this));
        }
    }

    /**
     * Runs on the timer thread. Ticks at 0 s through 59 s count 60 down to 1; the tick at 60 s
     * sees 0, cancels the timer, broadcasts if authState is 0, and leaves authSeconds at -1.
     */
    class AuthTimerTask extends TimerTask {
        public void run() {
            System.out.println("authSeconds::::" + authSeconds);
            if (authSeconds <= 0) {
                authTimer.cancel();
                if (authState == 0) {
                    sendBroadcast(new Intent("disconnect_sm_hand"));
                } else if (authState == 1) {
                }
            }
            authSeconds--;
        }
    }
}
