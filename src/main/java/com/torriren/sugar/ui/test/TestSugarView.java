/*
 * Records one blood-sugar reading, typed by hand or pulled from a Bluetooth meter, and passes it
 * to the Handler given by the caller. On the manual path two wheels build the value in tvValue,
 * and the time and type pickers fill tvTime, tvType and fanfou. The upload button checks that the
 * value lies in 1–36, and its confirm popup calls uploadData, which turns a one-item BloodSugar
 * list into JSON and sends it in a Bundle to recordSugarHandler. On the Bluetooth path btHandler
 * runs btInit, which registers BTDiscoveryReceiver and tries bonded devices before starting
 * discovery. connectBluetooth then starts a clientThread, which opens an RFCOMM socket and starts
 * a readThread that runs one of three byte protocols chosen by devideFlag. The worker threads
 * report through noticeHandler codes, while readHandler and sanReadHandler send request frames and
 * restart readThread; flags such as readflag, readFlag, sanReadFlag, readNumber and the shared
 * mbtSocket carry state between them.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SelectYearWheelAdapter;
import com.torriren.sugar.bean.machine.BloodSugar;
import com.torriren.sugar.common.SugarConstants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.view.machine.OneMachineActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.framework.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.codehaus.jackson.map.ObjectMapper;

public class TestSugarView extends LinearLayout {
	private String TAG = "TestSugarView";
	private View mView;
	private ViewGroup loadingLayout;
	private Context context;
	private Activity activity;
	private Handler recordSugarHandler;
	private UserSharedData userShare;
	/**
	 * Either "yyyy-MM-dd HH:mm:ss" text or empty; empty makes showTestTimeAndType use the current
	 * time and pick the type from the hour.
	 */
	private String testDateTime;
	private String sugarType = "";
	/**
	 * Calendar behind the shown time; showTestTimeAndType reassigns or resets it, and the time
	 * picker is seeded from it.
	 */
	private Calendar c;
	/**
	 * Reading as decimal text, set by the upload button or by a read thread; uploadData parses it,
	 * so it must hold a number when upload runs.
	 */
	private String sfxtvalue;
	/**
	 * Copies of c's fields taken just before the time picker opens; the month is kept 1-based.
	 */
	private static int mIndexMonth = 0;
	private int mIndexYear = 0;
	private int mIndexDay = 0;
	private int mIndexHour = 0;
	private int mIndexMinute = 0;
	private SelectTimeUtil selectTime;
	/**
	 * The eight labels offered by the type picker; ClosePopuWindow maps each one to a fanfou code.
	 */
	private static String[] strs = new String[] { "凌晨", "早餐前", "早餐后", "午餐前",
		"午餐后", "晚餐前", "晚餐后", "睡前" };
	/**
	 * Numeric type code as text, set by setTvType or ClosePopuWindow and parsed into BloodSugar by
	 * uploadData; it is static, so every instance shares it.
	 */
	private static String fanfou = "1";
	private Button btUpload, btAuto, btOneMachine;
	private TextView tvTime, tvType, tvValue;
	private WheelView wv1, wv2;
	private List<String> sugarValue;
	private List<String> sugarValuePoint;
	private PopupWindow popWindow;
	public TestSugarView(Context context, Handler recordSugarHandler,
			String testDateTime, String sugarType) {
		super(context);
		this.context = context;
		// The cast needs an Activity as context; activity is used for the decor view,
		// runOnUiThread and the transition animation.
		this.activity = (Activity) context;
		this.recordSugarHandler = recordSugarHandler;
		this.testDateTime = testDateTime;
		this.sugarType = sugarType;
		this.mView = View.inflate(context, R.layout.adapter_manager_sugar_item3_layout, null);
		addView(mView);
		// initDatas must run before initViews, because showTestTimeAndType inside initViews reads
		// c and the wheels read the value lists.
		initDatas();
		initViews();
	}
	/**
	 * 
	* @param testtime 测试时间
	* @param strtype 测试类型
	 */
	public void setData(String testtime, String strtype){
		// testtime follows the same rule as testDateTime: "yyyy-MM-dd HH:mm:ss", or empty for now.
		this.testDateTime = testtime;
		this.sugarType = strtype;
		this.showTestTimeAndType();
	}
	private void showTestTimeAndType(){
		// If parsing fails, the stack trace is printed and c keeps its previous time, but the
		// given label is still shown and mapped to fanfou.
		if (!"".equals(testDateTime)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date date = dateFormat.parse(testDateTime);
				c.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			tvType.setText(sugarType);
			ClosePopuWindow(sugarType);
		} else {
			// With no given time, c is reset to now and the label and fanfou come from the current
			// hour.
			c = Calendar.getInstance();
			setTvType(c.get(Calendar.HOUR_OF_DAY));
		}
		// Calendar months are 0-based, hence +1. No field is zero-padded, and two spaces separate
		// date and time.
		tvTime.setText(c.get(Calendar.YEAR) + "-"
				+ (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DAY_OF_MONTH) + "  "
				+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
	}
	
	/**
	 * Fills the wheel lists and the supported device names. Field initializers such as DEVTYPE
	 * have already run before the constructor body, so getMyMac sees its key.
	 */
	private void initDatas() {
		userShare = UserSharedData.getInstance(context);
		c = Calendar.getInstance();
		selectTime = new SelectTimeUtil(context);
		sugarValue = new ArrayList<String>();
		sugarValuePoint = new ArrayList<String>();
		deviceName = new ArrayList<String>();
		// The order matters: devideFlag is the index here plus one, so the first name selects read
		// protocol 1, the second protocol 2 and the third protocol 3.
		deviceName.add("TZ100");
		deviceName.add("YiCheng");
		deviceName.add("SINOCARE");
		// Address saved by a previous successful discovery, or null if none was stored under
		// DEVTYPE.
		recordedMac = getMyMac(DEVTYPE);
		
		// 31 entries, "0" to "30", so a wheel index equals the integer part it shows.
		for (int i = 0; i <= 30; i++) {
			sugarValue.add(i + "");
		}
		// Ten entries, ".0" to ".9", so a wheel index equals the tenths digit.
		for (int i = 0; i < 10; i++) {
			sugarValuePoint.add("." + i);
		}
	}

	private void initViews() {
		loadingLayout = (ViewGroup) mView.findViewById(R.id.page_loading);
		tvTime = (TextView) mView.findViewById(R.id.activity_sugar_test_tv_time);
		tvType = (TextView) mView.findViewById(R.id.activity_sugar_test_tv_type);
		tvValue = (TextView) mView.findViewById(R.id.activity_sugar_test_tv_value);
		// The buttons are looked up from this view rather than mView; mView is its only child, so
		// the search covers the same tree.
		btUpload = (Button) findViewById(R.id.activity_sugar_test_bt_manual);
		btAuto = (Button) findViewById(R.id.activity_sugar_test_bt_auto);
		btOneMachine = (Button) findViewById(R.id.activity_sugar_test_bt_onemachine);
		
		// Matches both wheels starting at index 5 below: "5" plus ".5".
		this.tvValue.setText("5.5");
		// Has to follow the lookups above, since it writes to tvTime and tvType.
		showTestTimeAndType();
		wv1 = (WheelView)mView.findViewById(R.id.activity_sugar_test__wv1);
		wv2 = (WheelView)mView.findViewById(R.id.activity_sugar_test__wv2);
		
		SelectYearWheelAdapter wheelAdapter1 = new SelectYearWheelAdapter(
				context, sugarValue);
		wheelAdapter1.setGravity(1);
		wv1.setWheelBackground(R.color.white);
		wv1.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
		wv1.setViewAdapter(wheelAdapter1);
		wv1.setCyclic(true);
		wv1.setVisibleItems(5);
		wv1.setCurrentItem(5);
		SelectYearWheelAdapter wheelAdapter2 = new SelectYearWheelAdapter(
				context, sugarValuePoint);
		wheelAdapter2.setGravity(2);
		wv2.setWheelBackground(R.color.white);
		wv2.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
		wv2.setViewAdapter(wheelAdapter2);
		wv2.setCyclic(true);
		wv2.setVisibleItems(5);
		wv2.setCurrentItem(5);
		
		wv1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The text is built from indices, which equal the digits. With wv1 at 7 and wv2 at
				// 3 it shows "7.3", so the range is 0.0 to 30.9.
				tvValue.setText(newValue + "." + wv2.getCurrentItem());
			}
		});
		
		wv2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tvValue.setText(wv1.getCurrentItem() + "." + newValue);
			}
		});
		
		tvTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker starts from c, but its result only rewrites tvTime; c keeps its
				// value, and the upload button reads the time back from tvTime's text.
				mIndexYear = c.get(Calendar.YEAR);
				mIndexMonth = c.get(Calendar.MONTH) + 1;
				mIndexDay = c.get(Calendar.DAY_OF_MONTH);

				mIndexHour = c.get(Calendar.HOUR_OF_DAY);
				mIndexMinute = c.get(Calendar.MINUTE);
				
				selectTime.dateWheelView(activity.getWindow()
						.getDecorView(), mIndexYear, mIndexMonth, mIndexDay,
						mIndexHour, mIndexMinute,
						new SelectTimeUtil.OnTimeChangeListener() {
							@Override
							public void onChange(int year, int month,
									int day, int hour, int minute) {
								// This text is later given ":00" by the upload button and parsed
								// with "yyyy-MM-dd HH:mm:ss".
								tvTime.setText(year + "-" + month + "-" + day
										+ " " + hour + ":" + minute);
							}
						});
			}
		});
		
		tvType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTime.oneWheelView(activity.getWindow()
						.getDecorView(), strs, new SelectTimeUtil.OnStrChangeListener() {
							@Override
							public void onChange(String str) {
								// The chosen label also sets fanfou, so the uploaded type code
								// follows the picker.
								tvType.setText(str);
								ClosePopuWindow(str);
							}
						});
			}
		});
		btOneMachine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 智能设备测录
				Intent intent = new Intent(context,OneMachineActivity.class);
				context.startActivity(intent);
				AnimUtil.pushLeftInAndOut(activity);
			}
		});
		
		btUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Appends seconds so the text fits the pattern. Parsing and formatting again adds
				// zero padding (hour 9 becomes "09"); if parsing fails, the raw text plus ":00" is
				// kept and uploaded.
				testDateTime = tvTime.getText().toString() + ":00";
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					Date date = simpleDateFormat.parse(testDateTime);
					testDateTime = simpleDateFormat.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sfxtvalue = tvValue.getText().toString().trim();
				if (TextUtils.isEmpty(sfxtvalue)) {
					ToastUtil.getInstance(context).showShort("请输入血糖！");
					return;
				} else if (Float.valueOf(sfxtvalue) > 36
						|| Float.valueOf(sfxtvalue) < 1) {
					ToastUtil.getInstance(context).showShort("血糖合理范围为:1-36mmol/L,请重新输入！");
					return;
				}
				
				// Nothing is sent until the user confirms in the popup.
				showUpdataPop(sfxtvalue);
			}
		});
		
		btAuto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message content is ignored; btHandler runs btInit 500 ms later on the thread
				// that built this view, normally the UI thread.
				btHandler.sendEmptyMessageDelayed(0, 500);
			}
		}); 
	}
	
	/**
	 * Full-screen focusable popup that asks for confirmation. OK dismisses it and calls
	 * uploadData; Cancel only dismisses it. popWindow holds the latest popup so both listeners can
	 * reach it.
	 */
	private void showUpdataPop(String sugarValue){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_prompt_layout, null, false);
		this.popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		TextView tvMsg = (TextView)view.findViewById(R.id.dialog_prompt_tv_msg);
		Button btnOk = (Button)view.findViewById(R.id.dialog_prompt_btn_ok);
		Button btnCancel = (Button)view.findViewById(R.id.dialog_prompt_btn_cancel);
		
		tvMsg.setText("您输入的血糖值为"+sugarValue+",是否确定上传？");
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				try {
					uploadData();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		
		popWindow.setFocusable(true);
		popWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);  
	}


	/**
	 * Called from the confirm popup and from noticeHandler code 6167 after a Bluetooth read. It
	 * reads sfxtvalue, fanfou, testDateTime and tvType, so all must already be set. The Message
	 * uses what = 0 and Bundle keys msg, mobile, cid and type.
	 */
	public void uploadData() throws IOException {
		BloodSugar bean = new BloodSugar();
		bean.setBloodSugarValue(Double
				.valueOf(sfxtvalue));
		// fanfou holds digits such as "13", which becomes 13.
		bean.setBloodSugarType(Integer.valueOf(fanfou));
		bean.setTestDateTime(testDateTime);
		List<BloodSugar> list = new ArrayList<BloodSugar>();
		list.add(bean);
		ObjectMapper mapper = new ObjectMapper();
		// Jackson writes a JSON array with one object; serialization errors are IOException
		// subclasses, which is why the method declares it.
		String msg = mapper.writeValueAsString(list);
		Message message = new Message();
		message.what = 0;
		Bundle data = new Bundle();
		data.putString("msg", msg);
		data.putString("mobile", userShare
				.getPhone());
		// Adding "" turns getUserID's result into text whatever its type.
		data.putString("cid", userShare.getUserID()
				+ "");
		data.putString("type", tvType.getText()
				.toString().trim());
		System.out.println("TestSugarView:::::"+msg);
		message.setData(data);
		// recordSugarHandler handles the upload on its own Looper thread.
		recordSugarHandler.sendMessage(message);
	}
	/*******
	 * bluetooth
	 */
	private String recordedMac = null;
	/**
	 * Shared socket: created by the clientThread constructor, read by readThread and the request
	 * handlers, closed by whichever path finishes or resets.
	 */
	private BluetoothSocket mbtSocket = null;
	private String DEVTYPE="XUETANG";
	private boolean foundmypaired = false;
	/**
	 * Loop condition of readThread.run; it is set true at the start of each run and cleared to end
	 * the loop or hand over to a request handler.
	 */
	private boolean readflag = true;
	private Long dxtvalue = 0L;
	private double fxtvalue = 0.0;
	private String xtvalue = null;
	private BluetoothDevice mbtDevice = null;
	private InputStream mmInStream = null;
	/**
	 * Static flag set by the readThread constructor when both streams were obtained; run does
	 * nothing when it is false.
	 */
	private static boolean mIOstate = false;
	/**
	 * Fill state for protocol 1: curpos bytes of a cur_stage_len (16) byte buffer are filled so
	 * far.
	 */
	private int cur_stage_len = 16;
	private int curpos = 0;
	/**
	 * Set when protocol 1 decodes a value; after the loop it chooses the upload code 6167 or the
	 * error code 6164.
	 */
	private boolean xtrecvstate = false;
	private boolean thred_flag = true;
	/**
	 * Static count of bytes gathered into alreadyByte by protocols 2 and 3.
	 */
	private static int readNumber = 0;
	/**
	 * Failed connection attempts since btInit; noticeHandler gives up at the sixth.
	 */
	private static int search_number = 0;
	private String xtAccountDirPath;
	private String xtDirPath;

	/**
	 * Addresses seen in the current discovery, checked by name when discovery finishes.
	 */
	private ArrayList<String> allscandev = new ArrayList<String>();
	/**
	 * Protocol 3 stage: 0 means the request is not yet sent, 1 means a reply is awaited.
	 */
	private int sanReadFlag = 0;
	/**
	 * Protocol 2 stage: 0 before the first request, 1 awaiting the first reply, 2 awaiting the
	 * reading.
	 */
	private int readFlag = 0;
	private List<String> deviceName;
	/**
	 * 1-based index into deviceName that picks the read protocol; 0 when the device's name is not
	 * in the list.
	 */
	private int devideFlag;

	private OutputStream mmOutStream = null;
	/**
	 * 0 after a reset, CONNECT_DEVICE while connecting, READY_DEVICE once connected, and 4 after a
	 * failed connect.
	 */
	private int mState;
	private final int SEARCH_DEVICE = 1;
	private final int CONNECT_DEVICE = 2;
	private final int READY_DEVICE = 3;	
	public Handler btHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			btInit();
		}
	};
	private BluetoothAdapter mBluetoothAdapter;
	private clientThread clientConnectThread = null;
	private readThread mreadThread = null;
	private boolean receiverRegistered = false;
	/**
	 * init bluetooth device
	 */
	private void btInit() {
		// if BT not exist or not enabled ? if not enabled ,enable it?
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the phone has no Bluetooth, so only a toast is shown.
		if (mBluetoothAdapter == null) {
			ToastUtil.getInstance(context).showShort("您的手机不支持蓝牙功能，抱歉");
		} else {
			if (!mBluetoothAdapter.isEnabled()) {
				// enable() returns before the adapter is on; if it is still off when
				// openAndConnectBluetooth runs, that method only calls enable again and starts no
				// search.
				mBluetoothAdapter.enable();
			}

			// Six actions are registered, but onReceive acts only on discovery started, discovery
			// finished, device found and bond state changed.
			IntentFilter btDiscoveryFilter = new IntentFilter();
			btDiscoveryFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			btDiscoveryFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
			btDiscoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			btDiscoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			btDiscoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
			btDiscoveryFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			LogUtil.e(TAG, "registerReceiver ");
			// The receiver is registered once, and released when the view is detached.
			if (!receiverRegistered) {
				context.registerReceiver(BTDiscoveryReceiver, btDiscoveryFilter);
				receiverRegistered = true;
			}

			ToastUtil.getInstance(context).showShort("请您在测试过程中尽量保持静止");
			// A new run starts the failure count that code 6161 checks from zero.
			search_number = 0;
			if (clientConnectThread != null && clientConnectThread.isAlive()) {
				clientConnectThread.cancle();
				clientConnectThread = null;
			}

			if (mreadThread != null && mreadThread.isAlive()) {
				mreadThread.stopRequest();
				mreadThread = null;
			}

			// Stops any read loop still running before the socket is replaced.
			readflag = false;
			try {
				// Blocks the handler's thread for one second between stopping the old threads and
				// reconnecting.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// if device is already paired or can be paired with some device ? then
			// connect
			openAndConnectBluetooth();
		}
	}

	/**
	 * Matches a device whose address equals recordedMac or whose name is in deviceName. As a side
	 * effect it sets devideFlag, and ACTION_FOUND calls it twice per device with the same result.
	 */
	private boolean isNeededDevice(BluetoothDevice btDevice) {
		Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
				+ btDevice.getAddress());
		if (btDevice == null
				|| ((recordedMac != null && recordedMac.equals(btDevice.getAddress()) || (btDevice.getName() != null && deviceName
						.contains(btDevice.getName())))) == false) {
			return false;
		}
		// A device matched only by its recorded address, with a name that is not in deviceName,
		// gets devideFlag 0. The read loop then stops and reports a receive error.
		devideFlag = deviceName.indexOf(btDevice.getName()) + 1;
		Log.d(TAG, "return  true");
		return true;
	}

	/**
	 * Clears the results of the last search and restarts discovery. Results arrive asynchronously
	 * in BTDiscoveryReceiver, and ACTION_FOUND can connect before discovery finishes.
	 */
	private void scanBluetooth() {
		foundmypaired = false;
		allscandev.clear();// clear discovery buffer
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// cancel discoverying
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		mBluetoothAdapter.startDiscovery();
	}

	private BroadcastReceiver BTDiscoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent
					.getAction())) {
				// Runs on the main thread, so the overlay can be updated directly.
				showLoading("正在查找");
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent
					.getAction())) {
				dismissLoading();
				// ACTION_FOUND already chose a device and started connecting, so there is nothing
				// to fall back on.
				if (mbtDevice != null) {// have found the device expected
					return;
				}
				// Fallback by name only, taking the first matching address in the order found;
				// devideFlag is set the same way as in isNeededDevice.
				for (String macaddr : allscandev) {
					BluetoothDevice btdev = mBluetoothAdapter
							.getRemoteDevice(macaddr);
					if (btdev != null && deviceName.contains(btdev.getName())) {
						devideFlag = deviceName.indexOf(btdev.getName()) + 1;
						mbtDevice = btdev;
						connectBluetooth();
						break;
					}
				}
				if (mbtDevice == null) {// no device discovered found
					ToastUtil.getInstance(context).showShort("未找到设备，请重新搜索.");
					dismissLoading();
					// Sleeps the receiving thread for 500 ms after the failure toast.
					delayms(500);
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				Log.e(TAG, "--- ACTION_FOUND start ---");
				BluetoothDevice btDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.v(TAG, "### BT BluetoothDevice.ACTION_FOUND ##");
				Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
						+ btDevice.getAddress());
				Log.e(TAG, "  isNeededDevice(btDevice) is "
						+ isNeededDevice(btDevice));
				// Every device found is remembered, whether or not it matches, for the check when
				// discovery finishes.
				allscandev.add(btDevice.getAddress());
				if (isNeededDevice(btDevice) == true) {
					cancelbtDiscovery();
					if (btDevice.getAddress() != recordedMac) {
						// Code 6169 stores the address in preferences on the handler thread, so
						// the next view instance tries it first.
						Message savemacmsg = noticeHandler.obtainMessage(
								6169, btDevice.getAddress());
						noticeHandler.sendMessage(savemacmsg);
					}
					Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
							+ btDevice.getAddress());
					mbtDevice = btDevice;
					connectBluetooth();
					showLoading("开始连接");
				} else {
					// Unmatched devices are also accepted when the first eight characters of their
					// address equal the fixed prefix below. devideFlag then keeps whatever value
					// it had, because isNeededDevice returned before setting it, and no loading
					// text is shown here.
					String mac = btDevice.getAddress();
					String pre_mac  = mac.substring(0, 8);
					Log.i("mac/pre_mac", mac+"/"+pre_mac);
					if(pre_mac != null && "" != pre_mac && "12:34:56".equals(pre_mac))
					{
						cancelbtDiscovery();
						if (btDevice.getAddress() != recordedMac) {
							Message savemacmsg = noticeHandler.obtainMessage(
									6169, btDevice.getAddress());
							noticeHandler.sendMessage(savemacmsg);
						}
						Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
								+ btDevice.getAddress());
						mbtDevice = btDevice;
						connectBluetooth();
					}
				}
				Log.e(TAG, "--- ACTION_FOUND end ---");
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent
					.getAction())) {
				Log.v(TAG, "### BT ACTION_BOND_STATE_CHANGED 配对##");
				BluetoothDevice btDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonding progress only shows toasts; other bond states are ignored.
				switch (btDevice.getBondState()) {
				case BluetoothDevice.BOND_BONDING:
					ToastUtil.getInstance(context).showShort("正在配对...");
					break;
				case BluetoothDevice.BOND_BONDED:
					ToastUtil.getInstance(context).showShort("完成配对");
					break;
				}
			}
		}
	};

	/**
	 * No-op when mbtDevice is null. It closes the socket of any connect still in progress and of
	 * the read thread (both use the shared mbtSocket), then starts a new clientThread and posts
	 * 6160 to show the address being connected.
	 */
	private synchronized void connectBluetooth() {
		cancelbtDiscovery();
		if (mbtDevice != null) {
			Log.e(TAG, "connectBluetooth  Name : " + mbtDevice.getName()
					+ " Address: " + mbtDevice.getAddress());
			if (mState == CONNECT_DEVICE) {
				if (clientConnectThread != null) {
					clientConnectThread.soccancel();
					clientConnectThread = null;
				}
			}
			if (mreadThread != null) {
				mreadThread.soccancel();
				mreadThread = null;
			}
			clientConnectThread = new clientThread();
			clientConnectThread.start();
			Log.i(TAG,
					"  connectBluetooth.clientConnectThread.start()");

			setState(CONNECT_DEVICE);
			Message noticeMessage = noticeHandler
					.obtainMessage(6160);
			noticeHandler.sendMessage(noticeMessage);
		}
	}

	private synchronized void setState(int state) {
		mState = state;
	}

	/**
	 * Expects mBluetoothAdapter to be set already, which btInit and scanBluetooth do.
	 */
	private void cancelbtDiscovery() {
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
	}

	/**
	 * The constructor runs on the caller's thread and only creates the socket; run performs the
	 * blocking connect on the worker and then starts readThread.
	 */
	private class clientThread extends Thread {
		BluetoothSocket tmp = null;

		@SuppressLint("NewApi")
		public clientThread() {
			Log.i(TAG,
					"Constructor of clientThread");
			try {
				try {
					// Channel-2 socket obtained by reflection; it is kept only if creating the
					// service-record socket below throws, because a successful call overwrites
					// tmp.
					Method msocket = mbtDevice.getClass().getMethod(
							"createRfcommSocket", int.class);
					tmp = (BluetoothSocket) msocket.invoke(mbtDevice, 2);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				final int sdk = Integer.parseInt(Build.VERSION.SDK);// 获取Android系统版本
				final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
				// From API level 10 the insecure variant is used, which connects without requiring
				// an authenticated link key.
				if (sdk >= 10) {
					tmp = mbtDevice.createInsecureRfcommSocketToServiceRecord(uuid);
				} else {
					tmp = mbtDevice.createRfcommSocketToServiceRecord(uuid);
				}
				
			} catch (IOException e) {
				// Code 6163 shows a connection-failure toast; mbtSocket still receives whatever
				// tmp holds.
				Message noticeMessage = new Message();
				noticeMessage.what = 6163;
				noticeHandler.sendMessage(noticeMessage);
				Log.d(TAG, "fail to obtain bluetoothsocket with the given UUID");
				e.printStackTrace();
			}
			mbtSocket = tmp;
			Log.i(TAG, "  clientThread.mbtSocket is " + mbtSocket);
		}

		public void run() {
			Log.e(TAG, "clientThread.run()");
			/* connect BT socket */
			try {
				Log.i(TAG,
						"mbtSocket.connect() start");
				// Blocks until connected or failed; a failure closes the socket and sends 6161,
				// whose handler retries the search or gives up.
				mbtSocket.connect();
				Log.i(TAG, "mbtSocket.connect() end");
			} catch (IOException e) {
				Log.e(TAG, "ERROR  clientThread.run() ", e);
				// CONNECTION FAILED
				// CLOSE SOCKET
				try {
					if (mbtSocket != null) {
						mbtSocket.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// CONNECTING GLUCOSE DEVICE FAILED
				Message noticeMessage = new Message();
				noticeMessage.what = 6161;
				noticeHandler.sendMessage(noticeMessage);
				// The overlay is a view, so hiding it is posted to noticeHandler's thread rather
				// than done on this worker.
				noticeHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
					}
				});
				setState(4);
				return;
			}

			// start the readThread
			String filename;
			// The time uses '#' in place of ':' for the file name, which readThread only logs.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH#mm#ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			filename = sdf.format(new Date()).toString();
			// A Bluetooth reading is stamped with the time of connection, which uploadData later
			// sends.
			testDateTime = sdf2.format(new Date()).toString();
			// to obtain filename
			if (xtAccountDirPath != null)
				filename = xtAccountDirPath + "/" + filename;
			else
				filename = xtDirPath + "/" + filename;

			Log.i(TAG, " clientThread.run().filename is "
					+ filename);

			Message noticeMessage = new Message();
			noticeMessage.what = 6162;
			noticeHandler.sendMessage(noticeMessage);
			// Clears the shared reference so later resets do not try to cancel this finished
			// thread.
			synchronized (clientThread.this) {
				clientConnectThread = null;
			}
			setState(READY_DEVICE);
			delayms(500);
			// 读线程开始
			Log.e(TAG, "OK,connected succeeds, readThread.start()");
			// The read thread's constructor takes the socket's streams immediately, so it must run
			// after connect succeeds.
			mreadThread = new readThread(filename);
			mreadThread.start();
		}

		public void soccancel() {
			try {
				if (mbtSocket != null) {
					mbtSocket.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}

		/**
		 * Only clears readflag; it does not interrupt a read that is blocked.
		 */
		public void cancle() {
			if (mreadThread != null) {
				mreadThread.cancle();
			}
		}
	}

	/**
	 * Created once after connecting and again by each request handler, so every protocol stage
	 * runs in a new thread over the same mbtSocket streams. The constructor reports 6165 or 6166
	 * and sets mIOstate.
	 */
	private class readThread extends Thread {
		int start = 0,end = 0;
		public readThread(String filename) {
			Log.e(TAG, "constructor of readThread  filename is "
					+ filename);
			Message msg = new Message();
			readflag = false;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			try {
				Log.i(TAG, mbtSocket.toString());
				tmpIn = mbtSocket.getInputStream();
				tmpOut = mbtSocket.getOutputStream();
				msg.what = 6165;
				noticeHandler.sendMessage(msg);
				Log.i(TAG,"数据流成功建立，等待信息...");
				mIOstate = true;
			} catch (IOException e) {
				mIOstate = false;
				msg.what = 6166;
				noticeHandler.sendMessage(msg);
				Log.e(TAG, "ERROR:数据流建立失败:" + e);
				e.printStackTrace();
				return;
			}
			mmInStream = tmpIn;
			mmOutStream = tmpOut;

		}

		byte[] closeByte = { (byte) 0xfb, 0x6a, 0x75, 0x5a, 0x55, (byte) 0xbb,
				(byte) 0xbb, (byte) 0xbb };

		public void run() {
			byte[] buffer = new byte[16];// buffer store for the stream
			int bytes = 0; // bytes returned from read()
			// Protocol 1 collects one 16-byte window at a time.
			cur_stage_len = buffer.length;
			curpos = 0;
			readflag = true;
			int brkcnt = 0; // number of breaks
			// If the constructor failed to get the streams, run ends at once without reporting
			// again.
			if (mIOstate) {
				curReadThread = currentThread();
				xtrecvstate = false;				
				while (readflag) {
					Log.e(TAG, "readflag-->" + readflag + "   devideFlag-->" + devideFlag);
					// sannuo glucose value read
					if (devideFlag == 3) {
						if (sanReadFlag == 0) {
							readflag = false;
							sanReadHandler.sendEmptyMessage(1);
						} else if (sanReadFlag == 1) {
							byte[] santempbuffer = new byte[15];
							try {
								bytes = mmInStream.read(santempbuffer);
								// Each read is appended at readNumber, bounded to 15 bytes so
								// indices stay within 0–14.
								for (int i = 0; i < bytes && (readNumber + i) < 15; i++) {
									alreadyByte[readNumber + i] = santempbuffer[i];
								}

								readNumber = readNumber + bytes;
								// Once the count passes 15 it restarts at this read's length, and
								// the buffer is replaced by a zeroed 15-byte array.
								if (readNumber > 15) {
									readNumber = bytes;
									alreadyByte = new byte[15];
								}
								Log.e(TAG, readNumber + "----"  + bytes);
								OutofByte(alreadyByte);

								Thread.sleep(300);
								// Complete when one 15-byte read starts with 83, or byte 12 is
								// nonzero. Bytes 11 and 12 form an unsigned big-endian value
								// divided by 10: 0x00, 0x37 gives 55, which becomes "5.5".
								if ((santempbuffer[0] == 83 && bytes == 15)
										|| alreadyByte[12] != 0) {
									sfxtvalue = String.valueOf(((alreadyByte[11] & 0xff) * 256 + (alreadyByte[12] & 0xff)) / 10.0f);
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											tvValue.setText(sfxtvalue);
										}
									});

									try {
										// Stage and count go back to 0 and the socket closes, so
										// the next reading needs a new connection.
										sanReadFlag = 0;
										readNumber = 0;
										readflag = false;
										mmInStream.close();
										mmOutStream.close();
										mbtSocket.close();
									} catch (IOException closeEx) {
										closeEx.printStackTrace();
									}

									Message noticeMessage = noticeHandler
											.obtainMessage();
									// A zero reading sends 6177 and only shows an error; any other
									// value sends 6167, which uploads it.
									if (Float.valueOf(sfxtvalue) == 0.0f) {
										noticeMessage.what = 6177;
									} else {
										noticeMessage.what = 6167;
									}
									noticeHandler.sendMessage(noticeMessage);
								}

							} catch (Exception e) {
								e.printStackTrace();
								try {
									sanReadFlag = 0;
									readflag = false;
									mmInStream.close();
									mmOutStream.close();
									mbtSocket.close();
								} catch (IOException closeEx) {
									closeEx.printStackTrace();
								}

								Message noticeMessage = noticeHandler
										.obtainMessage();
								noticeMessage.what = 6164;
								noticeHandler.sendMessage(noticeMessage);
							}

						}
					} else if (devideFlag == 2) {
						Log.e(TAG, "devideFlag-->" + devideFlag);
						// Protocol 2 stage 0: ends this loop and lets readHandler case 1 send the
						// first request and start a new thread in stage 1.
						if (readFlag == 0) {
							readflag = false;
							readHandler.sendEmptyMessage(1);

						} else if (readFlag == 1) {
							byte[] bytetemp = new byte[8];
							try {
								// Stage 1 waits 500 ms, then reads up to 8 bytes; it loops until a
								// reply starting with 95 arrives.
								Thread.sleep(500);
								bytes = mmInStream.read(bytetemp);
								Log.e(TAG, bytetemp[0] + " " + bytetemp[1] + " " + bytetemp[2] + " " 
										+ bytetemp[3] + " " + bytetemp[4] + " " + bytetemp[5] + " "
										+ bytetemp[6] + "-->" + bytes);
							} catch (Exception e) {
								e.printStackTrace();
								mreadThread = null;
								try {
									readFlag = 0;
									readflag = false;
									mmInStream.close();
									mmOutStream.close();
									mbtSocket.close();
								} catch (IOException closeEx) {
									closeEx.printStackTrace();
								}

								Message noticeMessage = noticeHandler
										.obtainMessage();
								noticeMessage.what = 6164;
								noticeHandler.sendMessage(noticeMessage);
							}

							// The reply goes to readHandler case 2, which sends the next request,
							// sets readFlag to 2 and starts a new thread.
							if (bytetemp[0] == 95) {
								readflag = false;

								Message msg = new Message();
								msg.what = 2;
								msg.obj = bytetemp;
								readHandler.sendMessage(msg);
							}
						} else if (readFlag == 2) {
							Log.e(TAG, "readFlag-->" + readFlag);

							byte[] bytetemp1 = new byte[18];
							try {
								bytes = mmInStream.read(bytetemp1);
								// Stage 2 appends reads into alreadyByte, bounded to 18 bytes.
								for (int i = 0; i < bytes && (readNumber + i) < 18; i++) {
									alreadyByte[readNumber + i] = bytetemp1[i];
								}

								readNumber = readNumber + bytes;
								if (readNumber > 18) {
									readNumber = bytes;
									alreadyByte = new byte[18];
								}
								Log.e(TAG, readNumber + "----"
										+ bytes);
								OutofByte(alreadyByte);

								Thread.sleep(300);
								// Complete on one full 18-byte read starting with 81, or once 18
								// bytes have gathered. Bytes 9 and 10 form an unsigned big-endian
								// value divided by 10: 0x00, 0x64 gives 100, which becomes "10.0".
								if ((bytetemp1[0] == 81 && bytes == 18)
										|| readNumber >= 18) {
									sfxtvalue = String
											.valueOf(((alreadyByte[9] & 0xff) * 256 + (alreadyByte[10] & 0xff)) / 10.0f);
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											tvValue.setText(sfxtvalue);
										}
									});

									try {
										readFlag = 0;
										readflag = false;
										mmInStream.close();
										mmOutStream.close();
										mbtSocket.close();
									} catch (IOException closeEx) {
										closeEx.printStackTrace();
									}

									Message noticeMessage = noticeHandler
											.obtainMessage();
									if (Float.valueOf(sfxtvalue) == 0.0f) {
										noticeMessage.what = 6177;
									} else {
										noticeMessage.what = 6167;
									}
									noticeHandler.sendMessage(noticeMessage);
								}

							} catch (Exception e) {
								e.printStackTrace();
								try {
									readNumber = 0;
									readFlag = 0;
									readflag = false;
									mmInStream.close();
									mmOutStream.close();
									mbtSocket.close();
								} catch (IOException closeEx) {
									closeEx.printStackTrace();
								}

								Message noticeMessage = noticeHandler
										.obtainMessage();
								noticeMessage.what = 6164;
								noticeHandler.sendMessage(noticeMessage);

							}

						}
					} else if (devideFlag == 1) {
						Log.e(TAG, "devideFlag-->" + devideFlag);
						try {

							// Protocol 1 polls: each empty poll sleeps one second, and the loop
							// breaks on the 11th empty poll in a row.
							if (mmInStream.available() <= 0) { // no stream for
								// mmInStream
								delayms(1000);
								brkcnt++;
								if (brkcnt > 10) { // 10 seconds no response
									// ,device initiative
									// terminated
									Log.e(TAG,
											"readThread 10s expired !!!");
									break;
								} else {
									// Sent once per run, on the second empty poll, to show the
									// waiting text.
									if (brkcnt == 2) {
										Message noticeMessage = noticeHandler
												.obtainMessage();
										noticeMessage.what = 6176;
										noticeHandler.sendMessage(noticeMessage);
									}
									continue;
								}

							} else {
								// Any arriving data resets the empty-poll count.
								brkcnt = 0;
								Log.e(TAG,
										"readThread entry 4!!!");
								if (curpos < cur_stage_len) {
									// Fills the buffer from curpos up to 16 bytes across as many
									// reads as needed.
									bytes = mmInStream.read(buffer, curpos,
											cur_stage_len - curpos);
									if (bytes >= 0)
										curpos += bytes;
								}
								Log.e(TAG,
										"readThread entry 5!!!");
								if (bytes < 0)
									delayms(500);
								if (curpos < cur_stage_len) {
									continue;
								} else { // a message is obtained successfully
									// Each byte becomes two hex characters, so start is a
									// character index and start / 2 is the byte index.
									String localBuffer = bytesToHexString(buffer);
									Log.e(TAG, "GET BYTES:" + bytes
											+ "  buffer: " + localBuffer);
									start = localBuffer.indexOf("fe6a755a");
									if (start < 0) { //  wrong ,try again from beginning
										curpos = 0;
										cur_stage_len = buffer.length;
										if (bytes == -1) { // end of stream,but
											// haven't find the msg
											// expected
											Log.e(TAG, "bytes = "
													+ bytes
													+ " end of stream reached !");
										}
										continue;
									}
									// A frame is 16 hex characters (8 bytes), so it fits only when
									// start is at most 16.
									if (start + 16 > localBuffer.length()) {
										// The frame runs past the buffer end, so its bytes move to the front and the rest is read.
										System.arraycopy(buffer, start / 2, buffer, 0, buffer.length - start / 2);
										// With start 20 (byte 10), bytes 10–15 move to the front
										// and curpos becomes 6, so the next reads fill the other
										// 10.
										curpos = buffer.length - start / 2;
										continue;
									}
									String sublocalBuffer = localBuffer
											.substring(start, start + 16);

									// Characters 8–11 of the frame are its bytes 4 and 5 read as
									// hex: "0064" gives 100, then 100 / 18.0 = 5.555…, formatted
									// as "5.6".
									xtvalue = sublocalBuffer.substring(8, 12);
									dxtvalue = Long.parseLong(xtvalue, 16);
									Log.e(TAG,
											"OK,received xtvalue :" + xtvalue);
									Log.e(TAG,
											"OK,received dxtvalue :"
													+ String.valueOf(dxtvalue));
									fxtvalue = dxtvalue / 18.0;
									// US symbols keep '.' as the separator, which Float.valueOf
									// and Double.valueOf later expect.
									DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));// 格式化小数，不足的补0
									sfxtvalue = df.format(fxtvalue); // 返回的是String类型
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											tvValue.setText(sfxtvalue);
										}
									});
									xtrecvstate = true;
									// Ends the loop with a value; the block after the loop closes
									// the socket and sends 6167.
									readflag = false;
								}
							}
						} catch (IOException e) {
							Log.e(TAG, "readThread break,IOException :" + e);
							try {
								mmInStream.close();
							} catch (IOException closeEx) {
								closeEx.printStackTrace();
								Log.e(TAG, "readThread close instream exception :"
										+ closeEx);
							}
							break;
						}
					} else {
						// No read protocol matches this device type, so the read ends with an error.
						readflag = false;
						Message noticeMessage = noticeHandler.obtainMessage();
						noticeMessage.what = 6164;
						noticeHandler.sendMessage(noticeMessage);
					}
				}

				// Only protocol 1 cleans up here; protocols 2 and 3 close their streams inside
				// their own branches.
				if (devideFlag == 1) {
					Log.e(TAG, "readThread out loop !!!");
					// THREAD EXIT BUSSINESS
					// MSG THREAD TO MAIN UI ---- socket thread exit
					mreadThread = null;
					try {
						mmInStream.close();
						mmOutStream.close();
						mbtSocket.close();

						// write catches each failure itself, so errors here are only printed.
						write(closeByte);
						Log.e(
								TAG,
								"out of readthread loop , close the socket!");
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (xtrecvstate) {
						Log.e(TAG,
								"**********OK,begin upload xuetang data **********");
						Message noticeMessage = noticeHandler.obtainMessage();
						noticeMessage.what = 6167;
						noticeHandler.sendMessage(noticeMessage);
						xtrecvstate = false;
					} else {
						Log.e(TAG, "**********ERROR,end of xt readthread **********");
						Message noticeMessage = noticeHandler.obtainMessage();
						noticeMessage.what = 6164;
						noticeHandler.sendMessage(noticeMessage);
						xtrecvstate = false;
					}

				}
			}

		}

		/**
		 * Each of the three writes is tried even if an earlier one threw.
		 */
		public void write(byte[] buffer) {
			// write the bytes to the output stream three times
			for (int i = 0; i < 3; i++) {
				try {
					mmOutStream.write(buffer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void cancle() {
			readflag = false;
		}

		public void soccancel() {
			try {
				if (mbtSocket != null) {
					mbtSocket.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}

		/**
		 * Set at the start of run when the streams are open, so stopRequest can interrupt a
		 * sleeping loop.
		 */
		private Thread curReadThread = null;

		/**
		 * The interrupt cuts a sleep short; delayms swallows it, and the loop then stops on
		 * readflag.
		 */
		public void stopRequest() {
			readflag = false;
			if (curReadThread != null)
				curReadThread.interrupt();
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The guard makes a detach without any Bluetooth run, or a second detach, skip
		// unregistering.
		if (receiverRegistered) {
			context.unregisterReceiver(BTDiscoveryReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Uses the app's default preferences; returns null when no address was saved under devtype.
	 */
	String getMyMac(String devtype) {
		SharedPreferences mypref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return mypref.getString(devtype, null);
	}

	void saveMyMac(String devtype, String mac) {
		SharedPreferences mypref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mypref.edit();
		editor.putString(devtype, mac);
		// commit writes synchronously on the calling thread, here noticeHandler's.
		editor.commit();
	}

	/**
	 * Interruption only ends the sleep early; the flag it clears is not restored.
	 */
	void delayms(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Resets the connection state (device, socket, threads, mState 0), then connects to a bonded
	 * device at the recorded address, or else starts discovery.
	 */
	private void openAndConnectBluetooth() {
		foundmypaired = false;
		mbtDevice = null;
		if (mbtSocket != null) {
			try {
				mbtSocket.close();
			} catch (IOException e) {
				Log.e(TAG,
						"openAndConnectBluetooth,close() of connect socket failed",
						e);
			}
			mbtSocket = null;
		}
		readflag = false;
		// clientConnectThread
		if (mState == CONNECT_DEVICE) {
			if (clientConnectThread != null) {
				clientConnectThread.soccancel();
				clientConnectThread = null;
			}
		}
		mState = 0;

		if (mreadThread != null && mreadThread.isAlive()) {
			mreadThread.interrupt();
			mreadThread.stopRequest();
			mreadThread = null;
		}

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		// If the adapter is still off, it is only asked to enable, and no search or connection
		// starts on this call.
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		} else {
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			// If there are paired devices
			if (pairedDevices.size() > 0) {
				// Loop through paired devices
				for (BluetoothDevice device : pairedDevices) {
					// The first bonded device, in set order, at recordedMac wins. With a listed
					// name devideFlag is set; the second branch matches by address alone and
					// leaves devideFlag as it was.
					if ((deviceName.contains(device.getName()))
							&& (device.getAddress().equals(recordedMac))) {
						devideFlag = deviceName.indexOf(device.getName()) + 1;
						mbtDevice = device;
						foundmypaired = true;
						connectBluetooth();
						break;
					} else if (recordedMac != null
							&& device.getAddress().equals(recordedMac)) {
						mbtDevice = device;
						foundmypaired = true;
						connectBluetooth();
						break;
					} else {
						continue;
					}
				}
				// foundmypaired stays true when a bonded device was tried, so a connect failure
				// (6161) restarts discovery instead of counting an attempt.
				if (!foundmypaired) {
					scanBluetooth();
				}
			} else {
				Log
						.e(TAG,
								"========= WARNING...no device paired ! =========== ");
				scanBluetooth();
			}
		}
		return;
	}

	// Get the MSG FROM THE READ AND CONNECT THREAD:
	public Handler noticeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes posted by the receiver, clientThread and readThread are handled here on the
			// thread that built this view, so views and toasts can be touched.
			switch (msg.what) {
			case 6160:
				ToastUtil.getInstance(context).showShort("正在连接到血糖设备:"
								+ mbtDevice.getAddress());
				showLoading("正在连接");
				break;
			case 6161:
				// scanBluetooth clears foundmypaired, so only the first failure after a bonded
				// attempt skips counting. Later failures count: attempts one to five each search
				// again, and the sixth resets the count and stops.
				if (foundmypaired) {
					ToastUtil.getInstance(context).showShort("未找到上次配对的设备，重新开始扫描.");
					scanBluetooth();
				} else {
					search_number++;
					Log.e("search_number_glucose", "" + search_number);
					if (search_number == 6) {
						search_number = 0;
						ToastUtil.getInstance(context).showShort("与血糖设备连接失败， 请重新连接");
						dismissLoading();
					} else {
						scanBluetooth();
					}
				}
				break;
			case 6162:
				showLoading("等待数据");
				break;
			case 6163:
				ToastUtil.getInstance(context).showShort("您的手机与Glucose设备不在同一频段，连接失败");
				break;
			case 6164:
				dismissLoading();
				ToastUtil.getInstance(context).showShort("数据接收未成功,请重新建立连接！");
				break;
				// 成功建立数据流
			case 6165:
				dismissLoading();
				break;
			case 6166:
				dismissLoading();
				ToastUtil.getInstance(context).showShort("数据流建立失败，请重新连接");
				break;
			case 6167:
				dismissLoading();
				ToastUtil.getInstance(context).showShort("接收完成，准备上传");
				// Uploads the Bluetooth reading with the sfxtvalue and testDateTime the threads
				// set and the current fanfou.
				try {
					uploadData();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 6168:
				ToastUtil.getInstance(context).showShort("请滴血！");
				break;
			case 6169:
				saveMyMac(DEVTYPE, (String) msg.obj);
				break;
			case 6176:
				showLoading("等待数据");
				break;
			case 6177:
				ToastUtil.getInstance(context).showShort("接收数据错误，请重新连接！");
				break;
			}
		}
	};

	public Handler sanReadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Protocol 3 request: a 9-byte frame is filled and passed through
			// SugarConstants.getSum before it is written.
			switch (msg.what) {
			case 1: // sannuo
				byte[] sanNuoSend = new byte[9];
				sanNuoSend[0] = 83;
				sanNuoSend[2] = 6;
				sanNuoSend[1] = 78;
				sanNuoSend[3] = 0;
				sanNuoSend[4] = 4;
				sanNuoSend[5] = 4;
				sanNuoSend[6] = 0;
				sanNuoSend[7] = 0;
				sanNuoSend = SugarConstants.getSum(sanNuoSend);
				try {
					mmOutStream.write(sanNuoSend);
					thred_flag = true;
					// The stage changes before the new readThread starts, so its loop goes
					// straight to reading the reply.
					sanReadFlag = 1;
					// Sleeps the handler thread 300 ms after writing, before starting the reader.
					Thread.sleep(300);
					if (mreadThread.isAlive() || mreadThread != null) {
						mreadThread = null;
						// The new thread takes mbtSocket's streams again; the null file name is
						// only logged.
						mreadThread = new readThread(null);
						mreadThread.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	public Handler readHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "readHandler-->" + msg.what);
			// Protocol 2 requests: each case writes a frame whose last byte CheckBytes fills, and
			// cases 1 and 2 advance readFlag and start a new readThread.
			switch (msg.what) {
			case 1: // tenmer
				showLoading("等待数据");
				byte[] senddata = new byte[8];
				senddata[0] = (byte) 79;
				senddata[1] = (byte) 255;
				senddata[2] = (byte) 255;
				senddata[3] = (byte) 255;
				senddata[4] = 2;
				senddata[5] = (byte) 255;
				senddata[6] = (byte) 255;
				senddata = CheckBytes(senddata);
				try {
					mmOutStream.write(senddata);
					thred_flag = true;
					readFlag = 1;
					if (mreadThread.isAlive() || mreadThread != null) {
						mreadThread = null;
						mreadThread = new readThread(null);
						mreadThread.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// The reply in msg.obj is not copied into the next frame; its arrival only
				// advances the stage.
				byte[] bytes = (byte[]) msg.obj;
				byte[] sendBytes = new byte[12];
				sendBytes[0] = 79;
				sendBytes[1] = 6;
				sendBytes[2] = 0;
				sendBytes[3] = 0;
				sendBytes[4] = 6;
				sendBytes[5] = 2;
				sendBytes[6] = -128;
				sendBytes[7] = 0;
				sendBytes[8] = 5;
				sendBytes[9] = 0;
				sendBytes[10] = 1;

				sendBytes = CheckBytes(sendBytes);
				try {
					mmOutStream.write(sendBytes);
					thred_flag = true;
					readFlag = 2;
					if (mreadThread.isAlive() || mreadThread != null) {
						mreadThread = null;
						mreadThread = new readThread(null);
						mreadThread.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				byte[] deviceRdyCont = new byte[9];
				deviceRdyCont[0] = 79;
				deviceRdyCont[1] = 6;
				deviceRdyCont[2] = 0;
				deviceRdyCont[3] = 0;
				deviceRdyCont[4] = 3;
				deviceRdyCont[5] = 2;
				deviceRdyCont[6] = -128;
				deviceRdyCont[7] = -2;
				deviceRdyCont = CheckBytes(deviceRdyCont);
				try {
					mmOutStream.write(deviceRdyCont);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Gathers partial replies for protocols 2 and 3; it starts at 18 bytes and is replaced by a
	 * 15- or 18-byte array when a count overflows.
	 */
	private byte[] alreadyByte = new byte[18];


	/**
	 * Logs the bytes as signed decimals separated by spaces, for example 0xFE as -2.
	 */
	public void OutofByte(byte[] bytes) {
		String string = "";
		for (byte mByte : bytes) {
			string = string + mByte + " ";
		}
		Log.e(TAG, string);
	}

	/**
	 * Stores the XOR of every byte except the last into the last byte, in place, and returns the
	 * same array: {5, 3, 0} becomes {5, 3, 6}.
	 */
	public byte[] CheckBytes(byte[] bytes) {
		bytes[bytes.length - 1] = bytes[0];
		for (int i = 1; i < bytes.length - 1; i++) {
			bytes[bytes.length - 1] ^= bytes[i];
		}
		return bytes;
	}

	/**
	 * Lowercase two-digit hex with zero padding: {0x0A, 0xFE} gives "0afe". Returns null for a
	 * null or empty array. The lowercase output matters because protocol 1 searches for a
	 * lowercase header.
	 */
	public String bytesToHexString(byte[] src) {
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
	/************** pop ************************/
	protected void setTvType(int timeHHmmss) {
		// Maps the hour to a label and fanfou over half-open bands [0,5), [5,7), [7,11), [11,12),
		// [12,17), [17,18), [18,21), with hours 21–23 falling to the last branch. Hour 13 gives
		// the fifth label and "13". 05 and 07 are octal literals with the same values as in
		// decimal.
		if (timeHHmmss >= 00 && timeHHmmss < 05) {// 凌晨
			tvType.setText("凌晨");
			fanfou = "17";
		} else if (timeHHmmss >= 05 && timeHHmmss < 07) {// 早餐前
			tvType.setText("早餐前");
			fanfou = "10";
		} else if (timeHHmmss >= 07 && timeHHmmss < 11) {// 早餐后
			tvType.setText("早餐后");
			fanfou = "11";
		} else if (timeHHmmss >= 11 && timeHHmmss < 12) {// 午餐前
			tvType.setText("午餐前");
			fanfou = "12";
		} else if (timeHHmmss >= 12 && timeHHmmss < 17) {// 午餐后
			tvType.setText("午餐后");
			fanfou = "13";
		} else if (timeHHmmss >= 17 && timeHHmmss < 18) {// 晚餐前
			tvType.setText("晚餐前");
			fanfou = "14";
		} else if (timeHHmmss >= 18 && timeHHmmss < 21) {// 晚餐后
			tvType.setText("晚餐后");
			fanfou = "15";
		} else {// 睡前
			tvType.setText("睡前");
			fanfou = "16";
		}
	}

	/**
	 * Only sets fanfou from a label, using the same codes as setTvType; it touches no window, and
	 * an unknown label falls back to "10".
	 */
	public void ClosePopuWindow(String str) {

		if ("早餐前".equals(str)) {
			fanfou = "10";
		} else if ("早餐后".equals(str)) {
			fanfou = "11";
		} else if ("午餐前".equals(str)) {
			fanfou = "12";
		} else if ("午餐后".equals(str)) {
			fanfou = "13";
		} else if ("晚餐前".equals(str)) {
			fanfou = "14";
		} else if ("晚餐后".equals(str)) {
			fanfou = "15";
		} else if ("睡前".equals(str)) {
			fanfou = "16";
		} else if ("凌晨".equals(str)) {
			fanfou = "17";
		} else {
			fanfou = "10";
		}
	}
	//*******************************************外观*****************************************//
	 protected void showLoading(String Msg) {
	        // Must run on the UI thread; the overlay goes to the front of its parent, so it covers
	        // the form while a device is searched or read.
	        if (loadingLayout != null) {
	        	loadingLayout.bringToFront();
	        	loadingLayout.setVisibility(View.VISIBLE);
	        	loadingLayout.setClickable(false);
	            TextView tv = (TextView) loadingLayout.findViewById(R.id.page_loading_center_tv_flag);
	            tv.setText(Msg);
	        }
	 }
	protected void dismissLoading(){
		if (loadingLayout != null) {
			// GONE removes the overlay from layout; calling it when already hidden has no further
			// effect.
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
