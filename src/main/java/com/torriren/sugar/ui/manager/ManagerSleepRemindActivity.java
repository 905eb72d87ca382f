/*
 * Lets the user record one night of sleep, made of a date, a bedtime and a wake-up time, then
 * posts it to the server and, when the reminder box is ticked, schedules two daily alarms from the
 * reply. initVariable fills the string lists behind the wheel pickers. Clicks open three kinds of
 * full-screen popup (date, hour/minute, warning), and all of them share the single popupWindow
 * field, so each dismiss acts on whichever popup was opened last. Saving builds savetime,
 * savesletime and savegettime from the shown labels and may stop at a warning popup for an early
 * or late bedtime; sendSleep then posts request code 0. handleJson answers that code by setting
 * alarms, broadcasting refreshes, showing the score and closing the screen.
 */
package com.torriren.sugar.ui.manager;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Clicks registered with setOnClickListener(this) are handled by view id in doClickAction. The
 * check box change and the year and month wheel selections also come back to this class.
 */
public class ManagerSleepRemindActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        ScrollerNumberPicker.OnSelectListener {
    private TextView txttime, sleep_time, getup_time, txt_sleep_zw;//时间
    private LinearLayout sleep_time_li, getup_time_li,arrow_to_bottom_ly1;
    private CheckBox sleep_remind;//提醒我
    private Button saveremind;//保存
    private UserSharedData userShare;
    /**
     * Follows every change of the reminder box and starts true; handleJson reads it to decide
     * whether the two alarms are scheduled.
     */
    private boolean hasChecked = true;
    private String getuptime;
    private String sleeptime;

