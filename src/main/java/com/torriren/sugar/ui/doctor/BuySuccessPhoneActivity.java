/*
 * Shows the phone-consultation booking screen for one doctor and lets the user ask for a call-back
 * during the doctor's service slots. On creation a detail request (request code 1) is sent. Its
 * reply fills the remaining-count text, turns the doctor's slot codes into 30-minute labels plus
 * millisecond bounds, and sizes the slot list. Tapping the confirm button checks the current time
 * against those bounds and sends the call-back request (request code 0). A failed reply or a
 * network error clears the dial flags so the button can send again. A broadcast receiver sends
 * refresh broadcasts to other screens and closes this one.
 */
package com.torriren.sugar.ui.doctor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.BuyPhoneAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.doctor.BuyPhoneBean;
import com.torriren.sugar.bean.doctor.ChildInformation;
import com.torriren.sugar.bean.doctor.DoctorTimeBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.hisun.phone.core.voice.CCPCall;
import com.hisun.phone.core.voice.Device;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: BuySuccessPhoneActivity
 * @Description: 电话咨询预约
 */
@SuppressLint("NewApi")
public class BuySuccessPhoneActivity extends BaseActivity implements CCPCall.InitListener{
	private TextView tvTitle , tvDoctorTime, tvTime , tvClass , tvPrice , tvStartTime , tvEndTime , tvTimes , tvVip;
	private ImageView imgAdd , imgLow;
	private ListView lvTimes;
	private Button btUpload;
	private EditText etPhone;
	private ChildInformation childInfor;
	private UserSharedData userShare;
	/**
	 * One bean per entry of timeCodeList, at the same index; setDoctorTimeList fills their start
	 * and end times and checkDoctorTime scans them.
	 */
	private List<DoctorTimeBean> timeList;
	private BuyPhoneBean bean;
	/**
	 * Slot labels built by setDoctorTimeList; they are copied into list, which is the adapter's
	 * data.
	 */
	private List<String> allList;
	private List<String> timeCodeList;
	
	private int year , month , day , week;
	private int nowYear , nowMonth , nowDay;
	private Calendar cal;
	/**
	 * Read from the launching intent with default 2: 1 shows the title text and sends three
	 * refresh broadcasts on creation, 2 hides the title.
	 */
	private int intoFlag = 1;
	/**
	 * Picks the single refresh broadcast sent when close_buy_success_phone arrives: values 1 to 4
	 * each map to one action, and any other value sends none.
	 */
	private int intoType;
	
	private List<String> list;
	private BuyPhoneAdapter adapter;
	
