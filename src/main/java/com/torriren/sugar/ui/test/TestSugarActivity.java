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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SelectYearWheelAdapter;
import com.torriren.sugar.bean.mycenter.IntegralCompositeScoreBean;
import com.torriren.sugar.bean.machine.BloodSugar;
import com.torriren.sugar.common.SugarConstants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.view.machine.OneMachineActivity;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.mycenter.IntegralCompositeScoreActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.utils.SelectPopupListener;
import com.torriren.sugar.utils.SelectPopupUtil;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.utils.TestSuccessPopWindow;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 血糖录入
 */
public class TestSugarActivity extends BaseActivity implements SelectPopupListener{

	private static int dayCount;
	/** 上传到服务器的测量时间(yyyy-MM-dd HH:mm:ss) */
	private String testDateTime;

	/** 测量时间 */
	private TextView tvTime;

	/** 餐次 */
	private TextView tvType;

	/** 血糖值 */
	private TextView tvValue;

	/** 选择时间 */
	private SelectTimeUtil selectTime;
	/**
	 * One-based month (Calendar.MONTH + 1) handed to the date picker; it is static, so it is
	 * shared by every instance of this activity.
	 */
	private static int mIndexMonth = 0;
	private ImageView imgLeft;

	private ImageView imgRight;

	/** 手动上传 */
	private Button btUpload;

	/** 自动测量 */
	private Button btAuto;
	
	/** 自己有一台 */
	private Button btOneMachine;

	/** 当前时间 */
	private Calendar c;

	/** 屏幕宽度 */
	private int width;

	private int imgWidth;

	private int multiple;

	/** 空腹血糖最大值 */
	private float fbgMax;

	/** 空腹血糖最小值 */
	private float fbgMin;

	/** 餐后血糖最大值 */
	private float pbgMax;

	/** 餐后血糖最小值 */
	private float pbgMin;

	/** 测量结果 */
	private String lastResult;

	private LinearLayout llRular;

	// 选择器
	private SelectPopupUtil selectUtil;
	// 血糖值
	private List<String> sugarValue;
	/**
	 * Tenths labels ".0" to ".9" for the second wheel and the second popup column; position i
	 * holds digit i.
	 */
	private List<String> sugarValuePoint;
	/**
	 * The two columns (whole part and tenths) passed to selectUtil; cleared and refilled on every
	 * tap on the value label.
	 */
	private List<List<String>> datas;
	/**
	 * wv1 shows the whole part 0-30 and wv2 the tenths; the listeners in setViews rebuild tvValue
	 * from their current positions.
	 */
	private WheelView wv1;
	private WheelView wv2;
	
	private int weight;

	private int startValue;

	private int interval;

	private LinearLayout.LayoutParams lp;

	private ViewGroup.MarginLayoutParams mp;

	/** 用户保存本地数据 */
	private UserSharedData userShare;
	// 判断血糖测量属于哪个时间段
	private static String fanfou="1";
	/**
	 * Local store of readings, written in handleJson only after the server accepted the upload.
	 */
	private TestSugarDBHelper testSugarDBHelper;
	/**
	 * Meal-slot drop-down; initPopWindowView builds a new one on each open and replaces this
	 * reference.
	 */
	private PopupWindow popWindow;

	/**
	 * Seeds for the date picker, copied from c in doClickAction each time the time label is
	 * tapped.
	 */
	private int mIndexYear = 0;

	private int mIndexDay = 0;

	private int mIndexHour = 0;

	private int mIndexMinute = 0;

	/** 测量成功PopupWindow **/
	private TestSuccessPopWindow popSuccess;

	/**
	 * Optional date text from the starting intent; when present it replaces the date part of the
	 * time label while hour and minute still come from c.
	 */
	private String selectDate;

