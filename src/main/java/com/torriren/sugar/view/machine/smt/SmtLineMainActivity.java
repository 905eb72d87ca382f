/*
 * Shows a glucose sensor's readings as a line graph with the newest value and a normal, high or
 * low label, and drives the connection to the sensor through THservice. On start it reads the
 * stored device record. With no assigned device it asks the server for one. With a connected
 * device it chooses between the polarization step, the add-reference step and a running state.
 * Otherwise it starts the service with the device address and runs a 120-second countdown. The
 * shared integer connectState records the current stage, and taps on the reconnect text are
 * dispatched on it. A Timer task refreshes the status texts each second on the UI thread, while
 * broadcasts from the service arrive through a receiver registered in onResume. Graph paging works
 * from mDate, the graph's current time as reported back by the view, and moves by the graph's time
 * span.
 */
package com.torriren.sugar.view.machine.smt;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMDeviceInfoServerBean;
import com.torriren.sugar.bean.machine.SMReferenceBean;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.model.database.ReferenceDao;
import com.torriren.sugar.model.database.SugarValueDao;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.otherview.LineGraphView;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.obbenex.model.CalibrationState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives radio-group changes to switch the graph span, and the graph's calendar callbacks to
 * keep the date header and mDate in step.
 */
public class SmtLineMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        LineGraphView.CalendarAdjustListener {

    private RadioGroup radioGroup;
    private LineGraphView lineGraphView;
    TextView statusView;
    private TextView addReferenceView;
    private TextView dateView;
    private TextView weekView;
    TextView valueView;
    TextView remindView;
    boolean active = false;
    /**
     * Null until the graph first calls adjust; the previous and next buttons dereference it, so
     * they rely on adjust having run.
     */
    private Calendar mDate = null;
    BluetoothAdapter bluetoothAdapter;
    boolean scanning;
    /**
     * Emptied at the start of every search in startSearch.
     */
    List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    private TextView backNowView;
    /**
     * Used for the device lookup date and the saved end date; the graph and query methods write
     * the same layout out literally.
     */
    String datePattern = "yyyy-MM-dd HH:mm:ss";
    private ViewGroup refreshView;
    TextView statusContentView;
    int count = 0;
    // 0:未连接 1:已连接 2:搜索中 3:连接中 4.同步数据 5.服务器没有分配 6.服务器没有分配
    // 7.有分配未搜索 8.超时，但是手机还连接 9.断开但是有搜索到设备 10.断开搜索不到设备
    int connectState = 0;
    TextView connectStatusView;
    TextView reconnectView;
    /**
     * Source for the animated dots: substring(0, countdownSeconds % 3 + 1) yields one to three
     * dots, e.g. 120 % 3 = 0 gives one dot, 118 gives two and 119 gives three.
     */
    String loadingDots = "....";
    /**
     * Text of the current stage, shown before the dots; startSearch reuses whatever the last stage
     * left here.
     */
    String statusMessage = "";
    /**
     * When true, tapping reconnect in state 0 broadcasts get_auth instead of starting a scan.
     */
    boolean authPending = false;
    DialogHelper sugarDataStore;
    TextView newValueTimeView;
    DeviceInfoDao deviceInfoDao;
    /**
     * Device record for the current user, loaded in initViews; null or an empty devicename means
     * no device is assigned. devicename is read as comma-separated parts: part 0 is shown as the
     * name and part 1 is used as the address.
     */
    SMDeviceInfoBean deviceInfo;
    private Handler mHandler;
    ImageView voltImage;
    /**
     * Message 1 is sent here when the user stops detection from state 1.
     */
    Handler handler = new DialogMessageHandler(this);
    /**
     * Registered in onResume with buildActionFilter and unregistered in onDestroy.
     */
    private final BroadcastReceiver statusReceiver = new StatusReceiver(this);

    /**
     * Its first message, 0, is sent one second after initListeners finishes its setup.
     */
    Handler timerHandler = new TimeUpdateHandler(this);

    /**
     * Replaced by a new Timer before each countdown, because a cancelled Timer cannot schedule
     * again; stopTimer sets it to null.
     */
    Timer timer = new Timer();
    /**
     * Reset to 120 whenever a countdown starts; it also chooses the number of loading dots.
     */
    int countdownSeconds = 120;
    CountdownTask countdownTask = new CountdownTask();

