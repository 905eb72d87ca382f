/*
 * Links a chosen device, named by the "deviceName" and "deviceAddress" extras, to a sensor number
 * the user types in. Tapping the detection view shows a busy message, broadcasts "start_monitor"
 * and starts a 120-second countdown whose ticks run on the UI thread. A receiver registered on
 * each resume listens for the connect, monitor-start and disconnect broadcasts. saveDeviceInfo
 * records the device with the current start time, uploads it when a network is available, and
 * stores it through DeviceInfoDao. requestPermissions then sets a one-shot reminder alarm and
 * opens SmtPolarizedActivity.
 */
package com.torriren.sugar.view.machine.smt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMDeviceInfoServerBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.DeviceInfoDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmtDeviceConnectActivity extends BaseActivity {

    private TextView deviceNameText;
    private EditText numberEdit;
    private ViewGroup refreshLayout;
    TextView refreshRemindText;
    String deviceName;
    String deviceAddress;
    String sensorNumber;
    boolean detecting = false;
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Registered in onResume with the actions from buildIntentFilter.
     */
    private final BroadcastReceiver connectReceiver = new SmtDeviceConnectReceiver(this);
    Handler handler = new SmtDeviceConnectHandler(this);
    Timer timer = new Timer();//倒计时
    CountdownTask timerTask = new CountdownTask();
    /**
     * The countdown start value, reset to 120 on every tap of the detection view.
     */
    int countdownSeconds = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_machine_sm_device_connect_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            deviceAddress = intent.getStringExtra("deviceAddress");
        }
    }

    @Override
    protected void initData() {
        setTitleText("连接设备");
        setLeftIconWithListener(true, new SmtDeviceConnectBackListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume with the same filter of five service actions.
        registerReceiver(connectReceiver, buildIntentFilter());
    }

    @Override
    protected void initListeners() {
        deviceNameText = findViewById(R.id.activity_sm_device_connect_tv_name);
        numberEdit = findViewById(R.id.activity_sm_device_connect_edt_num);
        refreshLayout = findViewById(R.id.activity_sm_device_connect_refresh);
        refreshRemindText = findViewById(R.id.activity_sm_device_connect_refresh_remind);
        deviceNameText.setText(deviceName);
        findViewById(R.id.activity_sm_device_connect_tv_detection).setOnClickListener(this);
    }

    /**
     * Builds one record from the arguments plus the client id, with the current time as start date
     * and an empty end date. It is then uploaded or marked as not uploaded, saved locally, and
     * followed by the next screen.
     */
    final void saveDeviceInfo(String deviceName, String deviceAddress, String sensornum) {
        SMDeviceInfoBean deviceInfoBean = new SMDeviceInfoBean();
        deviceInfoBean.setCid(getDbHelper().getClientId());
        // Name and address are joined with a comma: name "A" at address "B" is stored as "A,B".
        deviceInfoBean.setDevicename(deviceName + "," + deviceAddress);
        // This start date is what the reference screen later counts days from and adds
        // polarization minutes to.
        deviceInfoBean.setStartdate(DateUtils2.format(Calendar.getInstance(), dateFormat));
        deviceInfoBean.setBehavior(0);
        deviceInfoBean.setSensornum(sensornum);
        deviceInfoBean.setEnddate("");
        // Status 1 when the upload is attempted, 0 when no network is available.
        deviceInfoBean.setStatus(1);
        if (NetworkUtil.isNetworkAvailable(this)) {
            uploadDeviceInfo(deviceInfoBean);
        } else {
            deviceInfoBean.setStatus(0);
            requestPermissions();
        }
        // Saved locally on both branches, after the status has been decided.
        DeviceInfoDao.getInstance(this).save(deviceInfoBean);
        requestPermissions();
    }

    /**
     * Sends a one-element list, or an empty list when the bean is null, as JSON. The result goes
     * to SmtDeviceConnectCallback.
     */
    private void uploadDeviceInfo(SMDeviceInfoBean deviceInfoBean) {
        List<SMDeviceInfoServerBean> deviceInfoList = new ArrayList<>();
        if (deviceInfoBean != null) {
            SMDeviceInfoServerBean smDeviceInfo = new SMDeviceInfoServerBean();
            smDeviceInfo.setClientId(deviceInfoBean.getCid());
            smDeviceInfo.setDeviceNum(deviceInfoBean.getDevicename());
            // The server's status field receives the behavior value, which saveDeviceInfo sets to
            // 0, not the local upload status.
            smDeviceInfo.setStatus(deviceInfoBean.getBehavior());
            smDeviceInfo.setSensorNum(deviceInfoBean.getSensornum());
            smDeviceInfo.setStartTime(deviceInfoBean.getStartdate());
            smDeviceInfo.setEndTime(deviceInfoBean.getEnddate());
            deviceInfoList.add(smDeviceInfo);
        }
        String userInfoStr = getAppConfig().toJson(deviceInfoList);
        ApiClient.getInstance().uploadSmartDeviceStatus(activity, userInfoStr,
                new SmtDeviceConnectCallback(this));
    }

    /**
     * Arms the alarm through initTitleBar before opening SmtPolarizedActivity.
     */
    final void requestPermissions() {
        initTitleBar();
        Intent intent = new Intent(this, SmtPolarizedActivity.class);
        startActivityThrottled(intent);
    }

    private static int alarmRequestCode = -1;

    private void initTitleBar() {
        Intent intent = new Intent("reference_remind_alarm_clock");
        // The request code is the clock minus a fixed offset, narrowed to int and incremented.
        // Unlike the reference screen, it is not persisted.
        int randomInt = (int) (System.currentTimeMillis() - 1371901625143L);
        alarmRequestCode = randomInt;
        alarmRequestCode++;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                alarmRequestCode, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // A one-shot wake-up alarm 187 minutes from now: a tap at 10:00 rings at 13:07.
        calendar.add(Calendar.MINUTE, 187);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Only these service actions reach connectReceiver; any other broadcast is ignored by it.
     */
    private static IntentFilter buildIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("THservice.ACTION_CONNECT_SUCESS");
        filter.addAction("THservice.ACTION_STARTMONITOR_SUCCEED");
        filter.addAction("THservice.ACTION_STARTMONITOR_FAILURE");
        filter.addAction("THservice.ACTION_DISCONNECT_AUTO");
        filter.addAction("THservice.ACTION_DISCONNECT_MANUAL");
        return filter;
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_sm_device_connect_tv_detection://确认
                sensorNumber = numberEdit.getText().toString().trim();
                // The busy view goes up before the monitor request is sent, so the user sees the
                // message at once.
                setRefreshState(true, "正在开启设备");
                sendBroadcast(new Intent("start_monitor"));
                // Each tap starts a fresh countdown: a Timer or task that was scheduled or
                // cancelled once cannot be scheduled again. First tick after 1 s, then every 1 s.
                timer.cancel();
                timer = new Timer();
                timerTask = new CountdownTask();
                countdownSeconds = 120;
                timer.schedule(timerTask, 1000, 1000);
                break;
        }
    }

    /**
     * Sets both visibility and text, so hiding the busy view also replaces its message.
     */
    final void setRefreshState(boolean refreshing, String message) {
        if (refreshing) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
        refreshRemindText.setText(message);
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * Runs on the Timer's own thread, so each tick hands the work to runOnUiThread, where views
     * may be touched.
     */
    class CountdownTask extends TimerTask {
        final SmtDeviceConnectActivity activity = SmtDeviceConnectActivity.this;

        @Override
        public void run() {
            runOnUiThread(new SmtDeviceConnectCountdownTask(this));
        }
    }
}
