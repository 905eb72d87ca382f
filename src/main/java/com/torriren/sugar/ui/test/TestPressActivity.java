/*
 * Records one blood pressure reading, typed in by hand or received over Bluetooth from a meter,
 * and posts it to the server. For manual entry, the time text and the two pressure fields are
 * checked for range and order, the time is normalised to yyyy-MM-dd HH:mm:ss, and uploadData sends
 * the reading as a one-element JSON array. handleResult reads a JSON reply by its status: on "ok"
 * it shows a popup, saves the reading locally and broadcasts a refresh. For Bluetooth, the auto
 * button posts to btHandler, which tears down any earlier session, registers BTDiscoveryReceiver
 * and then connects to a bonded device or scans; clientThread opens an RFCOMM socket and
 * readThread decodes a 16-byte frame into sbp, dbp and testDateTime, then triggers the same
 * upload. The worker threads share mbtSocket, mreadThread, readflag and mState with the main
 * thread, and they report progress only through message codes handled on noticeHandler and
 * bloodPressureHandler.
 */
package com.torriren.sugar.ui.test;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestPressDBHelper;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.utils.TestSuccessPopWindow;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class TestPressActivity extends BaseActivity {

    private TextView tvTime;
    private EditText etGao, etDi;
    private Button btnUpload, btnAuto;
    /**
     * Picker start values copied from c each time the time text is tapped; mIndexMonth is stored
     * 1-based (Calendar month + 1).
     */
    private int mIndexYear, mIndexDay, mIndexHour, mIndexMinute;
    private int mIndexMonth;
    /**
     * Calendar pinned to GMT+8; its fields seed both the initial time text and every opening of
     * the picker.
     */
    private Calendar c;
    private SelectTimeUtil selectTime;
    private TestSuccessPopWindow popSuccess;
    private UserSharedData userShare;
    private TestPressDBHelper testPressDBHelper;

    /**
     * Receives a Message from readThread with arg1 as systolic and arg2 as diastolic, so the two
     * input fields show the device reading.
     */
    private Handler bloodPressureHandler;
    private int dbp;//低压
    private int sbp;//高压
    /**
     * Measurement time in yyyy-MM-dd HH:mm:ss form, set from the time text when the upload button
     * is pressed or from the device frame; uploadData and the "ok" branch of handleResult both
     * read it.
     */
    private String testDateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_test_press_layout);
        // setViews reads c to build the time text, so initVariable must already have created c
        // when this runs.
        setViews();
    }

    @Override
    protected void initVariable() {
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//转换为北京时间

        testPressDBHelper = new TestPressDBHelper(getApplicationContext());
        userShare = UserSharedData.getInstance(getApplicationContext());

        selectTime = new SelectTimeUtil(this);

        // Popup anchored to the window's decor view; it is shown only when the server status is
        // "ok".
        popSuccess = new TestSuccessPopWindow(getApplicationContext(), getWindow().getDecorView());

        // Created on the thread running initVariable, so handleMessage runs there and can touch
        // the EditTexts even though readThread sends from a worker thread.
        bloodPressureHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Log.i("高压--低压", message.arg1 + "--" + message.arg2);

                // arg1 goes to the systolic field etGao and arg2 to the diastolic field etDi,
                // matching the order readThread fills them in.
                etGao.setText(message.arg1+"");
                etDi.setText(message.arg2+"");

            }
        };
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("记血压");
    }

    @Override
    protected void setViews() {

        tvTime = (TextView) findViewById(R.id.activity_test_press_tv_time);
        etGao = (EditText) findViewById(R.id.activity_test_press_et_gaoya);
        etDi = (EditText) findViewById(R.id.activity_test_press_et_diya);
        btnUpload = (Button) findViewById(R.id.activity_test_press_bt_upload);
        btnAuto = (Button) findViewById(R.id.activity_test_press_bt_auto);

        tvTime.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnAuto.setOnClickListener(this);


        // Initial text has no zero padding and two spaces between date and time, e.g. minute 7
        // shows as "7"; the upload step normalises this before sending.
        tvTime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "  " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;

            case R.id.activity_test_press_tv_time:
                // Hides the keyboard before the wheel picker opens over the decor view.
                KeyBoard.demissKeyBoard(this, etDi);
                // The picker always starts from c, not from the text shown, because onChange below
                // only rewrites the text and never updates c.
                mIndexYear = c.get(Calendar.YEAR);
                mIndexMonth = c.get(Calendar.MONTH) + 1;
                mIndexDay = c.get(Calendar.DAY_OF_MONTH);
                mIndexHour = c.get(Calendar.HOUR_OF_DAY);
                mIndexMinute = c.get(Calendar.MINUTE);
                selectTime.dateWheelView(getWindow().getDecorView(), mIndexYear, mIndexMonth, mIndexDay, mIndexHour, mIndexMinute, new SelectTimeUtil.OnTimeChangeListener() {
                    @Override
                    public void onChange(int newYear, int newMonth, int newDay, int newHour, int newMinute) {
                        tvTime.setText(newYear + "-" + newMonth + "-" + newDay + " " + newHour + ":" + newMinute);
                    }
                });
                break;

            case R.id.activity_test_press_bt_upload:

                KeyBoard.demissKeyBoard(getApplicationContext(), etGao);

                // Each check shows a toast and returns, so uploadData is reached only when every
                // check passes.
                if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    showToast("请输入测量日期！");
                    return;
                }

                if (TextUtils.isEmpty(etGao.getText().toString().trim())) {
                    showToast("请输入收缩压！");
                    return;
                }
                if (TextUtils.isEmpty(etDi.getText().toString().trim())) {
                    showToast("请输入舒张压！");
                    return;
                }
                // Diastolic must lie in 20..160 mmHg inclusive; for example 15 or 170 is refused.
                dbp = Integer.valueOf(etDi.getText().toString().trim());
                if (dbp<20||dbp>160) {
                    showToast("舒张压合理范围为:160-20 mmHg,请重新输入！");
                    return;
                }

                // Systolic must lie in 70..260 mmHg inclusive; both values are parsed into the
                // fields uploadData reads.
                sbp = Integer.valueOf(etGao.getText().toString().trim());
                if (sbp<70||sbp>260) {
                    showToast("收缩压合理范围为:260-70 mmHg,请重新输入！");
                    return;
                }

                // Equal values pass; only systolic strictly below diastolic is refused, e.g. 80
                // over 90.
                if (sbp<dbp) {
                    showToast("您输入的高压低于低压，请重新检查并上传！");
                    return;
                }

                // The picker text carries minutes only, so ":00" is appended to give the seconds
                // the pattern below expects.
                testDateTime = tvTime.getText().toString().trim();
                testDateTime = testDateTime + ":00";

                // Parsing and re-formatting pads every field to two digits, e.g. a time part
                // "9:7:00" becomes "09:07:00"; if parsing or uploadData throws, the exception is
                // printed and nothing else happens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    testDateTime = sdf.format(sdf.parse(testDateTime));
                    uploadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.activity_test_press_bt_auto:
                // Starts the Bluetooth flow 500 ms later on btHandler, which ignores the message
                // code 0.
                btHandler.sendEmptyMessageDelayed(0,500);
			break;

            // Close button of the success popup leaves the screen the same way as the title back
            // arrow.
            case R.id.pop_test_success_btn_close:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;

        }
    }

    /**
     * 上传数据
     */
    public void uploadData() throws Exception {
        // Called both from the upload button and from noticeHandler's 6167 case; it reads the sbp,
        // dbp and testDateTime fields, so whichever path set them last decides what is sent.
        showLoading();
        // A single reading is wrapped in a list so that Jackson writes a JSON array holding one
        // object.
        List<BloodPressureBean> list = new ArrayList<>();
        BloodPressureBean bean = new BloodPressureBean();
        bean.setTestDateTime(testDateTime);
        bean.setSbp(sbp);
        bean.setDbp(dbp);
        list.add(bean);

        ObjectMapper mapper = new ObjectMapper();
        // writeValueAsString may throw; both callers catch and print the exception, and the
        // loading view shown above then stays up.
        String msg = mapper.writeValueAsString(list);

        HttpParams params= new HttpParams();
        // The form carries the serialized array under "msg", the phone number from userShare, and
        // the user ID turned into a string; request code 0 is passed with the post.
        params.put("msg", msg);
        params.put("mobile",userShare.getPhone());
        params.put("cid",""+userShare.getUserID());
        requestPost("http://api.example/uploadMonitoringData_uploadBloodPressureV3.do", params, 0);
    }

    @Override
    protected void handleResult(int r, String json,boolean b) {
        super.handleResult(r, json,b);
        System.out.println("-----json:------" + json);
        // Closes the loading view before any branch, so every outcome (failure toast, server
        // message or popup) is shown without it.
        dismissLoading();
        // Null or empty text and the literal "time_out" are handled before any JSON parsing, each
        // with its own toast.
        if (json == null||"".equals(json)) {
            showToast("上传数据失败,请重新测量！");
        }
        else if("time_out".equals(json))
        {
            showToast("上传数据超时,请重新上传！");
        }else {
            try {
                // A parse error, a missing "status" key or a missing key inside a branch throws
                // and is only printed, so the user then sees no toast.
                JSONObject json_result = new JSONObject(json);
                String res = json_result.getString("status");
                Log.e("res", "" + res);
                if (res.equals("ok")) {
                    String healthTips = json_result.getString("healthTips");
                    // "data" holds a JSON array in string form; only the first object's "result"
                    // is shown, and optString gives an empty string when that key is absent.
                    String data = json_result.getString("data");
                    JSONArray arrayObj = new JSONArray(data);

                    popSuccess.showTestSuccess(arrayObj.getJSONObject(0).optString("result"), healthTips, TestPressActivity.this);

                    // 上传成功才存入本地
                    ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
                    bean.setHigh(sbp);
                    bean.setLow(dbp);
                    bean.setTime(testDateTime);
                    testPressDBHelper.insertData(bean, userShare.getUserID());

                    //发广播-管家血压刷新
                    Intent intent = new Intent("refresh_manager_press");
                    // The extras carry the time under "press_sugar" and the two pressures under
                    // "press_sbp" and "press_dbp" for receivers of "refresh_manager_press".
                    intent.putExtra("press_sugar", testDateTime);
                    intent.putExtra("press_sbp", sbp);
                    intent.putExtra("press_dbp", dbp);
                    sendBroadcast(intent);

                } else if (res.equals("err")) {
                    String data = json_result.getString("data");
                    showToast(data);
                } else if (res.equals("service_expire")) {
                    String data = json_result.getString("data");
                    showToast(data);
                } else if (res.equals("service_no_selling")) {
                    String data = json_result.getString("data");
                    showToast(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /*以下为测量部分*/
    /***********************************************************************************************/

    private BluetoothAdapter mBluetoothAdapter;

    private String TAG = "TestPressActivity";

    /**
     * Message codes for noticeHandler; some named constants equal the literals in its switch, e.g.
     * DATA_STREAM_SUCCESS is 6165 and DATA_ERROE is 6111.
     */
    private final int CONNECTTED_TO_SERVER = 6162;

    /**
     * Progress, discovery, network-type and state constants; this class reads or writes only the
     * STATE_ values among them.
     */
    public final int CONNECT_PROGRESS_FINISH_FAILED = 5;
    public final int CONNECT_PROGRESS_FINISH_OK = 4;
    public final int CONNECT_PROGRESS_ING = 3;

    private final int DATA_STREAM_SUCCESS = 6165;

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
    /**
     * mState is only ever set to STATE_NONE, STATE_CONNECTING, STATE_CONNECTED or
     * STATE_CONNECT_FAIL.
     */
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECT_FAIL = 4;

    public static final int STATE_NONE = 0;
    /**
     * Sent by connectBluetooth and clientThread as 6160; noticeHandler has no case for it, so it
     * falls to default.
     */
    private final int WAIT_FOR_CONNECTTING = 6160;

    /**
     * Time decoded from the latest frame; copied into testDateTime only when the frame yields two
     * non-zero readings.
     */
    private String receive_testDateTime;
    private boolean isPair;
    private boolean isErrorData;
    /**
     * Preferences key under which saveMyMac stores the address of a matched device.
     */
    private String DEVTYPE = "XIEYA";
    /**
     * Written through synchronized setState from worker threads and directly by
     * openAndScanBluetooth; connectBluetooth and openAndScanBluetooth close a pending client
     * socket only when it equals STATE_CONNECTING.
     */
    private int mState;

    private boolean scanflag;
    private ConnectThread connectThread;
    private BluetoothDevice mbtDevice = null;
    private BluetoothSocket mbtSocket = null;
    private clientThread clientConnectThread = null;//连接线程
    private readThread mreadThread = null;//数据收发线程
    /**
     * Loop condition of readThread.run; cleared by cancle, stopRequest, btHandler,
     * openAndScanBluetooth and by the read thread itself after a reading or an error, and set true
     * again when a read thread starts running.
     */
    private boolean readflag = true;
    /**
     * Addresses of every device reported during the current scan; scanBluetooth clears it, and the
     * discovery-finished branch searches it for a device named deviceName.
     */
    private ArrayList<String> allscandev = new ArrayList<String>();
    /**
     * Compared in isNeededDevice and openAndScanBluetooth; while it is null, the address half of
     * isNeededDevice fails and no bonded device is matched.
     */
    private String recordedMac = null;
    /**
     * True while the current attempt targets a bonded device; it makes a 6161 failure rescan
     * without counting toward the retry limit.
     */
    private boolean foundmypaired = false;
    /**
     * Device name accepted as a blood pressure meter by isNeededDevice and by the
     * discovery-finished fallback.
     */
    private String deviceName = "BP";

    private final static int SAVE_MY_MAC = 6169;
    /**
     * Bound to the thread that constructs the activity; the worker threads report through this
     * handler and bloodPressureHandler instead of touching views themselves, and the codes are
     * handled in the order sent.
     */
    private Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by readThread when a frame starts with FE 6A 75; that thread has already
                // ended.
                case 6111:
                    showToast("可能受到周围蓝牙设备的干扰，接收数据异常，请检查重新接收数据");
                    break;
                case 6161:
                    // 优先连接上次配对的设备，失败后重新扫描，最多重试6次
                    if (foundmypaired) {
                        showToast("未找到上次配对的设备，重新开始扫描.");
                        scanBluetooth();
                        break;
                    }
                    // btHandler resets search_number to 0, so failures 1 to 5 each trigger a
                    // rescan; the sixth failure reaches 6, resets the counter, shows the failure
                    // toast and closes the loading view.
                    search_number++;
                    Log.e("search_number", "" + search_number);
                    if (search_number == 6) {
                        search_number = 0;
                        showToast("与血压设备连接失败， 请重新连接");
                        dismissLoading();
                        break;
                    }
                    scanBluetooth();
                    break;
                // Sent by clientThread once connect() returns; the loading view changes to waiting
                // for data.
                case 6162:
                    showLoading("等待数据");
                    showToast("与血压设备连接成功，等待数据...");
                    break;
                // Sent by clientThread's constructor when socket creation throws.
                case 6163:
                    showToast("您的手机与血压设备不在同一频段，连接失败");
                    break;
                // Sent by readThread on a decode error, zero readings or an exception; it stops
                // the read thread if it is still running.
                case 6164:
                    showToast("数据接受错误,请从新连接!");
                    if (mreadThread != null && mreadThread.isAlive()) {
                        mreadThread.stopRequest();
                    }
                    break;
                // Sent by readThread's constructor once both socket streams are open.
                case 6165:
                    dismissLoading();
                    break;
                // Sent by readThread's constructor when opening a stream throws.
                case 6166:
                    dismissLoading();
                    showToast("数据流建立失败，请重新连接");
                    break;
                // Sent after readThread has stored sbp, dbp and testDateTime, so uploadData runs
                // on this thread with the device values.
                case 6167:
                    dismissLoading();
                    showToast("接受成功,准备上传");
                    try {
                        uploadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // obj is the address string the receiver put into the message.
                case SAVE_MY_MAC:
                    saveMyMac(DEVTYPE, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by each readThread constructor and checked at the start of run; because it is shared,
     * the most recently constructed read thread's result is the one seen.
     */
    private boolean mIOstate = false;
    private boolean thred_flag = true;
    public int mLastid = 0xff;
    /**
     * Runs on the activity's thread after the auto button. btInit comes first because the code
     * below uses mBluetoothAdapter and the receiver has to be registered before discovery starts.
     * The old socket, connect thread and read thread are then closed so that the new scan begins
     * with none of them.
     */
    public Handler btHandler = new Handler() {
        public void handleMessage(Message paramMessage) {
            showToast("请您在测试过程中尽量保持静止");
            // Starts the six-failure retry budget afresh for this attempt.
            search_number = 0;
            btInit();

            if (mbtSocket != null) {
                try {
                    mbtSocket.close();
                } catch (Exception e) {
                    Log.e(TAG, "openAndConnectBluetooth,close() of connect socket failed", e);
                }
                mbtSocket = null;
            }
            if (clientConnectThread != null && clientConnectThread.isAlive()) {
                // cancle here only clears readflag through the read thread; the socket was already
                // closed above.
                clientConnectThread.cancle();
                clientConnectThread = null;
            }

            if (mreadThread != null && mreadThread.isAlive()) {
                mreadThread.stopRequest();
                mreadThread = null;
            }
            readflag = false;

            openAndScanBluetooth();

        };
    };


    /**
     * Static, so the retry count is shared by every instance of this activity and persists after
     * it closes until btHandler resets it.
     */
    private static int search_number = 0;


    /**
     * Registered in btInit and run on the main thread. It acts on discovery start, device found,
     * discovery finished and bond state changes, and the first accepted device stops the scan.
     */
    private BroadcastReceiver BTDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("-------paramIntent.getAction()----->>>" + intent.getAction());

            // Shows the search loading view for the duration of discovery.
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction())) {
                showLoading("正在查找");
                System.out.println("------------showDialog2:::------->>>");
                Log.v(TAG, "### BT ACTION_DISCOVERY_STARTED ##");
            }

            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                Log.i(TAG, "--- ACTION_FOUND start ---");
                // Every reported address is kept in allscandev, including devices that are not
                // connected now, for the fallback when discovery finishes.
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (btDevice != null) {
                    Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
                    Log.i(TAG, "  isNeededDevice(btDevice) is " + isNeededDevice(btDevice));
                    allscandev.add(btDevice.getAddress());

                    boolean neededflag = isNeededDevice(btDevice);
                    //连接指定的设备
                    if (neededflag ) {
                        cancelbtDiscovery();
                        if (btDevice.getAddress() != recordedMac) {
                            Message savemacmsg = noticeHandler.obtainMessage(SAVE_MY_MAC, btDevice.getAddress());
                            noticeHandler.sendMessage(savemacmsg);
                        }

                        Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(btDevice.getAddress());
                        mbtDevice = btdev;
                        connectBluetooth();
                        showLoading("开始连接");

                    } else

                    {
                        // 按MAC地址前缀识别血压设备
                        String mac = btDevice.getAddress();
                        // substring(0, 8) takes the first three octets with their colons; only the
                        // prefix 00:19:5D is accepted here, and the device is then handled like a
                        // name match.
                        String pre_mac = mac.substring(0, 8);
                        Log.i("mac/pre_mac", mac+"/"+ pre_mac);
                        if (pre_mac != null && pre_mac != "" && "00:19:5D".equals(pre_mac)) {
                            cancelbtDiscovery();

                            if (btDevice.getAddress() != recordedMac) {
                                Message savemacmsg = noticeHandler.obtainMessage(SAVE_MY_MAC, btDevice.getAddress());
                                noticeHandler.sendMessage(savemacmsg);
                            }

                            Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
                            BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(btDevice.getAddress());
                            mbtDevice = btdev;
                            connectBluetooth();
                            showToast("找到血压设备，正在连接...");

                            showLoading("开始连接");

                        }

                    }

                }

                Log.i(TAG, "--- ACTION_FOUND end ---");
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                Log.v(TAG, "### BT ACTION_DISCOVERY_FINISHED ##");

                // Only when nothing was connected during the scan, the saved addresses are checked
                // in scan order for a remote name equal to deviceName, and the first match is
                // connected.
                if (mbtDevice == null) {
                    Iterator iterator = allscandev.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        String macaddr = (String) iterator.next();
                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(macaddr);
                        if (btdev == null || !deviceName.equals(btdev.getName()))
                            continue;
                        mbtDevice = btdev;
                        connectBluetooth();
                        break;
                    } while (true);
                    // Still no device after the fallback, so the search ends with a toast and the
                    // loading view closes.
                    if (mbtDevice == null) {
                        showToast("未找到设备，请重新搜索.");
                        dismissLoading();
                    }
                }
            }
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                Log.v(TAG, "### BT ACTION_BOND_STATE_CHANGED 配对##");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // BONDING and BONDED each show a toast, and BONDED also sets isPair; other bond
                // states are ignored.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        showToast("正在配对...");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        showToast("完成配对");
                        isPair = true;
                        break;
                }
            }
        }
    };

    /**
     * True when the address equals recordedMac or the name equals deviceName; a null name or a
     * null recordedMac simply fails its half of the test.
     */
    private boolean isNeededDevice(BluetoothDevice btDevice) {
        Log.i(TAG, "Name : " + btDevice.getName() + " Address: " + btDevice.getAddress());
        boolean res = false;
        if (btDevice != null && ((recordedMac != null && recordedMac == btDevice.getAddress()) ||
                (btDevice.getName() != null && deviceName.equals(btDevice.getName())))) {
            res = true;
            Log.i(TAG, "return  true");
        }
        return res;
    }

    /**
     * Restarts discovery from a clean state: it clears the scan list and foundmypaired and cancels
     * a running discovery first, and the results arrive through BTDiscoveryReceiver.
     */
    private void scanBluetooth() {
        foundmypaired = false;
        allscandev.clear();
        if (mBluetoothAdapter == null)
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isDiscovering())
            mBluetoothAdapter.cancelDiscovery();
        Log.i(TAG, "======== start to scan ========  ");
        mBluetoothAdapter.startDiscovery();

    }

    /**
     * Synchronized on the activity, the same lock as setState. It is called on the main thread
     * from the receiver and from openAndScanBluetooth, and it replaces any client or read thread
     * with a fresh clientThread for mbtDevice.
     */
    private synchronized void connectBluetooth() {
        // Discovery is stopped before connecting; cancelbtDiscovery expects mBluetoothAdapter to
        // have been set by btInit or a scan.
        cancelbtDiscovery();

        if (mbtDevice != null) {
            Log.e(TAG, "connectBluetooth " + " Name : " + mbtDevice.getName() + ""
                    + " Address: " + mbtDevice.getAddress());
            // A pending client socket is closed only while a connect is in progress.
            if (mState == STATE_CONNECTING) {
                if (clientConnectThread != null) {
                    clientConnectThread.closeSocket();
                    clientConnectThread = null;
                }
            }

            // The read thread's closeSocket closes the shared mbtSocket, ending any earlier
            // session before the new socket is made.
            if (mreadThread != null) {
                mreadThread.closeSocket();
                mreadThread = null;
            }

            // Constructing clientThread already creates the new socket and stores it in mbtSocket
            // on this thread; only connect() runs in the background.
            clientConnectThread = new clientThread();

            Log.d(TAG, "  connectBluetooth.connectThread.start()");
            clientConnectThread.start();
            setState(STATE_CONNECTING);
            Message noticeMessage = noticeHandler.obtainMessage(WAIT_FOR_CONNECTTING);
            noticeHandler.sendMessage(noticeMessage);
        }
    }

    /**
     * Clears the previous session and then prefers a bonded device over a scan. Bluetooth must
     * already be on for either to start.
     */
    private void openAndScanBluetooth() {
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

        // Clearing readflag makes a running read loop stop at its next check.
        readflag = false;

        if (mState == STATE_CONNECTING) {
            if (clientConnectThread != null) {
                clientConnectThread.closeSocket();
                clientConnectThread = null;
            }
        }
        mState = STATE_NONE;

        // The interrupt breaks the read thread's 500 ms sleep, so its loop exits through the
        // catch, which also sends 6164.
        if (mreadThread != null && mreadThread.isAlive()) {
            mreadThread.interrupt();
            mreadThread.stopRequest();
            mreadThread = null;
        }
        if (mBluetoothAdapter == null)
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isDiscovering())
            mBluetoothAdapter.cancelDiscovery();
        scanflag = true;
        // If Bluetooth is off, enable() is only requested and this call returns without connecting
        // or scanning.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        } else {
            // The first bonded device whose address equals recordedMac is connected, whether or
            // not its name is deviceName; with no such device a scan starts instead.
            Set<BluetoothDevice> paireDevices = mBluetoothAdapter.getBondedDevices();
            if (paireDevices.size() > 0) {
                Iterator iterator = paireDevices.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    BluetoothDevice device = (BluetoothDevice) iterator.next();
                    if (deviceName.equals(device.getName())
                            && device.getAddress().equals(recordedMac)) {
                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                        mbtDevice = btdev;
                        foundmypaired = true;
                        isPair = true;
                        connectBluetooth();
                        break;
                    }
                    if (recordedMac != null && device.getAddress().equals(recordedMac)) {
                        BluetoothDevice btdev = mBluetoothAdapter.getRemoteDevice(device.getAddress());
                        mbtDevice = btdev;
                        foundmypaired = true;
                        isPair = true;
                        connectBluetooth();
                        break;
                    }
                } while (true);
                if (!foundmypaired)
                    scanBluetooth();
            } else {
                Log.e(TAG, "no device paired ! ");
                scanBluetooth();
            }

        }
    }

    /**
     * Connects mbtDevice over RFCOMM using the Serial Port Profile UUID. The constructor runs on
     * the caller's thread and stores the socket in mbtSocket, and run() does the blocking connect
     * and then starts readThread.
     */
    @SuppressLint("NewApi")
    private class clientThread extends Thread {
        BluetoothSocket tmp = null;

        public clientThread() {
            Log.e(TAG, "Constructor of clientThread");
            try {
                // API level 10 and above use an insecure RFCOMM socket, which does not require an
                // authenticated link; older levels use the secure call.
                int sdk = Integer.parseInt(Build.VERSION.SDK);
                // SPP规范，UUID固定
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                if (sdk >= 10)
                    tmp = mbtDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                else
                    tmp = mbtDevice.createRfcommSocketToServiceRecord(uuid);
            } catch (IOException e1) {
                // On failure tmp stays null, so mbtSocket becomes null; connect() in run then
                // throws and ends in the 6161 failure path.
                Message message = new Message();
                message.what = 6163;
                noticeHandler.sendMessage(message);
                Log.d(TAG, "fail to obtain bluetoothsocket with the given UUID");
                e1.printStackTrace();
            }
            Log.e(TAG, tmp + "");
            mbtSocket = tmp;

            Log.d(TAG, "  clientThread.mbtSocket is " + mbtSocket);

        }

        public void run() {
            Log.i(TAG, "  clientThread.run()");
            try {
                Message message = new Message();
                message.what = 6160;
                noticeHandler.sendMessage(message);

                Log.d(TAG, " mbtSocket.connect() start");
                // Blocks this worker until the link is up or an exception is thrown.
                mbtSocket.connect();
                Log.d(TAG, " mbtSocket.connect() end");

            } catch (Exception e) {
                Log.e(TAG, "clientThread.run()-mbtSocket.connect() ", e);
                try {
                    if (mbtSocket != null)
                        mbtSocket.close();
                } catch (IOException ioexception1) {
                }

                // The 6161 message is queued before the dismiss runnable, so noticeHandler makes
                // its retry or stop decision before the loading view is closed.
                Message failMessage = new Message();
                failMessage.what = 6161;
                noticeHandler.sendMessage(failMessage);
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
            noticeMessage.what = 6162;
            noticeHandler.sendMessage(noticeMessage);

            synchronized (this) {
                clientConnectThread = null;
            }
            setState(STATE_CONNECTED);
            delayms(500);
            // readThread's constructor runs here on this worker and opens the socket streams
            // before start() is called.
            mreadThread = new readThread();
            mreadThread.start();
            Log.i(TAG, "  clientThread.run().readThread.start()");

        }

        /**
         * Only clears readflag through the current read thread; the socket stays open.
         */
        public void cancle() {
            if (mreadThread != null) {
                mreadThread.cancle();
            }

        }

        /**
         * Closes the shared mbtSocket, whichever thread created it.
         */
        public void closeSocket() {
            try {
                if (mbtSocket != null)
                    mbtSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }

        }

    } // clientThread类

    /**
     * Sleeps on the calling thread; an interrupt is swallowed and only ends the wait early.
     */
    void delayms(int ms)

    {
        try {

            Thread.sleep(ms);

        } catch (InterruptedException e) {

        }

    }

    /**
     * Reads one measurement frame from mbtSocket, turns it into systolic, diastolic and time, and
     * hands the result to the activity's fields and handlers. After any complete 16-byte frame it
     * writes closeByte four times and stops.
     */
    private class readThread extends Thread {
        InputStream mmInStream = null;
        int start0 = 0;
        int end = 0;
        int start1 = 0;
        OutputStream mmOutStream = null;
        byte[] receiveByte = {-0x56,0x03,0x11,0x06,0x01,0x13};

        /**
         * Written four times to the meter after every outcome of a 16-byte frame, whether the
         * readings are zero or valid.
         */
        byte[] closeByte = {(byte) 0xfb,0x6a,0x75,0x5a,0x55,(byte) 0xbb,(byte) 0xbb,(byte) 0xbb};
        /**
         * Set at the start of run so that stopRequest can interrupt a sleep or wait inside the
         * loop.
         */
        private Thread curReadThread = null;

        /**
         * Runs on the thread that creates it, not on the read thread, so the stream setup result
         * is reported before start().
         */
        public readThread() {
            Message msg = new Message();

            InputStream tmpInput = null;
            OutputStream tmpOut = null;
            try {
                Log.d(TAG, mbtSocket.toString());
                tmpInput = mbtSocket.getInputStream();
                tmpOut = mbtSocket.getOutputStream();
                mIOstate = true;
                msg.what = DATA_STREAM_SUCCESS;
                noticeHandler.sendMessage(msg);
                Log.i(TAG, "数据流成功建立，等待信息...");
            } catch (IOException e) {
                mIOstate = false;
                msg.what = 6166;
                noticeHandler.sendMessage(msg);
                Log.e(TAG, "ERROR:数据流建立失败");
                e.printStackTrace();
                // Leaves both streams null; run then returns at once because mIOstate is false.
                return;
            }
            mmInStream = tmpInput;
            mmOutStream = tmpOut;

        }

        public void run() {
            Log.i("readThread", "run()...");
            readflag = true;
            Log.i("readThread-mIOstate:", String.valueOf(mIOstate));

            //数据流有问题直接返回
            if (mIOstate != true) {
                Log.e(TAG, "readThread run...as datastream open error...return");
                return;
            } else if (mmInStream == null) {
                Log.e(TAG, "readThread run...as mmInStream is null...return");
                return;
            }
            // Recorded only after the stream checks, so stopRequest can interrupt a thread that
            // returned early.
            curReadThread = Thread.currentThread();
            Log.i("readThread-readflag:", String.valueOf(readflag));

            while (readflag) {
                Log.i("readThread", "while(readflag)...");
                try {
                    // A fresh 32-byte buffer each pass; a short read leaves the rest zero, which
                    // the fixed indices below rely on.
                    byte[] buffer = new byte[32];
                    Message data = new Message();

                    Log.e(TAG, mmInStream + "");
                    // 500 ms pause before each read; an interrupt here lands in the catch below.
                    Thread.sleep(500L);
                    // Blocks until bytes arrive; a return of -1 or 0 goes to the empty-data
                    // branch.
                    int length = mmInStream.read(buffer);

                    if (length > 0) {
                        Log.i("readThread-getHexdata", getHexdata(buffer));

                        // Bytes 0 to 3 and 5 to 15 are read from the raw buffer; fixed indices up
                        // to 15 stay inside the 32-byte buffer.
                        int protocLen0 = buffer[0] & 0xFF;
                        int protocLen1 = buffer[1] & 0xFF;
                        int protocLen2 = buffer[2] & 0xFF;
                        int protocLen3 = buffer[3] & 0xFF;
                        int protocLen5 = buffer[5] & 0xFF;
                        int protocLen6 = buffer[6] & 0xFF;
                        int protocLen7 = buffer[7] & 0xFF;
                        int protocLen8 = buffer[8] & 0xFF;
                        int protocLen9 = buffer[9] & 0xFF;
                        int protocLen10 = buffer[10] & 0xFF;
                        int protocLen11 = buffer[11] & 0xFF;
                        int protocLen12 = buffer[12] & 0xFF;
                        int protocLen13 = buffer[13] & 0xFF;
                        int protocLen14 = buffer[14] & 0xFF;
                        int protocLen15 = buffer[15] & 0xFF;


                        Log.e("abcd", protocLen0 + "");
		    			Log.e("abcd", (protocLen1 == 0x03) + "");
		    			Log.e("abcd", (protocLen2 == 0x11) + "");
		    			Log.e("abcd", (protocLen3 == 0x10) + "");

                        byte[] buffers = new byte[buffer.length];
                        Log.e("", buffers.length + "");
                        byte[] result = new byte[16];
                        // A frame at offset 0 starting BB 03 11 10 is taken as bytes 0 to 15;
                        // otherwise the header is searched for. In both cases the time is built
                        // from result: bytes 5 and 6 form the year as high*256+low (e.g. 0x07 and
                        // 0x10 give 1808), bytes 7 to 10 give month, day, hour and minute padded
                        // by GetTimeString, and the seconds are fixed at 00.
                        if (protocLen0 == 0xBB && protocLen1 == 0x03 && protocLen2 == 0x11 && protocLen3 == 0x10) {
                            for (int i = 0; i < 16; i++) {
                                result[i] = buffer[i];
                            }
                        } else {
                            // A frame beginning FE 6A 75 is reported as 6111 and ends the thread
                            // without a reading.
                            if (protocLen0 == 0xFE && protocLen1 == 0x6a && protocLen2 == 0x75) {
                                Message message = new Message();
                                message.what = DATA_ERROE;
                                noticeHandler.sendMessage(message);
                                return;
                            }
                            // When the header is found nowhere, result stays all zeros, which
                            // leads to zero readings and the 6164 path below.
                            result = SequenceBuffer(buffer);

                            // The header values are refreshed from the realigned frame so that the
                            // branch checks below test the aligned bytes.
                            protocLen0 = result[0] & 0xff;
                            protocLen1 = result[1] & 0xff;
                            protocLen2 = result[2] & 0xff;
                            protocLen5 = result[5] & 0xFF;
                            protocLen6 = result[6] & 0xff;
                            protocLen7 = result[7] & 0xff;
                            protocLen8 = result[8] & 0xff;
                            protocLen9 = result[9] & 0xff;
                            protocLen10 = result[10] & 0xff;
                            protocLen11 = result[11] & 0xff;
                            protocLen12 = result[12] & 0xff;
                            protocLen13 = result[13] & 0xff;
                            protocLen14 = result[14] & 0xff;
                            protocLen15 = result[15] & 0xff;

                        }

                        /**
                         * 获取时间
                         */
                        receive_testDateTime = Math.abs(result[5] & 0xFF)* 256 + Math.abs(result[6]&0xFF) + "-" + GetTimeString(String.valueOf(Math.abs(result[7] & 0xFF))) + "-"
                                + GetTimeString(String.valueOf(Math.abs(result[8] & 0xFF))) + " "
                                + GetTimeString(String.valueOf(Math.abs(result[9] & 0xFF))) + ":"
                                + GetTimeString(String.valueOf(Math.abs(result[10] & 0xFF)))+":00";

                        // Lowercase hex of the 16-byte result, always 32 characters, two per byte.
                        String hexString = bytesToHexString(result);
                        Log.e("readThread - hexString= ", hexString + "");
                        Log.i("readThread - length=", "" + length);
                        Log.i("readThread-result", getHexdata(result));

                        // result is always 16 bytes here, from either the direct copy or
                        // SequenceBuffer.
                        if (result.length == 16) {
                            // Character offsets in hexString, -1 when absent; byte n starts at
                            // character 2n.
                            start0 = hexString.indexOf("bb031110");
                            start1 = hexString.indexOf("031110");
                            Log.e(TAG, "start0=" + start0);
                            Log.e(TAG, "start1=" + start1);

                            // When the last byte equals the first, the readings are bytes 11 and
                            // 12; an all-zero result also matches (0 equals 0) and yields zero
                            // readings.
                            if (protocLen15 == protocLen0) {
                                data.arg1 = Math.abs(result[11] & 0xFF);// 高压
                                data.arg2 = Math.abs(result[12] & 0xFF);// 低压
                                if (data.arg1 == 0 || data.arg2 == 0) {
                                    for (int i = 0; i <= 3; i++) {
                                        write(closeByte);
                                    }
                                    isErrorData = true;
                                    readflag = false;
                                }
                            } else if (protocLen15 == protocLen14 && protocLen0 == 0x03) {
                                data.arg1 = Math.abs(result[10] & 0xFF);
                                data.arg2 = Math.abs(result[11] & 0xFF);
                                if (data.arg1 == 0 || data.arg2 == 0) {
                                    for (int i = 0; i <= 3; i++) {
                                        write(closeByte);
                                    }
                                    isErrorData = true;
                                    readflag = false;
                                }
                            } else if (start0 >= 0) {
                                Long aCode = Long.valueOf(0);
                                Long bCode = Long.valueOf(0);
                                String sublocalBuffer = hexString.substring(start0, start0 + 32);
                                String highbpString = sublocalBuffer.substring(22, 24);
                                String lowbpString = sublocalBuffer.substring(24, 26);
                                aCode = Long.parseLong(highbpString, 16);
                                bCode = Long.parseLong(lowbpString, 16);
                                data.arg1 = Integer.parseInt(aCode + "");// 高压
                                data.arg2 = Integer.parseInt(bCode + "");// 低压
                                if (data.arg1 == 0 || data.arg2 == 0) {
                                    for (int i = 0; i <= 3; i++) {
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
                                // b1 and b2 are only logged; the readings come from result below.
                                byte[] hbyte = hexStringToBytes(h);
                                byte[] lbyte = hexStringToBytes(l);

                                int b1 = hbyte[0] & 0xFF;
                                int b2 = lbyte[0] & 0xFF;

                                Log.e(TAG, "b1-" + b1 + "/b2-" + b2);
                                if (start1 == 2) {
                                    data.arg1 = Math.abs(result[start1 + 9] & 0xFF);// 高压
                                    data.arg2 = Math.abs(result[start1 + 10] & 0xFF);// 低压
                                } else if (start1 == 0) {
                                    data.arg1 = Math.abs(result[start1 + 10] & 0xFF);// 高压
                                    data.arg2 = Math.abs(result[start1 + 11] & 0xFF);// 低压
                                }
                                if (data.arg1 == 0 || data.arg2 == 0) {
                                    for (int i = 0; i <= 3; i++) {
                                        write(closeByte);
                                    }
                                    isErrorData = true;
                                    readflag = false;
                                }
                            }
                            Log.i(TAG, "高压: " + data.arg1 + " 低压 : " + data.arg2);

                            // The final decision: any zero reading writes closeByte, sends 6164
                            // and ends the thread without touching sbp or dbp.
                            if (data.arg1 == 0 || data.arg2 == 0) {
                                for (int i = 0; i <= 3; i++) {
                                    write(closeByte);
                                }
                                isErrorData = true;
                                readflag = false;
                                Message message = new Message();
                                message.what = 6164;
                                noticeHandler.sendMessage(message);
                                return;
                            } else if (!(data.arg1 == 0 || data.arg2 == 0)) {
                                // The fields are set before the two messages are sent, so the 6167
                                // handling on the main thread uploads these device values and
                                // time.
                                isErrorData = false;
                                sbp = data.arg1;
                                dbp = data.arg2;
                                testDateTime = receive_testDateTime;
                                bloodPressureHandler.sendMessage(data);
                                Message message = new Message();
                                message.what = 6167;
                                noticeHandler.sendMessage(message);

                                /*上传前断开*/
                                for (int i = 0; i <= 3; i++) {
                                    write(closeByte);
                                }
                                readflag = false;
                                return;

                            }
                        } else {
                            Log.e("readThread", "errorflag-length=" + length);
                            Message message = new Message();
                            message.what = 6164;
                            noticeHandler.sendMessage(message);
                            readflag = false;
                        }


                    } else {
                        Log.e(TAG, "数据为空!请确定设备是否打开,从新测量!");
                        readflag = false;
                        return;
                    }

                } catch (Exception e) {
                    // Any exception, including an interrupt from stopRequest or a read failure,
                    // reports 6164, closes the input stream and ends the thread.
                    Message message = new Message();
                    message.what = 6164;
                    noticeHandler.sendMessage(message);
                    try {
                        mmInStream.close();
                    } catch (Exception e1) {
                        Log.e("readThread-", "readThread close instream exception :" + e1);
                    }
                    readflag = false;
                    return;
                }
                // Reached only after an iteration that did not return: the activity's reference is
                // cleared and both streams and the socket are closed before readflag is checked
                // again.
                mreadThread = null;
                try {
                    mmInStream.close();
                    mmOutStream.close();
                    mbtSocket.close();
                    Log.d("readThread-", " close the socket!");
                } catch (Exception e) {
                    Log.e("readThread>>", e.getMessage());
                }

            } // while结束
        } // run()结束

        /**
         * Ends the loop at its next check without interrupting a sleep or read in progress.
         */
        public void cancle() {
            readflag = false;
        }

        /**
         * Closes the shared mbtSocket, which also makes a blocked read on it throw into the catch.
         */
        public void closeSocket() {
            try {
                if (mbtSocket != null)
                    mbtSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }

        }

        /**
         * Also interrupts the recorded read thread so that a 500 ms sleep ends at once.
         */
        public void stopRequest() {
            readflag = false;
            if (curReadThread != null)
                curReadThread.interrupt();
        }

        // 发送数据
        private void write(byte[] buffer) {
            // Failures are printed and swallowed, so all four repeated closeByte writes are
            // attempted even if one fails.
            if (mbtSocket != null) {
                try {
                    mmOutStream.write(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    } // private class readThread

    /**
     * Connects mbtDevice by trying RFCOMM channel numbers, each first secure and then insecure,
     * and falls back to the SPP UUID socket; like clientThread it then starts readThread.
     */
    public class ConnectThread extends Thread {
        /**
         * Field initialisers run when the thread object is constructed, so they capture the
         * mbtDevice value at that moment.
         */
        private BluetoothDevice mmDevice = mbtDevice;
        ImprovedBluetoothDevice improvedBluetoothDevice = new ImprovedBluetoothDevice(
                mbtDevice);

        public void run() {
            Log.i(TAG, "BEGIN mConnectThread");
            setName("ConnectThread");
            // Connect to the remote device through the socket. This call
            // blocks
            // until it succeeds or throws an exception.
            String connectionType = "?";
            int port = 1;

            // Channels 1 to 30 are tried, up to 60 connect attempts, and the loop stops at the
            // first socket that connects.
            while (port < 31) {
                Log.d(TAG, "Connecting with port: " + port);

                try {
                    connectionType = "Secure";
                    Log.d(TAG, "Attempting createRfcommSocket");
                    BluetoothSocket s = improvedBluetoothDevice
                            .createRfcommSocket(port);
                    s.connect();
                    mbtSocket = s;

                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                    mbtSocket = null;

                    try {
                        connectionType = "Insecure";
                        Log.d(TAG, "Attempting createInsecureRfcommSocket");
                        BluetoothSocket s = improvedBluetoothDevice
                                .createInsecureRfcommSocket(port);
                        s.connect();
                        mbtSocket = s;

                    } catch (Exception ex2) {
                        Log.e(TAG, ex2.toString());
                        mbtSocket = null;
                    }
                }

                if (mbtSocket != null) {
                    Log.d(TAG, "Connection succeeded with " + connectionType
                            + " connection on port " + port);
                    break;
                }
                port++;
            }

            // No channel worked, so the Serial Port Profile UUID is tried, insecure from API level
            // 10 as in clientThread.
            if (mbtSocket == null) {
                try {
                    Log.e(TAG, "start uuid connect");
                    UUID uuidString = UUID
                            .fromString("00001101-0000-1000-8000-00805F9B34FB");

                    if (Integer.parseInt(Build.VERSION.SDK) >= 10) {
                        // SPP规范，UUID固定
                        mbtSocket = improvedBluetoothDevice
                                .createInsecureRfcommSocketToServiceRecord(uuidString);

                    } else {
                        mbtSocket = improvedBluetoothDevice
                                .createRfcommSocketToServiceRecord(uuidString);
                    }
                    mbtSocket.connect();

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "uuid connect error");
                    try {
                        if (mbtSocket != null) {
                            mbtSocket.close();
                        }
                    } catch (IOException ex2) {
                    }

                    // Reports the same failure code as clientThread, so the noticeHandler retry
                    // count applies here too.
                    Message msg = new Message();
                    msg.what = 6161;
                    noticeHandler.sendMessage(msg);
                    noticeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    });
                    setState(STATE_CONNECT_FAIL);
                }
            }

            // Reset the ConnectThread because we're done
            synchronized (this) {
                connectThread = null;
            }

            // Marks the link connected, waits 500 ms, then builds the read thread on this worker
            // so that its streams open from mbtSocket.
            setState(STATE_CONNECTED);
            delayms(500);
            mreadThread = new readThread();
            mreadThread.start();
            Log.i(TAG, "  clientThread.run().readThread.start()");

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

        public void cancel() {

            if (mreadThread != null)
                mreadThread.cancle();

        }
    }

    /**
     * Returns each byte as unpadded lowercase hex followed by a space, e.g. 0x0B and 0xBB give "b
     * bb ", and logs every byte on the way.
     */
    public String getHexdata(byte[] buffer) {

        String res = "";
        for (int i = 0; i < buffer.length; i++) {
            Log.i(TAG, "buffer[" + i + "]= " + buffer[i]);
            res += Integer.toHexString(buffer[i] & 0xFF) + " ";
        }
        return res;
    }

    /**
     * Finds BB 03 11 10 ending at index i, for i from 3 to 19, and copies the 16 bytes starting at
     * i-3. A header at offset 4 gives i = 7 and copies bytes 4 to 19; a match at i = 19 copies up
     * to index 31, so the buffer needs 32 bytes. With no match, all 16 result bytes stay zero.
     */
    public byte[] SequenceBuffer(byte[] buffer) {
        Log.e("SequenceBuffer", "SequenceBuffer");
        byte[] buffers = new byte[buffer.length];
        Log.e("", buffers.length + "");
        for (int i = 0; i < buffer.length; i++) {
            buffers[i] = buffer[i];
        }
        byte[] result = new byte[16];

        for (int i = 3; i < 20; i++) {
            if ((buffers[i] & 0XFF) == 0x10 && (buffers[i - 1] & 0xff) == 0x11 && (buffers[i - 2] & 0xff) == 0x03 && (buffers[i - 3] & 0xff) == 0xBB) {
                Log.e("", i + "");
                for (int j = 0; j < 16; j++) {
                    result[j] = buffers[j + i - 3];
                }
                break;
            }
        }

        return result;

    }

    /**
     * 获取有效时间
     */
    public String GetTimeString(String src) {
        // Pads a one-character number to two digits, e.g. "7" becomes "07"; longer strings are
        // returned unchanged.
        if (src.length() == 1) {
            return "0" + src;
        }
        return src;
    }

    /**
     * Reads the address stored by saveMyMac under the given key, or null when nothing has been
     * stored.
     */
    private String getMyMac(String devtype) {
        SharedPreferences mypref = PreferenceManager.getDefaultSharedPreferences(this);
        String my_Mac = mypref.getString(devtype, null);
        return my_Mac;
    }

    /**
     * commit writes synchronously on the calling thread, which is the main thread when called from
     * noticeHandler; its boolean result is ignored.
     */
    private void saveMyMac(String devtype, String mac) {
        SharedPreferences mySharePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString(devtype, mac);
        editor.commit();
    }

    /**
     * Pads to two hex digits, e.g. 0x05 gives "05" and 0xBB gives "bb".
     */
    public String bytesToHexString(byte b) {
        StringBuilder buffer = new StringBuilder("");
        String s;
        s = Integer.toHexString(b & 0xFF);
        if (s.length() < 2) {
            buffer.append(0);
        }
        buffer.append(s);
        return buffer.toString();
    }

    /**
     * Null or empty input returns null; otherwise two lowercase hex digits per byte, e.g. {0x0A,
     * 0xFF} gives "0aff", so 16 bytes always make 32 characters.
     */
    public String bytesToHexString(byte[] b) {
        StringBuilder buffer = new StringBuilder("");
        String s;
        if (b == null || b.length <= 0)
            return null;
        for (int i = 0; i < b.length; i++) {
            s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2) {
                buffer.append(0);
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    /**
     * Upper-cases the text and then joins each pair of characters into one byte, e.g. "a5" gives
     * 0xA5. An odd trailing character is dropped, and null or empty input returns null.
     */
    public byte[] hexStringToBytes(String s) {
        byte[] bs = null;

        if (s == null || s.equals("")) {
        } else {
            // 大写和小写同时考虑
            s = s.toUpperCase();
            // 这里计算Array的长度，两个字符为一位
            bs = new byte[s.length() / 2];
            char[] charArray = s.toCharArray();
            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) (charToByte(charArray[2 * i]) << 4 | charToByte(charArray[2 * i + 1]));
            }
        }

        return bs;
    }

    /**
     * Returns the position in the hex digit table, or -1 for any character that is not 0-9 or A-F.
     */
    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Expects mBluetoothAdapter to be non-null; it is set by btInit or scanBluetooth before any
     * caller reaches here.
     */
    private void cancelbtDiscovery() {
        if (mBluetoothAdapter.isDiscovering())
            mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * Synchronized on the activity, the same lock as connectBluetooth, so worker threads and the
     * main thread write mState in turn.
     */
    private synchronized void setState(int state) {
        mState = state;

    }

    /**
     * Fetches the default adapter, asks to turn Bluetooth on if needed and registers
     * BTDiscoveryReceiver; on a device with no adapter it shows a toast and registers nothing.
     */
    private void btInit() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            showToast("您的手机不支持蓝牙功能，抱歉");
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                showToast("开启蓝牙...");
                mBluetoothAdapter.enable();
            }
            Log.i(TAG, " Name : " + mBluetoothAdapter.getName() + " Address : "
                    + mBluetoothAdapter.getAddress() + " Scan Mode --" + mBluetoothAdapter.getScanMode());

            IntentFilter btFilter = new IntentFilter();
            // Six actions are registered, but the receiver acts on four of them; adapter state and
            // scan mode changes pass through with no effect.
            btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            btFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            btFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            btFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            btFilter.addAction(BluetoothDevice.ACTION_FOUND);
            btFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            Log.i(TAG, "registerReceiver ");
            registerReceiver(BTDiscoveryReceiver, btFilter);
        }

    }

}