	/**
	 * Replaced by the parsed server reply in handleJson; its fields are forwarded to the score
	 * screen.
	 */
	private IntegralCompositeScoreBean compositeScoreBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setViews looks views up by id, so the layout must be set first; it also reads c,
		// selectDate and the value lists, so initVariable must already have filled them.
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_test_sugar_layout);
		setViews();
	}
	
	@Override
	protected void initVariable() {
		// Null when the extra is absent, in which case setViews builds the label from today's
		// date.
		selectDate = getIntent().getStringExtra("selectDate");
		compositeScoreBean = new IntegralCompositeScoreBean();
		c = Calendar.getInstance();
		// Hour and date fields read from c are taken in GMT+8 whatever the device zone, which
		// decides both the initial time label and the meal slot chosen by setTvType.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Range limits come from the "common" preferences with defaults; with nothing stored,
		// fasting readings count as normal from 3.9 to 6.1 and after-meal readings from 3.9 to
		// 7.8.
		SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
		width = sp.getInt("width", 480);

		fbgMax = sp.getFloat("fbgMax", (float) 6.1);

		fbgMin = sp.getFloat("fbgMin", (float) 3.9);

		pbgMax = sp.getFloat("pbgMax", (float) 7.8);
		pbgMin = sp.getFloat("pbgMin", (float) 3.9);
		userShare = UserSharedData.getInstance(getApplicationContext());
		selectTime = new SelectTimeUtil(this);
		testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
		
		popSuccess = new TestSuccessPopWindow(getApplicationContext(),getWindow().getDecorView());
		
		// 选择器
		selectUtil = new SelectPopupUtil(getApplicationContext());
		// DEVTYPE is an instance field initializer, so it is already set here even though it is
		// declared lower in the class; the result is null until a device address has been saved.
		recordedMac = getMyMac(DEVTYPE);
		// 选择器list
		datas = new ArrayList<List<String>>();
		sugarValue = new ArrayList<String>();
		sugarValuePoint = new ArrayList<String>();
		// 血糖仪型号
		deviceName = new ArrayList<String>();
		// Order matters: a matched name's index plus one becomes devideFlag, so TZ100 gives 1,
		// YiCheng 2 and SINOCARE 3, each selecting a different read protocol.
		deviceName.add("TZ100");
		deviceName.add("YiCheng");
		deviceName.add("SINOCARE");
		// Labels "0" to "30" for the whole part; with the tenths list the wheels cover 0.0 to
		// 30.9.
		for (int i = 0; i <= 30; i++) {
			sugarValue.add("" + i + "");
		}
		for (int i = 0; i < 10; i++) {
			sugarValuePoint.add("." + i + "");
		}
	}
	
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("记血糖");
	}

	@Override
	protected void setViews() {
		tvTime = (TextView) findViewById(R.id.activity_sugar_test_tv_time);
		tvType = (TextView) findViewById(R.id.activity_sugar_test_tv_type);
		tvValue = (TextView) findViewById(R.id.activity_sugar_test_tv_value);
		btUpload = (Button) findViewById(R.id.activity_sugar_test_bt_manual);
		btAuto = (Button) findViewById(R.id.activity_sugar_test_bt_auto);
		btOneMachine = (Button) findViewById(R.id.activity_sugar_test_bt_onemachine);
		tvTime.setOnClickListener(this);
		tvType.setOnClickListener(this);
		btOneMachine.setOnClickListener(this);
		btUpload.setOnClickListener(this);
		btAuto.setOnClickListener(this);
		// 根据时间设置餐次
		setTvType(c.get(Calendar.HOUR_OF_DAY));
		// Minutes and hours are not zero-padded, so 9 hours 5 minutes shows as 9:5; the manual
		// upload later rewrites it through SimpleDateFormat.
		if (selectDate!=null) {
			tvTime.setText(selectDate+"  "+c.get(Calendar.HOUR_OF_DAY) + ":"
					+ c.get(Calendar.MINUTE));
		}else{
			tvTime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH) + "  "
					+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		}
		
		// Matches the starting wheel positions below: position 5 holds "5" on wv1 and ".5" on wv2.
		tvValue.setText("5.5");
		wv1 = (WheelView) findViewById(R.id.activity_sugar_test__wv1);
		wv2 = (WheelView) findViewById(R.id.activity_sugar_test__wv2);

		SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(
				getApplicationContext(), sugarValue);
		adapter.setGravity(1);
		wv1.setWheelBackground(R.color.white);
		wv1.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
		wv1.setViewAdapter(adapter);
		// Cyclic wheels wrap, so scrolling past 30 returns to 0 and past .9 to .0.
		wv1.setCyclic(true);
		wv1.setVisibleItems(5);
		wv1.setCurrentItem(5);

		SelectYearWheelAdapter adapter2 = new SelectYearWheelAdapter(
				getApplicationContext(), sugarValuePoint);
		adapter2.setGravity(2);
		wv2.setWheelBackground(R.color.white);
		wv2.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
		wv2.setViewAdapter(adapter2);
		wv2.setCyclic(true);
		wv2.setVisibleItems(5);
		wv2.setCurrentItem(5);

		// Wheel positions are used directly as digits, which works because position i holds label
		// i in both lists; wv1 at 7 and wv2 at 3 give "7.3".
		wv1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tvValue.setText(newValue + "."
						+ wv2.getCurrentItem());
			}
		});

		wv2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tvValue.setText(wv1.getCurrentItem() + "." + newValue);
			}
		});
	}

	@Override
	protected void doClickAction(int viewId) {
		// One handler serves the screen, the meal drop-down rows and the success popup close
		// buttons, because the activity is the click listener for all of them.
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_sugar_test_tv_time:
			// c is set once in initVariable and the picker callback only changes the label, so the
			// picker always reopens at the activity's start time.
			mIndexYear = c.get(Calendar.YEAR );
			mIndexMonth = c.get(Calendar.MONTH) + 1;
			mIndexDay = c.get(Calendar.DAY_OF_MONTH);
			mIndexHour = c.get(Calendar.HOUR_OF_DAY );
			mIndexMinute = c.get(Calendar.MINUTE);
			selectTime.dateWheelView(getWindow().getDecorView(), mIndexYear, mIndexMonth,
					mIndexDay, mIndexHour, mIndexMinute,
					new SelectTimeUtil.OnTimeChangeListener() {
						
						@Override
						public void onChange(int year, int month, int day,
								int hour, int minute) {
							// This label uses one space between date and time where setViews used
							// two; the manual upload parses whatever text is here.
							tvTime.setText(year + "-"
									+ (month) + "-" + day + " "
									+ hour + ":"
									+ minute);
						}
					});
			break;
		case R.id.activity_sugar_test_tv_type:
			// 弹出选择餐次popupwindow
			if(popWindow!=null && popWindow.isShowing()){
				popWindow.dismiss();
			}else{
				initPopWindowView();
			}
			break;
		case R.id.activity_sugar_test_tv_value:
			// The lists are emptied and refilled with the same labels before being handed over as
			// two columns; the chosen values come back through selectPopup.
			sugarValue.clear();
			sugarValuePoint.clear();
			datas.clear();
			for (int i = 0; i <= 30; i++) {
				sugarValue.add("" + i + "");
			}
			for (int i = 0; i < 10; i++) {
				sugarValuePoint.add("." + i + "");
			}
			datas.add(sugarValue);
			datas.add(sugarValuePoint);
			selectUtil.selectPopup(getWindow().getDecorView(), 2, datas, this);
			break;
		case R.id.activity_sugar_test_bt_manual:
			// Seconds are appended so the label fits "yyyy-MM-dd HH:mm:ss"; when parsing succeeds,
			// formatting rewrites it zero-padded, so 9:5 becomes 09:05:00. On ParseException the
			// raw label text plus ":00" is sent as it is.
			testDateTime = tvTime.getText().toString() + ":00";
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				testDateTime = format.format(format.parse(testDateTime));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			sfxtvalue = tvValue.getText().toString().trim();
			// Checked before Float.valueOf, which would throw on an empty string.
			if (TextUtils.isEmpty(sfxtvalue)) {
				showToast("请输入血糖！");
				return;
			}
			// Accepts 1 to 36 inclusive: 0.5 and 36.5 are refused, 36.0 passes. Only the manual
			// path runs this check; device readings go to uploadData without it.
			if (Float.valueOf(sfxtvalue) > 36 || Float.valueOf(sfxtvalue) < 1) {
				showToast("血糖合理范围为:1-36mmol/L,请重新输入！");
				return;
			}

			DialogUtil.showDialog(this,
					"您输入的血糖值为" + sfxtvalue + ",是否确定上传？", "确定",
					"取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only the confirm button uploads; any other button id that reaches
							// this listener does nothing here.
							if (v.getId() == R.id.dialog_prompt_btn_ok) {
								try {
									uploadData();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					});
			break;
		case R.id.activity_sugar_test_bt_onemachine:
			Intent intent = new Intent(this,OneMachineActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_sugar_test_bt_auto: //自动测量功能
			// btInit runs on the main thread half a second later through btHandler; it then blocks
			// that thread for a further second before connecting.
			btHandler.sendEmptyMessageDelayed(0, 500);
			break;
		// Each meal row maps to a flag from 1 to 8, which ClosePopuWindow turns into a label and a
		// code from 10 to 17.
		case R.id.popupwindow_tv_break_before:
			ClosePopuWindow(1);
			break;
		case R.id.popupwindow_tv_break_after:
			ClosePopuWindow(2);
			break;
		case R.id.popupwindow_tv_lunch_before:
			ClosePopuWindow(3);
			break;
		case R.id.popupwindow_tv_lunch_after:
			ClosePopuWindow(4);
			break;
		case R.id.popupwindow_tv_dinner_before:
			ClosePopuWindow(5);
			break;
		case R.id.popupwindow_tv_dinner_after:
			ClosePopuWindow(6);
			break;
		case R.id.popupwindow_tv_sleep_before:
			ClosePopuWindow(7);
			break;
		case R.id.popupwindow_tv_early_morning:
			ClosePopuWindow(8);
			break;
		// Both close buttons of the success popup end the activity with the same slide animation
		// as the back button.
		case R.id.pop_test_success_btn_close:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.pop_test_sugar_success_tv_close:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		default:
			break;
		}
	}
	
	private void initPopWindowView(){
		// Rows use the activity as their click listener, so a choice comes back through
		// doClickAction and then ClosePopuWindow.
		View contentView = getLayoutInflater().inflate(
				R.layout.pop_select_canci_layout, null, false);
		// The drop-down is as wide as the meal label and opens directly under it.
		popWindow = new PopupWindow(contentView, tvType.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.showAsDropDown(tvType);
		TextView tv_break_before = (TextView) contentView.findViewById(R.id.popupwindow_tv_break_before);
		TextView tv_break_after = (TextView) contentView.findViewById(R.id.popupwindow_tv_break_after);
		TextView tv_lunch_before = (TextView) contentView.findViewById(R.id.popupwindow_tv_lunch_before);
		TextView tv_lunch_after = (TextView) contentView.findViewById(R.id.popupwindow_tv_lunch_after);
		TextView tv_dinner_before = (TextView) contentView.findViewById(R.id.popupwindow_tv_dinner_before);
		TextView tv_dinner_after = (TextView) contentView.findViewById(R.id.popupwindow_tv_dinner_after);
		TextView tv_sleep_before = (TextView) contentView.findViewById(R.id.popupwindow_tv_sleep_before);
		TextView tv_early_morning = (TextView) contentView.findViewById(R.id.popupwindow_tv_early_morning);
		tv_break_before.setOnClickListener(this);
		tv_break_after.setOnClickListener(this);
		tv_lunch_before.setOnClickListener(this);
		tv_lunch_after.setOnClickListener(this);
		tv_dinner_before.setOnClickListener(this);
		tv_dinner_after.setOnClickListener(this);
		tv_sleep_before.setOnClickListener(this);
		tv_early_morning.setOnClickListener(this);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
	}

	/**
	 * 根据时间设置餐次
	 * 
	 * @param hour
	 */
	protected void setTvType(int hour) {
		// Hours 1-4 give code 17, 5-6 give 10, 7-10 give 11, 11 gives 12, 12-16 give 13, 17 gives
		// 14, 18-20 give 15, and everything else gives 16. Hour 0 therefore lands on 睡前 rather
		// than 凌晨, since this first test needs hour > 0.
		if (hour> 0 && hour < 5) {
			tvType.setText("凌晨");
			fanfou="17";
		} else if (hour >= 5 && hour < 7) {
			tvType.setText("早餐前");
			fanfou="10";
		} else if (hour >= 7 && hour < 11) {
			tvType.setText("早餐后");
			fanfou="11";
		} else if ( hour>= 11 && hour < 12) {
			tvType.setText("午餐前");
			fanfou="12";
		} else if (hour>= 12 && hour < 17) {
			tvType.setText("午餐后");
			fanfou="13";
		} else if ( hour>= 17 && hour < 18) {
			tvType.setText("晚餐前");
			fanfou="14";
		} else if (hour>= 18 && hour < 21) {
			tvType.setText("晚餐后");
			fanfou="15";
		} else {
			tvType.setText("睡前");
			fanfou="16";
		}
	}
	
	public void ClosePopuWindow(int flag) {
		// The drop-down is dismissed for every flag, including unknown ones.
		if (popWindow != null) {
			popWindow.dismiss();
		}
		// Flag 3, for example, sets 午餐前 and code "12"; an unknown flag leaves both label and code
		// unchanged.
		switch (flag) {
		case 1:
			tvType.setText("早餐前");
			fanfou="10";
			break;
		case 2:
			tvType.setText("早餐后");
			fanfou="11";
			break;
		case 3:
			tvType.setText("午餐前");
			fanfou="12";
			break;
		case 4:
			tvType.setText("午餐后");
			fanfou="13";
			break;
		case 5:
			tvType.setText("晚餐前");
			fanfou="14";
			break;
		case 6:
			tvType.setText("晚餐后");
			fanfou="15";
			break;
		case 7:
			tvType.setText("睡前");
			fanfou="16";
			break;
		case 8:
			tvType.setText("凌晨");
			fanfou="17";
			break;
		default:
			break;
		}
	}

	/**
	 * 将本地记录的血糖数据上传到服务器
	 * @throws IOException 
	 */
	private void uploadData() throws IOException {
		// Reads the shared fields sfxtvalue, fanfou and testDateTime, which either the manual path
		// or the read thread filled; Double.valueOf and Integer.valueOf throw on non-numeric text.
		BloodSugar bean = new BloodSugar();
		bean.setBloodSugarValue(Double.valueOf(sfxtvalue));
		bean.setBloodSugarType(Integer.valueOf(fanfou));
		bean.setTestDateTime(testDateTime);
		List<BloodSugar> list = new ArrayList<BloodSugar>();
		list.add(bean);
		// The reading is sent as a one-element JSON array; writeValueAsString is declared to throw
		// IOException, which is why this method declares it.
		ObjectMapper mapper = new ObjectMapper();
		String msg = mapper.writeValueAsString(list);
		// The loading indicator shown here is dismissed in handleJson when the reply arrives.
		showLoading();
		HttpParams params = new HttpParams();
		params.put("msg", msg);
		params.put("mobile", userShare.getPhone());
		params.put("cid", userShare.getUserID()+"");
		// Request code 0 routes the reply to case 0 of handleJson.
		requestPost("http://api.example/uploadMonitoringData_uploadBloodSugarV3.do", params, 0);
		
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		switch (reqeustCode) {
		case 0:
			// The parsed scores are only used when building the intent for the score screen below.
			compositeScoreBean = LogicPersonal
					.parseCompositeScore(jsonString);
			// Listeners of "refresh_manager_sugar" receive the time, numeric meal code and value
			// just uploaded.
			Intent intent = new Intent(
					"refresh_manager_sugar");
			intent.putExtra("sugar_time", testDateTime);
			intent.putExtra("sugar_type", Integer.valueOf(fanfou));
			intent.putExtra("sugar_value", Double.valueOf(sfxtvalue));
			sendBroadcast(intent);
			// Must run before updateOrInsert, because it sets lastResult, which is stored with the
			// row.
			setFlag(Integer.valueOf(fanfou), Double.valueOf(sfxtvalue));
			try {
				// Storage errors are caught here so the broadcasts and navigation below still
				// happen when the local save fails.
				testSugarDBHelper.updateOrInsert(userShare.getUserID(), Integer.valueOf(fanfou), testDateTime, sfxtvalue, lastResult);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// num_stype 1 goes to listeners of "refresh_home"; "refresh_mycenter" is sent with no
			// extras.
			Intent tempintent = new Intent("refresh_home");
			tempintent.putExtra("num_stype", 1);
			sendBroadcast(tempintent);
			sendBroadcast(new Intent("refresh_mycenter"));
			Intent intent5 = new Intent(TestSugarActivity.this, IntegralCompositeScoreActivity.class);
			intent5.putExtra("integral", compositeScoreBean.getIntegral());
			intent5.putExtra("score", compositeScoreBean.getScore());
			intent5.putExtra("diet", compositeScoreBean.getDiet());
			intent5.putExtra("sleep", compositeScoreBean.getSleep());
			intent5.putExtra("sport", compositeScoreBean.getSport());
			intent5.putExtra("sugar", compositeScoreBean.getSugar());
			intent5.putExtra("sfxtvalue", sfxtvalue);
			intent5.putExtra("testDateTime", testDateTime);
			// The score screen receives the meal label text, not the numeric code sent to the
			// server.
			intent5.putExtra("fanfou", tvType.getText().toString().trim());
			startActivity(intent5);
			// Finishing after starting the score screen keeps this form off the back stack.
			finish();
			AnimUtil.pushLeftInAndOut(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据上传时间设置血糖测量结果
	 * 
	 * @param time
	 * @param value
	 */
	public void setFlag(int time, double value) {
		// Codes 1, 10, 12 and 14 use the fasting limits, 2, 11, 13 and 15 the after-meal limits;
		// 16 and 17 match neither branch, so lastResult keeps its previous value, which is null
		// the first time. Limits are inclusive: a fasting 6.1 with default limits is normal, while
		// an after-meal 8.4 against 7.8 is high.
		if (time == 1 || time == 10 || time == 12 || time == 14) {//空腹前
			if (value <= fbgMax && value >= fbgMin) {// 【a<结果<b】
				lastResult = "血糖正常";
			} else if (value > fbgMax) {// 【 结果>b 】
				lastResult = "血糖值偏高";
			} else if (value < fbgMin) {// 【 a> 结果 】
				lastResult = "血糖值偏低";
			}
		} else if (time == 2 || time == 11 || time == 13 || time == 15) {//餐后
			if (value <= pbgMax && value >= pbgMin) {// 【a<结果<b】
				lastResult = "血糖正常";
			} else if (value > pbgMax) {// 【 结果>b 】
				lastResult = "血糖值偏高";
			} else if (value < pbgMin) {// 【 a> 结果 】
				lastResult = "血糖值偏低";
			}
		} 
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 gets the network message; every other code gets the generic failure
		// message.
		if (errorCode == 2) {
			showToast("请检查网络");
		} else {
			showToast("请求失败");
		}
	}

	/**
	 * Default adapter, looked up in btInit and again on demand in openAndConnectBluetooth and
	 * scanBluetooth.
	 */
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Device chosen for the connection; openAndConnectBluetooth clears it, and the discovery
	 * handlers use null to mean no match yet.
	 */
	private BluetoothDevice mbtDevice = null;
	/**
	 * Socket shared by clientThread, readThread and the stop methods; any of them may close it.
	 */
	private BluetoothSocket mbtSocket = null;
	/**
	 * Streams taken from the socket in the readThread constructor and shared, so main-thread
	 * handlers can write commands while a read thread is running.
	 */
	private InputStream mmInStream;
	private OutputStream mmOutStream;
	/**
	 * Preference key under which the last used meter address is stored.
	 */
	private String DEVTYPE = "XUETANG";
	/**
	 * Neither path is assigned in this class, so the file name built in clientThread.run is used
	 * only in log lines.
	 */
	private String xtAccountDirPath = null;
	private String xtDirPath = null;
	private String recordedMac;
	/**
	 * Addresses from ACTION_FOUND in the order found, duplicates included; cleared by
	 * scanBluetooth and searched when discovery finishes.
	 */
	private ArrayList<String> allscandev = new ArrayList<String>();
	/**
	 * Constant that indicates current connection state
	 */
	private int mState;

	/** 连接状态 */
	private static final int STATE_NONE = 0;
	/**
	 * mState moves to CONNECTING when a connect thread starts, CONNECTED when the socket connects
	 * and FAIL when connect throws; openAndConnectBluetooth resets it to NONE.
	 */
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;
	private static final int STATE_FAIL = 4;

	private List<String> deviceName;
	private final int SEARCH_DEVICE = 1;
	private final int CONNECT_DEVICE = 2;
	private final int READY_DEVICE = 3;
	/**
	 * Loop condition of readThread.run; cleared to stop the loop, including when a protocol stage
	 * is handed to a command handler.
	 */
	private boolean readflag = true;
	/**
	 * Static count of bytes gathered into alreadyByte, kept across read threads because each
	 * protocol stage runs in a fresh thread.
	 */
	private static int readNumber = 0;
	/**
	 * Reassembly buffer for one device record: 18 bytes for protocol 2, and replaced by a 15-byte
	 * array when a protocol 3 read overflows.
	 */
	private byte[] alreadyByte = new byte[18];
	/**
	 * Stage of protocol 2: 0 sends the first request, 1 waits for a reply starting with '_', 2
	 * reads the 18-byte record.
	 */
	private int readFlag = 0;
	/**
	 * Stage of protocol 3: 0 sends the command, 1 reads the 15-byte record.
	 */
	private int sanReadFlag = 0;
	private String TAG = "TestSugarActivity";
	/**
	 * One-based position of the device name in deviceName: 1 TZ100, 2 YiCheng, 3 SINOCARE. indexOf
	 * gives -1 for an unlisted or null name, so that case yields 0.
	 */
	private int devideFlag;
	/**
	 * Counts failed connections; noticeHandler gives up on the sixth and resets it, and btInit
	 * resets it for each new attempt.
	 */
	private static int search_number = 0;
	public int mLastid = 255;
	/**
	 * True when the saved address matched a bonded device; on a connect failure it makes
	 * noticeHandler start a full scan instead of counting a retry.
	 */
	private boolean foundmypaired = false; /* true if find paired device */

	/**
	 * Static flag set by the readThread constructor; run reads nothing when the streams could not
	 * be obtained.
	 */
	private static boolean mIOstate = false;

	private void btInit() {
		// 蓝牙初始化
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the phone has no Bluetooth, and nothing further is
		// attempted.
		if (mBluetoothAdapter == null) {
			showToast("您的手机不支持蓝牙功能，抱歉");
		} else {
			// enable() returns before the radio is on; the one-second sleep below gives it time,
			// and if it is still off openAndConnectBluetooth only asks to enable it again without
			// connecting.
			if (!mBluetoothAdapter.isEnabled())
				mBluetoothAdapter.enable();
			IntentFilter btDiscoveryFilter = new IntentFilter();
			btDiscoveryFilter
					.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			btDiscoveryFilter
					.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
			btDiscoveryFilter
					.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);// 开始扫描
			btDiscoveryFilter
					.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 扫描结束
			btDiscoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);// 找到可用设备
			btDiscoveryFilter
					.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			Log.e(TAG, "  registerReceiver ");
			// Routes discovery, found-device and bond events to BTDiscoveryReceiver; it is
			// registered again on every tap of the auto button.
			registerReceiver(BTDiscoveryReceiver, btDiscoveryFilter);
			showToast("请您在测试过程中尽量保持静止");
			// 初始化连接线程和读线程
			search_number = 0;
			// Earlier connect and read threads are stopped so they do not share the socket and
			// streams with the new attempt.
			if (clientConnectThread != null && clientConnectThread.isAlive()) {
				clientConnectThread.cancle();
				clientConnectThread = null;
			}
			if (mreadThread != null && mreadThread.isAlive()) {
				mreadThread.stopRequest();
				mreadThread = null;
			}

			readflag = false;
			// 延时sleep等待连接线程或读线程释放
			try {
				// btInit runs on the main thread, so this sleep blocks the UI for a second while
				// old threads release the socket.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			openAndConnectBluetooth();
		}
	}

	private BroadcastReceiver BTDiscoveryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Discovery start shows a loading indicator that the finished event dismisses.
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent
					.getAction())) {
				showLoading("正在查找");
			}
			// 蓝牙设备搜索结束处理
			else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent
					.getAction())) {
				dismissLoading();
				// When no ACTION_FOUND event picked a device, every scanned address is checked by
				// name, and the first listed name in scan order is connected.
				if (mbtDevice == null) {
					// 获取所有已经搜索到的设备列表
					for (String macaddr : allscandev) {
						BluetoothDevice btdev = mBluetoothAdapter
								.getRemoteDevice(macaddr);
						if (btdev != null) {
							if (deviceName.contains(btdev.getName())) {
								devideFlag = deviceName.indexOf(btdev
										.getName()) + 1;
								mbtDevice = btdev;
								connectBluetooth();
								break;
							}

						}
					}
					// With nothing matched the user is told to search again; no new scan starts
					// here.
					if (mbtDevice == null) {
						showToast("未找到设备，请重新搜索.");
						dismissLoading();
						delayms(500);
					}
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				Log.e(TAG, "--- ACTION_FOUND start ---");

				// 发现新设备处理
				BluetoothDevice btDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.v(TAG, "### BT BluetoothDevice.ACTION_FOUND ##");
				Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
						+ btDevice.getAddress());
				Log.e(TAG, "  isNeededDevice(btDevice) is "
						+ isNeededDevice(btDevice));

				// Every found address is recorded before matching, so the finish handler can
				// revisit devices that arrived before their name was known.
				allscandev.add(btDevice.getAddress());
				// A match stops discovery, saves the address through noticeHandler when it differs
				// from the stored one, and connects at once.
				if (isNeededDevice(btDevice)) {
					cancelbtDiscovery();
					// Comparing against recordedMac avoids rewriting the preference when the same
					// meter is found again.
					if (btDevice.getAddress() != null
							&& !(btDevice.getAddress() + "").equals(recordedMac)) {
						Message savemacmsg = noticeHandler.obtainMessage(
								MSG_SAVE_DEVICE_MAC, btDevice.getAddress());
						noticeHandler.sendMessage(savemacmsg);
					}
					Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
							+ btDevice.getAddress());
					mbtDevice = btDevice;
					connectBluetooth();
					showLoading("开始连接");
				} else {
					/** 设备名不匹配时，按MAC地址前缀匹配 */
					String mac = btDevice.getAddress();
					// The first eight characters of the address, such as "12:34:56" from
					// "12:34:56:AB:CD:EF", are compared with a fixed prefix. This branch does not
					// set devideFlag, so the protocol follows whatever value an earlier match
					// left.
					String pre_mac = mac.substring(0, 8);
					Log.i("mac/pre_mac", mac + "/" + pre_mac);
					if (pre_mac != null && "" != pre_mac
							&& "12:34:56".equals(pre_mac)) {
						cancelbtDiscovery();
						if (btDevice.getAddress() != null
								&& !(btDevice.getAddress() + "")
										.equals(recordedMac)) {
							Message savemacmsg = noticeHandler.obtainMessage(
									MSG_SAVE_DEVICE_MAC, btDevice.getAddress());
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

				// Bond changes only produce toasts; connecting is not started from here.
				switch (btDevice.getBondState()) {
				case BluetoothDevice.BOND_BONDING:// 正在配对
					showToast("正在配对...");
					break;
				case BluetoothDevice.BOND_BONDED:// 配对结束
					showToast("完成配对");
					break;
				default:
					break;
				}
			}
		}
	};
	private readThread mreadThread = null;
	/** Message codes sent to noticeHandler to show toasts and update the UI on the main thread. */
	private static final int MSG_DEVICE_CONNECTING = 6160;
	private static final int MSG_CONNECTED_FAILED = 6161;
	private static final int MSG_WAITING_FOR_DATA = 6162;
	private static final int MSG_BLE_DEVICE_NOT_NORMAL = 6163;
	private static final int MSG_RECEIVED_DATA_FAILED = 6164;
	private static final int MSG_DATAFLOW_CREATED = 6165;
	private static final int MSG_DATAFLOW_UNCREATED = 6166;
	private static final int MSG_RECEIVED_DATA = 6167;
	private static final int MSG_INVALID_DATA = 6168;
	private static final int MSG_SAVE_DEVICE_MAC = 6169;
	private static final int MSG_UPLOAD_BLOOD_START = 6176;
	private static final int MSG_UPLOAD_BLOOD_FAILED = 6177;

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so its
	 * messages run on the UI thread; worker threads post here instead of touching views.
	 */
	public Handler noticeHandler = new Handler() {
	    @Override
	    public void handleMessage(android.os.Message msg) {
	        switch (msg.what) {
	        case MSG_DEVICE_CONNECTING:
	            showToast("正在连接到血糖设备:" + mbtDevice.getAddress());
	            showLoading("正在连接");
	            break;
	        case MSG_CONNECTED_FAILED:
	        	// When the saved device failed, a full scan follows without counting. Otherwise
	        	// each failure counts: the first five rescan and the sixth resets the count and
	        	// stops.
	        	if(foundmypaired){//把此处当成第一次使用时，查找记录的血糖设备，未找到即是第一次使用，在查找所有已配对的设备并连接
	        		showToast("未找到上次配对的设备，重新开始扫描.");
	        		scanBluetooth();
	        	}else{
	                search_number++;
					Log.e("search_number_glucose", "" + search_number);
					if (search_number == 6) {
						search_number = 0;
						showToast("与血糖设备连接失败， 请重新连接");
						dismissLoading();
					} else {
						scanBluetooth();
					}
	        	}
	            break;
	        case MSG_WAITING_FOR_DATA:
	            showLoading("等待数据");
	            break;
	        case MSG_BLE_DEVICE_NOT_NORMAL:
	            showToast("您的手机与Glucose设备不在同一频段，连接失败");
	            break;
	        case MSG_RECEIVED_DATA_FAILED:
	            dismissLoading();
	            showToast("数据接收未成功,请重新建立连接！");
	            break;
	        case MSG_DATAFLOW_CREATED:
	            dismissLoading();
	            break;
	        case MSG_DATAFLOW_UNCREATED:
	            dismissLoading();
	            showToast("数据流建立失败，请重新连接");
	            break;
	        // Uploads the value the read thread put in sfxtvalue, with the meal code currently
	        // chosen on screen and the time set when the socket connected.
	        case MSG_RECEIVED_DATA:
	            dismissLoading();
	            showToast("接收完成，准备上传");
	            
	            try {
					uploadData();
				} catch (IOException e) {
					e.printStackTrace();
				}
	            break;
	        case MSG_INVALID_DATA:
	            showToast("请滴血！");
	            break;
	        case MSG_SAVE_DEVICE_MAC:
	            // Saving runs here so the preference write happens on the main thread rather than
	            // in the broadcast path.
	            saveMyMac(DEVTYPE, (String) msg.obj);
	            break;
	        case MSG_UPLOAD_BLOOD_START:
	            showLoading("等待数据");
	            break;
	        case MSG_UPLOAD_BLOOD_FAILED:
	            showToast("接收数据错误，请重新连接！");
	            break;
	        default:
	            break;
	        }
	    };
	};

	/**
	 * 判断是否是需要的蓝牙设备
	 * */
	private boolean isNeededDevice(BluetoothDevice btDevice) {
		Log.v(TAG, "Name : " + btDevice.getName() + " Address: "
				+ btDevice.getAddress());

		// Accepts a device whose address equals the saved one or whose name is listed; devideFlag
		// is set from the name, so an address match with an unlisted name gives 0.
		if (btDevice != null
				&& ((recordedMac != null && recordedMac
						.equals(btDevice.getAddress())) || (btDevice.getName() != null && deviceName
						.contains(btDevice.getName())))) {
			devideFlag = deviceName.indexOf(btDevice.getName()) + 1;
			Log.d(TAG, "return  true");
			return true;
		}
		return false;
	}

	/**
	 * 搜索设备
	 **/
	private void openAndConnectBluetooth() {

		// 1.变量初始化
		foundmypaired = false;
		// Clearing the device lets the discovery handlers treat the next match as the first one.
		mbtDevice = null;

		// Any socket from an earlier attempt is closed before a new one is made.
		if (mbtSocket != null)
		{
			try {
				mbtSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "openAndConnectBluetooth,close() of connect socket failed",
				        e);
			}
			mbtSocket = null;
		}

		// 2. 复位线程以及状态
		readflag = false;
		// A connect still in progress is aborted by closing its socket, which makes its blocking
		// connect throw.
		if (mState == STATE_CONNECTING
				&& clientConnectThread != null) {
			clientConnectThread.soccancel();
			clientConnectThread = null;
		}

		// 取消当前的会话线程
		mState = STATE_NONE;
		// A read thread is stopped only while alive; a finished one keeps its reference until
		// connectBluetooth replaces it.
		if (mreadThread != null) {
			if (mreadThread.isAlive()) {
				mreadThread.interrupt();
				mreadThread.stopRequest();
				mreadThread = null;
			}
		}

		// 3. 检查蓝牙状态，若异常则初始化
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		// A running scan is stopped so paired devices are tried first.
		if (mBluetoothAdapter.isDiscovering())
			mBluetoothAdapter.cancelDiscovery();

		// If the radio is off, this call only asks to turn it on and connects nothing; the user
		// has to start again.
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		} else {
			// 第一次使用流程： 查找是否配对，配对则直接连接，没有配对去扫描、连接；非第一次流程，未保存mac地址，直接去扫描、连接
			// 扫描时，连接去判断是否在已保存的deviceName中，在的话再去判断mac地址是否一致。
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			// Both branches need the bonded device's address to equal recordedMac; on first use
			// recordedMac is null, equals(null) is false, so the code falls through to
			// scanBluetooth.
			if (pairedDevices.size() > 0) {
				for (BluetoothDevice device : pairedDevices) {
					if (deviceName.contains(device.getName())
							&& device.getAddress().equals(recordedMac)) {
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
					}
				}
				if (!foundmypaired) {
					scanBluetooth();
				}
			} else {
				Log.e(TAG, "========= WARNING...no device paired ! =========== ");
				scanBluetooth();
			}
		}
	}

	/**
	 * 取消搜索，搜索新设备
	 **/
	private void scanBluetooth() {// 取消搜索，搜索新设备
		// Clearing foundmypaired makes later connect failures count toward the retry limit;
		// results then arrive in BTDiscoveryReceiver.
		foundmypaired = false;
		allscandev.clear();

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (mBluetoothAdapter.isDiscovering())
			mBluetoothAdapter.cancelDiscovery();
		mBluetoothAdapter.startDiscovery();
	}

	/**
	 * 连接设备
	 **/
	private synchronized void connectBluetooth() {

		// Discovery is stopped so a scan does not keep running alongside the connection attempt.
		cancelbtDiscovery();
		if (mbtDevice != null) {
			Log.e(TAG, "connectBluetooth  Name : " + mbtDevice.getName()
					+ " Address: " + mbtDevice.getAddress());

			// A pending connect is aborted by closing its socket before the new thread replaces
			// the shared one.
			if (mState == STATE_CONNECTING) {
				if (clientConnectThread != null) {
					clientConnectThread.soccancel();
					clientConnectThread = null;
				}
			}

			// Closing through the old read thread closes the shared socket that thread was
			// reading.
			if(mreadThread!=null)
			{				
				mreadThread.soccancel();
				mreadThread = null;
			}
			// The constructor runs on the calling thread and creates the socket; only run, on the
			// new thread, blocks in connect.
			clientConnectThread = new clientThread();
			clientConnectThread.start();
			Log.i(TAG, "  connectBluetooth.clientConnectThread.start()");
			setState(STATE_CONNECTING);
			// show message:
			Message noticeMessage = noticeHandler
					.obtainMessage(MSG_DEVICE_CONNECTING);
			// The connecting toast reads mbtDevice on the main thread, which is set before this
			// message is sent.
			noticeHandler.sendMessage(noticeMessage);
		}
	}

	/** 设置连接状态 **/
	private synchronized void setState(int state) {
		mState = state;
	}

	/***** 连接线程 ***/
	private clientThread clientConnectThread = null;

	private class clientThread extends Thread {
		BluetoothSocket tmp = null;

		@SuppressLint("NewApi")
		public clientThread() {

			Log.i(TAG, "Constructor of clientThread");

			// Get a BluetoothSocket for a connection with the given
			// BluetoothDevice
			try {
				// A socket on channel 2 is made through reflection first; it is kept only if the
				// UUID-based call below throws, since a successful call overwrites tmp.
				try {
					Method msocket;
					msocket = mbtDevice.getClass().getMethod(
							"createRfcommSocket", new Class[] { int.class });
					tmp = (BluetoothSocket) msocket.invoke(mbtDevice, 2);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// On SDK 10 and above the insecure variant is used, which does not require an
				// authenticated link key.
				int sdk = Integer.parseInt(Build.VERSION.SDK);
				UUID uuid = UUID
						.fromString("00001101-0000-1000-8000-00805F9B34FB");
				if (sdk >= 10) {
					tmp = mbtDevice
							.createInsecureRfcommSocketToServiceRecord(uuid);
				} else {
					tmp = mbtDevice.createRfcommSocketToServiceRecord(uuid);
				}

			} catch (IOException e) {
				Message noticeMessage = new Message();
				noticeMessage.what = MSG_BLE_DEVICE_NOT_NORMAL;
				noticeHandler.sendMessage(noticeMessage);
				Log.d(TAG, "fail to obtain bluetoothsocket with the given UUID");
				e.printStackTrace();
			}

			// Published to the shared field; it stays null when both ways of creating the socket
			// failed.
			mbtSocket = tmp;

			Log.i(TAG,
					"  clientThread.mbtSocket is " + String.valueOf(mbtSocket));
		}

		@Override
		public void run() {
			Log.e(TAG, "clientThread.run()");

			// Connect the device through the socket. This will block
			// until it succeeds or throws an exception
			try {

				Log.i(TAG, "mbtSocket.connect() start");
				// Blocks until the device accepts or the attempt fails; closing the socket from
				// another thread also ends it with an IOException.
				mbtSocket.connect();
				Log.i(TAG, "mbtSocket.connect() end");

			} catch (IOException e) {
				// Unable to connect; close the socket and get out
				Log.e(TAG, "ERROR  clientThread.run() ", e);
				// After a failure the socket is closed, noticeHandler decides whether to retry,
				// and the loading indicator is dismissed on the main thread.
				try {
					if (mbtSocket != null) {
						mbtSocket.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				Message noticeMessage = new Message();
				noticeMessage.what = MSG_CONNECTED_FAILED;
				noticeHandler.sendMessage(noticeMessage);
				noticeHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
					}
				});
				setState(STATE_FAIL);
				return;
			}

			// OK,begin read data from socket
			SimpleDateFormat filenameFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH#mm#ss");
			SimpleDateFormat datetimeFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// The device reading is stamped with the moment the socket connected, in the format
			// the server expects.
			String filename = filenameFormat.format(new Date()).toString();
			testDateTime = datetimeFormat.format(new Date()).toString();
			if (xtAccountDirPath != null) {
				filename = xtAccountDirPath + "/" + filename;
			} else {
				filename = xtDirPath + "/" + filename;
			}

			Log.i(TAG, " clientThread.run().filename is " + filename);
			Message noticeMessage = new Message();
			noticeMessage.what = MSG_WAITING_FOR_DATA;
			noticeHandler.sendMessage(noticeMessage);

			synchronized (this) {
				// Clearing the field marks the connect stage as done, so later calls do not abort
				// this connection as pending.
				clientConnectThread = null;
			}

			setState(STATE_CONNECTED);
			// Half a second passes before streams are opened and reading starts.
			delayms(500);

			Log.e(TAG, "OK,connected succeeds, readThread.start()");
			mreadThread = new readThread(filename);
			mreadThread.start();
		}// END_OF_RUN

		/**
		 * Closes the shared socket, ending a blocking connect or read in whichever thread holds
		 * it.
		 */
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
		 * Only stops the read loop at its next check; the socket stays open.
		 */
		public void cancle() {

			if (mreadThread != null)
				mreadThread.cancle();
		}
	}

	private class readThread extends Thread {
		private Thread curReadThread = null;
		/**
		 * Sent three times through write when a protocol 1 read ends.
		 */
		byte[] closeByte = new byte[] { (byte) 0xfb, (byte) 0x6a, (byte) 0x75,
				(byte) 0x5a, (byte) 0x55, (byte) 0xbb, (byte) 0xbb, (byte) 0xbb };

		public readThread(String filename) {

			Log.e(TAG, "constructor of readThread  filename is " + filename);
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			Message msg = new Message();

			// Stays false until run starts, so stop requests made before then have nothing to
			// stop.
			readflag = false;

			// Get the BluetoothSocket input and output streams
			try {
				Log.i(TAG, mbtSocket.toString());
				tmpIn = mbtSocket.getInputStream();
				tmpOut = mbtSocket.getOutputStream();
				msg.what = MSG_DATAFLOW_CREATED;
				noticeHandler.sendMessage(msg);
				Log.i(TAG, "数据流成功建立，等待信息...");
				mIOstate = true;
			} catch (IOException e1) {
				// With mIOstate false, run skips all reading and the thread ends at once.
				mIOstate = false;
				msg.what = MSG_DATAFLOW_UNCREATED;
				noticeHandler.sendMessage(msg);
				Log.e(TAG, "ERROR:数据流建立失败:" + e1);
				e1.printStackTrace();
				return;
			}

			// Streams go into shared fields so the command handlers can write on the main thread.
			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		@Override
		public void run() {

			// Protocol 1 reads 16-byte frames; curpos tracks how much of the current frame has
			// arrived.
			byte[] buffer = new byte[16];
			int bytes = 0;
			String localBuffer;
			cur_stage_len = buffer.length;
			curpos = 0;
			readflag = true;
			int brkcnt = 0;

			// curReadThread is recorded so stopRequest can interrupt sleeps in this thread.
			if (mIOstate) {
				curReadThread = Thread.currentThread();
				xtrecvstate = false;
				while (readflag) {
					Log.e(TAG, "readflag-->" + readflag + "   devideFlag-->"
							+ devideFlag);
				
					 // Stage 0 ends this thread and asks sanReadHandler to send the command; that
					 // handler sets stage 1 and starts a fresh read thread. The continue rechecks
					 // readflag, which is now false.
					 if(devideFlag == 3) {
						 if(sanReadFlag == 0) {
							 readflag = false; 
							 sanReadHandler.sendEmptyMessage(1);
							 continue;
						 } else if(sanReadFlag == 1) {
							 // Each read copies into alreadyByte at offset readNumber and drops
							 // bytes past index 14: reads of 8 and 7 bytes fill positions 0-7 and
							 // 8-14, giving readNumber 15.
							 byte[] buffer2 = new byte[9 + 6];
							 int bytes2 = 0;
							 try {
								bytes2 = mmInStream.read(buffer2);
								for (int i = 0; i < bytes2; i++) {
									if ((readNumber + i) < 15) {
										alreadyByte[readNumber + i] = buffer2[i];
									}
								}
								readNumber = readNumber + bytes2;
								// On overflow, such as 10 bytes then 10 more (readNumber 20), the
								// count becomes the last read's size and the buffer is replaced
								// with zeros, discarding the partial record.
								if (readNumber > 15) {
									readNumber = bytes2;
									alreadyByte = new byte[9 + 6];
								}
								Log.e(TAG, readNumber + "----" + bytes2);
								OutofByte(alreadyByte);
								Thread.sleep(300);

								// Complete when one read of 15 bytes starts with 83, or once byte
								// 12 is non-zero. Bytes 11 and 12 form the value in tenths: 0x00
								// and 0x3C give 60, shown as "6.0".
								if ((buffer2[0] == 83 && bytes2 == 15) || alreadyByte[12] != 0x00) {
									sfxtvalue =(((alreadyByte[11] & 0xff) * 256) + (alreadyByte[12] & 0xff))/(float)(10-0)+"";
									
									// Views may only be changed on the UI thread, so the text
									// update is posted there.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											 tvValue.setText(sfxtvalue);
										}
									});

									// The stage and counter are reset for the next measurement,
									// and the connection is closed before the result is reported.
									try {
										sanReadFlag = 0;
										readNumber = 0;
										readflag = false;
										mmInStream.close();
										mmOutStream.close();
										mbtSocket.close();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									Message noticeMessage = noticeHandler.obtainMessage();
									// A zero reading is reported as a receive error; any other
									// value is uploaded.
									if (Float.valueOf(sfxtvalue) == 0) {
										noticeMessage.what = MSG_UPLOAD_BLOOD_FAILED;
									} else {
										noticeMessage.what = MSG_RECEIVED_DATA;
									}
									noticeHandler.sendMessage(noticeMessage);
								}
							} catch (Exception e) {
								e.printStackTrace();
								try {
									readflag = false;
									mmInStream.close();
									mmOutStream.close();
									mbtSocket.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								Message noticeMessage = noticeHandler.obtainMessage();
								noticeMessage.what = MSG_RECEIVED_DATA_FAILED;
								noticeHandler.sendMessage(noticeMessage);
							}
						 }
					 } else if (devideFlag == 2) {
					
				        Log.e(TAG, "devideFlag-->" + devideFlag);
						// Stage 0 ends this thread and lets readHandler case 1 send the first
						// request; that handler sets stage 1 and starts a new read thread.
						if (readFlag == 0) {
							readflag = false; 
							readHandler.sendEmptyMessage(1);
							continue;
						} 
						else if (readFlag == 1) {
							// Reads a reply of up to 8 bytes after half a second; the log line
							// prints the first seven as signed numbers.
							byte[] buffer3 = new byte[8]; 

							try {
								Thread.sleep(500);
								bytes = mmInStream.read(buffer3);

								Log.e(TAG,((int) buffer3[0] + " "+ (int) buffer3[1]	+ " " 
													+ (int) buffer3[2] + " "+ (int) buffer3[3] + " " 
													+ (int) buffer3[4] + " "+ (int) buffer3[5] + " " 
													+ (int) buffer3[6] + "-->"
													+ bytes));

							} catch (Exception e) {
								e.printStackTrace();
								mreadThread = null;
								try {
									readflag = false;
									mmInStream.close();
									mmOutStream.close();
									mbtSocket.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								Message noticeMessage = noticeHandler.obtainMessage();
								noticeMessage.what = MSG_RECEIVED_DATA_FAILED;
								noticeHandler.sendMessage(noticeMessage);
							}

							// A reply starting with '_' moves to stage 2 through readHandler case
							// 2; any other reply leaves stage 1, and the loop reads again.
							if (buffer3[0] == '_') {
								readflag = false; 
								Message msg = new Message();
								msg.what = 2;
								msg.obj = buffer3;
								readHandler.sendMessage(msg);
							}
						} else if (readFlag == 2) {
							Log.e(TAG, "readFlag-->" + readFlag);
							// Gathers an 18-byte record the same way protocol 3 gathers 15: bytes
							// past index 17 are dropped, and a count above 18 restarts from the
							// last read.
							byte[] buffer2 = new byte[18];
							int bytes2;
							try {
								// Read from the InputStream
								bytes2 = mmInStream.read(buffer2);
								for (int i = 0; i < bytes2; i++) {
									if ((readNumber + i) < 18) {
										alreadyByte[readNumber + i] = buffer2[i];
									}
								}
								readNumber = readNumber + bytes2;
								if (readNumber > 18) {
									readNumber = bytes2;

									alreadyByte = new byte[18];
								}
								Log.e(TAG, readNumber + "----" + bytes2);
								OutofByte(alreadyByte);
								Thread.sleep(300);

								// Complete when one read of 18 bytes starts with 81 or once 18
								// bytes have been gathered, such as reads of 10 and 8.
								if ((buffer2[0] == 81 && bytes2 == 18) || readNumber >= 18) {

									// Bytes 9 and 10 form the value in tenths. Example: 0x00 and
									// 0x48 give 72, shown as "7.2". Each byte is masked to 0-255.
									sfxtvalue = (((alreadyByte[9] & 0xff) * 256) + (alreadyByte[10] & 0xff))/(float)(10-0)+"";
									
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											 tvValue.setText(sfxtvalue);
										}
									});

									// Stage 0 is restored so the next measurement starts with the
									// first request.
									try {
										readFlag = 0;
										readflag = false;
										mmInStream.close();
										mmOutStream.close();
										mbtSocket.close();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									Message noticeMessage = noticeHandler.obtainMessage();
									// A zero reading is reported as a receive error; any other
									// value is uploaded.
									if (Float.valueOf(sfxtvalue) == 0) {
										noticeMessage.what = MSG_UPLOAD_BLOOD_FAILED;
									} else {
										noticeMessage.what = MSG_RECEIVED_DATA;
									}
									noticeHandler.sendMessage(noticeMessage);
								}
							} catch (Exception e) {
								// Any failure clears the byte count and closes the connection
								// before reporting.
								e.printStackTrace();
								try {
									readNumber = 0;

									readflag = false;

									mmInStream.close();
									mmOutStream.close();
									mbtSocket.close();
								
								} catch (IOException e1) {
									e1.printStackTrace();
								}
								Message noticeMessage = noticeHandler.obtainMessage();
								noticeMessage.what = MSG_RECEIVED_DATA_FAILED;
								noticeHandler.sendMessage(noticeMessage);
							}
						}

					} else if (devideFlag == 1) {

						Log.e(TAG, "devideFlag-->" + devideFlag);

						try {
							// Reads only when bytes are waiting, so the loop can count idle
							// seconds instead of blocking in read.
							if (mmInStream.available() > 0) {
								brkcnt = 0;
								Log.e(TAG, "readThread entry 4!!!");
								// The frame is filled across several reads; curpos advances by
								// each read's count until 16 bytes are present.
								if (curpos < cur_stage_len) {
									// Read from the InputStream
									bytes = mmInStream
											.read(buffer, curpos, cur_stage_len
													- curpos);
									if (bytes >= 0) {
										curpos = curpos + bytes;
									}
								}
								Log.e(TAG, "readThread entry 5!!!");
								if (bytes < 0) {
									delayms(500);
								}

								// An incomplete frame goes back to the loop for more bytes.
								if (curpos < cur_stage_len)
									continue;
								
								// The frame becomes 32 lowercase hex characters so the marker can
								// be found with indexOf.
								localBuffer = bytesToHexString(buffer);

								Log.e(TAG, "GET BYTES:" + bytes + "  buffer: "
										+ localBuffer);

								int start = localBuffer.indexOf("fe6a755a");
								// Without the marker the whole 16 bytes are discarded and a fresh
								// frame is read.
								if (start < 0) {/* continue, read one more frame */
									curpos = 0;
									cur_stage_len = buffer.length;
									if (bytes == -1) {
										Log.e(TAG, "bytes = " + bytes
												+ " end of stream reached !");
									}
									continue;
								} else {/* OK, find an frame, do process */
									// The value is the four hex characters after the marker, the
									// two bytes that follow it; 006c is 108, and 108 / 18.0 gives
									// 6.0, formatted as "6.0".
									String sublocalBuffer = localBuffer
											.substring(start, start + 16);
									xtvalue = sublocalBuffer.substring(8, 12);
									dxtvalue = Long.parseLong(xtvalue, 16);
									Log.e(TAG, "OK,received xtvalue :"
											+ xtvalue);
									Log.e(TAG, "OK,received dxtvalue :"
											+ dxtvalue);

									fxtvalue = dxtvalue / 18.0;
									DecimalFormat df = new DecimalFormat("0.0");
									sfxtvalue = df.format(fxtvalue);
									
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											 tvValue.setText(sfxtvalue);
										}
									});

									// Marking success and stopping the loop hands over to the
									// cleanup after the loop, which triggers the upload.
									xtrecvstate = true;
									readflag = false;
								}
							} else {
								// Each idle pass waits a second; the second one posts the waiting
								// indicator, and after the eleventh the loop is left without a
								// value. brkcnt starts again whenever data arrives.
								delayms(1000);
								brkcnt++;
								if (brkcnt <= 10) {
									if (brkcnt == 2) {
										Message noticeMessage = noticeHandler.obtainMessage();
										noticeMessage.what = MSG_UPLOAD_BLOOD_START;
										noticeHandler.sendMessage(noticeMessage);
									}
									continue;
								} else {
									Log.e(TAG, "readThread 10s expired !!!");
									break;
								}
							}
						} catch (IOException ioe) {
							// A read error closes the input and leaves the loop, and the cleanup
							// below then reports failure.
							Log.e(TAG, "readThread break,IOException :" + ioe);
							try {
								mmInStream.close();
							} catch (IOException e) {
								e.printStackTrace();
								Log.e(TAG, "readThread close instream exception :"
								                + e);
							}
							break;
						}
					}
				}

				// Only protocol 1 finishes here; protocols 2 and 3 close the connection and report
				// inside their own branches.
				if (devideFlag == 1) {
					Log.e(TAG, "readThread out loop !!!");
					mreadThread = null;
					try {
						mmInStream.close();
						mmOutStream.close();
						mbtSocket.close();
						
						write(closeByte);
						Log.e(TAG, "out of readthread loop , close the socket!");
					} catch (IOException e) {
						e.printStackTrace();
					}

					// xtrecvstate tells whether a frame was decoded, and is cleared for the next
					// run either way.
					if (xtrecvstate) {
						Log.e(TAG,
						        "**********OK,begin upload xuetang data **********");
						Message noticeMessage = noticeHandler.obtainMessage();
						noticeMessage.what = MSG_RECEIVED_DATA;
						noticeHandler.sendMessage(noticeMessage);
						xtrecvstate = false;
					} else {
						Log.e(TAG, "**********ERROR,end of xt readthread **********");
						Message noticeMessage = noticeHandler.obtainMessage();
						noticeMessage.what = MSG_RECEIVED_DATA_FAILED;
						noticeHandler.sendMessage(noticeMessage);
						xtrecvstate = false;
					}
				}

			}
		}// END_OF_RUN

		/**
		 * The same bytes are written three times; a failing attempt is only logged and the next
		 * one still runs.
		 */
		public void write(byte[] buffer) {
			// Write to the OutputStream
			for (int i = 0; i < 3; i++) {
				try {
					mmOutStream.write(buffer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The loop stops at its next check; a read or sleep already in progress is not
		 * interrupted.
		 */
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
		 * Interrupting cuts a sleep short, and the exception branches of protocols 2 and 3 then
		 * close and report; delayms in protocol 1 swallows the interrupt.
		 */
		public void stopRequest() {
			readflag = false;

			if (curReadThread != null) {
				curReadThread.interrupt();
			}
		}
	}

	private void cancelbtDiscovery() {
		// Requires mBluetoothAdapter to be set, as btInit and openAndConnectBluetooth do before
		// any caller runs.
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
	}

	/**
	 * Progress through the 16-byte protocol 1 frame, reset at the start of each run and after a
	 * frame without the marker.
	 */
	private int cur_stage_len = 16;
	private int curpos = 0;

	/**
	 * Four hex characters of the protocol 1 value, parsed into dxtvalue and scaled into fxtvalue.
	 */
	private String xtvalue;
	private Long dxtvalue = Long.valueOf(0);
	private double fxtvalue = 0;
	/**
	 * The reading as text, shared by the manual path and the read threads; read threads write it
	 * and the UI thread reads it for the label and the upload.
	 */
	private String sfxtvalue;

	private boolean thred_flag = true;
	/**
	 * Set by protocol 1 when a frame was decoded, and read after the loop to choose between upload
	 * and failure.
	 */
	private boolean xtrecvstate = false;
	/**
	 * Reads the default preferences; null when nothing was saved under the key.
	 */
	String getMyMac(String devtype) {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(
		        devtype, null);
	}

	/**
	 * commit writes synchronously; callers run it on the main thread through noticeHandler.
	 */
	void saveMyMac(String devtype, String mac) {
		SharedPreferences mypref = PreferenceManager
		        .getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = mypref.edit();
		editor.putString(devtype, mac);
		editor.commit();
	}

	/**
	 * Interruption is swallowed, so an interrupt only shortens the current wait.
	 */
	void delayms(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	// 发送指令start
	public Handler sanReadHandler = new Handler() {
		// Runs on the main thread: writes the protocol 3 command, sets stage 1, pauses 300 ms and
		// starts a new readThread, which takes the streams into the shared fields again before
		// reading.
		public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					byte[] bytes1 = { 0x53, 0x4E, 0x06, 0x00, 0x04, 0x04, 0x00, 0x00, 0x00};
					bytes1 = SugarConstants.getSum(bytes1);
					
					try {
						mmOutStream.write(bytes1);
						thred_flag = true;
						sanReadFlag  = 1;
						Thread.sleep(300L);
						if (!(mreadThread.isAlive())) {
							if(mreadThread == null) {
								break;
							}
						}
						mreadThread = null;
						mreadThread = new readThread(null);
						mreadThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
		}
	};

	// 发送读取指令
	public Handler readHandler = new Handler() {
	    @Override
        public void handleMessage(Message msg) {
	        Log.e(TAG, "readHandler-->" + msg.what);
	        // Case 1 sends the first protocol 2 request and moves to stage 1, case 2 sends the
	        // follow-up and moves to stage 2, and each then starts a new read thread; case 3 only
	        // writes its command.
	        switch (msg.what) {
	        case 1:

	            showLoading("等待数据");

	            byte[] buffer = new byte[8];
	            buffer[0] = 0x4f;
	            buffer[1] = (byte) 0xff;
	            buffer[2] = (byte) 0xff;
	            buffer[3] = (byte) 0xff;
	            buffer[4] = 0x02;
	            buffer[5] = (byte) 0xff;
	            buffer[6] = (byte) 0xff;
				// CheckBytes overwrites the last byte, index 7 here, with the XOR checksum.
				buffer = CheckBytes(buffer);
	            
	            try {
					mmOutStream.write(buffer);
	                
	                thred_flag = true;
	                readFlag = 1;
	                
	                if (!(mreadThread.isAlive())) {
						if (mreadThread == null) {
							break;
						}
					}
					mreadThread = null;
					mreadThread = new readThread(null);
					mreadThread.start();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            break;
	            
	        case 2:
	        	
	        	byte[] buffer2 = (byte[]) msg.obj;
	        	
	        	byte[] buffer3 = new byte[12];
	            buffer3[0] = (byte) 0x4f;
	            buffer3[1] = 0x06;
	            buffer3[2] = 0x00;
	            buffer3[3] = 0x00;
	            buffer3[4] = 0x06;
	            buffer3[5] = 0x02;
	            buffer3[6] = (byte) 0x80;
	            buffer3[7] = 0x00;
	            buffer3[8] = 0x05;
	            buffer3[9] = 0x00;
	            buffer3[10] = 0x01;
				// Index 11 receives the checksum over bytes 0-10.
				buffer3 = CheckBytes(buffer3);
	        
	            try {
					mmOutStream.write(buffer3);
	                thred_flag = true;
	                readFlag = 2;
	                if (!(mreadThread.isAlive())) {
						if (mreadThread == null) {
							break;
						}
					}
					mreadThread = null;
					mreadThread = new readThread(null);
					mreadThread.start();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            break;

	        case 3:
	            byte[] buffer4 = new byte[9];
	            buffer4[0] = (byte) 0x4f;
	            buffer4[1] = 0x06;
	            buffer4[2] = 0x00;
	            buffer4[3] = 0x00;
	            buffer4[4] = 0x03;
	            buffer4[5] = 0x02;
	            buffer4[6] = (byte) 0x80;
	            buffer4[7] = (byte) 0xfe;
				buffer4 = CheckBytes(buffer4);

	            try {
					mmOutStream.write(buffer4);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            break;
	        }
	    };
	};

	/**
	 * Lets the auto button delay btInit by half a second while still running it on the main
	 * thread.
	 */
	public Handler btHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			btInit();
		};
	};
	
	public void OutofByte(byte[] mybyte){
		// Logs bytes as signed numbers, so 0xfb appears as -5.
		String out = "";
		for(byte b : mybyte){
			out = out + (int)b + " ";
		}
		Log.e(TAG, out);
	}
	/**
	 * 校验蓝牙协议数据,算法为异或校验
	 * @param bytes
	 * @return 校验后的字节数组
	 */
	public byte[] CheckBytes(byte[] bytes){
		// Stores in the last byte the XOR of every byte before it, changing the array in place and
		// returning it: {0x01, 0x02, 0x00} becomes {0x01, 0x02, 0x03}. An empty array throws
		// ArrayIndexOutOfBoundsException.
		bytes[bytes.length-1] = bytes[0];
		for (int i = 1; i < bytes.length-1; i++) {
			bytes[bytes.length-1] = (byte)(bytes[bytes.length-1]^bytes[i]);
        }
		return bytes;
	}
	
	/**
	 * 将指定byte数组转换为16进制字符串，数组为空时返回null
	 * @param src
	 */
	public  String bytesToHexString(byte[] src){ 
		// Each byte becomes two lowercase hex digits, so {0x0a, 0xff} gives "0aff"; lowercase
		// matters because protocol 1 searches for a lowercase marker.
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

    @Override
    public void selectPopup(List<Integer> list) {
    	Log.e(TAG, list.size()+"  "+list);
    	tvValue.setText(String.valueOf(list.get(0))+"."+String.valueOf(list.get(1)));
    }

}
