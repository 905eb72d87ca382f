/*
 * Runs a Bluetooth multi-parameter measuring device screen. Numeric message codes from the receive
 * layer, the demo thread and the wave view arrive on mHandler. mHandler updates the readings on
 * screen, drives the DrawThreadPC300 waveform view and stores finished readings in the SD-card
 * database through FileManage, with a time throttle. Uploading reads the shown values back out of
 * the text views into a MachineUploadBean and posts it on a pool thread through MyThread;
 * machine_handler then parses the JSON reply, deletes the uploaded local records and broadcasts
 * refresh intents. userShare must be set by initVariable before InitClass runs, and the static
 * mFileManage, sUserName and bBluetoothStatus are shared with other classes through static
 * getters.
 */
package com.torriren.sugar.machine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.MachineUploadBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.common.ThreadPoolManager;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestPressDBHelper;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.machine.database.DemoMode;
import com.torriren.sugar.machine.database.FileInfo;
import com.torriren.sugar.machine.database.FileManage;
import com.torriren.sugar.machine.database.SaveDataThread;
import com.torriren.sugar.machine.draw.DrawThreadPC300;
import com.torriren.sugar.ui.personalcenter.LoginActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CommUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.utils.HttpUtil;
import com.fennolor.base.Isender;
import com.fennolor.pc300.DataType;
import com.fennolor.pc300.SendCMDThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

import org.json.JSONObject;

public class OneMachineActivity extends BaseActivity {

    private String TAG = "OneMachineActivity";
    public static Button machine_title_left;
    // 显示时间
    public static TextView tv_time;

    public Button machine_blood_presss, machine_upload;
    /*
     * 血糖类型
     */
    private RadioGroup sugar_radiogroup;
    private RadioButton sugar_kongfu_rb, sugar_canhou_rb;
    /**
     * Glucose measurement type, 1 or 2, set by the radio group listener in InitWidget. It is
     * stored with each glucose record, copied into the upload bean, and later passed to setFlag as
     * the type that picks the fasting or post-meal range.
     */
    private int sugar_flag = 1;

    /**
     * Pulse icon blink pair: showPulse makes mImgHead visible and then posts RECEIVEMSG_PULSE_OFF
     * after 50 ms to hide it again.
     */
    public static final int RECEIVEMSG_PULSE_ON = 0x126;
    public static final int RECEIVEMSG_PULSE_OFF = 0x125;
    /**
     * Private codes that UpDateBattery schedules on mHandler itself. BATTERY_CHARGING reposts
     * itself every 500 ms until UpDateBattery removes it.
     */
    private static final int BATTERY_ZERO = 0x301;
    private static final int BATTERY_CHARGING = 0x302;

    public final static int MAINMSGUPDATA = 0x001;
    /**
     * Matches the what = 2 that the ECG dialog timer thread sends, so an auto-save runs saveECG on
     * the main thread.
     */
    public final static int ECGSAVE = 0x002;
    // 数值显示字体
    private String sTextViewTypeface = "fonts/verdanab.ttf";

    public TextView tv_gaoya, tv_diya, tv_spo2, tv_temp, tv_pr, tv_sugar;

    public TextView mTextPEUnit, mTextTEMPUnit;

    protected ViewGroup loadingLayout;

    // 测量结果
    public int sSYSTData = 0;
    public int sDIASData = 0;
    public int sSPO2Data = 0;
    public int sPULSEData = 0;
    public int sSYSPR = 0;
    public float sTEMPData = 0;
    public float sGLUData = -0.0F;
    /**
     * Temperature in hundredths of a degree above 30, computed as a * 100 - 3000 in case 267. For
     * example, 36.5 becomes 650. It stays 0 for "L", "H" or no reading, and tempUnitConvert reads
     * it instead of a parameter.
     */
    public int iTEMP = 0;
    public boolean bShowActivityData = false;

    // 存储相关参数
    public static boolean bBluetoothStatus = false;
    /**
     * Static so other classes can reach it through getFileManage. Both exit paths close it and set
     * it to null.
     */
    public static FileManage mFileManage;

    // 蓝牙状态图标
    public ImageView mImageViewBluetooth;
    private ImageView mImageViewBarttery, mImgHead;
    private MachineUploadBean bean;

    // 蓝牙管理
    private static BTManager mBluetoothManager;

    /**
     * Filled in InitWidget. Its density scales the width of the pressure bar rectangle in
     * onWindowFocusChanged.
     */
    private static DisplayMetrics dm = new DisplayMetrics();

    // 绘图
    private DrawThreadPC300 drawRunable;

    private Thread doDraw;

    private SaveDataThread mSaveData;

    // 用于测试
    private DemoMode demoThread;

    // 用户名称
    private static String sUserName = new String();

    // 数据之间的时间差
    private Time time;
    private static int hour, minute, second;
    /**
     * Start of the current oximetry file window in seconds from getTime. A value of 0 means unset,
     * and saveSPO2Data then takes the current time.
     */
    private static int oldtime;
    private int newtime;
    /**
     * Both start as "a" so that the first timestamp from mFileManage.getTime always differs from
     * ttime and the first oximetry sample is queued.
     */
    private String ttime = "a", ctime = "a";
    /**
     * True while saveSPO2Data is still waiting to open a data file for the session. Case 258 and
     * setLandUser set it back to true so the next session opens a fresh file.
     */
    private static boolean insertdataflag = true;
    /**
     * Shared throttle for database inserts of pressure, temperature, glucose and oximetry. Each
     * insert compares the current time with the last insert of any of these types.
     */
    private int newtimep = 0, oldtimep = 0;

    // 判断是否应该存储数据
    private boolean caninsertdata = false;

    private ButtonClickListenerMenu OnClickListenerMenu = new ButtonClickListenerMenu();

    public static boolean isDemo = false;
    /**
     * Set when an ECG recording is saved. UploadData consumes it to attach the newest ECG file,
     * and onStop clears it.
     */
    public static boolean ecg_test_flag = false;

    /**
     * Texts for ECG result codes, indexed by the result code in ECGDialog_Save.
     */
    private String[] ECG_RES;
    private Drawable StartMeasureDrawable, StopMeasureDrawable;

    private int prb;
    private int spo2B;
    private boolean isShowShare = false;

    // Handler 与SDK 交互
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 自动保存心电数据
                case ECGSAVE:
                    // msg.obj holds a boxed Integer result code, which is turned back into an int
                    // through its string form.
                    saveECG(sPULSEData, Integer.parseInt(msg.obj.toString()));
                    break;

                // 蓝牙连接成功
                case 513:
                    bBluetoothStatus = true;
                    setBluetoothStatus();
                    Log.e(TAG, "连接成功  " + mBluetoothManager.getOs());
                    sender = new BLUSend(mBluetoothManager.getOs());
                    StaticRecv.startRecvData(mBluetoothManager.getIs(), sender,
                            mHandler);
                    SendCMDThread.SendCMDECGVer();
                    drawRunable.Start();
                    // Case 514 sets doDraw back to null, so each new connection gets its own draw
                    // thread.
                    if (doDraw == null) {
                        doDraw = new Thread(drawRunable, "DarwWave");
                        doDraw.start();
                    }
                    if (mSaveData == null) {
                        mSaveData = new SaveDataThread();
                        mSaveData.start();
                    }
                    mSaveData.stopInsertData();

