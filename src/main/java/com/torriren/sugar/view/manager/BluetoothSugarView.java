/*
 * Records one blood-glucose reading with a meal-period type and a test time, and passes it to the
 * owner's Handler for upload. The reading can be entered through scrollable strips and a wheel
 * picker, spoken through press-and-hold speech recognition, or read from a Bluetooth meter. After
 * inflation, a posted task measures the strips; then loadEatTime or refreshTimeUi fills in the
 * date, type and scroll positions. startBluetooth clears old state and calls resetConnection,
 * which connects to a bonded device with the saved address or starts discovery. connectBluetooth
 * runs a ConnectThread that opens the socket and then starts a ReadThread, which parses one
 * reading according to deviceIndex and reports outcomes to socketHandler as numeric codes. These
 * threads share the socket, streams, readFlag, deviceIndex, valueText and buffer counters.
 */
package com.torriren.sugar.view.manager;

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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.TextWheelAdapter;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.machine.BloodSugar;
import com.torriren.sugar.bean.manager.SugarTimeTypeBean;
import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.Iflytekcode.VoiceDialogHelper;
import com.torriren.sugar.view.otherview.Iflytekcode.parser.VoiceResultParser;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Serves as the view, as the click listener for the date label, the type label and the
 * manual-submit button, and as the owner of the Bluetooth session. The constructor casts its
 * context to Activity, so it must be built from one; that Activity anchors the pickers and runs
 * the UI updates posted from the read thread.
 */
public class BluetoothSugarView extends LinearLayout implements View.OnClickListener {
    Context context;
    private Activity activity;
    private Handler callback;
    private String testDateTime;
    private int viewMode;
    /**
     * Eight meal-period labels indexed by timeType − 10, so type 10 shows the first label and type
     * 17 the last; the type picker returns an index into this array.
     */
    private static String[] typeNames = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
    /**
     * Static, so every instance sees the same value: ReadThread's constructor sets it to true only
     * when both socket streams were obtained, and ReadThread.run returns before reading when it is
     * false.
     */
    private static boolean socketConnected = false;
    BluetoothAdapter mbtAdapter;

    private  Calendar calendar;
    private WheelPickerPopup pickerDialog;
    private DialogHelper confirmDialog;
    VoiceDialogHelper voicePopup;
    /**
     * Date parts captured when the date picker opens; the month is kept 1-based (Calendar month +
     * 1) and turned back with month − 1 when written into calendar. pickedMonth alone is static.
     */
    private int pickedYear = 0;
    private static int pickedMonth = 0;
    private int pickedDay = 0;
    private int pickedHour = 0;
    private int pickedMinute = 0;
    static int scanAttempt = 0;
    int halfScreenWidth;
    /**
     * Static and shared by all instances; the tiles and the type picker keep it in 10..17,
     * matching typeNames index + 10, and uploadBloodSugar sends it as the reading's type.
     */
    static int timeType = 1;
    /**
     * Pixel widths of the first child of the time and sugar scroll views, read after layout by the
     * task posted in findViews; until then both are 0, and scrollToTime and scrollToSugar scroll
     * to offset 0.
     */
    int timeScrollWidth;
    int sugarScrollWidth;
    String TAG = "TestSugarView";
    private final int modeSingle = 1;
    private final int modeDual = 2;
    private final int modeTriple = 3;
    /**
     * Streams of the current socket, set by ReadThread's constructor and closed by whichever read
     * path finishes; a failed constructor leaves the previous values in place.
     */
    private InputStream inputStream = null;
    OutputStream outputStream = null;
    /**
     * Static count of bytes gathered into receiveBuffer by device kinds 3 and 2, so a partial
     * frame carries into the next read thread until a finishing path sets it back to 0.
     */
    private static int bufferLength = 0;
    private int selectedTypeIndex;
    /**
     * Connect and read threads of the current session; startBluetooth, connectBluetooth and
     * resetConnection stop and drop earlier ones before another connection is made.
     */
    ReadThread readThread = null;
    private ConnectThread clientThread = null;

    BluetoothDevice mbtDevice = null;
    private BluetoothSocket mbtSocket = null;
    /**
     * 数据加载
     */
    private ViewGroup loadingView;
    private UserPrefs userPrefs;

    private Gson mGson = new Gson();
    SettingEatTimeBean eatTimeSetting;
    String valueText;
    private String testTypeJson;

    /**
     * Position of the matched name in deviceName plus one, so 1 to 3 for a listed name;
     * isTargetDevice sets it to 0 when the name is not listed. ReadThread.run picks its parser
     * from it, and any other value ends the read with code 6164.
     */
    int deviceIndex;
    List<String> deviceName;
    private String xtHex = null;
    /**
     * Saved meter address, loaded in onCreate from default preferences under addressPrefKey; when
     * it is null, only a name match during discovery can select a device.
     */
    String deviceAddress = null;
    String addressPrefKey = "XUETANG";
    /**
     * Wheel entries built in onCreate: p1 holds the whole part "0".."30" (31 entries) and p2 the
     * decimal part ".0"..".9".
     */
    private List<String> p1;
    private List<String> p2;
    ArrayList<String> deviceArray = new ArrayList<String>();
    /**
     * Set to 2 when a ConnectThread starts, 3 after its connect() returns, 4 after connect()
     * throws, and 0 in resetConnection; only state 2 makes connectBluetooth and resetConnection
     * close an older ConnectThread's socket.
     */
    private int connectState;
    private String fileDirectory;
    // 已读取的字节数与期望的字节数
    private int bufferSize = 0;
    private int desiredSize = 16;
    private boolean xtSucceeded = false;
    boolean deviceFound = false;
    /**
     * Loop condition of ReadThread.run. The read thread clears it itself, and so do closeOutput,
     * interruptRead, startBluetooth and resetConnection; the loop stops at its next check.
     */
    private boolean readFlag = true;
    private boolean receiverRegistered = false;
    /**
     * Step of the reader for device kind 3 (readMode) and kind 2 (readModeDual). With 0, the next
     * read thread stops at once and posts message 1, whose handler switches the step to 1; 1 (and
     * 2 for readModeDual) reads data. A finished frame sets it back to 0.
     */
    int readMode = 0;
    int readModeDual = 0;
    /**
     * Frame buffer shared by device kinds 3 and 2; it starts at 18 bytes and is replaced by a
     * fresh 15- or 18-byte array when bufferLength overflows.
     */
    private byte[] receiveBuffer = new byte[18];
    /**
     * Last kind-1 reading: the raw 16-bit value from the frame, and that value divided by 18.0,
     * which is formatted into valueText.
     */
    private Long xtValue = 0L;
    private double computedValue = 0.0d;
    /**
     * Partial speech results keyed by the "sn" field of each result; LinkedHashMap keeps insertion
     * order, so joining the values rebuilds the text in arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();//语音
    /**
     * Joined recognizer text for the current press, reset to "" on each ACTION_DOWN; an empty
     * value on release means nothing was recognised.
     */
    private String resultText;
    int ret = 0;// 函数调用返回值
    private InitListener mInitListener;
    private RecognizerListener mRecoListener;

    /**
     * The order is needed: onCreate builds helpers and wheel lists, View.inflate adds the layout
     * as children of this view, and only then can findViews look those children up by id; run
     * earlier, each lookup would return null.
     */
    public BluetoothSugarView(Context context, Handler callback, String testDate, int viewMode) {
        super(context);
        this.context = context;
        activity = (Activity) this.context;
        this.callback = callback;
        this.testDateTime = testDate;
        this.viewMode = viewMode;
        onCreate();
        View.inflate(this.context, R.layout.adapter_manager_sugar_item2_layout, this);
        findViews();
    }

