/*
 * Screen for a doctor phone consultation. It loads the user's purchase detail and the doctor's
 * bookable half-hour slots, shows the slots two per row, and on confirm asks the server to set up
 * a callback call between the user's phone and the doctor's phone. Startup reads the doctor id,
 * doctor phone and entry flags from the launch intent, then getServiceDetail sends request code 1,
 * whose reply setDoctorTimeList turns into slot labels and start/end timestamps. The confirm
 * button checks the current time of day against those timestamps before sending the callback
 * request (request code 0); isClick and Constants.isCall block repeat requests until a failure
 * resets them. A broadcast receiver tells other pages to refresh and then closes this screen.
 */
package com.torriren.sugar.ui.lookdoctor;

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
import com.torriren.sugar.adapter.lookdoctor.DBuyPhoneAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.lookdoctor.DBuyPhoneBean;
import com.torriren.sugar.bean.lookdoctor.DChildInformation;
import com.torriren.sugar.bean.lookdoctor.DDoctorTimeBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicLookDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.hisun.phone.core.voice.CCPCall;
import com.hisun.phone.core.voice.Device;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also registered as the CCPCall init listener; the shown init callbacks only inspect the device
 * field, which nothing in this class assigns.
 */
@SuppressLint("NewApi")
public class DBuySuccessPhoneActivity extends BaseActivity implements CCPCall.InitListener {

    private TextView tvTime;
    private TextView tvClass;

    private EditText etPhone;

    private Button btUpload;

    private ImageView imgAdd;
    private ImageView imgLow;

    private ListView lvTimes;

    /**
     * Slot labels handed to the adapter; filled from allList once the detail reply arrives, so it
     * is empty until then.
     */
    private List<String> list;

    private DBuyPhoneAdapter adapter;

    private TextView tvPrice;
    private TextView tvVip;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvTimes;

    private TextView tvDoctorTime;

    /**
     * Parsed reply of the detail request; null until request code 1 succeeds.
     */
    private DBuyPhoneBean bean;

    /**
     * Date shown in tvTime and read by getWeek; month is 1-based here (January is 1), unlike
     * Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;

    private Calendar cal;
    /**
     * Weekday number from getWeek, Monday 1 through Sunday 7.
     */
    private int week;

    private Device device;

    /**
     * Parallel to timeCodeList: entry i holds the start and end timestamps for code i, and
     * checkDoctorTime scans it to decide if a call may be placed.
     */
    private List<DDoctorTimeBean> timeList;

    /**
     * Raw slot codes from the server, "1" to "28", one per half hour from 8:00 to 22:00.
     */
    private List<String> timeCodeList;
    /**
     * Labels for recognised codes only, so it can be shorter than timeCodeList when a code is
     * outside "1" to "28".
     */
    private List<String> allList;

    private int docId;

    private String docPhone;

    private TextView tvTitle;

    private int intoType;// 进入来源，决定关闭时通知哪个页面刷新

    /**
     * 1 means the screen follows a fresh purchase: other pages are told to refresh at once and
     * tvTitle is shown; the intent default is 2, which hides tvTitle.
     */
    private int intoFlag = 1;

    private UserSharedData userShare;

    /**
     * Copy of today's date taken at startup, kept separate from year, month and day.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;

    private DChildInformation childInfor;

    // 是否已发起回拨请求
    private boolean isClick = false;



    /**
     * Only the layout, views and detail request are set up here; setViews reads year, userShare
     * and intoFlag, so initVariable must already have run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewRes(R.layout.activity_buy_success_d_phone_layout);
        setViews();
        getServiceDetail();
    }

    /**
     * Prepares the lists, the receiver and the launch values that setViews and the request methods
     * read later.
     */
    @Override
    protected void initVariable() {

        childInfor = new DChildInformation();
        userShare = UserSharedData.getInstance(getApplicationContext());
        timeList = new ArrayList<DDoctorTimeBean>();
        timeCodeList = new ArrayList<String>();
        allList = new ArrayList<String>();
        list = new ArrayList<String>();

        // Listens for both close actions; the receiver refreshes other pages and finishes this
        // screen for either one.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("close_all_buy_success_phone");
        myIntentFilter.addAction("close_buy_success_phone");
        registerReceiver(receiver, new IntentFilter(myIntentFilter));

        // Missing extras fall back to 2 for intoFlag and 0 for intoType, so a plain launch neither
        // sends the early refresh broadcasts nor refreshes a page on close.
        intoFlag = getIntent().getIntExtra("intoFlag", 2);
        intoType = getIntent().getIntExtra("intoType", 0);

        if( intoFlag == 1){

            sendBroadcast(new Intent("refresh_clinic"));
            sendBroadcast(new Intent("refresh_my_buy"));
            sendBroadcast(new Intent("refresh_my_attention"));
        }

        // docId defaults to 0 and docPhone may be null when the extras are absent; both go
        // straight into request parameters.
        docId = getIntent().getIntExtra("docId", 0);
        docPhone = getIntent().getStringExtra("docPhone");

        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);  //获取年份
        // Calendar.MONTH is 0-based, so 1 is added for display; in March the call returns 2 and
        // month becomes 3.
        month = cal.get(Calendar.MONTH)+1;  //获取月份
        day = cal.get(Calendar.DATE);  //获取日