                    Toast(R.string.stirng_bluetooth_connectsuccess, Toast.LENGTH_SHORT);
                    break;
                // 蓝牙连接断开或失败
                case 514:
                    // The back key sets isExit, so a disconnect during exit skips the teardown and
                    // the reconnect dialog.
                    if (!isExit) {
                        mBluetoothManager.disConnect();
                        bBluetoothStatus = false;
                        StaticRecv.stopRecvice();
                        setBluetoothStatus();
                        drawRunable.Stop();
                        if (mSaveData != null) {
                            mSaveData.shutDown();
                            mSaveData = null;
                        }
                        doDraw = null;
                        cls();
                        mHandler.removeMessages(BATTERY_ZERO);
                        mHandler.removeMessages(BATTERY_CHARGING);
                        // The reconnect dialog is built only when none is showing, so repeated
                        // failures do not stack dialogs.
                        if (dialogBluetooth != null
                                && dialogBluetooth.isShowing()) {
                        } else {
                            AlertDialog.Builder btDialog = new AlertDialog.Builder(
                                    OneMachineActivity.this);
                            btDialog.setTitle("提示");
                            btDialog.setIcon(R.drawable.ic_savepower_help_press_icon);
                            btDialog.setMessage("蓝牙连接失败，请检测设备是否正常开启。是否重新连接？");
                            btDialog.setNegativeButton(
                                    R.string.string_dialog_cancel,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            showToast(">取消连接，可在更多选择中重新连接设备");
                                        }
                                    });
                            btDialog.setPositiveButton(
                                    R.string.string_dialog_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            mBluetoothManager.startDiscovery();
                                        }
                                    });
                            dialogBluetooth = btDialog.create();
                            dialogBluetooth.setCanceledOnTouchOutside(false);
                            dialogBluetooth.show();
                        }
                    }
                    break;

                // 血压测量中的实时压力
                case 262:
                    // arg1 carries the live cuff pressure. When arg2 is 1, the pulse icon blinks,
                    // except while oximetry is running.
                    sSYSTData = msg.arg1;
                    setSYSData(sSYSTData);
                    if (doDraw != null)
                        drawRunable.setBP(1, sSYSTData);
                    if (!spo2IsIng&&msg.arg2==1) showPulse();
                    break;
                // 血压开始测量
                case 263:
                    // ECG stop pauses the view, so a new pressure measurement resumes it first.
                    if (drawRunable.isPause())
                        drawRunable.Continue();
                    bpIsIng = true;
                    sSYSTData = sDIASData = 0;
                    setDIAData(sDIASData);
                    setSYSData(sSYSTData);
                    if (!spo2IsIng) {
                    }
                    setMeasureStatus(machine_blood_presss, true);
                    break;

                // 血压停止测量
                case 264:
                    bpIsIng = false;
                    sSYSTData = sDIASData = 0;
                    setDIAData(sDIASData);
                    setSYSData(sSYSTData);
                    setMeasureStatus(machine_blood_presss, false);
                    drawRunable.setBP(0, sSYSTData);
                    break;
                // 血压测量结束
                case 265:
                    bpIsIng = false;
                    // The final values arrive as strings under the keys sys, dia and pr.
                    // Integer.valueOf throws on non-numeric text.
                    sSYSTData = Integer.valueOf(msg.getData().getString("sys"));
                    sDIASData = Integer.valueOf(msg.getData().getString("dia"));
                    sPULSEData=Integer.valueOf(msg.getData().getString("pr"));
                    setSYSData(sSYSTData);
                    setDIAData(sDIASData);
                    setPRData(sPULSEData);
                    newtimep = getTime();
                     // Stored only when more than 5 seconds have passed since the last throttled
                     // insert. For example, with oldtimep = 100, a result at 104 is shown but not
                     // stored, while a result at 106 is stored and oldtimep becomes 106.
                     if (newtimep - oldtimep > 5) {
                     mFileManage.insertSDCardDataBasePressure(sUserName,
                     sSYSTData,sDIASData,sPULSEData,mFileManage
                     .getTime());
                     oldtimep=newtimep;
                     }
                    drawRunable.setBP(2,ParaPack.getGrade(sSYSTData,sDIASData));

                    setMeasureStatus(machine_blood_presss, false);
                    break;
                // 血压测量出错
                case 266:
                    bpIsIng = false;
                    sSYSTData = sDIASData = 0;
                    setDIAData(sDIASData);
                    setSYSData(sSYSTData);
                    drawRunable.setBP(3, 0);

                    String errmsg;
                    // arg1 = 0 selects the first error table, and any other value selects the
                    // second. arg2 is a 1-based index, with 15 mapped to the last entry. For
                    // example, arg2 = 3 shows element 2.
                    int index = msg.arg2;
                    if (msg.arg1 == 0) {
                        if (index == 15)
                            index = sMeasureErrMsg.length;
                        errmsg = sMeasureErrMsg[index - 1];
                    } else {
                        if (index == 15)
                            index = sMErrMsg_New.length;
                        errmsg = sMErrMsg_New[index - 1];
                    }
                    // The font tag is parsed by Html.fromHtml so the toast text is white.
                    errmsg = "<font color=\"#ffffff\">" + errmsg;
                    Toast(Html.fromHtml(errmsg), Toast.LENGTH_LONG);

                    setMeasureStatus(machine_blood_presss, false);
                    break;
                // 体温测量结束
                case 267:
                    // msg.obj is "L", "H" or a decimal string. 100 and 1400 are chosen to land in
                    // setTEMPData's "L" (below 200) and "H" (1300 and up) branches, while iTEMP
                    // stays 0.
                    String temp = (String) msg.obj;
                    iTEMP = 0;
                    if (temp.equals("L")) {
                        setTEMPData(100);
                    } else if (temp.equals("H")) {
                        setTEMPData(1400);
                    } else {
                        float a = Float.valueOf(temp);
                        // For example, "38.2" gives 820, which setTEMPData shows in red as 38.2.
                        iTEMP = (int) (a * 100 - 3000);
                        setTEMPData(iTEMP);
                        // Only readings above 32 degrees are stored, with a 2-second throttle.
                        if (a > 32) {
                            newtimep = getTime();
                             if (newtimep - oldtimep > 2) {
                             mFileManage.insertSDCardDataBaseTemp(sUserName,
                             String.valueOf(a), mFileManage.getTime());
                             oldtimep=newtimep;
                             }
                        }
                    }
                    break;
                // 血糖测量结束
                case 268:
                    String GLU = (String) msg.obj;
                    if (GLU.equals("L")) {
                        // -1 and -2 select the "Lo" and "Hi" texts in setGULData, and sGLUData
                        // keeps its previous value.
                        setGULData(-1);
                    } else if (GLU.equals("H")) {
                        setGULData(-2);
                    } else {
                        sGLUData = Float.valueOf(GLU);
                        setGULData(sGLUData);
                        // Glucose is stored only when a user name is set.
                        if (!sUserName.equals("")) {
                            newtimep = getTime();
                            if (newtimep - oldtimep > 5) {

                                mFileManage.insertSDCardDataBaseSugar(
                                        sUserName, String.valueOf(sGLUData),
                                        mFileManage.getTime(), sugar_flag);
                                oldtimep=newtimep;
                            }
                        }
                    }
                    break;
                // 血氧测量结束
                case 258:
                    // End of an oximetry session. The wave is cleared, buffered saving stops, and
                    // the file window is reset so the next session waits again before opening a
                    // new file. The current file is closed before the summary insert.
                    spo2IsIng=false;
                    drawRunable.clearData();
                    drawRunable.cleanWaveData();
                    mSaveData.stopInsertData();
                    insertdataflag = true;
                    oldtime = 0;
                    mFileManage.closeDataFile();
                     newtimep = getTime();
                     // The summary row is written only after more than 10 seconds since the last
                     // throttled insert, and only when neither field shows "---". Otherwise the
                     // user is asked to measure longer.
                     if (newtimep - oldtimep > 10) {
                     if (!"---".equals(tv_spo2.getText().toString()) &&
                     !"---".equals(tv_pr.getText().toString())) {
                     mFileManage.insertSDCardDataBaseOximeter(sUserName,
                     Integer.valueOf(tv_spo2.getText().toString()),
                     Integer.valueOf(tv_pr.getText().toString()),
                     mFileManage.getTime());
                     }
                     oldtimep=newtimep;
                     } else {
                     showToast("为了数据的准确性请检测10秒以上");
                     }
                    break;
                // 血氧测量数据
                case 261:
                	// Streaming oximetry sample. Each one updates the display and goes through
                	// saveSPO2Data's per-timestamp queueing.
                	if(drawRunable.isPause()) drawRunable.Continue();
                    spo2IsIng=true;
                    sSPO2Data = msg.getData().getInt("spo2");
                    sPULSEData = msg.getData().getInt("pr");
                    setSPO2Data(sSPO2Data);
                    setPRData(sPULSEData);
                    saveSPO2Data();
                    
                    break;

                case RECEIVEMSG_PULSE_ON:
                    showPulse();
                    break;
                case RECEIVEMSG_PULSE_OFF:
                    mImgHead.setVisibility(View.INVISIBLE);
                    break;
                // 心电导联脱落
                case 275:
                    Toast(R.string.ecgprobeoff, Toast.LENGTH_SHORT);
                    break;

                // 心电开始测量
                case 270:
                    // Dismissing a pending save dialog here also cancels its auto-save, because
                    // the timer thread checks isShowing before saving.
                    if (ECGDialog != null && ECGDialog.isShowing()) {
                        ECGDialog.dismiss();
                    }
                    if (drawRunable.isPause()) {
                        drawRunable.Continue();
                    }
                    Toast(R.string.ecg_startmeasure, Toast.LENGTH_SHORT);
                    drawRunable.cleanWaveData();
                    drawRunable.setEcgCNT(0);
                    break;

                // 心电测量结束，提示保存后继续执行停止处理
                case 274:
                    // arg1 is the ECG result code and arg2 the heart rate. With no break, the case
                    // runs on into case 273's stop handling after the save dialog is shown.
                    sPULSEData = msg.arg2;
                    setPRData(sPULSEData);
                    ECGDialog_Save(msg.arg1);
                // 心电停止测量
                case 273:
                    drawRunable.Pause();
                    drawRunable.initECGStatus();
                    drawRunable.cleanWaveData();
                    Toast(R.string.ecg_measure_stop, Toast.LENGTH_SHORT);
                    break;
                // 心电测量中的心率和导联状态
                case 272:
                    setPRData(msg.arg1);
                    // The lead status flag on the wave view is true only when arg2 equals 8204.
                    if (msg.arg2 == 8204) {
                        drawRunable.setECGLeadStatus(true);
                    } else {
                        drawRunable.setECGLeadStatus(false);
                    }
                    break;
                case BATTERY_CHARGING:
                    // Cycles battercnt through 0, 1, 2 every 500 ms while charging, until
                    // UpDateBattery removes the pending message.
                    battercnt = (battercnt + 1) % 3;
                    mHandler.sendEmptyMessageDelayed(BATTERY_CHARGING, 500);
                    break;
                // 电池电量
                case 278:
                    UpDateBattery(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Limits the automatic device discovery to the first window focus.
     */
    private boolean isFirstCon = true;

    /**
     * When true, SYSTUnitConvert shows pressures multiplied by 133/1000 with one decimal.
     */
    private boolean peUnit = false;
    /**
     * When true, tempUnitConvert shows the Fahrenheit conversion instead of Celsius.
     */
    private boolean tempUnit = false;
    private float textSize = 0;
    private TestSugarDBHelper testSugarDBHelper;
    private TestPressDBHelper testPressDBHelper;
    private UserSharedData userShare;
    // 血糖正常范围
    private float fbgMax, fbgMin, pbgMax, pbgMin;

    /**
     * Loop guard for MyThread. UploadData sets it before queuing the task, and taskHandler clears
     * it on entry, so the loop body runs once per upload.
     */
    public boolean thred_flag;
    /**
     * Receives the what = 1 message that MyThread posts after writing result. It runs on the main
     * thread, so the toasts, dialogs and database calls happen there.
     */
    public Handler machine_handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG + "-result", "" + result);
            dismissLoading();
            // A null or empty result means the request produced nothing. "time_out" is the literal
            // result reported for a timed-out request.
            if (result != null && !"".equals(result)) {
                if ("time_out".equals(result)) {
                    showToast("上传数据超时,请重新上传！");
                } else {
                    JSONObject json_result;
                    try {
                        // The reply must carry code plus all five item codes. A missing key makes
                        // getInt throw, which the catch below only prints, so the user sees no
                        // message.
                        json_result = new JSONObject(result);
                        int code = json_result.getInt("code");
                        Log.e("code", "" + code);
                        int bpCode = json_result.getInt("bpCode");
                        int boCode = json_result.getInt("boCode");
                        int bsCode = json_result.getInt("bsCode");
                        int edCode = json_result.getInt("edCode");
                        int tpCode = json_result.getInt("tpCode");
                        // With code 1, an item code of 1 means that part was accepted, and the
                        // first stored local record of that type is deleted. All five at 0 means
                        // nothing was taken.
                        if (code == 1) {
                            if (bpCode == 0 && bsCode == 0 && boCode == 0
                                    && edCode == 0 && tpCode == 0) {
                                showToast("上传数据为空，请测试！");
                            } else {
                                showToast("上传成功,请注意查看！");
                                if (bpCode == 1) {
                            		/* 保存血压数据  */
                                    ManagerPressGalleryBean pressgallerybean = new ManagerPressGalleryBean();
                                    // getSdp holds the value read from the high-pressure field and
                                    // getDbp the value from the low-pressure field.
                                    pressgallerybean.setHigh(bean.getSdp());
                                    pressgallerybean.setLow(bean.getDbp());
                                    pressgallerybean.setTime(bean
                                            .getTestDateTime());
                                    testPressDBHelper.insertData(pressgallerybean,
                                            userShare.getUserID());
                                    Intent press_intent = new Intent("refresh_manager_press");
                                    press_intent.putExtra("press_sugar",
                                            bean.getTestDateTime());
                                    press_intent.putExtra("press_sbp", bean.getSdp());
                                    press_intent.putExtra("press_dbp", bean.getDbp());
                                    sendBroadcast(press_intent);
                                    
                                    //删除存储库中的第一条数据
                                    mFileManage.DeleteBasePressureFirst();
                                }
                                if (boCode == 1) {
                                    mFileManage.DeleteBaseOximeterFirst();
                                }
                                if (bsCode == 1) {
                                	/* 保存血糖数据  */
                                    Intent sugar_intent = new Intent("refresh_manager_sugar");
                                    sugar_intent.putExtra("sugar_time",
                                            bean.getTestDateTime());
                                    sugar_intent.putExtra("sugar_type",
                                            sugar_flag);
                                    sugar_intent.putExtra("sugar_value",
                                            Double.valueOf(bean
                                                    .getBloodSugarValue()));
                                    sendBroadcast(sugar_intent);

                                    // 保存状态
                                    setFlag(bean.getBloodSugarType(),
                                            Double.valueOf(bean
                                                    .getBloodSugarValue()));
                                    testSugarDBHelper.updateOrInsert(
                                            userShare.getUserID(),
                                            bean.getBloodSugarType(),
                                            bean.getTestDateTime(),
                                            "" + bean.getBloodSugarValue(),
                                            lastResult);
                                    
                                    // 刷新首页的血糖情况
                                    sendBroadcast(new Intent("refresh_home"));
                                    mFileManage.DeleteBaseSugarFirst();
                                }
                                if (edCode == 1) {
                                    mFileManage.DeleteBaseEcgFirst();
                                }
                                if (tpCode == 1) {
                                    mFileManage.DeleteBaseTempFirst();
                                }
                                //清空界面数据(已经上传了)
                                cls();
                            }
                        } else if (code == 0) {
                            // Code 0 offers a retry. Cancelling writes an included oximetry
                            // reading back into the local database under the user's phone number.
                            // Codes other than 0 and 1 get no reaction.
                            DialogUtil
                                    .showDialog(OneMachineActivity.this,
                                            "上传失败，是否重新上传？", "上传", "取消",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (v.getId() == R.id.dialog_prompt_btn_ok) {
                                                        UploadData();
                                                    } else if (v
                                                            .getId() == R.id.dialog_prompt_btn_cancel) {
                                                        if (bean.isOximeter_flag()) {
                                                            mFileManage.insertSDCardDataBaseOximeter(
                                                                    userShare.getPhone(),
                                                                    bean.getBloodOxygen(),
                                                                    bean.getHeartbeat(),
                                                                    bean.getTestDateTime());
                                                        }
                                                    }
                                                }
                                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showToast("上传数据失败,请重新测量！");
            }
        }
    };

    /**
     * Shows the date as year年month月day日. One is added to the month because Calendar months start
     * at 0.
     */
    public void SetTime() {
        Calendar c = Calendar.getInstance();
        tv_time.setText(c.get(Calendar.YEAR) + "年"
                + (c.get(Calendar.MONTH) + 1) + "月"
                + c.get(Calendar.DAY_OF_MONTH) + "日");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity is in front.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentViewRes(R.layout.activity_machine_layout);

        // isExit is static and outlives a previous instance, so it is reset on each creation.
        isExit = false;
        // Views and drawRunable must exist before InitClass creates BTManager, since the handler
        // cases it triggers dereference them.
        InitWidget();
        InitClass();
    }

    private void InitWidget() {

        // Error text tables used by case 266, selected by msg.arg1.
        sMeasureErrMsg = this.getResources().getStringArray(
                R.array.nibp_err_1);
        sMErrMsg_New = this.getResources().getStringArray(R.array.nibp_err_2);
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        drawRunable = (DrawThreadPC300) findViewById(R.id.main_drawthread);

        // The wave view posts its own messages to mHandler.
        drawRunable.setmHandler(mHandler);

        machine_blood_presss = (Button) findViewById(R.id.machine_start_bt);
        machine_blood_presss.setOnClickListener(OnClickListenerMenu);
        machine_upload = (Button) findViewById(R.id.machine_upload_bt);
        machine_upload.setOnClickListener(OnClickListenerMenu);
        tv_gaoya = (TextView) findViewById(R.id.machine_gaoya_tv);
        tv_gaoya.setOnClickListener(OnClickListenerMenu);
        tv_diya = (TextView) findViewById(R.id.machine_diya_tv);
        tv_diya.setOnClickListener(OnClickListenerMenu);
        tv_spo2 = (TextView) findViewById(R.id.machine_spo2_tv);
        tv_temp = (TextView) findViewById(R.id.machine_temp_tv);
        tv_temp.setOnClickListener(OnClickListenerMenu);
        tv_pr = (TextView) findViewById(R.id.machine_pr_tv);
        tv_sugar = (TextView) findViewById(R.id.machine_sugar_tv);
        mImageViewBluetooth = (ImageView) findViewById(R.id.machine_IV_bluetooth);
        mImgHead = (ImageView) findViewById(R.id.main_headImg);

        mTextPEUnit = (TextView) findViewById(R.id.machine_pressure_unit_tv);
        mTextTEMPUnit = (TextView) findViewById(R.id.machine_temp_unit_tv);
        textSize = tv_gaoya.getTextSize();
        tv_time = (TextView) findViewById(R.id.machine_TV_time_show);
            SetTime();

        tv_diya.setTypeface(Typeface.createFromAsset(getAssets(),
                sTextViewTypeface));

        tv_gaoya.setTypeface(Typeface.createFromAsset(getAssets(),
                sTextViewTypeface));
        tv_spo2.setTypeface(Typeface.createFromAsset(getAssets(),
                sTextViewTypeface));
        tv_temp.setTypeface(Typeface.createFromAsset(getAssets(),
                sTextViewTypeface));
        tv_pr.setTypeface(Typeface.createFromAsset(getAssets(),
                sTextViewTypeface));
        tv_sugar.setTypeface(Typeface.createFromAsset(getAssets(),
                sTextViewTypeface));

        // The context menu on the oxygen field is emptied again in onCreateContextMenu.
        registerForContextMenu(tv_spo2);

        sugar_radiogroup = (RadioGroup) findViewById(R.id.machine_sugar_radiogroup);
        sugar_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves sugar_flag unchanged.
                if (checkedId == R.id.machine_sugar_radio_kongfu) {
                    sugar_flag = 1;
                } else if (checkedId == R.id.machine_sugar_radio_canhou) {
                    sugar_flag = 2;
                }
            }
        });
        // 定义与血糖数值，判断是否正常
        testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
        testPressDBHelper = new TestPressDBHelper(getApplicationContext());
        SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
        fbgMax = sp.getFloat("fbgMax", (float) 6.1);
        fbgMin = sp.getFloat("fbgMin", (float) 3.9);
        pbgMax = sp.getFloat("pbgMax", (float) 7.8);
        pbgMin = sp.getFloat("pbgMin", (float) 3.9);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuinfo) {
        menu.clear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Item 3 starts device discovery and item 4 drops the connection. Other ids only reach the
        // superclass.
        if (item.getItemId() == 3) {
            mBluetoothManager.startDiscovery();
        } else if (item.getItemId() == 4) {
            mBluetoothManager.disConnect();
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item 1 toggles demo mode.
        if (item.getItemId() == 1) {
            if (isDemo)
                outDemo();
            else
                inDemo();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Feeds a fake connect message through the real connection path, then DemoMode produces
     * device-like messages on mHandler. The isDemo check prevents a second demo thread.
     */
    private void inDemo() {
        if (!isDemo) {
            isDemo = true;
            mHandler.sendEmptyMessage(513);
            demoThread = new DemoMode(mHandler);
            demoThread.start();
        }
    }

    /**
     * Sends a fake disconnect so the normal teardown runs, then stops the demo thread.
     */
    private void outDemo() {
        if (isDemo) {
            isDemo = false;
            mHandler.sendEmptyMessage(514);
            demoThread.Stop();
            demoThread = null;
        }
    }

    /**
     * mFileManage must be created before setLandUser, which calls mFileManage.setUserName. The
     * main directory is created before the database that lives in it.
     */
    private void InitClass() {
        mFileManage = new FileManage(this);

        threadPoolManager = ThreadPoolManager.getInstance();

        // 创建数据存储文件夹
        mFileManage.createMainDir();
        // 创建存储数据库
        mFileManage.createSDCardDataBase();
        // userShare is assigned in initVariable, so that must already have run.
        sUserName = userShare.getPhone();
        setLandUser(sUserName);
        caninsertdata = mFileManage.getSDCardAvailable();
        if (!caninsertdata) {
            Toast.makeText(this, R.string.string_SDCardavailableins,
                    Toast.LENGTH_SHORT).show();
        }
        ECG_RES = getResources().getStringArray(R.array.ecg_measureres);
        // BTManager reports connect and disconnect to mHandler as 513 and 514.
        mBluetoothManager = new BTManager(this);
        mBluetoothManager.setHandler(mHandler);
    }

    private boolean bpIsIng, spo2IsIng;
    private String[] sMeasureErrMsg;
    private String[] sMErrMsg_New;
    /**
     * Written by the pool thread in MyThread and read by machine_handler after the message
     * arrives.
     */
    private String result;
    private String lastResult;
    private ThreadPoolManager threadPoolManager;

    /**
     * Builds the upload from what the text views show. A field equal to the no-data string marks
     * that part absent. For example, tv_sugar showing "5.6" gives sugar_flag true, value "5.6" and
     * type sugar_flag.
     */
    public void UploadData() {
        if (HttpUtil.isNetworkAvailable(this)) {
            bean = new MachineUploadBean();
            bean.setPhone(userShare.getPhone());
            bean.setCid(userShare.getUserID());
            String str_dbp = tv_diya.getText().toString().trim();
            String str_sdp = tv_gaoya.getText().toString().trim();
            String str_spo2 = tv_spo2.getText().toString().trim();
            String str_pr = tv_pr.getText().toString().trim();
            String str_temp = tv_temp.getText().toString().trim();
            String str_sugar = tv_sugar.getText().toString().trim();
            if (getResources().getString(R.string.string_main_nodata).equals(
                    str_sugar)) {
                bean.setSugar_flag(false);
            } else {
                bean.setSugar_flag(true);
                bean.setBloodSugarType(sugar_flag);
                bean.setBloodSugarValue(str_sugar);
            }

            // The oximetry part checks only the oxygen field but also parses the pulse field,
            // which must then hold a number.
            if (getResources().getString(R.string.string_main_nodata).equals(
                    str_spo2)) {
                bean.setOximeter_flag(false);
            } else {
                bean.setOximeter_flag(true);
                bean.setHeartbeat(Integer.valueOf(str_pr));
                bean.setBloodOxygen(Integer.valueOf(str_spo2));
            }

            // The pressure part is decided by the systolic field alone.
            if (getResources().getString(R.string.string_main_nodata).equals(
                    str_sdp)) {
                bean.setPressure_flag(false);
            } else {
                bean.setPressure_flag(true);
                bean.setDbp(Integer.valueOf(str_dbp));
                bean.setSdp(Integer.valueOf(str_sdp));
            }

            // The "L" and "H" markers are excluded, like the no-data text.
            if (getResources().getString(R.string.string_main_nodata).equals(
                    str_temp) || "L".equals(str_temp) || "H".equals(str_temp)) {
                bean.setTemp_flag(false);
            } else {
                bean.setTemp_flag(true);
                bean.setTemp(Float.valueOf(str_temp));
            }
            // The flag is consumed here so the same recording is attached once. The filename is
            // the text after the last '/'; for example, "/dir/rec01" gives "rec01".
            if (ecg_test_flag){
            	ecg_test_flag=false;
                bean.setEcg_flag(true);
                String filepath = mFileManage.getSDCardDataEcgFirst(userShare.getPhone()).getFILEPATH();
                bean.setFilename(filepath.substring(filepath
                        .lastIndexOf("/") + 1, filepath.length()));
                // getUploadStream returns null when the file is missing, short or unreadable, and
                // that null goes into the bean.
                byte[] ecg_data = getUploadStream(filepath);
                bean.setEcg_data(ecg_data);
            } else{
            	bean.setEcg_flag(false);
            } 
            if (!bean.isSugar_flag() && !bean.isOximeter_flag()
                    && !bean.isPressure_flag() && !bean.isTemp_flag()
                    && !bean.isEcg_flag()) {
                showToast("暂时没有测量数据要上传");
            } else {
            	// thred_flag must be true before the task is queued, otherwise taskHandler's loop
            	// never runs and no reply message is posted.
            	bean.setTestDateTime(mFileManage.getTime());
                showLoading();
                thred_flag = true;
                threadPoolManager.addTask(new MyThread());
            }
        } else {
            Toast(R.string.no_network, Toast.LENGTH_SHORT);
        }
    }

    private boolean isBusy() {
        // True only when neither pressure nor oximetry is running and the ECG state equals 8198.
        return !spo2IsIng&&!bpIsIng
                &&DataType.ECG_MEAUSESTATE == 8198;
    }

    /**
     * Runs on the pool thread. synchronized locks only this MyThread instance, and each upload
     * creates a new one.
     */
    class MyThread implements Runnable {

        @Override
        public void run() {
            taskHandler(1);
        }

        synchronized private void taskHandler(int threadId) {
            boolean send_once = true;
            boolean send_url = true;
            // The message is created once and posted once after the blocking getUrlResultMachine
            // call has written result, so machine_handler always reads the finished value.
            Message msg = new Message();
            while (thred_flag) {
                thred_flag = false;
                CommUtil commtuil = new CommUtil(mContext);
                if (send_url) {
                    send_url = false;
                    result = commtuil.getUrlResultMachine(bean);
                }
                if (send_once) {
                    send_once = false;
                    msg.what = 1;
                    machine_handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Charging animation counter, 0 to 2, advanced by the BATTERY_CHARGING message.
     */
    private int battercnt = 0;

    /**
     * dialogBluetooth prevents duplicate reconnect dialogs. ECGDialog is checked by the auto-save
     * timer and by case 270.
     */
    private AlertDialog dialogBluetooth, ECGDialog;

    /**
     * Builds the temperature text from iTEMP; below 1 gives the no-data text. Celsius is 30 +
     * iTEMP/100 rounded to one decimal, and also updates sTEMPData; for example, 650 gives "36.5".
     * The Fahrenheit path uses integer arithmetic and intValue; for example, 650 gives (9*3650/5 +
     * 3200)/100 = 97.7, shown as "97".
     */
    private String tempUnitConvert() {
        String string;
        if (iTEMP < 1) {
            string = getResources().getString(R.string.string_main_nodata);
        } else {
            if (tempUnit) {
                float a = 9 * (iTEMP + 3000) / 5 + 3200;
                a /= 100;
                BigDecimal b = new BigDecimal(a);
                int c = b.setScale(1, BigDecimal.ROUND_HALF_UP)
                        .intValue();
                string = String.valueOf(c);
            } else {
                this.sTEMPData = (float) (30 + (float) iTEMP / 100);
                BigDecimal b = new BigDecimal(this.sTEMPData);
                this.sTEMPData = b.setScale(1, BigDecimal.ROUND_HALF_UP)
                        .floatValue();
                string = String.valueOf(this.sTEMPData);
            }
        }
        return string;
    }

    /**
     * 0 becomes an empty string, which setTextViewMsg shows as no data. With peUnit set, 120 gives
     * 120*133/1000 = 15.96, shown as "16.0".
     */
    private String SYSTUnitConvert(int data) {
        String s;
        if (data == 0)
            s = "";
        else {
            float syst = data;
            if (peUnit) {
                syst = 133 * syst;
                syst = syst / 1000;
                s = String.valueOf(new BigDecimal(syst).setScale(1,
                        BigDecimal.ROUND_HALF_UP).floatValue());
            } else
                s = String.valueOf(data);
        }
        return s;
    }

    /**
     * Created in case 513 around the Bluetooth output stream and handed to StaticRecv.
     */
    private Isender sender;

    /**
     * Sends the ECG start command from a separate thread after a 15-second delay.
     */
    private void aotuECG() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(15000);
                    StaticRecv.sendCMDStartECG();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }

    /**
     * View positions are known only after layout, so the draw regions are set here, on every focus
     * change. The pressure bar spans x 60 to 60 + 30 dp, from 40 px above tv_gaoya down to 10 px
     * above its bottom.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
        Rect bp = new Rect(60, tv_gaoya.getTop() - 40, 60
                + (int) (30 * dm.density), tv_gaoya.getBottom()-10);
        drawRunable.setmRectBP(bp);
        // Screen size comes from the "common" preferences, defaulting to 480x800. The oxygen bar
        // bottom is 150 up to a height of 960, 200 up to 1280, 280 up to 1960, and stays 0 above
        // that. For example, 480x800 gives (30, 50, 60, 150).
        int width=sp.getInt("width", 480);
        int height=sp.getInt("height", 800);
        int buttom = 0;
        if (height<=854)
        	buttom=150;
        else if (height>854&&height<=960)
        	buttom=150;
        else if (height>960&&height<=1280)
        	buttom=200;
        else if (height>1280&&height<=1960)
        	buttom=280;
        Rect spo2 = new Rect((int)(width*0.0625), (int)(height*0.0625), (int)(width*0.125),
        		buttom);
        drawRunable.setmRectSPO2(spo2);
        // Starts discovery only on the first focus, and only when no device is connected yet.
        if (isFirstCon) {
            if (!mBluetoothManager.isConnected)
                mBluetoothManager.startDiscovery();
            isFirstCon = false;
        }
    }

    /**
     * Each call starts its own short thread, so quick repeated pulses each post their own hide
     * message.
     */
    private void showPulse() {
        mImgHead.setVisibility(View.VISIBLE);

        new Thread("showPulse") {
            public void run() {
                super.run();
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(RECEIVEMSG_PULSE_OFF);
            }
        }.start();
    }

    /**
     * res keeps the original code for saving. Only the displayed text maps 0xff to ECG_RES.length
     * - 2; for example, a 10-entry array shows entry 8.
     */
    private void ECGDialog_Save(int result) {
        final int res = result;
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(R.string.string_dialog_title);
        if (result == 0xff)
            result = ECG_RES.length - 2;
        String msg;
        // A pulse of 0 or less shows the no-data text instead of the number.
        if (sPULSEData > 0) {
            msg = getString(R.string.ecg_PRdialog) + sPULSEData + ",  "
                    + ECG_RES[result] + ".  " + getString(R.string.ecg_issave)
                    + "   " + getString(R.string.ecg_autosave);
        } else {
            msg = getString(R.string.ecg_PRdialog)
                    + getString(R.string.string_main_nodata) + ",  "
                    + ECG_RES[result] + ".  " + getString(R.string.ecg_issave)
                    + "   " + getString(R.string.ecg_autosave);
        }

        d.setMessage(msg);
        d.setPositiveButton(R.string.string_dialog_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ecg_test_flag = true;
                        saveECG(sPULSEData, res);
                    }
                });
        d.setNegativeButton(R.string.string_dialog_cancel, null);
        ECGDialog = d.create();
        ECGDialog.setCanceledOnTouchOutside(false);
        ECGDialog.show();
        // 10秒内未操作则自动保存
        new Thread("ECGDialog") {
            public void run() {
                super.run();
                try {
                    sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (ECGDialog != null && ECGDialog.isShowing()) {
                    ECGDialog.dismiss();
                    ecg_test_flag = true;
                    Message msg = new Message();
                    msg.obj = res;
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Sends the pressure start command from a separate thread after 5 seconds.
     */
    private void antoMeasure() {
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                StaticRecv.sendCMDStartBP();
            }
        }.start();
    }

    /**
     * Set by the back key and reset in onCreate. Case 514 checks it.
     */
    private static boolean isExit = false;

    /**
     * If createECGFile returns null, nothing is written. Otherwise the data goes to the new file,
     * and its path and insert time become a database row. The completion toast is shown in both
     * cases.
     */
    private void saveECG(int hr, int res) {
        FileInfo fileinfo = mFileManage.createECGFile();
        if (fileinfo == null) {
            showToast("保存失败，请重新测量！");
        } else {
            mFileManage.saveECGData(hr, res);
            mFileManage.insertSDCardDataBaseEcg(sUserName,
                    fileinfo.getFilepath(), fileinfo.getInserttime());
        }
        Toast(R.string.ecg_datasaveover, Toast.LENGTH_SHORT);
    }

    // 读取要上传的心电数据
    protected byte[] getUploadStream(String uploadFileName) {
        Log.d(TAG, "Scp文件名为 ：  " + uploadFileName);
        byte[] bufferBytes = new byte[20108];
        File file = new File(uploadFileName);
        if (file.exists()) {
            try {
                FileInputStream inStream = new FileInputStream(file);
                int size = inStream.read(bufferBytes);
                Log.d(TAG, "读取字节数：  " + size);
                if (size != 20108) {
                    showToast("文件读取错误，请重新测量");
                    bufferBytes = null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                showToast("文件读取错误，请重新测量");
                bufferBytes = null;
            }
        } else {
            showToast("心电文件不存在，请重新测量");
            bufferBytes = null;
        }
        return bufferBytes;
    }

    // 根据血糖类型和数值判断血糖状态
    public void setFlag(int type, double value) {
        if (type == 1 || type == 10 || type == 12 || type == 14) {
            if (value <= fbgMax && value >= fbgMin) {
                lastResult = "血糖正常";
            } else if (value > fbgMax) {
                lastResult = "血糖值偏高";
            } else if (value < fbgMin) {
                lastResult = "血糖值偏低";
            }
        } else if (type == 2 || type == 11 || type == 13 || type == 15) {
            if (value <= pbgMax && value >= pbgMin) {
                lastResult = "血糖正常";
            } else if (value > pbgMax) {
                lastResult = "血糖值偏高";
            } else if (value < pbgMin) {
                lastResult = "血糖值偏低";
            }
        }
    }

    /*
     * 数据丢失提示弹窗
     */
    private void dataOmitDialog() {
        // Both buttons only close the dialog.
        AlertDialog.Builder d = new AlertDialog.Builder(this);
        d.setTitle(R.string.string_dialog_title);
        d.setMessage(R.string.ecg_dataomit);
        d.setPositiveButton(R.string.string_dialog_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        d.setNegativeButton(R.string.string_dialog_cancel, null);
        d.show();
    }

    // 存储血氧数据
    private void saveSPO2Data() {
        // The save thread may be missing if oximetry data arrives before a connect message has
        // created it.
        if (mSaveData == null) {
            mSaveData = new SaveDataThread();
            mSaveData.start();
        }
        if (sSPO2Data > 0 && sPULSEData > 0 && caninsertdata) {
            ctime = mFileManage.getTime();
            if (!ttime.equals(ctime)) {
                mSaveData.setData(sSPO2Data + "-" + sPULSEData + "-" + ctime);
                ttime = ctime;
                newtime = getTime();
                if (insertdataflag) {
                    if (oldtime < 10) {
                        oldtime = getTime();
                    }
                    if ((newtime - oldtime) > 28 && !sUserName.equals("")) {
                        mFileManage.createDataFile();
                        insertdataflag = false;
                    }
                } else {
                    if (newtime - oldtime >= 1800) {
                        mFileManage.closeDataFile();
                        mFileManage.createDataFile();
                        oldtime = getTime();
                    } else
                        mSaveData.startInsertData();
                }
            }
        }
    }

    /**
     * Pressure, oxygen and pulse setters all go through setTextViewMsg, so 0 shows the no-data
     * text.
     */
    private void setSYSData(int msg) {
        setTextViewMsg(tv_gaoya, SYSTUnitConvert(msg));
    }

    private void setDIAData(int msg) {
        setTextViewMsg(tv_diya, SYSTUnitConvert(msg));
    }

    private void setSPO2Data(int msg) {
        setTextViewMsg(tv_spo2, "" + msg);
    }

    private void setPRData(int msg) {
        setTextViewMsg(tv_pr, "" + msg);
    }

    /**
     * Below 1 shows no data, below 200 shows "L" in blue, 200 to 800 shows blue, above 800 and
     * below 1300 shows red, and 1300 and up shows "H". The numeric text comes from iTEMP, not from
     * itemp. For example, exactly 800 is still blue.
     */
    private void setTEMPData(int itemp) {

        if (itemp < 1) {
            tv_temp.setTextColor(getResources().getColor(
                    R.color.text_color_nomal));
            tv_temp.setText(R.string.string_main_nodata);
        } else if (itemp < 200) {
            tv_temp.setTextColor(Color.rgb(57, 164, 255));
            tv_temp.setText("L");
        } else if (itemp > 800 && itemp < 1300) {
            tv_temp.setTextColor(Color.RED);
            tv_temp.setText(tempUnitConvert());
        } else if (itemp >= 1300) {
            tv_temp.setTextColor(Color.RED);
            tv_temp.setText("H");
        } else {
            tv_temp.setTextColor(Color.rgb(57, 164, 255));
            tv_temp.setText(tempUnitConvert());
        }

    }

    /**
     * -1 and -2 are the codes case 268 uses for the meter's "L" and "H", and 0 clears the field. Any
     * other value displays the sGLUData field rather than the argument.
     */
    private void setGULData(float msg) {
        if (msg == -1) {
            tv_sugar.setText("Lo");
        } else if (msg == -2) {
            tv_sugar.setText("Hi");
        } else if (msg == 0) {
            tv_sugar.setText(R.string.string_main_nodata);
        } else {
            tv_sugar.setText(String.valueOf(sGLUData));
        }
    }

    /**
     * Null, empty and "0" all show the no-data text.
     */
    private void setTextViewMsg(TextView tv, String msg) {
        if (msg == null || msg.equals("") || msg.equals("0"))
            tv.setText(this.getResources()
                    .getString(R.string.string_main_nodata));
        else
            tv.setText(msg);
    }

    /**
     * Resets every reading field to the no-data text, so a following UploadData finds no reading
     * fields to send.
     */
    private void cls() {
        setSYSData(0);
        setDIAData(0);
        setSPO2Data(0);
        setPRData(0);
        setTEMPData(0);
        setGULData(0);
    }

    /**
     * A level of 0 schedules BATTERY_ZERO once. Any other value cancels it, and 0x3006 starts the
     * charging cycle once while other values stop it.
     */
    private void UpDateBattery(int cell) {
        if (cell == 0) {
            if (!mHandler.hasMessages(BATTERY_ZERO))
                mHandler.sendEmptyMessageDelayed(BATTERY_ZERO, 500);
        } else {
            mHandler.removeMessages(BATTERY_ZERO);
            if (cell == 0x3006) {
                if (!mHandler.hasMessages(BATTERY_CHARGING))
                    mHandler.sendEmptyMessageDelayed(BATTERY_CHARGING, 500);
            } else
                mHandler.removeMessages(BATTERY_CHARGING);
        }
    }

    /**
     * An empty name is ignored. Otherwise the file window is reset so the new user's oximetry goes
     * to a new file. mFileManage must already exist.
     */
    public static void setLandUser(String username) {
        if (!username.equals("")) {
            insertdataflag = true;
            oldtime = 0;
            sUserName = username;
            mFileManage.setUserName(sUserName);
        }
    }

    /**
     * true shows the stop label and icon, false the start label and icon.
     */
    public void setMeasureStatus(Button bt, boolean flag) {
        if (flag) {
            bt.setText(R.string.string_main_menu1_2);
            bt.setCompoundDrawablesWithIntrinsicBounds(null,
                    StopMeasureDrawable, null, null);
        } else {
            bt.setText(R.string.string_main_menu1);
            bt.setCompoundDrawablesWithIntrinsicBounds(null,
                    StartMeasureDrawable, null, null);
        }
    }

    public void setBluetoothStatus() {
        if (bBluetoothStatus) {
            mImageViewBluetooth
                    .setImageBitmap(BitmapFactory.decodeResource(
                            this.getResources(),
                            R.drawable.machine_mainbluetooth_ok));
        } else {
            mImageViewBluetooth
                    .setImageBitmap(BitmapFactory.decodeResource(
                            this.getResources(),
                            R.drawable.machine_mainbluetooth_no));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps an ECG saved before leaving the screen from being attached to a later upload.
        ecg_test_flag=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns whole seconds since boot, which keep increasing across midnight and clock changes.
     * Every throttle in this class subtracts two of these values.
     */
    private int getTime() {
        if (time == null)
            time = new Time();
        time.setToNow();
        // As a side effect, stores time.hour + 8, wrapped into 0–23, in hour, along with the
        // current minute and second.
        hour = time.hour + 8;
        if (hour > 23)
            hour = hour - 24;
        minute = time.minute;
        second = time.second;
        return (int) (SystemClock.elapsedRealtime() / 1000);
    }

    /**
     * On confirm, tears everything down and ends the process with System.exit. Buffered oximetry
     * saving is started before shutDown, receiving is stopped before the disconnect, and the
     * Bluetooth layer is closed.
     */
    public void My_quit() {
        AlertDialog.Builder quit = new AlertDialog.Builder(this);
        quit.setIcon(R.drawable.ic_login_error_icon);
        quit.setTitle(R.string.string_dialog_title);
        quit.setMessage(R.string.string_dialog_exitmsg);
        quit.setPositiveButton(R.string.string_dialog_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler = null;
                        drawRunable.Stop();
                        if (doDraw != null) {
                            doDraw = null;
                        }
                        if (doDraw != null) {
                            doDraw = null;
                        }
                        if (mSaveData != null) {
                            mSaveData.startInsertData();
                            mSaveData.shutDown();
                            mSaveData = null;
                        }

                        if (mFileManage != null) {
                            mFileManage.closeDataBase();
                            mFileManage.closeDataFile();
                            mFileManage.closeSql();
                            mFileManage = null;
                        }

                        if (mBluetoothManager.isConnected) {
                            StaticRecv.stopRecvice();
                            mBluetoothManager.disConnect();
                        }
                        mBluetoothManager.closeBlu();
                        finish();
                        System.exit(0);

                    }

                });
        quit.setNegativeButton(R.string.string_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        quit.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e(TAG, "KeyEvent.KEYCODE_BACK");
            isExit = true;
            // mHandler is set to null first, so messages posted after this point are not handled.
            mHandler = null;
            drawRunable.Stop();
            if (doDraw != null) {
                doDraw = null;
            }
            if (doDraw != null) {
                doDraw = null;
            }
            if (mSaveData != null) {
                mSaveData.startInsertData();
                mSaveData.shutDown();
                mSaveData = null;
            }

            if (mFileManage != null) {
                mFileManage.closeDataBase();
                mFileManage.closeDataFile();
                mFileManage.closeSql();
                mFileManage = null;
            }

            if (mBluetoothManager.isConnected) {
                StaticRecv.stopRecvice();
                mBluetoothManager.disConnect();
            }
            finish();
            System.exit(0);
        }
        // Reached only for keys other than back, since the back path exits the process.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * time is passed straight to Toast as its duration.
     */
    private void Toast(int msg, int time) {
        Toast.makeText(this, msg, time).show();
    }

    private void Toast(CharSequence msg, int time) {
        Toast.makeText(this, msg, time).show();
    }

    /**
     * Static accessors let other classes read the connection state, the file manager and the
     * current user.
     */
    public static boolean isbBluetoothStatus() {
        return bBluetoothStatus;
    }

    public static FileManage getFileManage() {
        return mFileManage;
    }

    public static String getUserName() {
        return sUserName;
    }

    @Override
    protected void initVariable() {
        // Must run before InitClass, which reads the phone number from userShare.
        userShare = UserSharedData.getInstance(getApplicationContext());

    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setImageResource(R.drawable.machine_top_bt_selector);
        titleText.setText("健E行多参数检测仪");
    }

    @Override
    protected void setViews() {

    }

    @Override
    protected void doClickAction(int viewId) {
        // Left title button closes the screen; right title button opens the measurement history.
        switch (viewId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.title_iv_right:
                Intent intent_history = new Intent(OneMachineActivity.this,
                        MachineHistoryActivity.class);
                startActivity(intent_history);
                AnimUtil.pushLeftInAndOut(this);
                break;
        }
    }

    /**
     * clickfir is per listener instance, and the 2-second throttle covers only the start button.
     * The readings fields are registered too, but they fall to default and do nothing.
     */
    private class ButtonClickListenerMenu implements View.OnClickListener {
        private long clickfir = 0;

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.machine_start_bt:
                    // 两次点击间隔不足2秒时忽略
                    if (System.currentTimeMillis() - clickfir < 2000) {
                        showToast("操作过于频繁");
                        return;
                    }
                    clickfir = System.currentTimeMillis();
                    if (isDemo) {
                        if (!demoThread.isMeasure) {
                            demoThread.StartMeasure();
                        } else {
                            demoThread.StopMeasure();
                            Toast(R.string.string_err_measure_cancel, Toast.LENGTH_LONG);
                        }
                    } else if (isbBluetoothStatus()) {
                        // Toggles between the pressure start and stop commands based on bpIsIng,
                        // which the handler cases keep current.
                        if (bpIsIng) {
                            StaticRecv.sendCMDStopBP();
                        } else {
                            StaticRecv.sendCMDStartBP();
                        }
                        setSYSData(sSYSTData);
                        setDIAData(sDIASData);
                    } else {
                        Toast(R.string.string_bluetooth_noconnect, Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.machine_upload_bt:
                    // A logged-in user uploads; anyone else is sent to the login screen.
                    if (userShare.getFlag()) {
                        UploadData();
                    } else {
                        Intent upload_intent = new Intent(
                                OneMachineActivity.this, LoginActivity.class);
                        startActivity(upload_intent);
                        AnimUtil.pushLeftInAndOut(OneMachineActivity.this);
                    }
                default:
                    break;
            }
        }
    }
}