    /**
     * Creates the dialogs, the speech recognizer with its init and result listeners, the calendar
     * (holding the current time) and the picker, then fills the device-name and wheel lists.
     */
    private void onCreate() {
        confirmDialog = new DialogHelper(context);
        voicePopup = new VoiceDialogHelper(context);
        mInitListener = new SpeechInitListener(this);
        mRecoListener = new SpeechRecognizerCallback(this);
        mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
        userPrefs = UserPrefs.getInstance(context);
        calendar = Calendar.getInstance();
        pickerDialog = new WheelPickerPopup(context);
        p1 =new ArrayList<String>();
        p2 =new ArrayList<String>();
        deviceName =new ArrayList<String>();
        // List order fixes deviceIndex: the first name gives 1, the second 2 and the third 3.
        deviceName.add("TZ100");
        deviceName.add("YiCheng");
        deviceName.add("SINOCARE");
        deviceAddress = getPref(addressPrefKey);
        for (int i = 0; i <= 30; i++) {
            p1.add(i + "");
        }
        for (int i = 0; i < 10; i++) {
            p2.add("." + i);
        }
    }

    private void findViews() {
        loadingView = (ViewGroup) findViewById(R.id.page_loading);
        // viewMode 0 shows the bottom button bar and hides the type tabs and value strip; any
        // other mode shows the tabs and hides the button bar, the time and value rows and the
        // sugar label.
        if (viewMode == 0) {
            findViewById(R.id.activity_sugar_test_ll_buttom).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_home_sugar_type).setVisibility(View.GONE);
            findViewById(R.id.layout_home_sugar_zhi).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_home_sugar_type).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_home_sugar_zhi).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_sugar_test_ll_buttom).setVisibility(View.GONE);
            findViewById(R.id.sugarpop_rl_time).setVisibility(View.GONE);
            findViewById(R.id.sugarpop_rl_value).setVisibility(View.GONE);
            findViewById(R.id.txt_sugar).setVisibility(View.GONE);
        }
        // Edge images are half the screen width minus 10 dp: a 1080 px screen at density 3 gives
        // 540 − 30 = 510 px.
        halfScreenWidth = DisplayUtil.getScreenWidth(context) / 2 - DisplayUtil.dpToPx(context, 10.0F);
        findViewById(R.id.iv_time0).setLayoutParams(new LinearLayout.LayoutParams(halfScreenWidth, DisplayUtil.dpToPx(context, 50.0F)));
        findViewById(R.id.iv_time7).setLayoutParams(new LinearLayout.LayoutParams(halfScreenWidth, DisplayUtil.dpToPx(context, 50.0F)));
        // Each middle time image is four 60 dp units wide, for example 4 × 180 = 720 px at density
        // 3.
        findViewById(R.id.iv_time1).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F) * 4, DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_time2).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F) * 4, DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_time3).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F) * 4, DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_time4).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F) * 4, DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_time5).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F) * 4, DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_time6).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 60.0F) * 4, DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar0).setLayoutParams(new LinearLayout.LayoutParams(halfScreenWidth, DisplayUtil.dpToPx(context, 50.0F)));
        findViewById(R.id.iv_sugar9).setLayoutParams(new LinearLayout.LayoutParams(halfScreenWidth, DisplayUtil.dpToPx(context, 50.0F)));
        // Each middle sugar image is 3.125 × 60 dp, truncated to int: at density 3, 180 × 3.125 =
        // 562.5 becomes 562 px.
        findViewById(R.id.iv_sugar1).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar2).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar3).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar4).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar5).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar6).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar7).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        findViewById(R.id.iv_sugar8).setLayoutParams(new LinearLayout.LayoutParams((int) (DisplayUtil.dpToPx(context, 60.0F) * 3.125), DisplayUtil.dpToPx(context, 60.0F)));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar1), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value1));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar2), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value2));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar3), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value3));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar4), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value4));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar5), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value5));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar6), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value6));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar7), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value7));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_sugar8), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_value8));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_time1), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_time1));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_time2), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_time2));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_time3), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_time3));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_time4), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_time4));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_time5), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_time5));
        ImageLoader.getInstance().displayImage("", (ImageView) findViewById(R.id.iv_time6), ImageOptionsHelper.createOptionsForResource(R.drawable.ic_manager_sugar_time6));
        ((TextView) findViewById(R.id.tv_value)).setText("5.5");
        ((TextView) findViewById(R.id.tv_popvalue)).setText("5.5");
        TextWheelAdapter adapter1 = new TextWheelAdapter(context, p1);
        adapter1.setTextGravity(1);
        TextWheelAdapter adapter2 = new TextWheelAdapter(context, p2);
        adapter2.setTextGravity(2);
        // The eight type tiles are looked up by composed resource names, layout_sugar_type10 to
        // layout_sugar_type17; a tile that findViewById cannot find gets no listener.
        for (int i = 10; i <= 17; i++) {
            View v = findViewById(SugarUtils.getResourceId(context, "layout_sugar_type" + i, "id"));
            if (v != null) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 根据点击的控件找出对应的血糖类型
                        for (int type = 10; type <= 17; type++) {
                            // Compares the clicked view's id with each composed id, so timeType
                            // ends as the tile's number; the tile named layout_sugar_type13 gives
                            // 13, and the label then shows typeNames[3].
                            if (v.getId() == SugarUtils.getResourceId(context, "layout_sugar_type" + type, "id")) {
                                timeType = type;
                            }
                        }
                        updateTypeHighlight();
                        ((TextView) findViewById(R.id.tv_type)).setText(typeNames[timeType - 10]);
                    }
                });
            }
        }
        // Deferred with post so the widths are read after the view has been laid out; read
        // directly here, they would still be 0 and every scroll offset would be 0.
        findViewById(R.id.sv_time).post(new Runnable() {
            @Override
            public void run() {
                timeScrollWidth = ((ViewGroup) findViewById(R.id.sv_time)).getChildAt(0).getWidth();
                sugarScrollWidth = ((ViewGroup) findViewById(R.id.sv_sugar)).getChildAt(0).getWidth();
                // A mode other than 0 loads meal times first, and loadEatTime calls refreshTimeUi
                // itself except when it waits on the server; mode 0 refreshes at once with
                // whatever eatTimeSetting holds, which is null if loadEatTime has not run.
                if (viewMode != 0) {
                    loadEatTime();
                } else {
                    refreshTimeUi();
                }
            }
        });
        AScrollView timeScrollView = (AScrollView) findViewById(R.id.sv_time);
        timeScrollView.setScrollListener(new TimeScrollListener2(this));
        AScrollView sugarScrollView = (AScrollView) findViewById(R.id.sv_sugar);
        sugarScrollView.setScrollListener(new SugarScrollListener2(this));
        findViewById(R.id.tv_date).setOnClickListener(this);
        findViewById(R.id.tv_type).setOnClickListener(this);
        findViewById(R.id.activity_sugar_test_bt_manual).setOnClickListener(this);
        // Press-and-hold voice input: pressing starts recognition, dragging above the button arms
        // cancel mode, and releasing either cancels, stops, or shows the parsed result.
        findViewById(R.id.activity_sugar_test_bt_voiceinput).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.error("onTouch按下", event.getY() + "");
                        try {
                            v.setPressed(true);
                            FlowerCollector.onEvent(activity, "iat_recognize");
                            // Each press starts clean: earlier partial results, joined text and
                            // parsed JSON are cleared before the parameters are set and listening
                            // starts.
                            mIatResults.clear();
                            resultText = "";
                            testTypeJson = "";
                            setParam();
                            ret = mIat.startListening(mRecoListener);
                            voicePopup.setCancelCallback(new VoiceDialogHelper.CancelCallback() {
                                @Override
                                public void onClickCancel() {
                                    mIat.cancel();
                                    voicePopup.dismiss();
                                }
                            });
                            // startListening returns the SDK's result code, and any nonzero value
                            // is shown in a toast; true is still returned, so the release is still
                            // handled here.
                            if (ret != 0) {
                                ToastUtil.getInstance().showShort("识别失败,错误码：" + ret);
                            }
                            // Returning true claims the gesture, so the MOVE, UP and CANCEL events
                            // reach this listener.
                            return true;
                        } catch (Exception e) {
                            // If anything in the start sequence throws, the button is released,
                            // the popup closed, and control falls through to return false.
                            e.printStackTrace();
                            v.setPressed(false);
                            voicePopup.dismiss();
                            ToastUtil.getInstance().showShort("录音失败，请重试！");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.error("onTouch移动", event.getY() + "");
                        // 手指移出按钮上方则进入取消模式
                        if (event.getY() < -v.getHeight()) {
                            // Cancel mode starts once the finger is more than one button height
                            // above the button's top edge: with a 120 px button, y = −130 arms it
                            // and y = −100 does not.
                            voicePopup.setCancelMode(1);
                        } else {
                            voicePopup.setCancelMode(0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Logger.error("onTouch抬起", event.getY() + "");
                        v.setPressed(false);
                        // The same threshold decides the release. Above it, recognition is
                        // cancelled and the popup closed; otherwise an empty result only stops
                        // listening, and a non-empty one is shown for confirmation.
                        if (event.getY() < -v.getHeight()) {
                            mIat.cancel();
                            voicePopup.dismiss();
                        } else {
                            if (TextUtils.isEmpty(resultText)) {
                                mIat.stopListening();
                                voicePopup.dismiss();
                            } else {
                                voicePopup.showVoiceResult(testTypeJson, new VoiceDialogHelper.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Confirming copies the current valueText into the value
                                        // label of the active mode.
                                        if (viewMode == 0) {
                                            ((TextView) findViewById(R.id.tv_value)).setText(valueText);
                                        } else {
                                            ((TextView) findViewById(R.id.tv_popvalue)).setText(valueText);
                                        }
                                    }
                                });
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }

    final void loadEatTime() {
        // Lookup order: cached JSON in UserPrefs first, then the server (EatTimeCallback2), then
        // the bundled default string when offline.
        if (TextUtils.isEmpty(UserPrefs.getInstance(context).getMeatTimeScope())) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // The bundled default serves until the server's times arrive.
                eatTimeSetting = GsonHelper.getInstance().fromJson(context.getResources().getString(R.string.settings_normalmealtimestr), SettingEatTimeBean.class);
                ApiClient.getInstance().queryBloodSugarTypeTime(context, new EatTimeCallback2(this));
            } else {
                eatTimeSetting = GsonHelper.getInstance().fromJson(context.getResources().getString(R.string.settings_normalmealtimestr), SettingEatTimeBean.class);
                refreshTimeUi();
            }
        } else {
            // A cached JSON string in UserPrefs wins over both the server and the bundled default,
            // and no request is made.
            eatTimeSetting = GsonHelper.getInstance().fromJson(UserPrefs.getInstance(context).getMeatTimeScope(), SettingEatTimeBean.class);
            refreshTimeUi();
        }
    }

    /**
     * Requests the blood-sugar target from the server through SugarNormalCallback only when
     * UserPrefs holds no saved value; otherwise it does nothing.
     */
    private void fetchEatTimeIfMissing() {
        if (TextUtils.isEmpty(UserPrefs.getInstance(context).getSaveSugarNormal())) {
            ApiClient.getInstance().queryBloodSugarTarget(context, new SugarNormalCallback(this));
        }
    }

    /**
     * Replaces the test time, then reloads the meal-time settings (which refreshes the date, type
     * and strips) and fetches the target if none is cached.
     */
    public void setTestTime(String testTime) {
        this.testDateTime = testTime;
        loadEatTime();
        fetchEatTimeIfMissing();
    }

    /**
     * Rebuilds the date label, type and strip positions from testDateTime, and falls back to the
     * current time for the type when testDateTime is empty.
     */
    final void refreshTimeUi() {
        if (!TextUtils.isEmpty(testDateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // testDateTime must be "yyyy-MM-dd HH:mm:ss"; on a parse failure the trace is
                // printed and calendar keeps its earlier time.
                Date date = format.parse(testDateTime);
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SugarTimeTypeBean timeBean = SugarTimeTypeHelper.buildTimeType(context, calendar.getTimeInMillis(), eatTimeSetting);
            String type = timeBean.getTypeText();
            // timeType is set from the bean and then overwritten by the id looked up from the
            // label text, so the text decides the final value.
            timeType = timeBean.getTimeType();
            ((TextView) findViewById(R.id.tv_type)).setText(type);
            timeType = SugarTimeTypeHelper.typeIdFromText(type);
        } else {
            // With no test time, the type comes from now, while the date label and strip positions
            // below still come from calendar, which holds the construction time or the last picked
            // date.
            updateTimeType(System.currentTimeMillis());
        }
        ((TextView) findViewById(R.id.tv_date)).setText(SugarUtils.formatDate("yyyy-MM-dd", new Date(calendar.getTimeInMillis())));
        System.out.println("日期：："+( (TextView) findViewById(R.id.tv_date)).getText().toString());
        // The time strip follows calendar's hour and minute, and the sugar strip is reset to 5.5,
        // the same value both value labels start with.
        scrollToTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        scrollToSugar(5.5);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // The picker opens at calendar's date; Calendar months are 0-based, so January is
                // passed as 1.
                pickedYear = calendar.get(Calendar.YEAR);
                pickedMonth = calendar.get(Calendar.MONTH) + 1;
                pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
                pickedHour = calendar.get(Calendar.HOUR_OF_DAY);
                pickedMinute = calendar.get(Calendar.MINUTE);
                pickerDialog.showYearMonthDayPicker(activity.getWindow().getDecorView(), pickedYear, pickedMonth, pickedDay,
                        new WheelPickerPopup.YearsMonthDayCallback() {
                            @Override
                            public void callback(int year, int month, int day) {
                                pickedYear = year;
                                pickedMonth = month;
                                pickedDay = day;
                                // Only the date changes, since calendar keeps its hour and minute;
                                // the type is then recomputed from the new instant.
                                calendar.set(year, month - 1, day);
                                ((TextView) findViewById(R.id.tv_date)).setText(SugarUtils.formatDate("yyyy-MM-dd", new Date(calendar.getTimeInMillis())));
                                updateTimeType(calendar.getTimeInMillis());
                            }
                        });
                break;
            case R.id.tv_type:
                // The picker opens at selectedTypeIndex, which updateSelectedIndex keeps aligned
                // with the type label.
                pickerDialog.showStringPicker(activity.getWindow().getDecorView(), typeNames, selectedTypeIndex, new WheelPickerPopup.StringCallback() {
                    @Override
                    public void callback(String result, int index) {
                        ((TextView) findViewById(R.id.tv_type)).setText(result);
                        // Picker index 0..7 becomes type 10..17; index 2 gives 12.
                        timeType = index + 10;
                        updateTypeHighlight();
                        // tv_time must read "H:mm" or "HH:mm": "08:30" splits into hour 8 and
                        // minute 30. Any other form throws here.
                        int hour = Integer.parseInt(((TextView) findViewById(R.id.tv_time)).getText().toString().split(":")[0]);
                        int minutes = Integer.parseInt(((TextView) findViewById(R.id.tv_time)).getText().toString().split(":")[1]);
                        scrollToTime(hour, minutes);
                        // The sugar strip is scrolled again to the number in tv_value, which must
                        // parse as a double.
                        scrollToSugar(Double.parseDouble(((TextView) findViewById(R.id.tv_value)).getText().toString()));
                    }
                });
                break;
            case R.id.activity_sugar_test_bt_manual:
                if (viewMode == 0) {
                    // Mode 0 builds the time from the date label and time label plus ":00"; other
                    // modes keep the date part of testDateTime and take the time from tv_poptime.
                    // Both give "yyyy-MM-dd HH:mm:ss".
                    testDateTime = ((TextView) findViewById(R.id.tv_date)).getText().toString() + " " + ((TextView) findViewById(R.id.tv_time)).getText().toString() + ":00";
                } else {
                    testDateTime = testDateTime.split(" ")[0] + " " + ((TextView) findViewById(R.id.tv_poptime)).getText().toString() + ":00";
                }
                System.out.println("上传时间：：："+testDateTime);
                // A negative result from DateUtils2.compare against now, formatted the same way,
                // is treated as a future time and blocks the upload.
                if (DateUtils2.compare(testDateTime, DateUtils2.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")) < 0) {
                    ToastUtil.getInstance().showShort("您不能提交未来时间的血糖哦！");
                    return;
                }
                if (viewMode == 0) {
                    valueText = ((TextView) findViewById(R.id.tv_value)).getText().toString().trim();
                } else {
                    valueText = ((TextView) findViewById(R.id.tv_popvalue)).getText().toString().trim();
                }
                if (TextUtils.isEmpty(valueText)) {
                    ToastUtil.getInstance().showShort("请输入血糖！");
                } else {
                    try {
                        // Accepts 1 to 36 inclusive: "0.9" and "36.1" get a toast, while "36"
                        // passes. Text that is not a number throws NumberFormatException, which is
                        // caught below with no toast.
                        if ((Float.valueOf(valueText) > 36) || (Float.valueOf(valueText) < 1)) {
                            ToastUtil.getInstance().showShort("血糖合理范围为:1-36mmol/L,请重新输入！");
                            return;
                        }
                        // UploadCallback receives this view; the valueText, timeType and
                        // testDateTime prepared above are what uploadBloodSugar later reads.
                        confirmDialog.showDialog("您输入的血糖值为" + valueText + ",是否确定上传？", "确定", "取消", new UploadCallback(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Maps minutes of the day onto the strip width, since timeScrollWidth × 0.1 / 144 equals width
     * / 1440: 12:00 (720 minutes) on a 5760 px strip gives 720 × 4 = 2880 px.
     */
    public void scrollToTime(int hour, int minutes) {
        findViewById(R.id.sv_time).scrollTo(10, 0);
        int offset = (int) ((float) (hour * 60 + minutes) * (float) (timeScrollWidth * 0.1 / 144.0));
        Logger.error("shijian  ", hour + "  " + minutes + "     " + offset);
        findViewById(R.id.sv_time).scrollTo(offset, 0);
    }

    /**
     * 30 mmol/L maps to the full width, since width × 0.1 / 30 × 10 is width / 30 per unit: 5.5 on
     * a 6000 px strip gives 5.5 × 200 = 1100 px.
     */
    public void scrollToSugar(double bloodSugar) {
        findViewById(R.id.sv_sugar).scrollTo(10, 0);
        findViewById(R.id.sv_sugar).scrollTo((int) (bloodSugar * (float) (sugarScrollWidth * 0.1 / 30.0) * 10.0), 0);
    }

    /**
     * Wraps the reading in a one-element list, serialises it with Gson and sends it as message 0
     * to the owner's Handler; valueText must parse as a double, or Double.valueOf throws.
     */
    public void uploadBloodSugar() {
        BloodSugar tempBloodSugar = new BloodSugar();
        tempBloodSugar.setBloodSugarValue(Double.valueOf(valueText));
        tempBloodSugar.setBloodSugarType(timeType);
        tempBloodSugar.setTestDateTime(testDateTime);
        List<BloodSugar> datas = new ArrayList<BloodSugar>();
        datas.add(tempBloodSugar);
        String json = mGson.toJson(datas);
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        // Bundle keys: "msg" holds the JSON, "mobile" and "cid" come from UserPrefs, and "type" is
        // the text for timeType.
        bundle.putString("msg", json);
        bundle.putString("mobile", userPrefs.getUserPhone());
        bundle.putString("cid", userPrefs.getUserId() + "");
        bundle.putString("type", SugarTimeTypeHelper.typeTextFromId(datas.get(0).getBloodSugarType()));
        System.out.println("TestSugarView:::::" + json);
        msg.setData(bundle);
        callback.sendMessage(msg);
    }

    /**************蓝牙连接***********************************************/

    final void startBluetooth() {
        mbtAdapter = BluetoothAdapter.getDefaultAdapter();// return null if not supported
        // Without an adapter, the session ends after the toast and nothing else is set up.
        if (mbtAdapter == null) {
            ToastUtil.getInstance().showResId(R.string.bluetooth_not_supported);
            return; // 设备不支持蓝牙
        }
        // enable will not succeeds immediately
        if (!mbtAdapter.isEnabled()) {
            mbtAdapter.enable();
        }

        // The receiver hears adapter state, scan mode, discovery start and end, found devices and
        // bond changes.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//监听蓝牙打开关闭状态
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        Logger.error(TAG, "registerReceiver ");
        // Unregistering first keeps a single registration when startBluetooth runs again.
        if (receiverRegistered) {
            context.unregisterReceiver(mbtReceiver);
        }
        context.registerReceiver(mbtReceiver, intent);
        receiverRegistered = true;
        ToastUtil.getInstance().showShort("请您在测试过程中尽量保持静止");
        scanAttempt = 0; // 搜索计数

        // Any earlier connect or read thread is told to stop and dropped before the state is
        // reset.
        if (null != clientThread && clientThread.isAlive()) {
            clientThread.stopReadThread();
            clientThread = null;
        }
        if (null != readThread && readThread.isAlive()) {
            readThread.interruptRead();
            readThread = null;
        }
        // readFlag is cleared, and the calling thread then sleeps one second before
        // resetConnection runs.
        readFlag = false;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        resetConnection();
    }

    /**
     * Unregisters the scan receiver when the view leaves its window; receiverRegistered guards
     * against a second unregister, which Android rejects with an exception.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            context.unregisterReceiver(mbtReceiver);
            receiverRegistered = false;
        }
    }

    /*
    * 判断是否为目标蓝牙设备
    *
    *@return  true-ok or false-else
    */
    boolean isTargetDevice(BluetoothDevice device) {
        // Accepts a device whose address equals the saved one or whose non-null name is in
        // deviceName; && binds tighter than ||, so these are the two alternatives.
        Log.v(TAG, "Name : " + device.getName() + " Address: " + device.getAddress());
        if (device != null) {
            if (deviceAddress != null && deviceAddress.equals(device.getAddress()) ||
                    device.getName() != null && deviceName.contains(device.getName())) {
                // The second listed name gives 2. A name not in the list gives indexOf −1, so
                // deviceIndex becomes 0 even when the address matched, and the read thread then
                // ends with code 6164.
                deviceIndex = deviceName.indexOf(device.getName()) + 1;
                Log.d(TAG, "return  true");
                return true;
            }
        }
        return false;
    }

    /**
     * 蓝牙设备发现
     */
    private BroadcastReceiver mbtReceiver = new DeviceScanReceiver(this);

    /**
     * Synchronised on this view, the same lock that connectBluetooth holds.
     */
    private synchronized void setConnectState(int state) {
        connectState = state;
    }

    /***
     * 取消
     */
    final void cancelDiscovery() {
        // Needs mbtAdapter to be set; startBluetooth, resetConnection and startDiscovery assign
        // it.
        if (mbtAdapter.isDiscovering()) {
            mbtAdapter.cancelDiscovery();
        }
    }

    /**
     * Opens an RFCOMM socket to mbtDevice; the constructor runs on the caller's thread, and run()
     * connects on the new thread.
     */
    private class ConnectThread extends Thread {
        BluetoothSocket socket = null;

        @SuppressLint("NewApi")
        public ConnectThread() {
            Log.i(TAG, "Constructor of clientThread");
            try {
                // First tries createRfcommSocket(int) on channel 2 by reflection; its result is
                // replaced by the UUID-based socket below unless that call throws.
                try {
                    socket = (BluetoothSocket) mbtDevice.getClass().getMethod("createRfcommSocket", int.class)
                            .invoke(mbtDevice, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Build.VERSION.SDK is the API level as a string; from level 10 the insecure
                // variant is used, and before that the standard one.
                int sdk = Integer.parseInt(Build.VERSION.SDK);
                UUID mUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                if (sdk >= 10) {
                    socket = mbtDevice.createInsecureRfcommSocketToServiceRecord(mUuid);
                } else {
                    socket = mbtDevice.createRfcommSocketToServiceRecord(mUuid);
                }
            } catch (IOException e) {
                // On IOException, code 6163 is sent, and socket keeps the reflection result, which
                // may be null.
                Message msg = new Message();
                msg.what = 6163;
                socketHandler.sendMessage(msg);
                Log.d(TAG, "fail to obtain bluetoothsocket with the given UUID");
                e.printStackTrace();
            }
            // The socket is published to the shared field that run(), ReadThread and
            // resetConnection use.
            mbtSocket = socket;
            Log.i(TAG, "  clientThread.mbtSocket is " + String.valueOf(mbtSocket));
        }

        @Override
        public void run() {
            Log.e(TAG, "clientThread.run()");
            try {
                Log.i(TAG, "mbtSocket.connect() start");
                // connect() blocks this thread until the link is made or fails.
                mbtSocket.connect();
                Log.i(TAG, "mbtSocket.connect() end");
            } catch (IOException connectException) {
                // Unable to connect; close the mbtSocket and get out
                Log.e(TAG, "ERROR  clientThread.run() ", connectException);
                try {
                    if (null != mbtSocket) {
                        mbtSocket.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
                // On failure, code 6161 is sent, hideLoading is posted to socketHandler's thread
                // so the view is changed off this worker thread, and the state becomes 4.
                Message msg = new Message();
                msg.what = 6161;
                socketHandler.sendMessage(msg);
                socketHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                setConnectState(4);
                return;
            }
            // datetime1 uses '#' in place of ':' in the time. Both branches build the same "/" +
            // datetime1 name, which ReadThread only logs, and testDateTime is reset to the
            // connection time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH#mm#ss");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datetime1 = format.format(new Date()).toString();
            testDateTime = format1.format(new Date()).toString();
            String filename = null;
            if (fileDirectory != null)
                filename = "/" + datetime1;
            else
                filename = "/" + datetime1;

            Log.i(TAG, " clientThread.run().filename is " + filename);
            // On success, code 6162 is sent, this thread's reference is dropped and the state
            // becomes 3; after 500 ms the ReadThread is built on this thread and started.
            Message msg = new Message();
            msg.what = 6162;
            socketHandler.sendMessage(msg);
            synchronized (this) {
                clientThread = null;
            }
            setConnectState(3);
            sleepMillis(500);
            Log.e(TAG, "OK,connected succeeds, readThread.start()");
            readThread = new ReadThread(filename);
            readThread.start();
        }


        /**
         * Closes the shared mbtSocket, whichever thread opened it.
         */
        public void closeSocket() {
            try {
                if (null != mbtSocket)
                    mbtSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }


        /**
         * Only clears readFlag through closeOutput; the read thread notices at its next loop
         * check.
         */
        public void stopReadThread() {
            if (null != readThread)
                readThread.closeOutput();
        }

    }


    /**
     * Synchronised. Cancels discovery, then, when mbtDevice is set, replaces any earlier threads
     * with a fresh ConnectThread and sends code 6160; with mbtDevice null, nothing else happens.
     */
    final synchronized void connectBluetooth() {
        cancelDiscovery();
        if (mbtDevice != null) {
            Log.e(TAG, "connectBluetooth " +
                    " Name : " + mbtDevice.getName() + " Address: " + mbtDevice.getAddress());
            // An older ConnectThread's socket is closed only in state 2; in other states the
            // reference is simply overwritten below.
            if (connectState == 2) {
                if (clientThread != null) {
                    clientThread.closeSocket();
                    clientThread = null;
                }
            }
            if (readThread != null) {
                readThread.closeSocket();
                readThread = null;
            }
            clientThread = new ConnectThread();
            clientThread.start();
            Log.i(TAG, "  connectBluetooth.clientConnectThread.start()");
            setConnectState(2);
            Message msg = socketHandler.obtainMessage(6160);
            socketHandler.sendMessage(msg);
        }
    }

    /*****
     * 读取数据
     * BT input stream
     */
    class ReadThread extends Thread {
        /**
         * Reads one reading from the socket, with deviceIndex choosing the parser. Kind 3
         * assembles 15-byte frames; kind 2 either waits for an 8-byte packet or assembles 18-byte
         * frames; kind 1 searches 16-byte windows for a four-byte marker. Any other value closes
         * the socket with code 6164.
         */
        int magicIndex = 0, hexlen = 0;
        private Thread mtdThread = null;
        /**
         * Sent three times through writeBytes after a kind-1 read ends.
         */
        byte[] magicBytes = {(byte) 0xfb, 0x6a, 0x75, 0x5a, 0x55, (byte) 0xbb, (byte) 0xbb, (byte) 0xbb};
        /**
         * Runs on the ConnectThread, gets both streams, and reports 6165 on success or 6166 on
         * failure.
         */
        public ReadThread(String filename) {
            Log.e(TAG, "constructor of readThread  filename is " + filename);
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            Message msg = new Message();
            readFlag = false;
            try {
                Log.i(TAG, mbtSocket.toString());
                tmpIn = mbtSocket.getInputStream();
                tmpOut = mbtSocket.getOutputStream();
                msg.what = 6165;
                socketHandler.sendMessage(msg);
                Log.i(TAG, "数据流成功建立，等待信息...");
                socketConnected = true;
            } catch (IOException e) {
                // On failure, socketConnected goes false and the stream fields keep their previous
                // values; run() then returns at once.
                socketConnected = false;
                msg.what = 6166;
                socketHandler.sendMessage(msg);
                Log.e(TAG, "ERROR:数据流建立失败:" + e);
                e.printStackTrace();
                return;
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        @Override
        public void run() {
            // Each run starts with an empty 16-byte window for kind 1, and sets readFlag, which
            // the constructor had cleared.
            byte[] buffer = new byte[16];  // buffer store for the stream
            desiredSize = buffer.length;
            bufferSize = 0;
            readFlag = true;
            if (!socketConnected) {
                return;// connection error
            }
            // Saved so that interruptRead can interrupt this thread's sleeps.
            mtdThread = Thread.currentThread();
            xtSucceeded = false;
            int readCount = 0;
            int count = 0; // bytes returned from read()
            while (readFlag) {
                Log.e(TAG, "readflag-->" + readFlag + "   devideFlag-->" + deviceIndex);
                // deviceIndex is the position in deviceName plus one: 1 is the first name, 2 the
                // second, 3 the third. Any other value ends the read.
                if (deviceIndex == 3) {

                    // readMode 0 stops this thread and asks dataHandler to switch to reading, so
                    // the first connection for kind 3 reads nothing and a later one reads data.
                    if (readMode == 0) {
                        readFlag = false;
                        dataHandler.sendEmptyMessage(1);
                    } else if (readMode == 1) {
                        byte[] bytes = new byte[15];//  n bytes once
                        try {
                            count = inputStream.read(bytes);
                            for (int i = 0; i < count; i++) {
                                // Chunks are appended into receiveBuffer up to index 14: a 10-byte
                                // read followed by an 8-byte read stores 10 bytes, then 5 more,
                                // and bufferLength becomes 18.
                                if (bufferLength + i < 15) {
                                    receiveBuffer[bufferLength + i] = bytes[i];
                                }
                            }
                            bufferLength = bufferLength + count;
                            // Past 15, the frame restarts from the latest chunk: in that example
                            // bufferLength becomes 8, and a new 15-byte buffer holds those 8
                            // bytes.
                            if (bufferLength > 15) {
                                bufferLength = count;
                                receiveBuffer = new byte[15];
                                System.arraycopy(bytes, 0, receiveBuffer, 0, count);
                            }
                            Log.e(TAG, "" + bufferLength + "----" + count);
                            logBytes(receiveBuffer);
                            Thread.sleep(300);
                            // A frame counts as complete when a full 15-byte read starts with 83
                            // or byte 12 of the buffer is nonzero. Bytes 11 and 12 form a
                            // big-endian value divided by 10: 0x00 and 0x37 give 55 and "5.5".
                            if ((bytes[0] == 83 && count == 15) || (receiveBuffer[12] != 0)) {
                                float msgValue = (float) ((receiveBuffer[11] & 0xFF) * 256 + (receiveBuffer[12] & 0xFF));
                                valueText = String.valueOf(msgValue / 10);
                                // The label change is posted to the Activity's UI thread; in modes
                                // other than 0 the tabs are refreshed too.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewMode == 0) {
                                            ((TextView) findViewById(R.id.tv_value)).setText(valueText);
                                        } else {
                                            updateTypeHighlight();
                                            ((TextView) findViewById(R.id.tv_popvalue)).setText(valueText);
                                        }
                                    }
                                });
                                // After a reading, the step and byte count are reset and the
                                // streams and socket are closed, which ends this connection.
                                try {
                                    readMode = 0;
                                    bufferLength = 0;
                                    readFlag = false;
                                    inputStream.close();
                                    outputStream.close();
                                    mbtSocket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A zero value is reported as 6177 and any other value as 6167.
                                Message msg = socketHandler.obtainMessage();
                                if (Float.valueOf(valueText) == 0) {
                                    msg.what = 6177;
                                } else {
                                    msg.what = 6167;
                                }
                                socketHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            // Any exception, including an interrupt during the sleep, closes the
                            // streams and socket and reports 6164.
                            e.printStackTrace();
                            try {
                                readFlag = false;
                                inputStream.close();
                                outputStream.close();
                                mbtSocket.close();
                            } catch (IOException ee) {
                                ee.printStackTrace();
                            }
                            Message msg = socketHandler.obtainMessage();
                            msg.what = 6164;
                            socketHandler.sendMessage(msg);
                        }
                    }

                } else if (deviceIndex == 2) { //TZ100
                    Log.e(TAG, "devideFlag-->" + deviceIndex);
                    // Same first-pass rule as kind 3, with deviceHandler switching readModeDual to
                    // 1.
                    if (readModeDual == 0) {
                        readFlag = false;
                        deviceHandler.sendEmptyMessage(1);

                    } else if (readModeDual == 1) {
                        // Mode 1 waits 500 ms and reads up to 8 bytes; a packet starting with 95
                        // stops the loop and goes to deviceHandler as message 2, and any other
                        // packet leads to another read.
                        byte[] sngleBytes1 = new byte[8];//  n bytes once
                        try {
                            Thread.sleep(500);
                            count = inputStream.read(sngleBytes1);
                            Log.e(TAG, "" + sngleBytes1[0] + " " + sngleBytes1[1] + " " + sngleBytes1[2] + " " + sngleBytes1[3]
                                    + " " + sngleBytes1[4] + " " + sngleBytes1[5] + " " + sngleBytes1[6] + "-->" + count);
                        } catch (Exception e) {
                            e.printStackTrace();
                            readThread = null;
                            try {
                                readFlag = false;
                                inputStream.close();
                                outputStream.close();
                                mbtSocket.close();
                            } catch (IOException ee) {
                                ee.printStackTrace();
                            }
                            Message msg = socketHandler.obtainMessage();
                            msg.what = 6164;
                            socketHandler.sendMessage(msg);
                        }
                        // This check also runs after the catch above; with readFlag cleared there,
                        // the loop then ends.
                        if (sngleBytes1[0] == 95) {
                            readFlag = false;
                            Message message = new Message();
                            message.what = 2;
                            message.obj = sngleBytes1;
                            deviceHandler.sendMessage(message);
                        }
                    } else if (readModeDual == 2) {
                        Log.e(TAG, "readFlag-->" + readModeDual);
                        // Mode 2 assembles up to 18 bytes in receiveBuffer; past 18, the buffer is
                        // replaced by a new 18-byte array and bufferLength restarts at the latest
                        // count.
                        byte[] bytes = new byte[18];//  n bytes once
                        try {
                            count = inputStream.read(bytes);
                            for (int i = 0; i < count; i++) {
                                if (bufferLength + i < 18) {
                                    receiveBuffer[bufferLength + i] = bytes[i];

                                }
                            }
                            bufferLength = bufferLength + count;
                            if (bufferLength > 18) {
                                bufferLength = count;
                                receiveBuffer = new byte[18];
                            }
                            Log.e(TAG, "" + bufferLength + "----" + count);
                            logBytes(receiveBuffer);
                            Thread.sleep(300);
                            // Complete when a full 18-byte read starts with 81 or 18 bytes have
                            // gathered. Bytes 9 and 10 form a big-endian value divided by 10: 0x01
                            // and 0x2C give 300 and "30.0".
                            if ((bytes[0] == 81 && count == 18) || (bufferLength >= 18)) {
                                valueText = String.valueOf(((receiveBuffer[9] & 0xFF) * 256 + (receiveBuffer[10] & 0xFF)) / 10f);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewMode == 0) {
                                            ((TextView) findViewById(R.id.tv_value)).setText(valueText);
                                        } else {
                                            updateTypeHighlight();
                                            ((TextView) findViewById(R.id.tv_popvalue)).setText(valueText);
                                        }
                                    }
                                });
                                // Resets readModeDual to 0, closes the streams and socket, then
                                // reports 6177 for zero or 6167 otherwise.
                                try {
                                    readModeDual = 0;
                                    readFlag = false;
                                    inputStream.close();
                                    outputStream.close();
                                    mbtSocket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Message msg = socketHandler.obtainMessage();
                                if (Float.valueOf(valueText) == 0) {
                                    msg.what = 6177;
                                } else {
                                    msg.what = 6167;
                                }
                                socketHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                bufferLength = 0;
                                readFlag = false;
                                inputStream.close();
                                outputStream.close();
                                mbtSocket.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            Message msg = socketHandler.obtainMessage();
                            msg.what = 6164;
                            socketHandler.sendMessage(msg);
                        }
                    }
                } else if (deviceIndex == 1) { //xuetang
                    Log.e(TAG, "devideFlag-->" + deviceIndex);

                    // Kind 1 polls available(): each empty poll sleeps one second and is counted.
                    // More than 10 in a row (about 11 s) ends the loop, the second sends 6176, and
                    // any data resets the count.
                    try {
                        if (inputStream.available() <= 0) {
                            sleepMillis(1000);
                            readCount++;
                            if (readCount > 10) {
                                Log.e(TAG, "readThread 10s expired !!!");
                                break;
                            } else if (readCount == 2) {
                                Message msg = socketHandler.obtainMessage();
                                msg.what = 6176;
                                socketHandler.sendMessage(msg);
                            }
                            continue;
                        }
                        Log.e(TAG, "readThread entry 4!!!");
                        // Reads only the bytes the 16-byte window still needs, so several reads
                        // may fill it; −1 at end of stream adds nothing and leads to a 500 ms
                        // pause.
                        if (bufferSize < desiredSize) {
                            // we have not get a full-size message...so we read more
                            count = inputStream.read(buffer, bufferSize, desiredSize - bufferSize);
                            if (count >= 0) {
                                bufferSize += count;
                            }
                        }
                        Log.e(TAG, "readThread entry 5!!!");
                        if (count < 0) {
                            sleepMillis(500);
                        }
                        if (bufferSize < desiredSize) { // 数据接收不够，下面就不用继续了
                            readCount = 0;
                            continue;
                        }
                        // buffer is full, search the magic bytes from start
                        String hexData = bytesToHex(buffer);
                        Log.e(TAG, "GET BYTES:" + count + "  buffer: " + hexData);

                        // The full window becomes 32 lowercase hex characters. The marker must
                        // start at an even character so that it begins on a byte; a miss returns
                        // −1, and −1 % 2 is −1 in Java, so the loop stops.
                        magicIndex = hexData.indexOf("fe6a755a");
                        while (magicIndex % 2 == 1) {
                            magicIndex = hexData.indexOf("fe6a755a", magicIndex + 1);
                        }
                        // With no marker found, the window is emptied and the timeout count reset.
                        if (magicIndex < 0) {
                            bufferSize = 0;
                            desiredSize = buffer.length;
                            if (count == -1) {
                                Log.e(TAG, "bytes = " + count + " end of stream reached !");
                            }
                            readCount = 0;
                            continue;
                        }
                        // The 8-byte frame must fit in the window. If the marker starts too late,
                        // the bytes from the marker onward move to the front and the rest is
                        // refilled: a marker at character 20 (byte 10) keeps 6 bytes.
                        if (magicIndex + 16 > hexData.length()) {
                            int start = magicIndex / 2;
                            System.arraycopy(buffer, start, buffer, 0, buffer.length - start);
                            bufferSize = buffer.length - start;
                            readCount = 0;
                            continue;
                        }
                        // Okay, we found the magic bytes...
                        String xtStr = hexData.substring(magicIndex, magicIndex + 16);
                        // Characters 8 to 11 of the frame are its bytes 4 and 5, read as one
                        // unsigned 16-bit hex number.
                        xtHex = xtStr.substring(8, 12);
                        xtValue = Long.parseLong(xtHex, 16);
                        Log.e(TAG, "OK,received xtvalue :" + xtHex);
                        Log.e(TAG, "OK,received dxtvalue :" + String.valueOf(xtValue));
                        // The value divided by 18.0 is formatted with one decimal: 0x0064 = 100
                        // gives 5.555… and "5.6".
                        computedValue = xtValue / 18.0;
                        DecimalFormat df = new DecimalFormat("0.0");
                        valueText = df.format(computedValue);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (viewMode == 0) {
                                    ((TextView) findViewById(R.id.tv_value)).setText(valueText);
                                } else {
                                    updateTypeHighlight();
                                    ((TextView) findViewById(R.id.tv_popvalue)).setText(valueText);
                                }
                            }
                        });
                        // The success flags are set and the loop ends; the code after the loop
                        // closes the link and reports.
                        xtSucceeded = true;
                        readFlag = false;
                        break; // got the dxt str value, break the while loop
                    } catch (IOException e) {
                        // An I/O error closes only the input stream and ends the loop; the code
                        // after the loop closes the rest and reports 6164, because xtSucceeded is
                        // false.
                        Log.e(TAG, "readThread break,IOException :" + e);
                        try {
                            inputStream.close();
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            Log.e(TAG, "readThread close instream exception :" + ee);
                        }
                        break;
                    }
                } else {
                    // Any deviceIndex other than 1, 2 or 3, such as 0 after an address-only match,
                    // closes the socket and reports 6164.
                    readFlag = false;
                    closeSocket();
                    socketHandler.sendEmptyMessage(6164);
                }

            }//while
            // Only kind 1 cleans up here; kinds 3 and 2 close the link in their own branches.
            if (deviceIndex == 1) {
                Log.e(TAG, "readThread out loop !!!");
                readThread = null;
                try {
                    inputStream.close();
                    outputStream.close();
                    mbtSocket.close();
                    // writeBytes sends magicBytes after the close calls; each write failure is
                    // caught inside writeBytes.
                    writeBytes(magicBytes);
                    Log.e(TAG, "out of readthread loop , close the socket!");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reports 6167 for a parsed reading and 6164 otherwise, and clears xtSucceeded for
                // the next run.
                if (xtSucceeded) {
                    Log.e(TAG, "**********OK,begin upload xuetang data **********");
                    Message msg = socketHandler.obtainMessage();
                    msg.what = 6167;
                    socketHandler.sendMessage(msg);
                    xtSucceeded = false;
                } else {
                    Log.e(TAG, "**********ERROR,end of xt readthread **********");
                    Message msg = socketHandler.obtainMessage();
                    msg.what = 6164;
                    socketHandler.sendMessage(msg);
                    xtSucceeded = false;
                }

            }
        }// run

        /**
         * Writes the array three times; a failed write is printed, and the next attempt still
         * runs.
         */
        public void writeBytes(byte[] str) {
            byte[] msgBuffer = str;
            for (int i = 0; i < 3; i++) {
                try {
                    outputStream.write(msgBuffer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only clears readFlag; the streams and socket stay open.
         */
        public void closeOutput() {
            readFlag = false;
        }

        public void closeSocket() {
            try {
                if (null != mbtSocket)
                    mbtSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }

        /**
         * Clears readFlag and interrupts the thread running run(), which ends its sleeps early;
         * before run() starts, only the flag is cleared.
         */
        public void interruptRead() {
            readFlag = false;
            if (mtdThread != null)
                mtdThread.interrupt();
        }
    }

    // stop the connected thread
    private void resetConnection() {
        // Returns the session to a clean start: forgets the device, closes the socket, stops the
        // threads, sets state 0 and cancels discovery, then looks for the device.
        deviceFound = false;
        mbtDevice = null;
        if (null != mbtSocket) { //reset 前的socket 连接如果存在，先关闭
            try {
                mbtSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "openAndConnectBluetooth"
                        + ",close() of connect socket failed", e);
            }
            mbtSocket = null;
        }

        readFlag = false; // close the readThread
        // Same rule as in connectBluetooth: an earlier ConnectThread's socket is closed only in
        // state 2.
        if (connectState == 2) {
            if (clientThread != null) { // stop the clientThread if there is one
                clientThread.closeSocket();
                clientThread = null;
            }
        }
        connectState = 0;
        if (readThread != null && readThread.isAlive()) {
            readThread.interrupt();
            readThread.interruptRead();
            readThread = null;
        }

        if (mbtAdapter == null) {
            mbtAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mbtAdapter.isDiscovering()) {
            mbtAdapter.cancelDiscovery();
        }
        // A disabled adapter is only switched on here; no device search starts in this call.
        if (!mbtAdapter.isEnabled()) {
            mbtAdapter.enable();
        } else {
            //Get references to the bonded devices
            Set<BluetoothDevice> bonded = mbtAdapter.getBondedDevices();
            if (bonded.size() > 0) {
                for (BluetoothDevice dev : bonded) {
                    // A bonded device is taken when its name is listed and its address equals the
                    // saved one, and deviceIndex then comes from the name.
                    if (deviceName.contains(dev.getName()) && dev.getAddress().equals(deviceAddress)) {
                        deviceIndex = deviceName.indexOf(dev.getName()) + 1; //get device index
                        mbtDevice = dev;
                        deviceFound = true;
                        connectBluetooth();
                        break;
                    } else if (deviceAddress != null && dev.getAddress().equals(deviceAddress)) {
                        // Otherwise, a bonded device with the saved address is taken by address
                        // alone, and deviceIndex keeps its previous value.
                        mbtDevice = dev;
                        deviceFound = true;
                        connectBluetooth();
                        break;
                    }
                }
                if (!deviceFound) { // 已配对设备中没有目标设备，开始搜索
                    startDiscovery();
                }
            } else {
                Log.e(TAG, "========= WARNING...no device paired ! =========== ");
                startDiscovery();// start discovering nearby target devices
            }
        }
    }

    /**
     * 辅助函数
     */
    void savePref(String key, String value) {
        // commit writes synchronously and returns whether it succeeded; the result is ignored
        // here.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Reads from the default SharedPreferences, returning null when the key is absent.
     */
    String getPref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Interruption is swallowed, so an interrupt from interruptRead only ends the wait early, and
     * the caller continues to its next check.
     */
    void sleepMillis(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }


    /**
     * Clears the found state and device list, cancels a running scan and starts a new one; found
     * devices reach mbtReceiver while it is registered.
     */
    final void startDiscovery() {
        // default device not found
        deviceFound = false;
        deviceArray.clear();
        if (mbtAdapter == null) {// if we didn't called startBluetooth()
            mbtAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mbtAdapter.isDiscovering()) {
            mbtAdapter.cancelDiscovery();
        }
        mbtAdapter.startDiscovery(); // may not succeed immediately
    }

    /**
     * Stores a string sent with code 5098 in xtHex and ignores other codes. The no-argument
     * Handler binds to the Looper of the thread that creates this view.
     */
    public Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5098:
                    xtHex = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Logs each byte as a signed decimal, so 0xFB appears as −5.
     */
    public void logBytes(byte[] bufffer) {
        String resultStr = "";
        for (int ix = 0, iy = bufffer.length; ix < iy; ix++) {
            resultStr += (int) bufffer[ix] + " ";
        }
        Log.e(TAG, resultStr);
    }

    /**
     * Overwrites the last byte with the XOR of all the others and returns the same array: {0x01,
     * 0x02, 0x04, any} ends as {0x01, 0x02, 0x04, 0x07}.
     */
    public byte[] xorChecksum(byte[] bytes) {
        // cmd xor checksum
        bytes[bytes.length - 1] = bytes[0];
        for (int i = 1; i < bytes.length - 1; i++) {
            bytes[bytes.length - 1] ^= bytes[i];
        }
        return bytes;
    }

    /**
     * Two lowercase hex digits per byte, with a leading 0 for values under 16: {0x0F, 0xA0} gives
     * "0fa0". Returns null for a null or empty array.
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    // 根据时间确定血糖类型
    protected void updateTimeType(long time) {
        // Builds the type from the meal-time settings. Mode 0 writes the type text to tv_type and
        // other modes only refresh the tabs; in both, the picker index is then realigned from the
        // label.
        SugarTimeTypeBean timeBean = SugarTimeTypeHelper.buildTimeType(context, time, eatTimeSetting);
        String type = timeBean.getTypeText();
        timeType = timeBean.getTimeType();
        if (viewMode == 0) {
            ((TextView) findViewById(R.id.tv_type)).setText(type);
        } else {
            updateTypeHighlight();
        }
        updateSelectedIndex();
    }

    //更新Tab界面
    final void updateTypeHighlight() {
        // Looks up v_sugar_type10..17 and tv_sugar_type10..17 by name at runtime; only the pair
        // equal to timeType gets the pressed drawable and tab text colour, so timeType 12 lights
        // v_sugar_type12.
        for (int i = 10; i <= 17; i++) {
            if (i == timeType) {
                findViewById(SugarUtils.getResourceId(context, "v_sugar_type" + timeType, "id")).setBackgroundDrawable(context.getResources().getDrawable(SugarUtils.getResourceId(context, "ic_manager_home_sugar_check_press", "drawable")));
                ((TextView) findViewById(SugarUtils.getResourceId(context, "tv_sugar_type" + timeType, "id"))).setTextColor(context.getResources().getColor(R.color.tabtext_color));
            } else {
                findViewById(SugarUtils.getResourceId(context, "v_sugar_type" + i, "id")).setBackgroundDrawable(context.getResources().getDrawable(SugarUtils.getResourceId(context, "ic_manager_home_sugar_check_normal", "drawable")));
                ((TextView) findViewById(SugarUtils.getResourceId(context, "tv_sugar_type" + i, "id"))).setTextColor(context.getResources().getColor(R.color.gray_normal));
            }
        }
    }

    /**
     * Sets selectedTypeIndex to the position of the label text in typeNames; with no match, the
     * old index stays.
     */
    final void updateSelectedIndex() {
        for (int i = 0; i < typeNames.length; i++) {
            if (typeNames[i].equals(((TextView) findViewById(R.id.tv_type)).getText().toString())) {
                selectedTypeIndex = i;
            }
        }
    }

    /**
     * Raises the overlay above its siblings and shows msg; does nothing if the layout has no
     * page_loading view.
     */
    protected void showLoading(String msg) {
        if (loadingView != null) {
            loadingView.bringToFront();
            loadingView.setVisibility(VISIBLE);
            loadingView.setClickable(false);
            ((TextView) loadingView.findViewById(R.id.page_loading_center_tv_flag)).setText(msg);
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    SpeechRecognizer mIat;

    //数据接收线程
    public Handler socketHandler = new GlucoseMessageHandler(this);

    /**
     * Message 1, sent by a kind-3 read thread, shows a toast and switches readMode to 1 so that
     * the next read thread reads data; message 2 does nothing.
     */
    public Handler dataHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    ToastUtil.getInstance().showShort("500ms内未能收到有效数据,请重新操作设备");
                    readMode = modeSingle;
                    break;
                case 2:
                    break;

            }
        }
    };
    /**
     * Same for kind 2: message 1 switches readModeDual to 1, and message 2 carries the 8-byte
     * packet and is ignored here.
     */
    public Handler deviceHandler = new Handler(){
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1://TZ100
                   ToastUtil.getInstance().showShort("500ms内未能收到有效数据,请重新操作设备");
                    readModeDual = modeSingle;
                    break;
                case 2:
                    break;

            }
        }
    };

    /**
     * Adds one recognizer result: the text parsed from its JSON is stored under its "sn", all
     * stored parts are joined in order into resultText, and SugarUtils turns that text into the
     * JSON shown on release.
     */
    void printResultVoice(RecognizerResult results) {
        String inputStr = VoiceResultParser.parseResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the JSON cannot be parsed, sn stays null and the part is stored under a null key,
        // which LinkedHashMap allows; a later result with the same sn replaces the earlier part.
        mIatResults.put(sn, inputStr);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        resultText = resultBuffer.toString();
        testTypeJson = GsonHelper.getInstance().toJson(SugarUtils.parseVoiceInput(context, resultText));
        if (!TextUtils.isEmpty(resultText)) {
            voicePopup.updateResultText(resultText);
        }
    }

    /**
     * Selects cloud recognition in Mandarin Chinese with JSON results, and saves the audio as a
     * WAV file under /msc on external storage; ACTION_DOWN calls it before each startListening.
     */
    public void setParam() {
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        // 2147483647 is Integer.MAX_VALUE.
        mIat.setParameter("vad_bos", "2147483647");
        mIat.setParameter("vad_eos", "10000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}