	private Device device;
	private String docPhone;
	/**
	 * Set on the first accepted tap so that later taps only show a wait toast; cleared again when
	 * the call-back request (code 0) fails.
	 */
	private boolean isClick = false;
	private int docId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_buy_success_phone_layout);
		setViews();
		getServiceDetail();
	}

	/**
	 * Creates the lists, registers the close receiver, and reads the launch extras and today's
	 * date. setViews reads userShare, intoFlag and the date fields set here.
	 */
	@Override
	protected void initVariable() {
		childInfor = new ChildInformation();
		userShare = UserSharedData.getInstance(getApplicationContext());
		timeList = new ArrayList<DoctorTimeBean>();
		timeCodeList = new ArrayList<String>();
		allList = new ArrayList<String>();
		list = new ArrayList<String>();
		IntentFilter filter=new IntentFilter();
		filter.addAction("close_all_buy_success_phone");
		filter.addAction("close_buy_success_phone");
		// Registers with a copy of the filter built above, so only these two actions reach
		// onReceive.
		registerReceiver(receiver, new IntentFilter(filter));
		intoFlag = getIntent().getIntExtra("intoFlag", 2);
		intoType = getIntent().getIntExtra("intoType", 0);
		if(intoFlag == 1){
			// One Intent object is reused: each setAction changes its action before the next
			// sendBroadcast, so three broadcasts with different actions go out.
			Intent intent = new Intent();
			intent.setAction("refresh_clinic");
			sendBroadcast(intent);
			intent.setAction("refresh_my_buy");
			sendBroadcast(intent);
			intent.setAction("refresh_my_attention");
			sendBroadcast(intent);
		}
		docId = getIntent().getIntExtra("docId", 0);
		docPhone = getIntent().getStringExtra("docPhone");
		cal=Calendar.getInstance();
        year = cal.get(Calendar.YEAR); 
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12 for display; getWeek
        // subtracts it again.
        month = cal.get(Calendar.MONTH) + 1; 
        day = cal.get(Calendar.DATE);
        nowYear = year;
        nowMonth = month;
        nowDay = day;
	}

	@Override
	protected void setTitleViews() {
		this.titleIvRight.setVisibility(View.INVISIBLE);
		this.titleText.setText("电话咨询预约");
	}

	@Override
	protected void setViews() {
		tvDoctorTime = (TextView) findViewById(R.id.activity_buy_success_phone_tv_doctor_time);
		tvTitle = (TextView) findViewById(R.id.activity_buy_success_phone_tv_title);
		tvTime = (TextView) findViewById(R.id.activity_buy_success_phone_tv_time);
		tvClass = (TextView) findViewById(R.id.activity_buy_success_phone_tv_class);
		tvPrice = (TextView) findViewById(R.id.activity_buy_success_phone_tv_price);
		tvVip = (TextView) findViewById(R.id.activity_buy_success_phone_tv_vip);
		tvStartTime = (TextView) findViewById(R.id.activity_buy_success_phone_tv_starttime);
		tvEndTime = (TextView) findViewById(R.id.activity_buy_success_phone_tv_endtime);
		tvTimes = (TextView) findViewById(R.id.activity_buy_success_phone_tv_times);
		imgAdd = (ImageView) findViewById(R.id.activity_buy_success_phone_img_add);
		imgLow = (ImageView) findViewById(R.id.activity_buy_success_phone_img_low);
		imgAdd.setOnClickListener(this);
		imgLow.setOnClickListener(this);
		lvTimes = (ListView) findViewById(R.id.activity_buy_success_phone_lv);
		etPhone = (EditText) findViewById(R.id.activity_buy_success_phone_et_phone);
		btUpload = (Button) findViewById(R.id.activity_buy_success_phone_bt_sure);
		btUpload.setOnClickListener(this);
		// The date is shown without zero padding, so single-digit months and days show one digit.
		tvTime.setText(""+year+"-"+month+"-"+day);
		// String concatenation turns a null stored phone into the text null rather than an empty
		// field.
		etPhone.setText("" + userShare.getPhone());
		
		if(intoFlag == 1){
			tvTitle.setVisibility(View.VISIBLE);
		}else if(intoFlag == 2){
			tvTitle.setVisibility(View.GONE);
		}
	}
	
	//发送打电话的请求
	private void sendDialPhone(){
		// Requests a call-back with request code 0. The user's stored phone is passed as both
		// mobile and caller, and docPhone from the launch intent as called. The reply goes to
		// handleResult, and on success handleJson shows a notice dialog.
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("caller",userShare.getPhone());
		params.put("called",docPhone);
		String url = "http://doc.health-service.example/app_doctor/rl!callback.action";
		requestGet(url, params, 0);
		System.out.println("-----params:----->>"+params);
		
	}
	
	// 监听函数
	@Override
	protected void doClickAction(int v) {
		// The back arrow finishes with a slide animation. The confirm button dials only when
		// checkDoctorTime finds the current time inside one of the doctor's slots.
		switch(v){
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_buy_success_phone_bt_sure:
			if(checkDoctorTime()){
				if(!isClick){
					sendDialPhone();
				}else{
					showToast("正在为您接通电话，请稍等！");
				}
    			// Both flags are set even when a request is already pending, so only the first tap
    			// in a row sends one; handleResult and handleNetErr clear them when request code 0
    			// fails.
    			Constants.isCall = true;
    			isClick = true;
			}else{
				showToast("当前时间不在医生接诊时间段内，请稍后再拨！");
			}
			break;

		}
	}
	
	/** 
     * 动态设置ListView的高度 
     */  
    public void SetListViewHeight() {  
    	// Sizes the ListView so all rows fit without scrolling. The row count is half the item
    	// count rounded up, and each row is as tall as item 0 measured with unspecified specs; for
    	// example, 5 slots give 3 rows, 4 give 2. With no slots the height is left as it is. The
    	// adapter must already be set, because item 0 comes from it.
    	if(list.size() > 0){
    		View listitem = adapter.getView(0,null,lvTimes);  
            listitem.measure(0, 0); 
            ViewGroup.LayoutParams params = lvTimes.getLayoutParams();
            int height = listitem.getMeasuredHeight();
            int temp = 0;
            if (list.size()%2 == 0) {
            	temp = list.size()/2;
			}else{
				temp = list.size()/2+1;
			}
            params.height = temp * height;  
            lvTimes.setLayoutParams(params); 
    	}
    	
    } 
	
	/** 
	 * 获取电话咨询详情
	 */
	public void getServiceDetail(){
		// Asks for the doctor's phone service details for this user with request code 1. docId is
		// 0 when the launch intent lacks it, and handleJson case 1 builds the slot list from the
		// reply.
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("clientBuyInfo.doctorId", "" + docId);
		params.put("clientBuyInfo.clientId", "" + userShare.getUserID());
		requestGet("http://doc.health-service.example/app_doctor/client!queryPhoneConsultingDetailedInfo.action?", params, 1);
	}
	
	@Override
	protected void handleResult(int requestCode, String json, boolean isCache) {
		// Only a parsed code of 1 reaches handleJson, which dismisses the loading view. Any other
		// code shows the server message, and for the call-back request it also clears isCall and
		// isClick so the button can send again.
		super.handleResult(requestCode, json, isCache);
		System.out.println("-----json:------"+json);
		BaseBean baseBean = LogicBase.getInstance().parseData(json);
		switch (baseBean.getCode()) {
		case 1:
			handleJson(requestCode, baseBean.getData());
			break;
		default:
			if(requestCode == 0){
				Constants.isCall = false;
				isClick = false;
			}
			showToast(baseBean.getMsg());
			break;
		}
	}
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		// Request codes: 0 is the call-back, 1 the service detail, and 2 only shows a success
		// toast.
		switch (reqeustCode) {
		case 0:
			// The dialog tells the user both phones will be called; its button listener adds no
			// action of its own.
			DialogUtil.showDialog(this, "血糖高管稍后会同时拨打您和医生的电话，请注意接听", "确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
				}
			});
			break;
			
		case 1:
			//	电话咨询详情返回（医生时间等）
			bean = LogicDoctor.parseBuyServiceAndPhoneDetail(jsonString);
			tvStartTime.setText(""+bean.getServiecInfo().getBuyTime());
			tvTimes.setText(""+bean.getServiecInfo().getResidualTimes()+"次");
			
			System.out.println("-----getDocServiceTime--->>"+bean.getDocServiceTime());
			// Appends the slot codes, then adds one empty DoctorTimeBean per code, so timeList and
			// timeCodeList share indexes before setDoctorTimeList fills in the times.
			timeCodeList.addAll(bean.getDocServiceTime());
			for (int i = 0; i < timeCodeList.size(); i++) {
				DoctorTimeBean b = new DoctorTimeBean();
				timeList.add(b);
			}
			setDoctorTimeList();
			// When there are no labels, the hint text is shown instead of slots.
			list.addAll(allList);
			if (list.size() == 0) {
				tvDoctorTime.setVisibility(View.VISIBLE);
			}else{
				tvDoctorTime.setVisibility(View.GONE);
			}
			adapter = new BuyPhoneAdapter(list, getApplicationContext());
			lvTimes.setAdapter(adapter);
			// Runs after setAdapter because it measures row 0 through the adapter.
			SetListViewHeight();
			break;
			
		case 2:
			showToast("预约成功！");
			break;

		default:
			break;
		}
	}
	
	@Override
	public void handleNetErr(int requestCode, int netErrCode) {
		// netErrCode 2 shows the connect prompt and any other code a general error; a failure of
		// request code 0 also clears the dial flags.
		super.handleNetErr(requestCode, netErrCode);
		if(requestCode == 0){
			Constants.isCall = false;
			isClick = false;
		}
		if (netErrCode == 2) {
			showToast("请连接网络");
		} else {
			showToast("网络连接错误");
		}
	}
	
	//判断服务类型（周包 等）
	public void setServiceClass(int id , TextView tv , int num){
		// Writes a count with a unit chosen by id: 1 times, 2 weeks, 3 months, 4 quarters. num 1
		// uses the word for one instead of the digit, so id 2 with num 3 gives 3周 and with num 1
		// gives 一周. Any other id leaves tv unchanged.
		switch (id) {
		case 1:
			if (num != 1) {
				tv.setText(num+"次");
			}else if(num == 1){
				tv.setText("一次");
			}
			break;
		case 2:
			if (num != 1) {
				tv.setText(num+"周");
			}else if(num == 1){
				tv.setText("一周");
			}
			break;
		case 3:
			if (num != 1) {
				tv.setText(num+"月");
			}else if(num == 1){
				tv.setText("一月");
			}
			break;
		case 4:
			if (num != 1) {
				tv.setText(num+"季度");
			}else if(num == 1){
				tv.setText("一季度");
			}
			break;

		}
	}
	
	//判断当前是星期几
	public void getWeek(){
		// Works from the year, month and day fields, so month is made zero-based again for
		// Calendar.set.
		Calendar calendar=Calendar.getInstance(); 
		calendar.set(year, month - 1, day);
		int daytag = calendar.get(Calendar.DAY_OF_WEEK);
		// Converts DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 1 to Sunday 7: Sunday 1+6=7
		// stays 7, Monday 2+6=8 becomes 1, Saturday 7+6=13 becomes 6.
		if (daytag + 6 > 7) {
			week = (daytag + 6) % 7;
		}else{
			week = daytag + 6;
		}
		Log.e("week", ""+week);
	}

	/**
	   * 语音 SDK 初始化完成回调
	   * */
	 
	  @Override
	  public void onInitialized() {
		  
		  if (device != null) {
			  if (Device.State.ONLINE == device.isOnline()) {
				  
			      } else {
			      	}
			    }
	  }
	   
	  /**
	   * @category 处理错误
	   * */
	@Override
	public void onError(Exception exception) {
		
	}
	
	public String getUser_Agent()
	  {
	    String rel = Build.VERSION.RELEASE;
	    String java = "3.6.3.3";
	    String sdk = com.hisun.phone.core.voice.Build.LIBVERSION.FULL_VERSION;
	    String phoneName = Build.BRAND + "-" + Build.MODEL;
	    return "Android;" + rel + ";" + java + ";" + sdk + ";" + phoneName + ";" + getDevicNO() + ";" + System.currentTimeMillis() + ";";
	  }

	public String getDevicNO()
	  {
	    // Prefers the telephony device id, then the Wi-Fi MAC, and falls back to a single space
	    // when both are null or empty.
	    return !TextUtils.isEmpty(getDeviceId_2()) ? getDeviceId_2() : !TextUtils.isEmpty(getMacAddress()) ? getMacAddress() : " ";
	  }

	public String getDeviceId_2()
	  {
	    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    if (tm != null) {
	      return tm.getDeviceId();
	    }
	    return null;
	  }
	  
	public String getMacAddress()
	  {
	    WifiManager wifiMan = (WifiManager)getSystemService(Context.WIFI_SERVICE);

	    if (wifiMan != null) {
	      WifiInfo wifiInf = wifiMan.getConnectionInfo();

	      if ((wifiInf != null) && (wifiInf.getMacAddress() != null)) {
	        return wifiInf.getMacAddress();
	      }
	      return null;
	    }

	    return null;
	  }

	/**
	@category 广播接收者
*/
private BroadcastReceiver receiver=new BroadcastReceiver() {
	// close_buy_success_phone sends one refresh broadcast picked by intoType, and
	// close_all_buy_success_phone sends three. In either case the screen then finishes.
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("close_buy_success_phone")){
			if(intoType == 1){
				sendBroadcast(new Intent("refresh_clinic"));
			}else if(intoType == 2){
				sendBroadcast(new Intent("refresh_my_attention"));
			}else if(intoType == 3){
				sendBroadcast(new Intent("refresh_my_buy"));
			}else if(intoType == 4){
				sendBroadcast(new Intent("refresh_unuse_ask"));
			}
		}else if(intent.getAction().equals("close_all_buy_success_phone")){
			sendBroadcast(new Intent("refresh_clinic"));
			sendBroadcast(new Intent("refresh_my_attention"));
			sendBroadcast(new Intent("refresh_my_buy"));
		}
		finish();
	}
};
	
	// 根据服务时间给医生时间每个赋值
	private void setDoctorTimeList() {
		// Maps each slot code "1" to "28" to a label and fixed start and end milliseconds. Code n
		// covers the nth half hour from 8:00, and each bound is 1800000 ms after the one before,
		// matching the 30-minute labels. An unknown code adds no label and leaves that bean's
		// times unset, so allList can be shorter than timeList.
		for (int i = 0; i < timeCodeList.size(); i++) {
			if (timeCodeList.get(i).equals("1")) {
				allList.add("8:00-8:30");
				timeList.get(i).setStartTime(Long.valueOf("1416355200000"));
				timeList.get(i).setEndTime(Long.valueOf("1416357000000"));
			} else if (timeCodeList.get(i).equals("2")) {
				allList.add("8:30-9:00");
				timeList.get(i).setStartTime(Long.valueOf("1416357000000"));
				timeList.get(i).setEndTime(Long.valueOf("1416358800000"));
			} else if (timeCodeList.get(i).equals("3")) {
				allList.add("9:00-9:30");
				timeList.get(i).setStartTime(Long.valueOf("1416358800000"));
				timeList.get(i).setEndTime(Long.valueOf("1416360600000"));
			} else if (timeCodeList.get(i).equals("4")) {
				allList.add("9:30-10:00");
				timeList.get(i).setStartTime(Long.valueOf("1416360600000"));
				timeList.get(i).setEndTime(Long.valueOf("1416362400000"));
			} else if (timeCodeList.get(i).equals("5")) {
				allList.add("10:00-10:30");
				timeList.get(i).setStartTime(Long.valueOf("1416362400000"));
				timeList.get(i).setEndTime(Long.valueOf("1416364200000"));
			} else if (timeCodeList.get(i).equals("6")) {
				allList.add("10:30-11:00");
				timeList.get(i).setStartTime(Long.valueOf("1416364200000"));
				timeList.get(i).setEndTime(Long.valueOf("1416366000000"));
			} else if (timeCodeList.get(i).equals("7")) {
				allList.add("11:00-11:30");
				timeList.get(i).setStartTime(Long.valueOf("1416366000000"));
				timeList.get(i).setEndTime(Long.valueOf("1416367800000"));
			} else if (timeCodeList.get(i).equals("8")) {
				allList.add("11:30-12:00");
				timeList.get(i).setStartTime(Long.valueOf("1416367800000"));
				timeList.get(i).setEndTime(Long.valueOf("1416369600000"));
			} else if (timeCodeList.get(i).equals("9")) {
				allList.add("12:00-12:30");
				timeList.get(i).setStartTime(Long.valueOf("1416369600000"));
				timeList.get(i).setEndTime(Long.valueOf("1416371400000"));
			} else if (timeCodeList.get(i).equals("10")) {
				allList.add("12:30-13:00");
				timeList.get(i).setStartTime(Long.valueOf("1416371400000"));
				timeList.get(i).setEndTime(Long.valueOf("1416373200000"));
			} else if (timeCodeList.get(i).equals("11")) {
				allList.add("13:00-13:30");
				timeList.get(i).setStartTime(Long.valueOf("1416373200000"));
				timeList.get(i).setEndTime(Long.valueOf("1416375000000"));
			} else if (timeCodeList.get(i).equals("12")) {
				allList.add("13:30-14:00");
				timeList.get(i).setStartTime(Long.valueOf("1416375000000"));
				timeList.get(i).setEndTime(Long.valueOf("1416376800000"));
			} else if (timeCodeList.get(i).equals("13")) {
				allList.add("14:00-14:30");
				timeList.get(i).setStartTime(Long.valueOf("1416376800000"));
				timeList.get(i).setEndTime(Long.valueOf("1416378600000"));
			} else if (timeCodeList.get(i).equals("14")) {
				allList.add("14:30-15:00");
				timeList.get(i).setStartTime(Long.valueOf("1416378600000"));
				timeList.get(i).setEndTime(Long.valueOf("1416380400000"));
			} else if (timeCodeList.get(i).equals("15")) {
				allList.add("15:00-15:30");
				timeList.get(i).setStartTime(Long.valueOf("1416380400000"));
				timeList.get(i).setEndTime(Long.valueOf("1416382200000"));
			} else if (timeCodeList.get(i).equals("16")) {
				allList.add("15:30-16:00");
				timeList.get(i).setStartTime(Long.valueOf("1416382200000"));
				timeList.get(i).setEndTime(Long.valueOf("1416384000000"));
			} else if (timeCodeList.get(i).equals("17")) {
				allList.add("16:00-16:30");
				timeList.get(i).setStartTime(Long.valueOf("1416384000000"));
				timeList.get(i).setEndTime(Long.valueOf("1416385800000"));
			} else if (timeCodeList.get(i).equals("18")) {
				allList.add("16:30-17:00");
				timeList.get(i).setStartTime(Long.valueOf("1416385800000"));
				timeList.get(i).setEndTime(Long.valueOf("1416387600000"));
			} else if (timeCodeList.get(i).equals("19")) {
				allList.add("17:00-17:30");
				timeList.get(i).setStartTime(Long.valueOf("1416387600000"));
				timeList.get(i).setEndTime(Long.valueOf("1416389400000"));
			} else if (timeCodeList.get(i).equals("20")) {
				allList.add("17:30-18:00");
				timeList.get(i).setStartTime(Long.valueOf("1416389400000"));
				timeList.get(i).setEndTime(Long.valueOf("1416391200000"));
			} else if (timeCodeList.get(i).equals("21")) {
				allList.add("18:00-18:30");
				timeList.get(i).setStartTime(Long.valueOf("1416391200000"));
				timeList.get(i).setEndTime(Long.valueOf("1416393000000"));
			} else if (timeCodeList.get(i).equals("22")) {
				allList.add("18:30-19:00");
				timeList.get(i).setStartTime(Long.valueOf("1416393000000"));
				timeList.get(i).setEndTime(Long.valueOf("1416394800000"));
			} else if (timeCodeList.get(i).equals("23")) {
				allList.add("19:00-19:30");
				timeList.get(i).setStartTime(Long.valueOf("1416394800000"));
				timeList.get(i).setEndTime(Long.valueOf("1416396600000"));
			} else if (timeCodeList.get(i).equals("24")) {
				allList.add("19:30-20:00");
				timeList.get(i).setStartTime(Long.valueOf("1416396600000"));
				timeList.get(i).setEndTime(Long.valueOf("1416398400000"));
			} else if (timeCodeList.get(i).equals("25")) {
				allList.add("20:00-20:30");
				timeList.get(i).setStartTime(Long.valueOf("1416398400000"));
				timeList.get(i).setEndTime(Long.valueOf("1416400200000"));
			} else if (timeCodeList.get(i).equals("26")) {
				allList.add("20:30-21:00");
				timeList.get(i).setStartTime(Long.valueOf("1416400200000"));
				timeList.get(i).setEndTime(Long.valueOf("1416402000000"));
			} else if (timeCodeList.get(i).equals("27")) {
				allList.add("21:00-21:30");
				timeList.get(i).setStartTime(Long.valueOf("1416402000000"));
				timeList.get(i).setEndTime(Long.valueOf("1416403800000"));
			} else if (timeCodeList.get(i).equals("28")) {
				allList.add("21:30-22:00");
				timeList.get(i).setStartTime(Long.valueOf("1416403800000"));
				timeList.get(i).setEndTime(Long.valueOf("1416405600000"));
			}
		}

	}
	
	private boolean checkDoctorTime(){
		// Moves the current instant onto the fixed year, zero-based month and day while keeping
		// today's time of day, so it can be compared with the fixed bounds from setDoctorTimeList.
		Calendar c = Calendar.getInstance();
    	c.set(Calendar.YEAR, 2014);
    	c.set(Calendar.MONTH, 10);
    	c.set(Calendar.DATE, 19);
    	long l = c.getTimeInMillis();
    	boolean flag = false;
    	for (int i = 0; i < timeList.size(); i++) {
    		// Bounds are strict, so an instant exactly at a slot's start or end does not count.
    		// With no slots the method returns false.
    		if (timeList.get(i).getStartTime() < l && timeList.get(i).getEndTime() > l) {
    			flag = true;
    			break;
			}
		}
    	return flag;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made when the screen is created.
		unregisterReceiver(receiver);
	}
}
