/*
 * Collects one blood pressure reading, either typed in or received over Bluetooth, and hands it as
 * JSON to the Handler supplied by the creator. On the manual path, the time label opens a date
 * wheel and the upload button checks both fields before calling uploadData. On the automatic path,
 * btHandler clears old connection work, btInit registers BTDiscoveryReceiver, and
 * openAndScanBluetooth either connects to a matching bonded device or starts discovery. The
 * receiver then picks a device and connectBluetooth starts clientThread, which connects an RFCOMM
 * socket and starts readThread to parse a 16-byte frame. Worker threads report back only through
 * noticeHandler message codes, which drive toasts, the loading overlay, retries and the upload,
 * while mbtSocket, mState, readflag, sbp, dbp and testDateTime are written from both the main
 * thread and the worker threads.
 */
package com.torriren.sugar.ui.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.framework.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * A LinearLayout that inflates its own layout, so the creator only needs to add it to a parent and
 * pass a Handler that receives the upload message.
 */
public class TestPressView extends LinearLayout {

    /**
     * This field is static, so every instance shares it. The time-label click fills it with a
     * 1-based month just before opening the date wheel.
     */
    private static int mIndexMonth = 0;
    private static String fanfou = "1";
    private String TAG = "TestPressView";
    private UserSharedData userShare;

    // 当前
    private Calendar c;
    // 界面效果
    private SelectTimeUtil selectTime;
    private View mView;


    // 自定义选择日期控件
    private int mIndexYear = 0;
    private int mIndexDay = 0;
    private int mIndexHour = 0;
    private int mIndexMinute = 0;

    // 数据
    private String testDateTime, receive_testDateTime;

    // 送测量的质
    private int dbp, sbp;

    // 连接失败后重新搜索的次数
    private static int search_number = 0;

    // 用户手机上的蓝牙
    private BluetoothAdapter mBluetoothAdapter;

    // 状态常量
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_FAIL = 4;
    /**
     * Holds one of the STATE_ constants. It is checked before a new connect so that a socket still
     * in the connecting stage is closed first.
     */
    private int mState;

    // 手机和蓝牙device连接的数据
    private BluetoothDevice mbtDevice = null;
    /**
     * This is the one socket shared by everything. clientThread creates and connects it,
     * readThread opens its streams, and the reset paths close it and set it to null.
     */
    private BluetoothSocket mbtSocket = null;
    private clientThread clientConnectThread = null;
    private readThread mreadThread = null;
    // 接收数据的开关
    private boolean readflag = true;

    /**
     * Sent by clientThread after connect() returns. The main thread then shows the "waiting for
     * data" overlay, and about 500 ms later DATA_STREAM_SUCCESS hides it again.
     */
    private final int CONNECTTED_TO_SERVER = 6162;
    public final int CONNECT_PROGRESS_FINISH_FAILED = 5;
    public final int CONNECT_PROGRESS_FINISH_OK = 4;
    public final int CONNECT_PROGRESS_ING = 3;

    /**
     * Sent from the readThread constructor once both socket streams are open; noticeHandler reacts
     * by hiding the overlay.
     */
    private final int DATA_STREAM_SUCCESS = 6165;
    /**
     * Sent by readThread when a frame starts with the bytes 0xFE, 106, 117; the thread ends after
     * sending it.
     */
    private final int DATA_ERROE = 6111;
    public final int DISCOVERY_PROGRESS_FINISH_FAILED = 2;
    public final int DISCOVERY_PROGRESS_FINISH_OK = 1;
    public final int DISCOVERY_PROGRESS_ING = 0;

    public final int NETWORKTYPE_2G = 2;


    public final int NETWORKTYPE_3G = 3;
    public final int NETWORKTYPE_INVALID = 0;
    public final int NETWORKTYPE_WAP = 1;
    public final int NETWORKTYPE_WIFI = 4;
    public final int RECV_PROGRESS_FINISH_OK = 7;
    public final int RECV_PROGRESS_ING = 6;
    private final int WAIT_FOR_CONNECTTING = 6160;
    // 数据流读取标示
    private boolean mIOstate = false;
    // 记录是否找到了上次配对过的设备
    private boolean foundmypaired = false;
    private boolean thred_flag = true;
    // 获取bloodpress
    private Handler bloodPressureHandler;

    // 血压仪设备的名字P
    private String deviceName = "BP";
    // 用于绑定保存上次绑定的设备的数据
    private String recordedMac = null;
    /**
     * The SharedPreferences key that saveMyMac uses to store the chosen device's address.
     */
    private String DEVTYPE = "XIEYA";
    // 数据是否正确接收
    private boolean isErrorData;

    /**
     * The message's obj holds the device address as a String, and the main thread writes it
     * through saveMyMac.
     */
    private static final int SAVE_MY_MAC = 6169;
    private Activity activity;
    /**
     * Set to true when a bonded device matches in openAndScanBluetooth, or when a bond-state
     * broadcast reports BOND_BONDED.
     */
    private boolean isPair;
    private Context context;
    private PopupWindow popWindow;
    /**
     * The overlay inside the inflated layout. showLoading and dismissLoading only act on it when
     * it was found.
     */
    private ViewGroup loadingLayout;
    // 测量值
    private TextView tvTime;
    private EditText editdao, editdi;
    private Button btUpload, btAuto;
    // 在所有扫描中查找具有BP关键词的设备
    private ArrayList<String> allscandev = new ArrayList<String>();

    /**
     * Supplied by the creator. uploadData sends it a message with what set to 0 and the JSON in a
     * Bundle.
     */
    private Handler recordSugarHandler;