    /**
     * The same callback instance must be given to both startLeScan and stopLeScan for the scan to
     * stop.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new SmtLineScanCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_machine_sm_line_graph_main_layout);
        // Used by setScanning to post the delayed scan stop.
        mHandler = new Handler();
        // initListeners binds the views and then, through requestPermissions, reads deviceInfo; if
        // deviceInfo has not been loaded by then it is null and the server sync path is taken.
        initListeners();
    }

    @Override
    protected void initViews() {
        sugarDataStore = new DialogHelper(activity);
        deviceInfoDao = DeviceInfoDao.getInstance(this);
        // Looks up the record by client id and the current time formatted with datePattern.
        deviceInfo = deviceInfoDao.getDeviceInfo(getDbHelper().getCid(), DateUtils2.format(
                Calendar.getInstance(), datePattern));
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.sm_name));
        setRightTextWithListener(true, "历史数据", new HistoryClickListener(this));

        setLeftIconWithListener(true, new FinishClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume; onDestroy removes it.
        registerReceiver(statusReceiver, buildActionFilter());
        // Refreshes the device name and the back-to-now button from the stored connection flag.
        updateDeviceState(getDbHelper().isDeviceConnected());

    }

    @Override
    protected void initListeners() {

        dateView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_date);
        weekView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_week);
        valueView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_value);
        voltImage = (ImageView) findViewById(R.id.activity_sm_line_graph_main_iv_volt);
        radioGroup = (RadioGroup) findViewById(R.id.activity_sm_line_graph_main_rg);
        lineGraphView = (LineGraphView) findViewById(R.id.activity_sm_line_graph_lgv);
        remindView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_remind);
        statusView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_status);
        backNowView = (TextView) findViewById(R.id.activity_sm_line_graph_tv_backnow);
        statusContentView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_status_content);
        connectStatusView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_status_connect);
        reconnectView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_reconnect);
        newValueTimeView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_new_value_time);
        addReferenceView = (TextView) findViewById(R.id.activity_sm_line_graph_main_tv_add_reference);

        // setFlags replaces all the paint's flags rather than adding to them.
        statusView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addReferenceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        refreshView = (ViewGroup) findViewById(R.id.activity_sm_line_graph_main_refresh);

        // Checked before the listener is attached, so this initial selection does not reach
        // onCheckedChanged.
        radioGroup.check(R.id.activity_sm_line_graph_main_rb_onehour);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.activity_sm_line_graph_main_lv_connection_device).setOnClickListener(this);
        lineGraphView.setCalendarListener(this);
        findViewById(R.id.activity_sm_line_graph_main_iv_pro).setOnClickListener(this);
        findViewById(R.id.activity_sm_line_graph_main_iv_next).setOnClickListener(this);
        backNowView.setOnClickListener(this);

        reconnectView.setOnClickListener(this);
        addReferenceView.setOnClickListener(this);

        // 显示最新血糖值及其状态

        List<SMSugarValueBean> list = SugarValueDao.getInstance(activity).getValuesDescending(getDbHelper().getCid());

        // With no stored values, both texts show placeholders.
        if (list != null && list.size() != 0) {
            double value = list.get(0).getValue();
            valueView.setText(value + "");

            // Both bounds are integer resources and count as normal, so a value equal to
            // max_sugar_usual shows 正常; only strictly smaller or larger values are flagged.
            if (value < getResources().getInteger(R.integer.min_sugar_usual)
                    || value > getResources().getInteger(R.integer.max_sugar_usual)) {
                if (value < getResources().getInteger(R.integer.min_sugar_usual)) {
                    remindView.setText("过低");
                } else {
                    remindView.setText("过高");
                }
            } else {
                remindView.setText("正常");
            }
        } else {
            valueView.setText("");
            remindView.setText("－－");
        }

        // The time label comes from a separate query from the value shown above.
        SMSugarValueBean latestValue = SugarValueDao.getInstance(activity).getLatestValue(getDbHelper().getCid());

        if (latestValue != null) {
            newValueTimeView.setText(latestValue.getDate());
        } else {
            newValueTimeView.setText("");
        }


        // Chooses the sync, connected or connecting path from the stored device and the connection
        // flag.
        requestPermissions();

        timerHandler.sendEmptyMessageDelayed(0, 1000);

    }

    // 连接已分配的设备，未分配则与服务器同步设备信息
    private void requestPermissions() {

        // No device assigned: fetch the assignment from the server and stop here.
        if (deviceInfo == null || "".equals(deviceInfo.getDevicename())) {
            syncDeviceInfo();
            return;
        }
        // Started in both branches below; only the connecting branch adds the deviceAddress extra.
        Intent gattServiceIntent = new Intent(this, THservice.class);
        // Already connected: state 1, hide the refresh view and let initTitleBar pick the next
        // screen.
        if (getDbHelper().isDeviceConnected()) {
            updateDeviceState(true);
            showRefresh(false);
            connectState = 1;
            statusMessage = getResources().getString(R.string.sm_connected);
            statusContentView.setText(statusMessage);
            connectStatusView.setText("已连接");
            reconnectView.setText("终止检测");
            initTitleBar();
        } else {
            updateDeviceState(false);
            showRefresh(true);
            statusMessage = getResources().getString(R.string.sm_connecting);
            // The dot count follows countdownSeconds, which still holds its earlier value because
            // the reset to 120 comes a few lines below.
            statusContentView.setText("正在连接设备" + loadingDots.substring(0, countdownSeconds % 3 + 1));
            connectStatusView.setText("连接中" + loadingDots.substring(0, countdownSeconds % 3 + 1));
            reconnectView.setText("连接中" + loadingDots.substring(0, countdownSeconds % 3 + 1));
            connectState = 3;

            // Cancel any previous countdown before replacing the timer and task; a cancelled Timer
            // cannot be reused, so a new one is made.
            stopTimer();
            countdownSeconds = 120;
            timer = new Timer();
            countdownTask = new CountdownTask();
            // Runs at once, then every 1000 ms.
            timer.schedule(countdownTask, 0, 1000);

            // Part 1 of the comma-separated devicename is the address handed to the service.
            gattServiceIntent.putExtra("deviceAddress",
                    deviceInfo.getDevicename().split(",")[1]);
        }

        startService(gattServiceIntent);
    }

    // 根据极化开始时间与参照值决定下一步
    private void initTitleBar() {

        String startdate = deviceInfo.getStartdate();

        // With an empty or null start date, nothing happens.
        if (startdate == null || "".equals(startdate)) {

        } else {
            System.out.println("开始极化的时间：：：" + startdate);
            // If the time elapsed since startdate is below the sm_polarizedstrartime resource, the
            // polarization screen opens; the unit is whatever DateUtils2.timeBetween returns.
            if (DateUtils2.timeBetween(startdate, DateUtils2.format(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss")) < getResources().getInteger(R.integer.sm_polarizedstrartime)) {
                // 跳转至极化界面
                Intent intent = new Intent(this, SmtPolarizedActivity.class);
                startActivityThrottled(intent);
            } else {

                // Polarization is over: look for references recorded since startdate for this
                // device.
                List<SMReferenceBean> list = ReferenceDao.getInstance(this).getReferencesFromDate(
                        getDbHelper().getCid(), deviceInfo.getDevicename(),
                        startdate);

                if (list != null && list.size() != 0) {
                    CalibrationState calibrationState = readSavedState();
                    if(calibrationState != null)
                    	calibrationState.getHistorySize();

                    // References exist: broadcast add_reference with index 0 rather than opening a
                    // screen.
                    Intent intent = new Intent("add_reference");
                    intent.putExtra("index", 0);
                    sendBroadcast(intent);
                } else {
                    // 跳转至添加参照界面
                    Intent intent = new Intent(this, SmtAddReferenceActivity.class);
                    // No reference since the start date, so the user is sent to add one.
                    startActivityThrottled(intent);
                }
            }
        }
    }

    // 同步分配传感器码
    private void syncDeviceInfo() {
        showRefresh(true);

        statusMessage = getResources().getString(R.string.sm_get_server_deviceinfo);
        statusContentView.setText(statusMessage + loadingDots.substring(0, countdownSeconds % 3 + 1));
        connectStatusView.setText("同步中" + loadingDots.substring(0, countdownSeconds % 3 + 1));
        reconnectView.setText("同步中" + loadingDots.substring(0, countdownSeconds % 3 + 1));

        // State 4 makes reconnect taps only show a wait message.
        connectState = 4;
        // The server's answer is handled by DeviceInfoCallback.
        ApiClient.getInstance().querySmartDeviceStatus(activity, new DeviceInfoCallback(this));
    }

    /**
     * Restarts the 120-second countdown and starts THservice with the given address; unlike the
     * connecting path in requestPermissions, it leaves connectState unchanged, so callers keep the
     * state they set.
     */
    final void connectDevice(String deviceAddress){
        stopTimer();
        timer = new Timer();
        countdownSeconds = 120;
        countdownTask = new CountdownTask();
        timer.schedule(countdownTask, 0, 1000);
        statusMessage = getResources().getString(R.string.sm_connecting);
        // This text also shows the seconds, e.g. the message followed by 120s and one dot.
        statusContentView.setText(statusMessage + countdownSeconds + "s"
                + loadingDots.substring(0, countdownSeconds % 3 + 1));
        connectStatusView.setText("连接中" + loadingDots.substring(0, countdownSeconds % 3 + 1));
        reconnectView.setText("连接中" + loadingDots.substring(0, countdownSeconds % 3 + 1));
        Intent gattServiceIntent = new Intent(this,
                THservice.class);
        gattServiceIntent.putExtra("deviceAddress", deviceAddress);
        startService(gattServiceIntent);
    }