    /**
     * Holds the popup opened most recently; the date, time and warning popups each overwrite it,
     * and every ok or cancel branch dismisses through it.
     */
    private PopupWindow popupWindow;
    private ScrollerNumberPicker wv_year;
    private ScrollerNumberPicker wv_month;
    private ScrollerNumberPicker wv_day;
    private ScrollerNumberPicker wv_hour;
    private ScrollerNumberPicker wv_minite;
    /**
     * Backing lists for the wheels. Years, months and days are rebuilt as the date wheels move,
     * hours holds the wake-up choices and sleephours the bedtime choices.
     */
    private ArrayList<String> years = new ArrayList<String>();
    private ArrayList<String> months = new ArrayList<String>();
    private ArrayList<String> days = new ArrayList<String>();
    private ArrayList<String> hours = new ArrayList<String>();
    private ArrayList<String> sleephours = new ArrayList<String>();
    private ArrayList<String> minites = new ArrayList<String>();
    /**
     * Records which row opened the time picker: 0 for the bedtime row, 1 for the wake-up row. The
     * self_ok branch reads it back to pick the label to fill.
     */
    private int clickType = 0;
    /**
     * Warning kind shown: 0 for too early, 1 for too late.
     */
    private int timeType = 0;
    /**
     * Indexes preselected in the date wheels, pointing at today's year, month and day in their
     * lists.
     */
    private int year_int;
    private int month_int;
    private int days_int;
    private String datetime;
    private Calendar calendar;
    private OnSelectingListener onSelectingListener;
    /**
     * Request values built on save: savetime is the record date as yyyy-MM-dd, savegettime is that
     * date plus the wake-up time, and savesletime is the bedtime with its own date.
     */
    private String savetime;
    private String savegettime;
    private String savesletime;
    /**
     * Today as yyyy-MM-dd. nn, yy and rr hold its year, month and day strings, used to find the
     * initial wheel indexes.
     */
    private String nowtime;
    private SimpleDateFormat format;
    private String nn;
    private String yy;
    private String rr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_sleep_remind_layout);
        setViews();
    }

    /**
     * Builds every wheel list once and records today's position in the date lists. setViews shows
     * nowtime, so it depends on this having run first; otherwise the date label reads "null".
     */
    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());

        //获取现在时间
        format=new SimpleDateFormat("yyyy-MM-dd");
        nowtime=format.format(new Date());
        format=new SimpleDateFormat("yyyy");
        nn=format.format(new Date());
        format=new SimpleDateFormat("MM");
        yy=format.format(new Date());
        format=new SimpleDateFormat("dd");
        rr=format.format(new Date());


        // Each list is filled before its index lookup, because the lookups scan the list.
        initYears();
        inyear(nn);
        initMonths(Calendar.getInstance().get(Calendar.YEAR));
        inMonths(yy);
        // The day list starts with the length of the current month until a month is picked in the
        // wheel.
        initDays(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        inDays(rr);
        initHours();
        initSleepHours();
        initMinites();
    }

    /**
     * Years from "2015" through the current year (at least through "2016") are offered.
     */
    private void initYears() {
        years.clear();
        int lastYear = Math.max(2016, Calendar.getInstance().get(Calendar.YEAR));
        for (int i = 0; i <= lastYear - 2015; i++) {
            years.add((i + 2015) + "");
        }
    }

    /**
     * Stores the index of the year string nn in years; if the string is absent, year_int keeps its
     * earlier value (0 at first). The current year is always in the list, so it is found.
     */
    private void inyear(String nn) {
        for (int i=0;i<years.size();i++){
            if(years.get(i).equals(nn)){
                year_int=i;
            }
        }
    }
    /**
     * Same lookup for the month. The current year's list ends at the current month, so yy is its
     * last entry; "03" in March gives month_int 2.
     */
    private void inMonths(String yy) {
        for (int i=0;i<months.size();i++){
            if(months.get(i).equals(yy)){
                month_int=i;
            }
        }
    }


    /**
     * Months are zero-padded so they can be joined into a yyyy-MM-dd string and parsed later.
     */
    private void initMonths(int year) {
        months.clear();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(calendar.MONTH);
        // For any past year all twelve months are listed. For the current year only January
        // through the current month are listed; in March (MONTH 2) that is "01" to "03".
        if (year != nowYear){
            for (int i = 1; i < 13; i++) {
                if (i < 10)
                    months.add("0" +i);
                else
                    months.add("" + i);calendar.add(Calendar.MONTH,1);
            }
        }else{
            for (int i = 1; i <month+2 ; i++) {
                if (i < 10)
                    months.add("0" +i);
                else
                    months.add("" + i);
            }
        }
    }

    /**
     * Fills "01" up to num, so num 28 gives 28 entries; a num of 0 or less leaves the list empty.
     */
    private void initDays(int num) {
        days.clear();
        for (int i = 1; i < num + 1; i++) {
            if (i < 10)
                days.add("0" + i);
            else
                days.add("" + i);
        }
    }

    /**
     * Finds today's day string in days so the day wheel opens on it.
     */
    private void inDays(String rr) {
        for (int i=0;i<days.size();i++){
            if(days.get(i).equals(rr)){
                days_int=i;
            }
        }
    }

    /**
     * Wake-up hour choices "04" through "12", nine entries.
     */
    private void initHours() {
        hours.clear();
        for (int i = 4; i < 13; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add("" + i);
        }
    }
    /**
     * Bedtime choices in night order, 19 to 24 and then 01 to 03. Midnight is written "24", which
     * both the save warnings and the self_ok day label test for.
     */
    private void initSleepHours() {
        sleephours.clear();
        sleephours.add("19");
        sleephours.add("20");
        sleephours.add("21");
        sleephours.add("22");
        sleephours.add("23");
        sleephours.add("24");
        sleephours.add("01");
        sleephours.add("02");
        sleephours.add("03");
    }

    /**
     * Minute choices "00" to "59".
     */
    private void initMinites() {
        minites.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minites.add("0" + i);
            else
                minites.add("" + i);
        }
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("提醒");

    }

    @Override
    protected void setViews() {
        txttime = (TextView) findViewById(R.id.tv_sleep_remind_select_time);
        sleep_time = (TextView) findViewById(R.id.txt_sleep_time);
        getup_time = (TextView) findViewById(R.id.txt_getup_time);
        txt_sleep_zw = (TextView) findViewById(R.id.txt_sleep_zw);
        sleep_time_li = (LinearLayout) findViewById(R.id.li_sleep_time);
        getup_time_li = (LinearLayout) findViewById(R.id.li_getup_time);

        arrow_to_bottom_ly1 = (LinearLayout) findViewById(R.id.ic_arrow_to_bottom_ly1);
        sleep_remind = (CheckBox) findViewById(R.id.activity_sleep_remind_me);
        saveremind = (Button) findViewById(R.id.activity_sleep_remind_savebtn);
        //初始时间
        txttime.setText(nowtime+"");
        txt_sleep_zw.setText("昨晚");

        sleep_remind.setOnCheckedChangeListener(this);
        saveremind.setOnClickListener(this);
        arrow_to_bottom_ly1.setOnClickListener(this);
        sleep_time_li.setOnClickListener(this);
        getup_time_li.setOnClickListener(this);
    }



    /**
     * The ok and cancel ids here belong to the views inflated by showPopWindow, showSelfPopWindow
     * and showWarnPopWindow, which register this class as their click listener.
     */
    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.ic_arrow_to_bottom_ly1:
                showPopWindow();
                break;
            case R.id.li_sleep_time:
                showSelfPopWindow(0);
                break;
            case R.id.li_getup_time:
                showSelfPopWindow(1);
                break;
            case R.id.activity_sleep_remind_savebtn:
                // An empty date label falls back to today.
                savetime = txttime.getText().toString().trim();
                if (TextUtils.isEmpty(savetime)){
                    savetime= nowtime;
                }
                // Wake-up is always stored on the chosen date, so date D with 07:30 gives "D
                // 07:30".
                savegettime = savetime +" "+ getup_time.getText().toString().trim();

                // Splits the "HH:mm" bedtime into hour and minute strings; both the date choice
                // below and the warning checks use them.
                String splitString2 = sleep_time.getText().toString().trim();
                String[] splitString2zu =splitString2.split(":");
                // A bedtime of 01 to 03 counts as after midnight, so it keeps the chosen date, as
                // the wake-up time does.
                if (splitString2zu[0].equals("01")){
                    savesletime = savetime +" "+ sleep_time.getText().toString().trim();
                    Log.i("aaa","savesletime1:"+savesletime);
                }else if (splitString2zu[0].equals("02")){
                    savesletime = savetime +" "+ sleep_time.getText().toString().trim();
                    Log.i("aaa","savesletime2:"+savesletime);
                }else if (splitString2zu[0].equals("03")){
                    savesletime = savetime +" "+ sleep_time.getText().toString().trim();
                    Log.i("aaa","savesletime3:"+savesletime);
                }  else{
                    // Any other bedtime (19 to 24 from the picker) is placed on the day before.
                    // With date D and 22:30 the value is the previous day followed by " 22:30". If
                    // the date text cannot be parsed, savesletime keeps its previous value.
                    SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = null;
                    try {
                        d = sdf.parse(savetime);
                        Calendar  calendar = new GregorianCalendar();
                        calendar.setTime(d);
                        calendar.add(Calendar.DATE, -1); //把日期往前移一天
                        d=calendar.getTime();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String  dateString = formatter.format(d);

                        System.out.println(dateString);
                        savesletime = dateString +" "+ sleep_time.getText().toString().trim();
                        Log.i("aaa","savesletime4:"+savesletime);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // Hours 17 to 19 raise the early warning. Hour 23 with minutes above 30, and hours
                // 24, 1, 2 or 3, raise the late one. Anything else, such as 22:45 or 23:30, is
                // sent at once.
                if (Integer.parseInt(splitString2zu[0]) < 20&&Integer.parseInt(splitString2zu[0]) >= 17) {
                    showWarnPopWindow(0);
                } else if (Integer.parseInt(splitString2zu[0]) == 23&&Integer.parseInt(splitString2zu[1]) > 30) {
                    showWarnPopWindow(1);
                } else if (Integer.parseInt(splitString2zu[0]) == 24||Integer.parseInt(splitString2zu[0]) == 1||Integer.parseInt(splitString2zu[0]) == 2||Integer.parseInt(splitString2zu[0]) == 3) {
                    showWarnPopWindow(1);
                } else {
                    sendSleep();
                }
                break;
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            // Ok in the warning popup sends the values already built by the save branch.
            case R.id.dialog_sl_btn_ok:
                sendSleep();
                popupWindow.dismiss();
                break;
            // For clickType 0 (bedtime row) the picked time goes to sleep_time, and the day label
            // becomes today for 24 or 01 to 03 and last night otherwise. For clickType 1 the time
            // fills getup_time.
            case R.id.self_ok:
                if (clickType == 0) {
                    popupWindow.dismiss();
                    getuptime = wv_hour.getSelectedValue() + ":" + wv_minite.getSelectedValue();
                    if (wv_hour.getSelectedValue().equals( "24")||wv_hour.getSelectedValue().equals( "01")||wv_hour.getSelectedValue().equals( "02")||wv_hour.getSelectedValue().equals( "03")){
                        txt_sleep_zw.setText("今日");
                    }else{
                        txt_sleep_zw.setText("昨晚");
                    }
                    sleep_time.setText(getuptime);
                } else if (clickType == 1) {
                    popupWindow.dismiss();
                    sleeptime = wv_hour.getSelectedValue() + ":" + wv_minite.getSelectedValue();
                    getup_time.setText(sleeptime);
                }
                break;
            case R.id.self_cancel:
                popupWindow.dismiss();
                break;
            // Joins the three wheels into yyyy-MM-dd and accepts the date only if it lies before
            // now. The parsed date is midnight, so today passes; a later day shows a toast and
            // leaves the popup open.
            case R.id.ok:
                try {
                Date nowdate=new Date();
                datetime = wv_year.getSelectedValue() + "-"
                        + wv_month.getSelectedValue() + "-"
                        + wv_day.getSelectedValue() ;
                SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date d = sdf_time.parse(datetime);
                    boolean flag=d.before(nowdate);
                    if (flag){
                        popupWindow.dismiss();
                        txttime.setText(datetime);
                    }else {
                        showToast("亲，不可记录未来时间哟");
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Handles the reply to sendSleep (request code 0). Any exception, including a malformed
     * alertTime, lands in the catch, which skips the broadcasts, toast and finish after it.
     */
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:
                try {
                    JSONObject obj = new JSONObject(jsonString);
                    // alertTime is read as an "HH:mm" time of day.
                    myalertTime = obj.optString("alertTime");

                    //提醒时间 - 30分钟
                    if (hasChecked && !TextUtils.isEmpty(myalertTime)) {//开启
                        // The sleep reminder fires at alertTime minus 30 minutes. Only the time of
                        // day is formatted, so it wraps across midnight: "22:30" gives "22:00" and
                        // "00:10" gives "23:40".
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        Date date = sdf2.parse(myalertTime);
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(date);
                        calendar.add(Calendar.MINUTE, -30);//把日期往前减少30分钟.整数往后推,负数往前移动
                        date = calendar.getTime();
                        String beforetime_alert = new SimpleDateFormat("HH:mm").format(date);
                        Log.i("alerttime", "1:" + beforetime_alert);
                        setNotificationAlarm_dinner(beforetime_alert);
                        //提醒时间 + 8小时30分钟

                        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
                        Date date2 = sdf3.parse(myalertTime);
                        Calendar calendar2 = new GregorianCalendar();
                        calendar2.setTime(date2);
                        calendar2.add(Calendar.HOUR, 8);//把日期往后推8个小时
                        date2 = calendar2.getTime();
                        String time_alert = new SimpleDateFormat("HH:mm").format(date2);
                        Date date3 = new SimpleDateFormat("HH:mm").parse(time_alert);
                        Calendar calendar3 = new GregorianCalendar();
                        calendar3.setTime(date3);
                        calendar3.add(Calendar.MINUTE, 30);//把日期往后增加半个小时.整数往后推,负数往前移动
                        date3 = calendar3.getTime();      //这个时间就是日期往后推半个小时的结果
                        String aftertime_alert = new SimpleDateFormat("HH:mm").format(date3);
                        Log.i("alerttime", "3:" + aftertime_alert);
                        setNotificationAlarm_breakfast(aftertime_alert);
                    }
                    // refresh_home is broadcast with main_drink_refresh set to 1 whatever the
                    // score is.
                    Intent intent = new Intent("refresh_home");
                    intent.putExtra("main_drink_refresh", 1);
                    sendBroadcast(intent);

                    // A nonzero score goes into the success toast and also triggers a
                    // refresh_mycenter broadcast; a zero score gives the plain toast.
                    int score = obj.optInt("score");

                    if (score != 0) {
                        showToast("睡眠数据记录成功！积分+" + score);
                        sendBroadcast(new Intent("refresh_mycenter"));
                    } else {
                        showToast("添加成功");
                    }

                    // When isUpgrade is 1, the grade details screen opens with the medal string
                    // before this screen finishes.
                    if (obj.optInt("isUpgrade") == 1) {
                        Intent gradeIntent = new Intent(this, GradeDetailsActivity.class);
                        gradeIntent.putExtra("type_int", 1);
                        gradeIntent.putExtra("hardMedal", obj.optString("medal"));
                        startActivity(gradeIntent);
                        AnimUtil.pushLeftInAndOut(this);
                        sendBroadcast(new Intent("refresh_mycenter"));
                    }
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the three built times together with the user's phone and id. Request code 0 routes the
     * reply to handleJson. The save branch must have built the values first.
     */
    private void sendSleep() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("mobile", userShare.getPhone());
        params.put("cid", userShare.getUserID() + "");
        params.put("sleepTime", savesletime);
        params.put("weakUpTime", savegettime);
        params.put("uploadTime", savetime);
        requestPost("http://facade.example/ntimeLine_addNTgSleep.do", params, 0);
    }

    private String myalertTime;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hasChecked = true;
        } else {
            hasChecked = false;
        }
    }

    /**
     * Opens the full-screen date picker preselected at the stored indexes. Only the year and month
     * wheels report to onSelected, which rebuilds the lists that depend on them.
     */
    private void showPopWindow() {
        View view = getLayoutInflater().inflate(
                R.layout.wheelview_year_month_day, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wv_year = (ScrollerNumberPicker) view.findViewById(R.id.year);
        wv_month = (ScrollerNumberPicker) view.findViewById(R.id.month);
        wv_day = (ScrollerNumberPicker) view.findViewById(R.id.day);
        wv_year.setValues(years);
        wv_month.setValues(months);
        wv_day.setValues(days);
        wv_year.setSelection(year_int);
        wv_month.setSelection(month_int);
        wv_day.setSelection(days_int);

        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        wv_year.setOnSelectListener(this);
        wv_month.setOnSelectListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

    /**
     * Opens the hour/minute picker: type 0 shows the bedtime hours and type 1 the wake-up hours.
     * Both wheels restart at their first entry each time rather than at the current label value.
     */
    private void showSelfPopWindow(int type) {
        clickType = type;
        View view = getLayoutInflater().inflate(R.layout.wheelview_drug_self,
                null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wv_hour = (ScrollerNumberPicker) view.findViewById(R.id.hour);
        wv_minite = (ScrollerNumberPicker) view.findViewById(R.id.minutes);
        if (clickType == 0) {
            wv_hour.setValues(sleephours);
        } else if (clickType == 1) {
            wv_hour.setValues(hours);
        }

        wv_minite.setValues(minites);
        wv_hour.setSelection(0);
        wv_minite.setSelection(0);
        TextView tvSelfOk = (TextView) view.findViewById(R.id.self_ok);
        TextView tvSelfCancel = (TextView) view.findViewById(R.id.self_cancel);
        tvSelfOk.setOnClickListener(this);
        tvSelfCancel.setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

    /**
     * Shows a warning whose single wired button sends the record; type 0 shows the early text and
     * type 1 the late text.
     */
    private void showWarnPopWindow(int type) {
        timeType = type;
        View view = getLayoutInflater().inflate(
                R.layout.dialog_warn_sleep_layout, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        Button ok = (Button) view.findViewById(R.id.dialog_sl_btn_ok);
        TextView sl_tv = (TextView) view.findViewById(R.id.dialog_sl_tv_title);
        if (timeType == 0) {
            sl_tv.setText("睡的有点早，可不要刚吃饱就睡觉啊。");
        } else if (timeType == 1) {
            sl_tv.setText("睡的有点晚，熬夜对身体可不好。");
        }

        ok.setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

    /**
     * Schedules a daily RTC_WAKEUP broadcast with action warngetup_alarm_clock at alertTime today.
     * Hour and minute are cut at the first colon, so non-numeric parts make Integer.valueOf throw.
     */
    private void setNotificationAlarm_breakfast(String alertTime) {
        if (!TextUtils.isEmpty(alertTime)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(alertTime.substring(0, alertTime.indexOf(":"))));
            calendar.set(Calendar.MINUTE, Integer.valueOf(alertTime.substring(alertTime.indexOf(":") + 1, alertTime.length())));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent intent = new Intent("warngetup_alarm_clock");
            intent.putExtra("getup_hour_al",calendar.get(Calendar.HOUR_OF_DAY));
            intent.putExtra("getup_minute_al",calendar.get(Calendar.MINUTE));
            intent.putExtra("getup_content_al","已经起床了吧，快告诉我昨晚有没有按时睡觉。");
            // Request code 1 is shared with the sleep alarm, but the actions differ, so the two
            // PendingIntents stay separate. FLAG_UPDATE_CURRENT refreshes the extras of an earlier
            // one with the same action, and setRepeating replaces its earlier alarm.
            PendingIntent pi = PendingIntent.getBroadcast(this, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        }
    }

    /**
     * Schedules the same way as the wake alarm, but with action warnsleep_alarm_clock and sleep_
     * extras, for the reminder before bedtime.
     */
    private void setNotificationAlarm_dinner(String alertTime) {
        if (!TextUtils.isEmpty(alertTime)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(alertTime.substring(0, alertTime.indexOf(":"))));
            calendar.set(Calendar.MINUTE, Integer.valueOf(alertTime.substring(alertTime.indexOf(":") + 1, alertTime.length())));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent intent = new Intent("warnsleep_alarm_clock");
            intent.putExtra("sleep_hour_al",calendar.get(Calendar.HOUR_OF_DAY));
            intent.putExtra("sleep_minute_al",calendar.get(Calendar.MINUTE));
            intent.putExtra("sleep_content_al","一会儿就该睡觉啦，刷刷牙，泡个脚去休息吧。");
            PendingIntent pi = PendingIntent.getBroadcast(this, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        }
    }

    /**
     * Returns true when the top activity of the first running task belongs to another package; an
     * empty task list gives false.
     */
    public boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the wheels apart by text length. A four-digit year rebuilds months for that year and
     * selects the first month. A two-digit month rebuilds the days for the selected year and that
     * month, so a leap year's February gives 29 and other Februaries give 28.
     */
    @Override
    public void onSelected(int id, String text) {
        System.out.println("endSelect::::::"+text);
        System.out.println("endSelect::::::"+text.length());
        if (text.length() > 3) {
            months.clear();
            initMonths(Integer.parseInt(text));
            wv_month.setValues(months);
            wv_month.setSelection(0);
        }else{
        //计算每个月的天数
        calendar = Calendar.getInstance();
        // Day 1 of the picked month is parsed only so Calendar can report that month's length.
        String dateString=wv_year.getSelectedValue()+"-"+text +"-1";
        SimpleDateFormat  df=new  SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = df.parse(dateString);
                calendar.setTime(date);
                int maxDay=calendar.getActualMaximum(Calendar.DATE);
                days.clear();
                initDays(maxDay);
                wv_day.setValues(days);
                // The day wheel is reset to index 1, which is "02", not to the day chosen before.
                wv_day.setSelection(1);
                // A listener, if one is set, learns that the month change has finished.
                if (onSelectingListener != null) {
                    onSelectingListener.selected(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Intermediate wheel positions are ignored; only the final selection in onSelected counts.
     */
    @Override
    public void onScrolling(int id, String text) {
    }
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }
    /**
     * Optional callback, told when a month selection has rebuilt the day list.
     */
    public interface OnSelectingListener {

        void selected(boolean selected);
    }

}