    // 重新开始搜索并连接血压设备
    public Handler btHandler = new Handler() {
        // Any message here starts an automatic measurement from scratch. btAuto posts one after a
        // 500 ms delay. The handler resets the retry counter, re-registers the receiver, closes
        // any socket, stops both worker threads and then scans.
        @Override
        public void handleMessage(Message msg) {

            ToastUtil.getInstance(context).showShort( "请您在测试过程中尽量保持静止");
            // 重置搜索次数
            search_number = 0;
            // The receiver has to be registered before openAndScanBluetooth starts discovery, or
            // the ACTION_FOUND and DISCOVERY_FINISHED events would never reach it.
            btInit();
            // Closing the socket first makes a blocked connect() or read() on a worker thread fail
            // with an IOException, so that worker leaves its blocking call.
            if (mbtSocket != null) {

                try {
                    mbtSocket.close();
                } catch (Exception e) {
                    Log.e(TAG, "openAndConnectBluetooth,close() of connect socket failed", e);
                }
                mbtSocket = null;
            }
            if (clientConnectThread != null && clientConnectThread.isAlive()) {
                // cancle only clears readflag through the current readThread. The connect attempt
                // itself is ended by the socket close above.
                clientConnectThread.cancle();
                clientConnectThread = null;
            }
            if (mreadThread != null && mreadThread.isAlive()) {
                mreadThread.stopRequest();
                mreadThread = null;
            }
            // Stops any read loop at its next check. Note that readThread.run sets this back to
            // true when it starts.
            readflag = false;
            openAndScanBluetooth();
        }
    };