    /**
     * Shows or hides the refresh view; showRefreshView does the same.
     */
    public void showRefresh(boolean show){
        if(show){
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    final void showRefreshView(boolean show) {
        if(show){
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Actions the status receiver listens for: service connection and disconnection, caught
     * readings, monitoring status and stop results, plus Bluetooth discovery start and finish.
     */
    private static IntentFilter buildActionFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("THservice.ACTION_CONNECT_SUCESS");
        filter.addAction("THservice.ACTION_DISCONNECT_AUTO");
        filter.addAction("THservice.ACTION_DISCONNECT_MANUAL");
        filter.addAction("THservice.ACTION_CATCH_SUGARVALUE");
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction("THservice.ACTION_STOPMONITOR_SUCDEED");
        filter.addAction("Thservice.ACTION_SM_NOT_WORKING");
        filter.addAction("THservice.ACTION_GETMONITORSTATUS_SUCCEED");
        return filter;
    }

    /**
     * Timer tasks run on the Timer's background thread, so each per-second update is posted to the
     * UI thread, where views may be changed.
     */
    class CountdownTask extends TimerTask {

        /**
         * Lets SmtConnectStatusUpdater, which is handed this task, reach the activity.
         */
        final SmtLineMainActivity activity = SmtLineMainActivity.this;

        @Override
        public void run() {

            runOnUiThread(new SmtConnectStatusUpdater(this));
        }
    }

    // 提示音播报
    final void playSound() {
        // A new player is made on each call; MediaPlayer.create returns an already prepared
        // player, so start can follow directly.
        MediaPlayer mediaPlayer01;
        mediaPlayer01 = MediaPlayer.create(this, R.raw.music01);
        mediaPlayer01.setOnPreparedListener(new PlayerPreparedListener(this));
        mediaPlayer01.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer01.start();
    }

    // 开始搜索

    final void startSearch() {
        System.out.println("搜索蓝牙");
        // Stops any running countdown before the new one is created below.
        stopTimer();
        bluetoothDevices.clear();
        // Missing BLE support only shows a toast; the method carries on.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
                    .show();
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is fetched only above API 18.
        if (Build.VERSION.SDK_INT > 18) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(this, R.string.bluetooth_not_supported,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.bluetooth_not_supported,
                    Toast.LENGTH_SHORT).show();
        }
        // If Bluetooth is off, ask the user to enable it with request code 5; the countdown and
        // scan below still start.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 5);
        }
        // 开始计时并搜索设备，120s后自动停止搜索
        timer = new Timer();
        countdownSeconds = 120;
        countdownTask = new CountdownTask();
        // Same one-second schedule as the connect countdown.
        timer.schedule(countdownTask, 0, 1000);
        statusContentView.setText(statusMessage + loadingDots.substring(0, countdownSeconds % 3 + 1));
        connectStatusView.setText("连接中" + loadingDots.substring(0, countdownSeconds % 3 + 1));
        reconnectView.setText("连接中" + loadingDots.substring(0, countdownSeconds % 3 + 1));

        setScanning(true);
    }

    /**
     * Starts or stops the LE scan. Starting also posts StopScanTask to run after 120000 ms,
     * matching the 120-second countdown. The refresh view is shown first and is finally left
     * visible only while scanning.
     */
    final void setScanning(boolean enable) {

        showRefreshView(true);
        if (enable) {
            //蓝牙扫描
            mHandler.postDelayed(new StopScanTask(this),
                    120000L);// 120s后自动停止搜索
            scanning = true;
            bluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        showRefreshView(scanning);

    }

    // 重置数据时间
    final void initGraphTime(Calendar instance) {
        // 移动到传入的时间，并以最新数据的时间作为右边界
        System.out.println("初始时间" + DateUtils2.format(instance, "yyyy-MM-dd HH:mm:ss"));
        lineGraphView.moveToTime(DateUtils2.format(instance, "yyyy-MM-dd HH:mm:ss"));
        List<SMSugarValueBean> list = SugarValueDao.getInstance(activity).getValues(getDbHelper().getCid());

        // The right bound is the date of the first stored value; with no values the bound keeps
        // its previous setting.
        if (list != null && list.size() != 0) {
            lineGraphView.setRightBound(list.get(0).getDate());
        }
    }

    /**
     * Shows the device name (part 0 of devicename) or a prompt, and offers the back-to-now button
     * only when connected.
     */
    final void updateDeviceState(boolean connected) {
        if (deviceInfo == null || "".equals(deviceInfo.getDevicename())) {
            statusView.setText("点击选择新设备");
        } else {
            statusView.setText(deviceInfo.getDevicename().split(",")[0]);
        }

        if (connected) {
            backNowView.setVisibility(View.VISIBLE);
        } else {
            backNowView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_sm_line_graph_main_iv_next:// 下一组
                // mDate is only read here; it must already have been set by adjust.
                loadNextValue(mDate);
                break;
            case R.id.activity_sm_line_graph_main_iv_pro:// 上一组
                // Step mDate back by one graph span in minutes, query from a copy, then step
                // forward again so mDate ends unchanged; e.g. a span of 60 and mDate 10:00 query
                // from 09:00, and mDate stays 10:00.
                mDate.add(Calendar.MINUTE, -lineGraphView.getTimeSpan());
                loadPrevValue((Calendar) mDate.clone());
                mDate.add(Calendar.MINUTE, lineGraphView.getTimeSpan());
                break;
            case R.id.activity_sm_line_graph_main_lv_connection_device:
                Intent intent = new Intent(this, SmtDevicesListActivity.class);
                intent.putExtra("from_page", "sm_line_main");
                startActivityThrottled(intent);
                break;
            case R.id.activity_sm_line_graph_tv_backnow:
                // Returns the graph to the current time.
                initGraphTime(Calendar.getInstance());
                break;
            case R.id.activity_sm_line_graph_main_tv_reconnect:
                // The action depends on the current connection stage.
                handleConnectState(connectState);
                break;
            case R.id.activity_sm_line_graph_main_tv_add_reference:
                Intent intent1 = new Intent(this, SmtAddReferenceActivity.class);
                intent1.putExtra("from", "from_sm_line");
                startActivityThrottled(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each stage to a tap action. Stage 0 scans or asks for authorization, and stage 1 stops
     * detection through handler. Stages 2, 3, 4 and 9 only show a wait toast, stage 5 retries the
     * server sync, and stages 6, 7 and 10 open the device list. Stage 8 and any other value do
     * nothing.
     */
    private void handleConnectState(int connectState) {
        switch (connectState) {
            case 0:
                // 0:未连接 1:已连接 2:搜索中 3:连接中 4.同步数据 5.服务器没有分配 6.服务器没有分配
                // 7.有分配未搜索 8.超时，但是手机还连接 9.断开但是有搜索到设备 10.断开搜索不到设备
                if (authPending) {
                    Intent intent = new Intent();
                    intent.setAction("get_auth");
                    sendBroadcast(intent);
                } else {
                    startSearch();
                }
                break;
            case 1:
                ToastUtil.getInstance().showShort("停止检测");
                handler.sendEmptyMessage(1);
                break;
            case 2:
                ToastUtil.getInstance().showShort("正在搜索当前设备中，请耐心等候...");
                break;
            case 3:
                ToastUtil.getInstance().showShort("正在连接设备中，请耐心等候...");
                break;
            case 4:
                ToastUtil.getInstance().showShort("正在与服务器同步设备信息中，请耐心等候...");
                break;
            case 5:
                syncDeviceInfo();
                break;
            case 6:
            case 7:
            case 10:
                Intent intent = new Intent(this, SmtDevicesListActivity.class);
                intent.putExtra("from_page", "sm_line_main");
                startActivityThrottled(intent);
                break;
            case 9:
                ToastUtil.getInstance().showShort("正在搜索当前设备并重新连接中...");
                break;
            default:
                break;
        }
    }


    // 加载之后的数据
    private void loadNextValue(Calendar mDate) {// 下一组

        // A last argument of -1 asks for the group after the given time; the graph moves to the
        // date of the first returned value.
        List<SMSugarValueBean> loadList = SugarValueDao.getInstance(activity).getValuesInOrder(getDbHelper().getCid(),
                DateUtils2.format(mDate, "yyyy-MM-dd HH:mm:ss"), -1);
        if (loadList != null && loadList.size() != 0) {
            String lastDate = loadList.get(0).getDate();
            lineGraphView.moveToTime(lastDate);
        } else {
            // 已经到了数据库中的最新数据
            ToastUtil.getInstance().showShort("之后没有更多的数据了");
        }

    }

    // 加载之前的数据
    private void loadPrevValue(Calendar mDate) {// 上一组

        // The same query with direction 1, for the group before the given time.
        List<SMSugarValueBean> loadList = SugarValueDao.getInstance(activity).getValuesInOrder(getDbHelper().getCid(),
                DateUtils2.format(mDate, "yyyy-MM-dd HH:mm:ss"), 1);
        if (loadList != null && loadList.size() != 0) {

            // The date is parsed and reformatted with the same pattern before the graph moves.
            Calendar lastDate = DateUtils2.parse(loadList.get(0).getDate(),
                    "yyyy-MM-dd HH:mm:ss");
            lineGraphView.moveToTime(DateUtils2.format(lastDate, "yyyy-MM-dd HH:mm:ss"));

        } else {
            // 已经到了数据库中的最头部数据
            ToastUtil.getInstance().showShort("之前没有更多的数据了");
        }
    }

    // 点击单选框触发的事件
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // 根据不同的id切换曲线的时间跨度
        switch (id) {
            case R.id.activity_sm_line_graph_main_rb_onehour:
                // Modes 1, 2 and 3 correspond to the one-hour, one-day and three-day buttons.
                lineGraphView.setMode(1);
                break;
            case R.id.activity_sm_line_graph_main_rb_oneday:
                lineGraphView.setMode(2);
                break;
            case R.id.activity_sm_line_graph_main_rb_threeday:
                lineGraphView.setMode(3);
                break;
            default:
                break;
        }
        // Any span change returns the graph to the current time.
        refreshGraph(lineGraphView);
    }

    private void refreshGraph(LineGraphView lineGraphView) {
        // 移动到当前时间，并以最新数据的时间作为右边界
        lineGraphView.moveToTime(DateUtils2.format(Calendar.getInstance(),
                "yyyy-MM-dd HH:mm:ss"));
        // The right bound comes from the first stored value, as in initGraphTime.
        List<SMSugarValueBean> list = SugarValueDao.getInstance(activity).getValues(getDbHelper().getCid());

        if (list != null && list.size() != 0) {
            lineGraphView.setRightBound(list.get(0).getDate());
        }
    }

    @Override
    public void adjust(Calendar tmp) {
        // A clone, so later changes to the graph's calendar do not move mDate, and the button
        // handlers' edits to mDate do not reach the graph.
        mDate = (Calendar) tmp.clone();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        dateView.setText(dateFormat.format(tmp.getTime()));

        // DAY_OF_WEEK runs from SUNDAY to SATURDAY, and all seven are mapped below.
        int week = tmp.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                weekView.setText("周日");
                break;
            case Calendar.MONDAY:
                weekView.setText("周一");
                break;
            case Calendar.TUESDAY:
                weekView.setText("周二");
                break;
            case Calendar.WEDNESDAY:
                weekView.setText("周三");
                break;
            case Calendar.THURSDAY:
                weekView.setText("周四");
                break;
            case Calendar.FRIDAY:
                weekView.setText("周五");
                break;
            case Calendar.SATURDAY:
                weekView.setText("周六");
                break;
            default:
                break;
        }
    }

    // 提示数据异常
    final void showNotification(String alarmValue, int notificationId) {
        // A tap opens this screen when logged in and the login screen otherwise. Auto-cancel
        // removes the notification on tap, and posting the same notificationId again replaces the
        // earlier one.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;

        if (getDbHelper().isLoggedIn()) {
            intent = new Intent(this, SmtLineMainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification = new Notification.Builder(activity)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(contentIntent)
                .setContentTitle("血糖高管提醒您当前血糖值过高")
                .setContentText(alarmValue).setDefaults(Notification.DEFAULT_SOUND).build();
        notificationManager.notify(notificationId, notification);
    }

    // 读取缓存中保存的初始状态
    private CalibrationState readSavedState() {
        System.out.println("获取初始状态");
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        CalibrationState studentOne = null;
        try {
            // Reads a Java-serialized CalibrationState from serializable.txt in the cache
            // directory; a missing or unreadable file is caught, and null is returned.
            fis = new FileInputStream(this.getCacheDir().getPath() + "/serializable.txt");

            ois = new ObjectInputStream(fis);
            studentOne = (CalibrationState) ois.readObject();
            if (studentOne != null) {
                System.out.println(studentOne.getHistorySize() + ":"
                        + studentOne.getInitialSum() + "==" + studentOne.getReadings());

            }

            ois.close();
            fis.close();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return studentOne;
    }


    // 取消提醒闹钟
    final void cancelRemindAlarm() {
        // Cancelling needs a PendingIntent matching the one the alarm was set with: the same
        // action and the stored reference request code.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("reference_remind_alarm_clock");
        PendingIntent p = PendingIntent.getBroadcast(this, getDbHelper().getReferenceRequestCode(), intent, 0);
        alarmManager.cancel(p);
    }

    @Override
    protected void retryLoad() {

    }


    // 保存传感器码与结束时间，有网络则上传服务器
    final void saveDeviceInfo(String deviceName, String code) {
        // New record with an empty start date, behavior 1 and the current time as its end date.
        SMDeviceInfoBean deviceInfo1 = new SMDeviceInfoBean();
        deviceInfo1.setCid(getDbHelper().getCid());
        deviceInfo1.setDevicename(deviceName);
        deviceInfo1.setStartdate("");
        deviceInfo1.setBehavior(1);
        deviceInfo1.setSensornum(code);
        deviceInfo1.setEnddate(DateUtils2.format(Calendar.getInstance(),
                datePattern));
        deviceInfo1.setStatus(1);

        // Status 1 is set before the upload starts and is not changed here by its result; with no
        // network, it becomes 0 and nothing is sent.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 上传服务器
            uploadDeviceInfo(deviceInfo1);
        } else {
            deviceInfo1.setStatus(0);
        }

        // Saved locally in both cases.
        DeviceInfoDao.getInstance(this).save(deviceInfo1);
    }


    // 上传分配的传感器至服务器
    private void uploadDeviceInfo(SMDeviceInfoBean b) {

        // The server payload is a list with zero or one entry; a null bean sends an empty list.
        List<Object> list = new ArrayList<>();

        if (b != null) {

            SMDeviceInfoServerBean ddib = new SMDeviceInfoServerBean();
            ddib.setClientId(b.getCid());
            ddib.setDeviceNum(b.getDevicename());
            // The local behavior value is sent as the server status.
            ddib.setStatus(b.getBehavior());
            ddib.setSensorNum(b.getSensornum());
            ddib.setStartTime(b.getStartdate());
            ddib.setEndTime(b.getEnddate());

            list.add(ddib);

        }

        String data = getAppConfig().toJson(list);

        // The server's reply is handled by SmtResultCallback.
        ApiClient.getInstance()
                .uploadSmartDeviceStatus(activity, data, new SmtResultCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onResume.
        unregisterReceiver(statusReceiver);

    }

    // 停止计时
    final void stopTimer() {
        // Cancels and clears both; a second call finds both null and does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

    }

    public boolean isActivityOnTop(String activityClassName) {

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task, the foreground one, and compares its top activity's
        // class name with the given name; a null list gives false.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        String classname = null;
        if (rti != null) {
            classname = rti.get(0).topActivity.getClassName().toString();
        }
        System.out.println("当前Activity：：：" + classname);
        if (classname == null) {
            return false;
        }
        // 判断前台Activity与传入的Activity类名是否一致
        if (classname.equals(activityClassName)) {
            return true;
        }
        return false;
    }
}