        nowYear = year;
        nowMonth = month;
        nowDay = day;
    }

    /**
     * The right title icon is made invisible rather than gone, so it still takes its space in the
     * title bar.
     */
    @Override
    protected void setTitleViews() {

        titleIvRight.setVisibility(View.INVISIBLE);

        titleText.setText("电话咨询预约");
    }

    /**
     * Binds the views, wires the click handlers to doClickAction and shows today's date and the
     * stored phone number.
     */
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

        lvTimes = (ListView) findViewById(R.id.activity_buy_success_phone_lv);
        etPhone = (EditText) findViewById(R.id.activity_buy_success_phone_et_phone);

        btUpload = (Button) findViewById(R.id.activity_buy_success_phone_bt_sure);

        imgAdd.setOnClickListener(this);
        imgLow.setOnClickListener(this);
        btUpload.setOnClickListener(this);

        // Numbers are not zero-padded, so the fifth of March shows as 2024-3-5 style text, not
        // 03-05.
        tvTime.setText(year+"-"+month+"-"+day);
        // Prefixing an empty string turns a null stored phone into the text "null" rather than
        // throwing.
        etPhone.setText(""+userShare.getPhone());

        // Any intoFlag other than 1 or 2 leaves tvTitle at its layout visibility.
        if( intoFlag == 1 ){
            tvTitle.setVisibility(View.VISIBLE);
        }else if( intoFlag == 2 ) {
            tvTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the callback under request code 0: caller and mobile are both the user's stored
     * phone and called is the doctor's phone from the intent; the reply comes back through
     * handleResult.
     */
    private  void sendDialPhone() {

        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", ""+userShare.getUserID());             //用户id
        params.put("mobile", userShare.getPhone());             //用户手机号
        params.put("caller", userShare.getPhone());             //手机号
        params.put("called", docPhone);             // 医生手机号
        requestGet("http://doc.clinic.example/bsk_doctor/rl!callback.action", params, 0);
        System.out.println("-----params:----->>"+params);
    }

    /**
     * Confirm: a call is only attempted inside a doctor slot; the first tap sends the request, and
     * later taps show a wait message until a failure clears isClick.
     */
    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.activity_buy_success_phone_bt_sure:

                // Before the detail reply arrives timeList is empty, so this check fails and the
                // out-of-hours message is shown.
                if( checkDoctorTime() ){

                    if( !isClick ){
                        sendDialPhone();
                    }else {
                        showToast("正在为您接通电话，请稍等！");
                    }

                    // Both flags are set even when no new request is sent; only the failure paths
                    // in handleResult and handleNetErr set them back to false.
                    Constants.isCall = true;
                    isClick = true;

                }else {
                    showToast("当前时间不在医生接诊时间段内，请稍后再拨！");
                }

                break;
            // Back arrow in the title bar: closes the screen with the right-slide transition.
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);

                break;
            default:
                break;
        }
    }

    /**
     * Sizes the list to show every slot without scrolling, at two slots per row: rows are the
     * count divided by two, rounded up, times the first item's measured height.
     */
    public void SetListViewHeight(){
        if (list.size() > 0){
            View listitem = adapter.getView(0, null, lvTimes);
            listitem.measure(0, 0);
            ViewGroup.LayoutParams params = lvTimes.getLayoutParams();
            int height = listitem.getMeasuredHeight();
            int rowHeight = 0;
            // Example: 5 slots give 5 / 2 + 1 = 3 rows; 4 slots give exactly 2.
            if( list.size() % 2 == 0 ){
                rowHeight = list.size() / 2;
            }else {
                rowHeight = (list.size() / 2) + 1;
            }
            // Every row is assumed to be as tall as the first item; with no slots the list keeps
            // its layout height.
            params.height = (rowHeight) * (height);
            lvTimes.setLayoutParams(params);
        }

    }

    /**
     * Loads purchase and slot detail for this doctor and user under request code 1.
     */
    public void getServiceDetail(){
        showLoading();
        HttpParams params = new HttpParams();
        params.put("clientBuyInfo.doctorId", ""+docId);
        params.put("clientBuyInfo.clientId", ""+userShare.getUserID());
        requestGet("http://doc.clinic.example/bsk_doctor/client!queryPhoneConsultingDetailedInfo.action?", params, 1);
    }

    /**
     * Code 1 from the server passes the data part on to handleJson with the same request code; any
     * other code shows the server message.
     */
    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);

        System.out.println("-----json:------"+result);

        BaseBean baseBean = LogicBase.getInstance().parseData(result);

        switch (baseBean.getCode()) {
            case 1:


                handleJson(requestCode, baseBean.getData());

                break;
            default:

                // A failed callback request clears the guards so the user can tap confirm again.
                if( requestCode == 0 ){
                    Constants.isCall = false;
                    isClick = false;
                }

                showToast(baseBean.getMsg());

                break;
        }
    }


    /**
     * 解析具体的Json字段
     *
     * @param reqeustCode
     * @param jsonString
     */
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // Loading is dismissed only on this success path; the failure branch of handleResult does
        // not dismiss it here.
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();
        switch (reqeustCode) {
            case 0:

                // The callback was accepted; the dialog tells the user that both phones will ring
                // shortly, and its button adds no action of its own.
                DialogUtil.showDialog(DBuySuccessPhoneActivity.this, "血糖高管稍后会同时拨打您和医生的电话，请注意接听", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                break;
            case 1:

                // The purchase time and remaining call count come from the service info part of
                // the reply.
                bean = LogicLookDoctor.parseBuyServiceAndPhoneDetail(jsonString);

                tvStartTime.setText(""+bean.getServiecInfo().getBuyTime());
                tvTimes.setText(""+bean.getServiecInfo().getResidualTimes()+"次");

                System.out.println("-----getDocServiceTime--->>"+bean.getDocServiceTime());
                // Codes are appended, so a second detail reply would add to the slots already
                // held.
                timeCodeList.addAll(bean.getDocServiceTime());
                // One empty timestamp holder is made per code first, so setDoctorTimeList can fill
                // entry i for code i by index.
                for( int i = 0 ; i < timeCodeList.size() ; i++ ){

                    DDoctorTimeBean bean = new DDoctorTimeBean();
                    timeList.add(bean);
                }

                setDoctorTimeList();

                // Only the recognised labels reach the adapter; unknown codes add a timeList entry
                // but no visible row.
                list.addAll(allList);

                // With no slots, the "no consulting hours" text is shown instead of an empty list.
                if( list.size() == 0 ){
                    tvDoctorTime.setVisibility(View.VISIBLE);
                }else {
                    tvDoctorTime.setVisibility(View.GONE);
                }

                adapter = new DBuyPhoneAdapter(list, getApplicationContext());
                lvTimes.setAdapter(adapter);

                // Must come after the adapter is set, because it measures the adapter's first
                // item.
                SetListViewHeight();

                break;
            case  2:

                showToast("预约成功！");
                break;

            default:
                break;
        }
    }

    /**
     * A network failure on the callback request clears the guards in the same way as a server
     * error.
     */
    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        if( requestCode == 0 ){
            Constants.isCall = false;
            isClick = false;
        }
        // Error code 2 shows the "please connect to the network" message; every other code shows a
        // generic connection error.
        if(errorCode == 2){
            showToast("请连接网络");
        }else{
            showToast("网络连接错误");
        }
    }

    /**
     * Writes a duration into tv: flag 1 to 4 picks times, weeks, months or quarters; a count of 1
     * uses the Chinese word for one. Example: flag 2 with times 3 gives "3周". Any other flag
     * leaves tv unchanged.
     */
    public void setServiceClass( int flag , TextView tv , int times ){

        switch ( flag){

            case  1:
                if( times != 1 ){
                    tv.setText(times+"次");
                }else if( times == 1 ){
                    tv.setText("一次");
                }

                break;
            case  2:
                if( times != 1 ){
                    tv.setText(times+"周");
                }else if( times == 1 ){
                    tv.setText("一周");
                }

                break;
            case  3:

                if( times != 1 ){
                    tv.setText(times+"月");
                }else if( times == 1 ){
                    tv.setText("一月");
                }
                break;
            case  4:
                if( times != 1 ){
                    tv.setText(times+"季度");
                }else if( times == 1 ){
                    tv.setText("一季度");
                }
                break;


        }

    }
    /* 获得这天是星期几 */
    public void getWeek() {

        // Built from the stored year, month and day, with month turned back to the 0-based form
        // Calendar expects.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month-1, day);
        // Calendar numbers Sunday as 1 and Saturday as 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Maps to Monday 1 through Sunday 7: Monday 2 becomes 8 % 7 = 1, Saturday 7 becomes 13 % 7
        // = 6, and Sunday 1 becomes 7 directly.
        if( dayOfWeek+6 > 7 ){
            week = (dayOfWeek+6)%7;
        }else {
            week = dayOfWeek+6;
        }

        Log.e("week", ""+week);
    }

    @Override
    public void onError(Exception arg0) {
    }

    @Override
    public void onInitialized() {

        if (device == null) {
        } else {

            device.isOnline();

            if (Device.State.ONLINE != null) {


            } else {

            }
        }
    }

    /**
     * Builds a semicolon-separated string: platform, OS release, a fixed app version, the voice
     * SDK version, brand-model, device number and the current time in milliseconds, each followed
     * by ';'.
     */
    public String getUser_Agent() {
        String user_agent = "Android;";
        user_agent += Build.VERSION.RELEASE + ";";
        user_agent += "3.6.3.3" + ";";
        user_agent += com.hisun.phone.core.voice.Build.LIBVERSION.FULL_VERSION + ";";
        user_agent += Build.BRAND + "-" + Build.MODEL + ";";
        user_agent += getDevicNO() + ";";
        user_agent += System.currentTimeMillis() + ";";

        return user_agent;
    }

    /**
     * Prefers the telephony device id, then the Wi-Fi MAC address; a single space stands in when
     * neither is available.
     */
    public String getDevicNO() {

        String devicNO = null;

        // getDeviceId_2 is called twice, once to test and once to use the value.
        if (!TextUtils.isEmpty(getDeviceId_2())) {
            devicNO = getDeviceId_2();
        } else if (!TextUtils.isEmpty(getMacAddress())) {
            devicNO = getMacAddress();
        } else {
            devicNO = " ";
        }

        return devicNO;
    }

    /**
     * IMEI
     * @return
     */
    public String getDeviceId_2() {

        // Returns null when the telephony service is missing; no permission check is made here.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getDeviceId();
        }
        return null;
    }

    /**
     * Mac address
     * @return
     */
    public String getMacAddress() {

        // Returns null when Wi-Fi or its connection info is unavailable or reports no MAC address.
        WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null) {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf != null && wifiInf.getMacAddress() != null) {
                String macAddress = wifiInf.getMacAddress();
                return macAddress;
            }
        }
        return null;
    }





    /**
     * 设置前台的时间段
     */
    private void setDoctorTimeList(){

        // Fills allList and entry i of timeList from code i; timeList must already hold at least
        // as many entries as timeCodeList.
        for( int i = 0 ; i < timeCodeList.size() ; i++ ){

            // Codes map in order to half-hour slots from 8:00; each end value is the start plus
            // 1,800,000 ms, thirty minutes, and each slot's end equals the next slot's start.
            if( timeCodeList.get(i).equals("1"))   {

                allList.add("8:00-8:30");
                timeList.get(i).setStartTime(Long.valueOf("1416355200000"));
                timeList.get(i).setEndTime(Long.valueOf("1416357000000"));

            }else if( timeCodeList.get(i).equals("2"))   {

                allList.add("8:30-9:00");
                timeList.get(i).setStartTime(Long.valueOf("1416357000000"));
                timeList.get(i).setEndTime(Long.valueOf("1416358800000"));

            }else if( timeCodeList.get(i).equals("3"))   {

                allList.add("9:00-9:30");
                timeList.get(i).setStartTime(Long.valueOf("1416358800000"));
                timeList.get(i).setEndTime(Long.valueOf("1416360600000"));

            }else if( timeCodeList.get(i).equals("4"))   {

                allList.add("9:30-10:00");
                timeList.get(i).setStartTime(Long.valueOf("1416360600000"));
                timeList.get(i).setEndTime(Long.valueOf("1416362400000"));

            }else if( timeCodeList.get(i).equals("5"))   {

                allList.add("10:00-10:30");
                timeList.get(i).setStartTime(Long.valueOf("1416362400000"));
                timeList.get(i).setEndTime(Long.valueOf("1416364200000"));

            }else if( timeCodeList.get(i).equals("6"))   {

                allList.add("10:30-11:00");
                timeList.get(i).setStartTime(Long.valueOf("1416364200000"));
                timeList.get(i).setEndTime(Long.valueOf("1416366000000"));

            }else if( timeCodeList.get(i).equals("7"))   {

                allList.add("11:00-11:30");
                timeList.get(i).setStartTime(Long.valueOf("1416366000000"));
                timeList.get(i).setEndTime(Long.valueOf("1416367800000"));

            }else if( timeCodeList.get(i).equals("8"))   {

                allList.add("11:30-12:00");
                timeList.get(i).setStartTime(Long.valueOf("1416367800000"));
                timeList.get(i).setEndTime(Long.valueOf("1416369600000"));

            }else if( timeCodeList.get(i).equals("9"))   {

                allList.add("12:00-12:30");
                timeList.get(i).setStartTime(Long.valueOf("1416369600000"));
                timeList.get(i).setEndTime(Long.valueOf("1416371400000"));

            }else if( timeCodeList.get(i).equals("10"))   {

                allList.add("12:30-13:00");
                timeList.get(i).setStartTime(Long.valueOf("1416371400000"));
                timeList.get(i).setEndTime(Long.valueOf("1416373200000"));

            }else if( timeCodeList.get(i).equals("11"))   {

                allList.add("13:00-13:30");
                timeList.get(i).setStartTime(Long.valueOf("1416373200000"));
                timeList.get(i).setEndTime(Long.valueOf("1416375000000"));

            }else if( timeCodeList.get(i).equals("12"))   {

                allList.add("13:30-14:00");
                timeList.get(i).setStartTime(Long.valueOf("1416375000000"));
                timeList.get(i).setEndTime(Long.valueOf("1416376800000"));

            }else if( timeCodeList.get(i).equals("13"))   {

                allList.add("14:00-14:30");
                timeList.get(i).setStartTime(Long.valueOf("1416376800000"));
                timeList.get(i).setEndTime(Long.valueOf("1416378600000"));

            }else if( timeCodeList.get(i).equals("14"))   {

                allList.add("14:30-15:00");
                timeList.get(i).setStartTime(Long.valueOf("1416378600000"));
                timeList.get(i).setEndTime(Long.valueOf("1416380400000"));

            }else if( timeCodeList.get(i).equals("15"))   {

                allList.add("15:00-15:30");
                timeList.get(i).setStartTime(Long.valueOf("1416380400000"));
                timeList.get(i).setEndTime(Long.valueOf("1416382200000"));

            }else if( timeCodeList.get(i).equals("16"))   {

                allList.add("15:30-16:00");
                timeList.get(i).setStartTime(Long.valueOf("1416382200000"));
                timeList.get(i).setEndTime(Long.valueOf("1416384000000"));

            }else if( timeCodeList.get(i).equals("17"))   {

                allList.add("16:00-16:30");
                timeList.get(i).setStartTime(Long.valueOf("1416384000000"));
                timeList.get(i).setEndTime(Long.valueOf("1416385800000"));

            }else if( timeCodeList.get(i).equals("18"))   {

                allList.add("16:30-17:00");
                timeList.get(i).setStartTime(Long.valueOf("1416385800000"));
                timeList.get(i).setEndTime(Long.valueOf("1416387600000"));

            }else if( timeCodeList.get(i).equals("19"))   {

                allList.add("17:00-17:30");
                timeList.get(i).setStartTime(Long.valueOf("1416387600000"));
                timeList.get(i).setEndTime(Long.valueOf("1416389400000"));

            }else if( timeCodeList.get(i).equals("20"))   {

                allList.add("17:30-18:00");
                timeList.get(i).setStartTime(Long.valueOf("1416389400000"));
                timeList.get(i).setEndTime(Long.valueOf("1416391200000"));

            }else if( timeCodeList.get(i).equals("21"))   {

                allList.add("18:00-18:30");
                timeList.get(i).setStartTime(Long.valueOf("1416391200000"));
                timeList.get(i).setEndTime(Long.valueOf("1416393000000"));

            }else if( timeCodeList.get(i).equals("22"))   {

                allList.add("18:30-19:00");
                timeList.get(i).setStartTime(Long.valueOf("1416393000000"));
                timeList.get(i).setEndTime(Long.valueOf("1416394800000"));

            }else if( timeCodeList.get(i).equals("23"))   {

                allList.add("19:00-19:30");
                timeList.get(i).setStartTime(Long.valueOf("1416394800000"));
                timeList.get(i).setEndTime(Long.valueOf("1416396600000"));

            }else if( timeCodeList.get(i).equals("24"))   {

                allList.add("19:30-20:00");
                timeList.get(i).setStartTime(Long.valueOf("1416396600000"));
                timeList.get(i).setEndTime(Long.valueOf("1416398400000"));

            }else if( timeCodeList.get(i).equals("25"))   {

                allList.add("20:00-20:30");
                timeList.get(i).setStartTime(Long.valueOf("1416398400000"));
                timeList.get(i).setEndTime(Long.valueOf("1416400200000"));

            }else if( timeCodeList.get(i).equals("26"))   {

                allList.add("20:30-21:00");
                timeList.get(i).setStartTime(Long.valueOf("1416400200000"));
                timeList.get(i).setEndTime(Long.valueOf("1416402000000"));

            }else if( timeCodeList.get(i).equals("27"))   {

                allList.add("21:00-21:30");
                timeList.get(i).setStartTime(Long.valueOf("1416402000000"));
                timeList.get(i).setEndTime(Long.valueOf("1416403800000"));

            }else if( timeCodeList.get(i).equals("28"))   {

                allList.add("21:30-22:00");
                timeList.get(i).setStartTime(Long.valueOf("1416403800000"));
                timeList.get(i).setEndTime(Long.valueOf("1416405600000"));

            }
        }
    }

    /**
     * 拨打电话前校验当前是否在医生接诊时间段内
     * @return
     */
    private boolean checkDoctorTime(){

        // False unless some slot strictly contains the current time of day.
        boolean isCorrect = false;

        // 时间段都按 2014-11-19 的时间戳存储，这里把当前时刻移到同一天再比较
        Calendar c = Calendar.getInstance();
        // Only the date fields are replaced; the hour, minute, second and millisecond of now are
        // kept for the comparison.
        c.set(Calendar.YEAR, 2014);
        c.set(Calendar.MONTH, 10);
        c.set(Calendar.DAY_OF_MONTH, 19);

        long currentTime = c.getTimeInMillis();


        // An empty list, as before the detail reply, always yields false.
        int len = timeList.size();
        for( int i = 0 ; i < len ; i++ ){
            // Both bounds are strict, so the exact start or end millisecond of a slot counts as
            // outside; a code outside "1" to "28" leaves its bean's times unset by this class.
            if( timeList.get(i).getStartTime() < currentTime && timeList.get(i).getEndTime() > currentTime ){

                isCorrect = true;
                break;
            }
        }

        return  isCorrect;

    }


    /**
     * Refreshes other pages and then closes this screen for either close action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            /*
             * 收到关闭广播后通知相关页面刷新，并关闭本页
             */
            if ( intent.getAction().equals("close_buy_success_phone") ) {


                // intoType chooses the single page to refresh: 1 clinic, 2 attention, 3 purchases,
                // 4 unused asks; any other value refreshes none.
                if( intoType == 1 ){
                    sendBroadcast(new Intent("refresh_clinic"));
                }else if( intoType == 2 ){
                    sendBroadcast(new Intent("refresh_my_attention"));
                }else if( intoType == 3 ){
                    sendBroadcast(new Intent("refresh_my_buy"));
                }else if( intoType == 4 ){
                    sendBroadcast(new Intent("refresh_unuse_ask"));
                }

            }else if( intent.getAction().equals("close_all_buy_success_phone") ){

                // The close-all action refreshes the clinic, attention and purchase pages whatever
                // intoType is.
                sendBroadcast(new Intent("refresh_clinic"));
                sendBroadcast(new Intent("refresh_my_attention"));
                sendBroadcast(new Intent("refresh_my_buy"));
            }

           // Runs for both actions, after the refresh broadcasts have been sent.
           finish();

        }
    };

}