    /**
     * context must be an Activity, because the cast is used to reach the decor view that anchors
     * the date wheel. mView is added as a child before initViews, because initViews finds the
     * widgets through this view's own findViewById.
     */
    public TestPressView(Context context, Handler recordSugarHandler) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        this.recordSugarHandler = recordSugarHandler;
        mView = View.inflate(context, R.layout.adapter_manager_press_item_new_layout, null);
        addView(mView);
        // initDatas has to run first, because initViews formats the label from c and wires the
        // handlers created here.
        initDatas();
        initViews();
    }

    /**
     * bloodPressureHandler is created on the thread running the constructor. Its messages from
     * readThread therefore update the EditTexts on that thread, not on the reader thread.
     */
    private void initDatas() {
        userShare = UserSharedData.getInstance(context);
        c = Calendar.getInstance();
        selectTime = new SelectTimeUtil(context);

        // 获取高压和低压
        bloodPressureHandler = new Handler() {
            public void handleMessage(Message message) {
                // arg1 is the high (systolic) value and arg2 is the low (diastolic) value,
                // matching how readThread fills the message.
                Log.i("高压--低压", message.arg1 + "--" + message.arg2);

                editdao.setText(message.arg1 + "");
                editdi.setText(message.arg2 + "");

            }
        };
    }

    private void initViews() {
        loadingLayout = (ViewGroup) mView.findViewById(R.id.page_loading);
        tvTime = (TextView) mView.findViewById(R.id.activity_test_press_tv_time);
        // Written values come from readThread via bloodPressureHandler, or from the user. The
        // upload button reads editdao as sbp and editdi as dbp.
        editdao = (EditText) this.findViewById(R.id.activity_test_press_et_gaoya);
        editdi = (EditText) this.findViewById(R.id.activity_test_press_et_diya);

        btUpload = (Button) this.findViewById(R.id.activity_test_press_bt_upload);
        btAuto = (Button) this.findViewById(R.id.activity_test_press_bt_auto);

        // Calendar months start at 0, hence the +1. No field is zero-padded, so 9 hours and 7
        // minutes show as "9:7", and the date and time are separated by two spaces.
        tvTime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "  " + c.get(Calendar.HOUR_OF_DAY) + ":"
                + c.get(Calendar.MINUTE));

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The wheel always starts from c, which was captured in initDatas, not from the
                // text currently in the label. Reopening it after a change therefore shows the
                // construction time again.
                mIndexYear = c.get(Calendar.YEAR);
                mIndexMonth = c.get(Calendar.MONTH) + 1;
                mIndexDay = c.get(Calendar.DAY_OF_MONTH);
                mIndexHour = c.get(Calendar.HOUR_OF_DAY);
                mIndexMinute = c.get(Calendar.MINUTE);
                selectTime.dateWheelView(activity.getWindow().getDecorView(), mIndexYear, mIndexMonth, mIndexDay,
                        mIndexHour, mIndexMinute, new SelectTimeUtil.OnTimeChangeListener() {
                            @Override
                            public void onChange(int indexYear, int indexMonth, int indexDay, int indexHour, int indexMinute) {

                                // Here date and time are joined by one space. The upload handler
                                // later appends seconds and reformats, so this padding does not
                                // need to match the final format.
                                tvTime.setText(indexYear + "-" + indexMonth + "-" + indexDay + " "
                                        + indexHour + ":" + indexMinute);
                            }
                        });
            }
        });


        // The checks run in this order: empty time, empty high, empty low, low range, high range,
        // and high not below low. Only the first failing check shows a toast, and nothing is
        // uploaded.
        btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast echoes the raw inputs before any check runs, so it appears even when
                // validation then fails.
                ToastUtil.getInstance(context).showShort(
                        "时间" + tvTime.getText().toString() + "高压" + editdao.getText() + "低压" + editdi.getText());
                if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    ToastUtil.getInstance(context).showShort( "请输入测量日期！");
                } else if (TextUtils.isEmpty(editdao.getText().toString().trim())) {
                    ToastUtil.getInstance(context).showShort( "请输入舒张压！");
                } else if (TextUtils.isEmpty(editdi.getText().toString().trim())) {
                    ToastUtil.getInstance(context).showShort( "请输入收缩压！");
                } else {
                    dbp = Integer.valueOf(editdi.getText().toString().trim());
                    // The bounds are inclusive. dbp must be 20 to 160, sbp must be 70 to 260, and
                    // equal values pass the sbp < dbp test. For example, 120 over 80 uploads,
                    // while 75 over 80 passes both range checks and is then rejected as high below
                    // low.
                    if (dbp < 20 || dbp > 160) {
                        ToastUtil.getInstance(context).showShort( "舒张压合理范围为:160-20 mmHg,请重新输入！");
                    } else {
                        sbp = Integer.valueOf(editdao.getText().toString().trim());
                        if (sbp < 70 || sbp > 260) {
                            ToastUtil.getInstance(context).showShort( "收缩压合理范围为:260-70 mmHg,请重新输入！");
                        } else {
                            if (sbp < dbp) {
                                ToastUtil.getInstance(context).showShort( "您输入的高压低于低压，请重新检查并上传！");
                            } else {
                                testDateTime = tvTime.getText().toString().trim();
                                // The label holds only hours and minutes, so ":00" supplies the
                                // seconds the pattern needs.
                                testDateTime = testDateTime + ":00";
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // Parsing and then formatting again pads single-digit fields,
                                    // so "9:7:00" becomes "09:07:00". If parsing fails, the
                                    // exception is only printed and uploadData is not called.
                                    testDateTime = sdf.format(sdf.parse(testDateTime));
                                    uploadData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

        btAuto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The message content does not matter, because btHandler ignores it. Only the 500
                // ms delay and the act of sending start the automatic flow.
                btHandler.sendEmptyMessageDelayed(0, 500);
            }
        });

    }

    /**
     * Runs on the thread that created the view. Each case maps a worker-thread message code to a
     * UI reaction or to the next step: retry, overlay, save the address, or upload.
     */
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A connect failure coming from clientThread.run. scanBluetooth clears
                // foundmypaired, so only a failed bonded-device attempt skips the counter. Every
                // later failure counts: failures 1 to 5 rescan, and the 6th resets the counter to
                // 0 and gives up. search_number is static, so all instances share the count.
                case 6161:

                    // 连接失败：先前找到过配对设备时直接重新扫描，否则累计重试次数

                    if (foundmypaired) {
                        ToastUtil.getInstance(context).showShort( "未找到上次配对的设备，重新开始扫描.");
                        scanBluetooth();
                    } else {
                        search_number++;
                        Log.e("search_number", "" + search_number);

                        if (search_number == 6) {
                            search_number = 0;
                            ToastUtil.getInstance(context).showShort( "与血压设备连接失败， 请重新连接");

                            dismissLoading();
                        } else {
                            scanBluetooth();
                        }
                    }
                    break;

                case CONNECTTED_TO_SERVER:
                    showLoading("等待数据");
                    ToastUtil.getInstance(context).showShort( "与血压设备连接成功，等待数据...");

                    break;

                case SAVE_MY_MAC:
                    // The address is written on the main thread, because the receiver posts it
                    // here instead of calling saveMyMac inline.
                    saveMyMac(DEVTYPE, (String) msg.obj);
                    break;

                case DATA_ERROE:

                    ToastUtil.getInstance(context).showShort( "可能受到周围蓝牙设备的干扰，接收数据异常，请检查重新接收数据");

                    break;
                case DATA_STREAM_SUCCESS:

                    dismissLoading();

                    break;
                // Sent by the readThread constructor when getInputStream or getOutputStream
                // throws. The thread's run then returns at once because mIOstate is false.
                case 6166:
                    dismissLoading();
                    ToastUtil.getInstance(context).showShort( "数据流建立失败，请重新连接");
                    break;


                // Sent by readThread on a zero reading, on any exception, or on a frame of
                // unexpected length. Interrupting the reader wakes its 500 ms sleep so the thread
                // can end.
                case 6164:
                    ToastUtil.getInstance(context).showShort( "数据接受错误,请从新连接!");
                    if (mreadThread != null && mreadThread.isAlive()) {
                        mreadThread.stopRequest();
                    }
                    break;

                // readThread sets sbp, dbp and testDateTime before it sends this code, so
                // uploadData sends the device's values together with the time reported by the
                // device, not the label time.
                case 6167:
                    dismissLoading();
                    ToastUtil.getInstance(context).showShort( "接受成功,准备上传");
                    try {

                        uploadData();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    break;

                // Sent from the clientThread constructor when creating the socket throws an
                // IOException.
                case 6163:
                    // 获取蓝牙socket失败，连接失败
                    ToastUtil.getInstance(context).showShort( "您的手机与血压设备不在同一频段，连接失败");
                    break;
            }
        }
    };

    /**
     * enable() returns before the radio is actually on. The receiver is registered for six
     * actions, but it only reacts to discovery started, device found, discovery finished and bond
     * state changed.
     */
    private void btInit() {

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtil.getInstance(context).showShort( "您的手机不支持蓝牙功能，抱歉");
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                ToastUtil.getInstance(context).showShort( "开启蓝牙...");
                mBluetoothAdapter.enable();
            }

            Log.i(TAG, " Name : " + mBluetoothAdapter.getName() + " Address : " + mBluetoothAdapter.getAddress() + " Scan Mode --"
                    + mBluetoothAdapter.getScanMode());

            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            Log.i(TAG, "registerReceiver ");
            context.registerReceiver(BTDiscoveryReceiver, intentFilter);
        }
    }

    /**
     * 开启并自动连接蓝牙设备
     */
    private void openAndScanBluetooth() {
        // Resets every piece of connection state before a new search: the chosen device, the
        // socket, the read flag, a pending connect, the reader thread and any discovery in
        // progress. Only after that does it try bonded devices and then discovery.
        foundmypaired = false;
        mbtDevice = null;
        if (mbtSocket != null) {

            try {

                mbtSocket.close();
            } catch (Exception e) {
                Log.e(TAG, "openAndConnectBluetooth,close() of connect socket failed", e);
            }
            mbtSocket = null;
        }
        readflag = false;

        if (mState == STATE_CONNECTING) {
            if (clientConnectThread != null) {
                clientConnectThread.closeSocket();
                clientConnectThread = null;
            }
        }
        // mState is written directly here without going through the synchronized setState.
        mState = STATE_NONE;

        // 判断读数据的进程是否挂起
        if (mreadThread != null && mreadThread.isAlive()) {
            // interrupt wakes the reader out of its sleep. stopRequest also clears readflag, so
            // the loop does not start another pass.
            mreadThread.interrupt();
            mreadThread.stopRequest();
            mreadThread = null;
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Cancelling first means that either the bonded-device connect or a fresh startDiscovery
        // begins with the adapter idle.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        scanflag = true;
        // 蓝牙未开启时先开启，否则先在已配对的设备中查找

        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        } else {

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {


                    // The first test needs both the name deviceName and an address equal to
                    // recordedMac. The second test matches on address alone when recordedMac is
                    // set. With recordedMac null, neither test passes, so every bonded device is
                    // skipped and scanBluetooth runs.
                    if (deviceName.equals(device.getName()) && (device.getAddress().equals(recordedMac))) {
                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                        mbtDevice = btdev;
                        foundmypaired = true;
                        isPair = true;
                        // connectBluetooth cancels discovery and starts clientThread. The break
                        // keeps this to the first match only.
                        connectBluetooth();
                        break;
                    } else if (recordedMac != null) {

                        if (device.getAddress().equals(recordedMac)) {

                            BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                            mbtDevice = btdev;
                            foundmypaired = true;
                            isPair = true;
                            connectBluetooth();
                            break;
                        }


                    }
                }
                if (foundmypaired == false) {

                    scanBluetooth();
                }

            } else {
                Log.e(TAG, "no device paired ! ");

                scanBluetooth();
            }
        }

    }

    /**
     * Stores the address under devtype in the app's default SharedPreferences. commit writes
     * synchronously on the calling thread, which here is the main thread.
     */
    private void saveMyMac(String devtype, String mac) {

        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mypref.edit();
        editor.putString(devtype, mac);
        editor.commit();

    }


    /**
     * Returns true when the reported name equals deviceName exactly (the comparison is
     * case-sensitive), or when the address test against recordedMac succeeds. A device with a null
     * name can only match through the address test.
     */
    private boolean isNeededDevice(BluetoothDevice btDevice) {

        Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
        boolean retflag = false;

        if (btDevice == null) {
            return retflag;
        }

        if ((recordedMac != null && recordedMac == btDevice.getAddress()) || (btDevice.getName() != null && deviceName.equals(btDevice.getName()))) {
            Log.i(TAG, "return  true");
            return true;
        }
        return retflag;
    }

    private boolean scanflag;

    /**
     * Discovery results arrive later as broadcasts to BTDiscoveryReceiver. Clearing foundmypaired
     * makes any later connect failure count toward the six-attempt limit in noticeHandler.
     */
    private void scanBluetooth() {
        foundmypaired = false;

        // Emptied so that the DISCOVERY_FINISHED fallback only considers devices seen in this
        // scan.
        allscandev.clear();
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        Log.i(TAG, "======== start to scan ========  ");

        mBluetoothAdapter.startDiscovery();

    }

    /**
     * Synchronized on the view. It does nothing when mbtDevice is null. The old reader's socket is
     * closed before the new clientThread is built, and the clientThread constructor creates the
     * new socket on the calling thread, while connect() runs later on the worker.
     */
    private synchronized void connectBluetooth() {

        cancelbtDiscovery();

        if (mbtDevice != null) {
            Log.e(TAG, "connectBluetooth  Name : " + mbtDevice.getName() + " Address: " + mbtDevice.getAddress());

            if (mState == STATE_CONNECTING) {
                if (clientConnectThread != null) {
                    clientConnectThread.closeSocket();
                    clientConnectThread = null;
                }
            }
            if (mreadThread != null) {
                mreadThread.closeSocket();
                mreadThread = null;
            }

            clientConnectThread = new clientThread();
            Log.d(TAG, "  connectBluetooth.connectThread.start()");

            clientConnectThread.start();
            // The state is set only after start, so a reset that runs in between still sees the
            // previous state.
            setState(STATE_CONNECTING);

            Message noticeMessage = noticeHandler.obtainMessage(WAIT_FOR_CONNECTTING);
            noticeHandler.sendMessage(noticeMessage);

        }
    }

    /**
     * The constructor creates an RFCOMM socket on the calling thread and stores it in mbtSocket.
     * run performs the blocking connect and, if it succeeds, starts readThread.
     */
    @SuppressLint("NewApi")
    private class clientThread extends Thread {
        BluetoothSocket tmp = null;

        public clientThread() {

            Log.e(TAG, "Constructor of clientThread");

            try {
                // On API 10 and above the insecure variant is used, and older versions fall back
                // to the secure one.
                int SDK_INT = Integer.parseInt(Build.VERSION.SDK);
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                if (SDK_INT >= 10)// API 10 及以上使用不加密的 RFCOMM 连接
                    tmp = mbtDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                else
                    tmp = mbtDevice.createRfcommSocketToServiceRecord(uuid);
            } catch (java.io.IOException e1) {
                Message localMessage = new Message();
                localMessage.what = 6163;
                noticeHandler.sendMessage(localMessage);
                Log.d(TAG, "fail to obtain bluetoothsocket with the given UUID");
                e1.printStackTrace();
            }

            Log.e(TAG, "" + tmp);
            mbtSocket = tmp;
            Log.d(TAG, "  clientThread.mbtSocket is " + String.valueOf(mbtSocket));
        }

        public void run() {
            // 连接设备，成功后开始接收数据
            Log.i(TAG, "  clientThread.run()");
            try {

                Message localMessage1 = new Message();
                localMessage1.what = 6160;
                noticeHandler.sendMessage(localMessage1);
                Log.d(TAG, " mbtSocket.connect() start");

                // Blocks until the link is up or fails. A close() of mbtSocket from another thread
                // makes it throw.
                mbtSocket.connect();
                Log.d(TAG, " mbtSocket.connect() end");

            } catch (Exception e) {

                Log.e(TAG, "clientThread.run()-mbtSocket.connect() ", e);

                try {
                    if (mbtSocket != null) {
                        mbtSocket.close();
                    }
                } catch (IOException e2) {

                }
                Message localMessage2 = new Message();
                localMessage2.what = 6161;
                noticeHandler.sendMessage(localMessage2);
                
                noticeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });

                setState(STATE_CONNECT_FAIL);

                return;
            }

            Message noticeMessage = new Message();
            noticeMessage.what = CONNECTTED_TO_SERVER;
            noticeHandler.sendMessage(noticeMessage);

            // The lock is this thread object, not the view. Clearing the field stops later resets
            // from trying to cancel a connect that has already finished.
            synchronized (this) {
                clientConnectThread = null;
            }

            setState(STATE_CONNECTED);

            // The stream setup in the readThread constructor starts 500 ms after the connect
            // succeeds.
            delayms(500);

            // readThread's constructor runs here on the connect thread and opens the streams of
            // the current mbtSocket.
            mreadThread = new readThread();
            mreadThread.start();
            Log.i(TAG, "  clientThread.run().readThread.start()");
        }

        /**
         * Closes the shared mbtSocket, which may already be a newer socket than the one this
         * thread created.
         */
        public void closeSocket() {
            try {
                if (mbtSocket != null) {
                    mbtSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }

        /**
         * Only clears readflag through the reader. This connect thread's own blocking call is not
         * touched.
         */
        public void cancle() {
            if (mreadThread != null) {
                mreadThread.cancle();
            }
        }
    }

    /**
     * Always returns two lowercase hex digits. For example, 0x0A gives "0a" and -69 gives "bb",
     * because the mask with 0xFF drops the sign.
     */
    public String bytesToHexString(byte src) {
        StringBuilder stringBuilder = new StringBuilder("");
        int i = src & 0xFF;
        String hv = Integer.toHexString(i);
        if (hv.length() < 2) {
            stringBuilder.append(0);
        }
        stringBuilder.append(hv);
        return stringBuilder.toString();
    }

    /**
     * Pads a one-character value to two, so "7" becomes "07", while "12" and longer strings are
     * returned unchanged.
     */
    public String GetTimeString(String sti) {

        if (sti.length() == 1) {

            sti = "0" + sti;
        }
        return sti;
    }

    /**
     *
     * 校正缓冲区
     */
    public byte[] SequenceBuffer(byte[] localBuffer) {
        // 当前指定时间同步命令的长为16个字节
        Log.e("SequenceBuffer", "SequenceBuffer");
        // Looks for the four bytes 0xBB 0x03 0x11 0x10 whose last byte falls at index 3 to 19,
        // then copies the 16 bytes that begin at the first marker byte. For example, a marker at
        // indices 2 to 5 means i is 5 and bytes 2 to 17 are copied. The loop needs an input of at
        // least 20 bytes, and without a match the result is 16 zero bytes.
        int orignal = 16;
        byte[] localbuf = new byte[localBuffer.length];
        Log.e("", "" + localbuf.length);
        byte[] dstBuffer = new byte[16];

        int i = 0;

        for (i = 0; i < localBuffer.length; i++) {
            localbuf[i] = localBuffer[i];

        }


        for (i = 3; i < 20; i++) {


            if (((localbuf[i] & 0x000000FF) == 0x10) && ((localbuf[i - 1] & 0x000000FF) == 0x11) && ((localbuf[i - 2] & 0x000000FF) == 0x03)
                    && ((localbuf[i - 3] & 0x000000FF) == 0xBB)) {

                Log.e("", "" + i);

                for (int j = 0; j < orignal; j++) {
                    dstBuffer[j] = localbuf[i - 3 + j];
                }
                break;
            }

        }

        return dstBuffer;

    }


    /**
     * 字符串转化成16进制字节数组
     */
    public byte[] hexStringToBytes(String hexString) {
        // Turns each pair of characters into one byte, high nibble first, so "BB03" gives {0xBB,
        // 0x03}. Lowercase is accepted because of the uppercasing, a trailing odd character is
        // ignored, and null or empty input returns null.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert byte[] to hex string．这里我们可以将byte转换成int，然后利用Integer.toHexString(int)来转换
     *
     * @param src byte[] data
     * @return hex string
     */
    public String bytesToHexString(byte[] src) {
        // Uses lowercase with two digits per byte, so {-69, 3} gives "bb03". readThread relies on
        // this form when it searches for "bb031110". A null or empty array returns null, not "".
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Used only for logging. Bytes are not zero-padded and each one is followed by a space, so
     * {0x0A, 0xBB} gives "a bb ".
     */
    public String getHexdata(byte[] receiveBuffer) {
        String testdata = "";
        for (int gg = 0; gg < receiveBuffer.length; gg++) {
            Log.i(TAG, "buffer[" + gg + "]= " + receiveBuffer[gg]);
            testdata += Integer.toHexString(receiveBuffer[gg] & 0xFF) + " ";
        }
        return testdata;
    }

    /**
     * Returns the digit's position in the uppercase hex alphabet, and (byte)-1 for any other
     * character, because indexOf returns -1.
     */
    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Reads a single measurement frame from the connected socket. It finds the high and low values
     * in one of four layouts, reports them, and writes closeByte back to the device.
     */
    private class readThread extends Thread {
        /**
         * start0 and start1 are character positions in the hex string, two characters per byte,
         * and not byte indexes.
         */
        int start0 = 0;
        int end = 0;
        int start1 = 0;
        byte[] receiveByte = {-86, 3, 17, 6, 1, 19};
        /**
         * The sequence written to the device four times in a row after a reading, or after a zero
         * value.
         */
        byte[] closeByte = {-5, 106, 117, 90, 85, -69, -69, -69};
        /**
         * Captured in run so that stopRequest can interrupt this thread; it stays null until run
         * reaches its loop.
         */
        private Thread curReadThread = null;
        InputStream mmInStream = null;
        OutputStream mmOutStream = null;

        /**
         * When opening the streams fails, it sets mIOstate to false and returns with both streams
         * null, and run then exits on those checks. mIOstate is a field of the view, so it is
         * shared with any other reader.
         */
        public readThread() {
            InputStream localInputStream;
            OutputStream localOutputStream;
            Message localMessage = new Message();

            try {
                Log.d(TAG, mbtSocket.toString());
                localInputStream = mbtSocket.getInputStream();
                localOutputStream = mbtSocket.getOutputStream();

                mIOstate = true;
                localMessage.what = DATA_STREAM_SUCCESS;

                noticeHandler.sendMessage(localMessage);
                Log.i(TAG, "数据流成功建立，等待信息...");
            } catch (IOException ioe) {

                mIOstate = false;

                localMessage.what = 6166;

                noticeHandler.sendMessage(localMessage);
                Log.e(TAG, "ERROR:数据流建立失败");
                ioe.printStackTrace();
                return;
            }
            mmInStream = localInputStream;
            mmOutStream = localOutputStream;
        }

        /**
         * readflag is set to true first, so the loop runs even if a reset cleared it before this
         * thread started. After that, only cancle, stopRequest or the loop's own exits end it.
         */
        public void run() {

            Log.i("readThread", "run()...");

            readflag = true;
            Log.i("readThread-mIOstate:", String.valueOf(mIOstate));
            if (mIOstate == false) {
                Log.e(TAG, "readThread run...as datastream open error...return");

                return;
            }

            if (mmInStream == null) {
                Log.e(TAG, "readThread run...as mmInStream is null...return");
                return;
            }

            curReadThread = Thread.currentThread();
            Log.i("readThread-readflag:", String.valueOf(readflag));
            while (readflag) {
                Log.i("readThread", "while(readflag)...");

                try {

                    // Each pass sleeps 500 ms and then makes one read of up to 32 bytes. Only what
                    // that single read returned is parsed.
                    byte[] receiveBuffer = new byte[32];

                    int length = 0;
                    Message localMessage = new Message();

                    int bp1 = 0;
                    int bp2 = 0;
                    int bp3 = 0;
                    int bp4 = 0;

                    int timeyear1 = 0;
                    int timeyear2 = 0;
                    int timemonth = 0;
                    int timeday = 0;

                    int timehour = 0;


                    int timeminute = 0;
                    int timesecond = 0;
                    int errorbucode = 0;

                    int begincode = 0;

                    int endcode = 0;
                    int headCode = 0;
                    Log.e(TAG, "" + mmInStream);
                    // When stopRequest interrupts this sleep, the InterruptedException goes to the
                    // catch below, which reports 6164 and ends the thread.
                    Thread.sleep(500); // 等待接受数据
                    // read returns -1 at end of stream. In that case the thread stops without
                    // sending any message to the UI.
                    if ((length = mmInStream.read(receiveBuffer)) <= 0) {

                        Log.e(TAG, "数据为空!请确定设备是否打开,从新测量!");

                        readflag = false;

                        return;
                    }
                    Log.i("readThread-getHexdata", getHexdata(receiveBuffer));

                    // These header and field bytes are read before the code knows whether the
                    // frame is aligned. The realignment branch below reads them again from the
                    // shifted copy.
                    bp1 = (receiveBuffer[0]) & 0xFF;
                    bp2 = (receiveBuffer[1]) & 0xFF;
                    bp3 = (receiveBuffer[2]) & 0xFF;
                    bp4 = (receiveBuffer[3]) & 0xFF;

                    timeyear1 = (receiveBuffer[5]) & 0xFF;
                    timeyear2 = (receiveBuffer[6]) & 0xFF;

                    timemonth = (receiveBuffer[7]) & 0xFF;

                    timeday = (receiveBuffer[8]) & 0xFF;

                    timehour = (receiveBuffer[9]) & 0xFF;

                    timeminute = (receiveBuffer[10]) & 0xFF;

                    timesecond = (receiveBuffer[11]) & 0xFF;

                    errorbucode = (receiveBuffer[12]) & 0xFF;

                    begincode = (receiveBuffer[13]) & 0xFF;

                    endcode = (receiveBuffer[14]) & 0xFF;
                    headCode = (receiveBuffer[15]) & 0xFF;


                    Log.e("abcd", bp1 + "");
                    Log.e("abcd", (bp2 == 3) + "");
                    Log.e("abcd", (bp3 == 17) + "");
                    Log.e("abcd", (bp4 == 16) + "");

                    byte[] localbuf = new byte[receiveBuffer.length];
                    Log.e("", "" + localbuf.length);
                    byte[] result = new byte[16];

                    // The frame starts with the marker 0xBB 0x03 0x11 0x10 at bytes 0 to 3, so the
                    // first 16 bytes are used as they stand.
                    if (bp1 == 0xBB && bp2 == 3 && bp3 == 17 && bp4 == 16) {

                        for (int j = 0; j < 16; j++) {
                            result[j] = receiveBuffer[j];
                        }
                    } else if (bp1 == 0xFE && bp2 == 106 && bp3 == 117) {

                        Message localMessage1 = new Message();
                        localMessage1.what = DATA_ERROE;

                        noticeHandler.sendMessage(localMessage1);
                        return;
                    } else {
                        result = SequenceBuffer(receiveBuffer);


                        bp1 = (result[0]) & 0xFF;
                        bp2 = (result[1]) & 0xFF;
                        bp3 = (result[2]) & 0xFF;

                        timeyear1 = (result[5]) & 0xFF;
                        timeyear2 = (result[6]) & 0xFF;

                        timemonth = (result[7]) & 0xFF;

                        timeday = (result[8]) & 0xFF;

                        timehour = (result[9]) & 0xFF;

                        timeminute = (result[10]) & 0xFF;

                        timesecond = (result[11]) & 0xFF;

                        errorbucode = (result[12]) & 0xFF;

                        begincode = (result[13]) & 0xFF;

                        endcode = (result[14]) & 0xFF;
                        headCode = (result[15]) & 0xFF;
                    }


                    int testdiya = 0;
                    int testgaoya = 0;


                    // The year is big-endian, high byte times 256 plus low byte, so the bytes
                    // 0x01, 0x02 give 258. Month, day, hour and minute are padded to two digits,
                    // and the seconds are always written as ":00".
                    int year1 = Math.abs(result[5] & 0xFF) * 256;
                    int year = year1 + Math.abs(result[6] & 0xFF);
                    String month = String.valueOf(Math.abs(result[7] & 0xFF));
                    String month1 = GetTimeString(month);
                    String day = String.valueOf(Math.abs(result[8] & 0xFF));
                    String day1 = GetTimeString(day);
                    String hour = String.valueOf(Math.abs(result[9] & 0xFF));
                    String hour1 = GetTimeString(hour);
                    String minte = String.valueOf(Math.abs(result[10] & 0xFF));
                    String minte1 = GetTimeString(minte);
                    receive_testDateTime = year + "-" + month1 + "-" + day1 + " " + hour1 + ":" + minte1 + ":00";

                    String hexString = bytesToHexString(result);
                    Log.e("readThread - hexString= ", hexString + "");

                    Log.i("readThread - length=", "" + length);
                    Log.i("readThread-result", getHexdata(result));


                    if (result.length == 16) {
                        // After alignment a marker at byte 0 gives start0 = 0 and start1 = 2.
                        // Without "bb", only start1 can match.
                        start0 = hexString.indexOf("bb031110");
                        start1 = hexString.indexOf("031110");
                        Log.e(TAG, "start0=" + start0);
                        Log.e(TAG, "start1=" + start1);
                        // The first test that holds picks the layout. If byte 15 equals byte 0,
                        // the values are at bytes 11 and 12. If byte 15 equals byte 14 and byte 0
                        // is 0x03, they are at bytes 10 and 11. For example, byte 11 = 0x78 and
                        // byte 12 = 0x50 give 120 over 80.
                        if (headCode == bp1) {
                            testgaoya = Math.abs(result[11] & 0xFF);
                            testdiya = Math.abs(result[12] & 0xFF);

                            if (testgaoya == 0 || testdiya == 0) {

                                // 资源关闭标志
                                for (int x = 0; x <= 3; x++) {
                                    write(closeByte);
                                }

                                isErrorData = true;
                                readflag = false;
                            }
                        } else if (headCode == endcode && bp1 == 0x03) {
                            testgaoya = Math.abs(result[10] & 0xFF);
                            testdiya = Math.abs(result[11] & 0xFF);

                            if (testgaoya == 0 || testdiya == 0) {

                                // 资源关闭标志
                                for (int x = 0; x <= 3; x++) {
                                    write(closeByte);
                                }

                                isErrorData = true;
                                readflag = false;
                            }
                        } else if (start0 >= 0) {

                            Long abc_low = 0l;
                            Long abc_high = 0l;
                            // Takes the 32 hex characters starting at start0. Characters 22 to 25
                            // are bytes 11 and 12 relative to the marker. Any start0 other than 0
                            // runs past the end of the string, and the catch turns that into a
                            // 6164 report.
                            String localstring = hexString.substring(start0, start0 + 32);
                            String higneset = localstring.substring(22, 24);
                            String lower = localstring.substring(24, 26);
                            abc_high = Long.parseLong(higneset, 16);
                            abc_low = Long.parseLong(lower, 16);
                            testgaoya = Integer.parseInt(abc_high + "");
                            testdiya = Integer.parseInt(abc_low + "");

                            if (testgaoya == 0 || testdiya == 0) {

                                // 资源关闭标志
                                for (int x = 0; x <= 3; x++) {
                                    write(closeByte);
                                }

                                isErrorData = true;
                                readflag = false;
                            }
                        } else if (start1 != -1) {

                            String h = "0x" + hexString.substring(start1 + 20, start1 + 22);
                            String l = "0x" + hexString.substring(start1 + 22, start1 + 24);
                            String hl = h + l;
                            Log.e(TAG, "hl" + hl);
                            byte[] hbyte = hexStringToBytes(h);
                            byte[] lbyte = hexStringToBytes(l);
                            int b1 = hbyte[0] & 0xFF;
                            int b2 = lbyte[0] & 0xFF;
                            Log.e(TAG, "b1-" + b1 + "/" + "b2-" + b2);

                            // start1 == 2 means "03 11 10" sits at bytes 1 to 3, so the values are
                            // at 11 and 12. start1 == 0 means it sits at bytes 0 to 2, so they
                            // move one byte earlier to 10 and 11. Any other start1 leaves both
                            // values at 0.
                            if (start1 == 2) {
                                testgaoya = Math.abs(result[start1 + 9] & 0xFF);
                                testdiya = Math.abs(result[start1 + 10] & 0xFF);
                            } else if (start1 == 0) {
                                testgaoya = Math.abs(result[start1 + 10] & 0xFF);
                                testdiya = Math.abs(result[start1 + 11] & 0xFF);
                            }

                            if (testgaoya == 0 || testdiya == 0) {

                                // 资源关闭标志
                                for (int x = 0; x <= 3; x++) {
                                    write(closeByte);
                                }

                                isErrorData = true;
                                readflag = false;
                            }
                        }

                        Log.i(TAG, "高压: " + testgaoya + " 低压 : " + testdiya);
                        // All four layouts end here. A zero in either value counts as a failed
                        // reading: closeByte is sent again, 6164 is reported, and the thread
                        // stops.
                        if (testgaoya == 0 || testdiya == 0) {

                            // 资源关闭标志
                            for (int x = 0; x <= 3; x++) {
                                write(closeByte);
                            }

                            isErrorData = true;
                            readflag = false;

                            Message localMessage1 = new Message();
                            localMessage1.what = 6164;

                            noticeHandler.sendMessage(localMessage1);

                            return;
                        }

                        if (testgaoya != 0 && testdiya != 0) {

                            isErrorData = false;

                            // These fields are set before 6167 is sent, so the main thread's
                            // uploadData reads this reading and the device's time.
                            sbp = testgaoya;
                            dbp = testdiya;
                            testDateTime = receive_testDateTime;

                            localMessage.arg1 = testgaoya;
                            localMessage.arg2 = testdiya;
                            // The first message fills the two EditTexts. 6167 then hides the
                            // overlay and uploads, and after that the thread writes closeByte and
                            // returns.
                            bloodPressureHandler.sendMessage(localMessage);

                            Message localMessage1 = new Message();
                            localMessage1.what = 6167;
                            noticeHandler.sendMessage(localMessage1);

                            // 资源关闭标志
                            for (int x = 0; x <= 3; x++) {
                                write(closeByte);
                            }
                            readflag = false;
                            return;
                        }
                    } else {
                        Log.e("readThread", "errorflag-length=" + length);
                        Message localMessage1 = new Message();
                        localMessage1.what = 6164;

                        noticeHandler.sendMessage(localMessage1);

                        readflag = false;
                    }
                } catch (Exception e) {

                    Message localMessage1 = new Message();
                    localMessage1.what = 6164;

                    noticeHandler.sendMessage(localMessage1);

                    try {
                        mmInStream.close();
                    } catch (Exception ex) {
                        Log.e("readThread-", "readThread close instream exception :" + ex);

                    }
                    readflag = false;
                    return;
                }

                mreadThread = null;
                try {
                    mmInStream.close();
                    mmOutStream.close();
                    mbtSocket.close();
                    Log.d("readThread-", " close the socket!");
                } catch (Exception e) {
                    Log.e("readThread>>", e.getMessage());
                }
            }
        }

        /**
         * Only clears the flag. The current pass, including its sleep and read, runs to its end
         * first.
         */
        public void cancle() {

            readflag = false;

        }

        public void closeSocket() {
            try {
                if (mbtSocket != null) {
                    mbtSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }

        /**
         * The interrupt wakes the 500 ms sleep so that the loop does not wait out the pass. Before
         * run sets curReadThread, only the flag is cleared.
         */
        public void stopRequest() {
            readflag = false;
            if (curReadThread != null) {
                curReadThread.interrupt();
            }
        }

        /**
         * Skipped when mbtSocket is null. A write error is printed and ignored, so the remaining
         * close writes still go ahead.
         */
        private void write(byte[] buffer) {
            if (mbtSocket != null) {
                try {
                    mmOutStream.write(buffer);

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }// ReadThread

    /**
     * Registered in btInit with no Handler, so it runs on the main thread. It reacts to discovery
     * started, device found, discovery finished and bond state changes, and ignores the other
     * registered actions.
     */
    private BroadcastReceiver BTDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            System.out.println("-------paramIntent.getAction()----->>>" + paramIntent.getAction());
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(paramIntent.getAction())) {
                // 开始搜索设备
                showLoading("正在查找");
                System.out.println("------------showDialog2:::------->>>");
                Log.v(TAG, "### BT ACTION_DISCOVERY_STARTED ##");
            }

            // Every found address is stored for the end-of-scan fallback. A device is then picked
            // either because isNeededDevice accepts it or because its address prefix is
            // "00:19:5D", and picking one stops discovery and starts a connect.
            if (BluetoothDevice.ACTION_FOUND.equals(paramIntent.getAction())) {
                Log.i(TAG, "--- ACTION_FOUND start ---");
                BluetoothDevice btDevice = (BluetoothDevice) paramIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (btDevice != null) {

                    Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());

                    Log.i(TAG, "  isNeededDevice(btDevice) is " + isNeededDevice(btDevice));
                    allscandev.add(btDevice.getAddress());
                    // 如果之前记录该设备，不需要进行配对,和血压连接成功以后，返回血压数据
                    if (isNeededDevice(btDevice)) {

                        // 只scan一个血压的MAC，就去连接
                        cancelbtDiscovery();
                        if (btDevice.getAddress() != recordedMac) {
                            Message savemacmsg = noticeHandler.obtainMessage(SAVE_MY_MAC, btDevice.getAddress());
                            noticeHandler.sendMessage(savemacmsg);
                        }

                        Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());

                        // mbtDevice must be set before connectBluetooth, because that method does
                        // nothing while it is null.
                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(btDevice.getAddress());
                        mbtDevice = btdev;

                        connectBluetooth();

                        showLoading("开始连接");

                    } else {

                        String mac = btDevice.getAddress();
                        // Bluetooth addresses have the form "XX:XX:XX:XX:XX:XX", so the first 8
                        // characters are the first three octets with their separators.
                        String pre_mac = mac.substring(0, 8);

                        Log.i("mac/pre_mac", mac + "/" + pre_mac);
                        // 以"00:19:5D"开头的设备，认为是血压设备
                        if (pre_mac != null && "" != pre_mac && "00:19:5D".equals(pre_mac)) {

                            cancelbtDiscovery();
                            if (btDevice.getAddress() != recordedMac) {
                                Message savemacmsg = noticeHandler.obtainMessage(SAVE_MY_MAC, btDevice.getAddress());
                                noticeHandler.sendMessage(savemacmsg);
                            }

                            Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
                            BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(btDevice.getAddress());
                            mbtDevice = btdev;

                            connectBluetooth();


                            ToastUtil.getInstance(context).showShort( "找到血压设备，正在连接...");
                            showLoading("开始连接");

                        }

                    }
                }

                Log.i(TAG, "--- ACTION_FOUND end ---");
            }
            // Connects to the first scanned address whose name equals deviceName, and otherwise
            // reports that nothing was found. mbtDevice is cleared only in openAndScanBluetooth,
            // so on a rescan after a failed connect it still holds the earlier device and this
            // block is skipped.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(paramIntent.getAction())) {
                Log.v(TAG, "### BT ACTION_DISCOVERY_FINISHED ##");

                if (mbtDevice == null) {
                    for (String devitem : allscandev) {

                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(devitem);

                        if (btdev != null && deviceName.equals(btdev.getName())) {
                            mbtDevice = btdev;

                            connectBluetooth();
                            break;
                        }

                    }
                    if (mbtDevice == null) {
                        ToastUtil.getInstance(context).showShort( "未找到设备，请重新搜索.");
                        dismissLoading();
                    }
                }
            }

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(paramIntent.getAction())) {

                Log.v(TAG, "### BT ACTION_BOND_STATE_CHANGED 配对##");

                BluetoothDevice paramsBluetoothDevice = (BluetoothDevice) paramIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only the bonding and bonded states show a toast. A bond that is removed or fails
                // changes nothing here.
                switch (paramsBluetoothDevice.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        ToastUtil.getInstance(context).showShort( "正在配对...");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        ToastUtil.getInstance(context).showShort( "完成配对");

                        isPair = true;
                        break;
                }
            }

        }
    };

    /**
     * mBluetoothAdapter must already be set. btInit, openAndScanBluetooth and scanBluetooth set it
     * before any path reaches here.
     */
    private void cancelbtDiscovery() {
        if (mBluetoothAdapter.isDiscovering()) {

            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Synchronized on the view, the same lock that connectBluetooth holds.
     */
    private synchronized void setState(int state) {
        // 设置数据进程状态
        mState = state;
    }

    /**
     * An interrupt during the pause is swallowed, so the caller simply continues earlier than
     * planned.
     */
    void delayms(int ms) {
        try {

            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Serializes a one-element list with Jackson, so the "msg" value is a JSON array. It sends
     * this with the user's phone and ID as strings under "mobile" and "cid", with what set to 0. A
     * serialization failure surfaces as IOException to the caller.
     */
    public void uploadData() throws IOException {
        List<BloodPressureBean> list = new ArrayList<BloodPressureBean>();
        BloodPressureBean calendarBean = new BloodPressureBean();
        calendarBean.setTestDateTime(testDateTime);
        calendarBean.setSbp(sbp);
        calendarBean.setDbp(dbp);
        list.add(calendarBean);

        ObjectMapper mapper = new ObjectMapper();
        String msg = mapper.writeValueAsString(list);

        Message message = new Message();
        message.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("mobile", userShare.getPhone());
        // Appending "" turns the ID into a String whatever type getUserID returns.
        bundle.putString("cid", userShare.getUserID() + "");
        message.setData(bundle);
        recordSugarHandler.sendMessage(message);
    }


    /**
     * 显示加载动画
     *
     * @param text
     */
    protected void showLoading(String text) {

        // bringToFront raises the overlay above the other children so it covers them, and the
        // label text is replaced on every call.
        if (loadingLayout != null) {
            loadingLayout.bringToFront();
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(false);
            TextView tv = (TextView) loadingLayout.findViewById(R.id.page_loading_center_tv_flag);
            tv.setText(text);
        }
    }

    /**
     * 关闭加载动画
     */
    protected void dismissLoading() {
        // GONE also frees the overlay's layout space, unlike INVISIBLE.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

}
