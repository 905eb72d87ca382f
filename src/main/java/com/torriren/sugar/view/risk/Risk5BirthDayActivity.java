/*
 * Lets the user pick a birth date on three scrolling pickers and shows an age, either stored or
 * estimated. It restores a stored "year-month-day" birthday or defaults to 1980-1-1. initViews
 * must run first: it fixes today's year, month and day in the GMT+8 zone and fills the unpadded
 * string lists the pickers show. On next, the chosen date must fall before today; then the
 * birthday and a year-based age are saved and Risk6WorkInfoActivity is opened. The back key asks
 * for confirmation instead of leaving.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Risk5BirthDayActivity extends BaseActivity {
    private ScrollerNumberPicker yearPicker;
    private ScrollerNumberPicker monthPicker;
    private ScrollerNumberPicker dayPicker;
    /**
     * Years run from 1900 to the current year, without leading zeros, so index i of yearList holds
     * year 1900+i.
     */
    private ArrayList<String> yearList = new ArrayList<String>();
    private ArrayList<String> monthList = new ArrayList<String>();
    private ArrayList<String> dayList = new ArrayList<String>();
    int currentYear;
    private int currentMonth;
    private int currentDay;
    private DialogHelper confirmDialog;
    private RiskPreferences userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_5_birthday_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        userStore = new RiskPreferences(getApplicationContext());
        confirmDialog = new DialogHelper(activity);
        Calendar calendar = Calendar.getInstance();
        // Today's parts are read after switching the calendar to GMT+8, not the device zone.
        // Calendar.MONTH is zero-based, hence the +1 below.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 1900; i <= currentYear; i++) {
            yearList.add(i + "");
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "");
        }
        // Every month gets 31 day entries; nothing here limits the days by month.
        for (int i = 1; i <= 31; i++) {
            dayList.add(i + "");
        }
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_title));
        setLeftIconWithListener(true, new BirthDayNextClickListener(Risk5BirthDayActivity.this));
    }
    TextView ageText;
    @Override
    protected void initListeners() {
        ageText = (TextView) findViewById(R.id.risk_age_txt);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.rist_year);
        monthPicker = (ScrollerNumberPicker) findViewById(R.id.rist_month);
        dayPicker = (ScrollerNumberPicker) findViewById(R.id.rist_day);
        yearPicker.setValues(yearList);
        monthPicker.setValues(monthList);
        dayPicker.setValues(dayList);
        // An age of 0 counts as not stored. The fallback is the age of someone born in 1980,
        // matching the default year selected below.
        if (userStore.getAge() != 0){
            ageText.setText(userStore.getAge() + "");
        }else{
            ageText.setText((currentYear - 1980) + "");
        }
       // The stored birthday is split on "-" and each part must equal a list entry exactly, so it
       // must be unpadded, as onViewClicked writes it. A part with no match leaves that picker's
       // selection unchanged. Fewer than three parts throws ArrayIndexOutOfBoundsException.
       if(!TextUtils.isEmpty(userStore.getBirthday())){
        String [] birthdays =  userStore.getBirthday().split("-");
        for(int i = 0; i < yearList.size(); i++){
            if(yearList.get(i).equals(birthdays[0])){
                yearPicker.setSelection(i);
                break;
            }
        }
           for(int i = 0; i < monthList.size(); i++){
               if(monthList.get(i).equals(birthdays[1])){
                   monthPicker.setSelection(i);
                   break;
               }
           }
           for(int i = 0; i < dayList.size(); i++){
               if(dayList.get(i).equals(birthdays[2])){
                   dayPicker.setSelection(i);
                   break;
               }
           }
       }else{
           // With no stored birthday, the pickers select 1980 (index 80 of yearList), month 1 and
           // day 1.
           for(int i = 0; i < yearList.size(); i++){
               if(yearList.get(i).equals("1980")){
                   yearPicker.setSelection(i);
                   break;
               }
           }
           for(int i = 0; i < monthList.size(); i++){
               if(monthList.get(i).equals("1")){
                   monthPicker.setSelection(i);
                   break;
               }
           }
           for(int i = 0; i < dayList.size(); i++){
               if(dayList.get(i).equals("1")){
                   dayPicker.setSelection(i);
                   break;
               }
           }
       }
        // Only the year picker gets a select listener.
        yearPicker.setOnSelectListener(new BirthYearPickerListener(this));
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
            case R.id.btn_next:
                //设置生日
                try {
                    // If any picker has an empty selection, the tap does nothing and shows no
                    // message.
                    if("".equals(yearPicker.getSelectedValue().trim()) || "".equals(monthPicker.getSelectedValue().trim()) || "".equals(dayPicker.getSelectedValue().trim())){
                        return;
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Both dates go through the same "yyyy-MM-dd" format, which accepts unpadded
                    // parts. SimpleDateFormat is lenient by default, so a day past the month's
                    // end, such as 2-31, rolls into the next month instead of failing.
                    Date date1 = sdf.parse(currentYear + "-" + currentMonth + "-" + currentDay);
                    Date date2 = sdf.parse(Integer.parseInt(yearPicker.getSelectedValue()) + "-" + Integer.parseInt(monthPicker.getSelectedValue()) + "-" + Integer.parseInt(dayPicker.getSelectedValue()));
                    // Dividing the millisecond gap by 86,400,000 and truncating gives whole days.
                    // A result of 0 or less means the chosen date is today or later, which is
                    // rejected with a toast.
                    long days =  (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
                    if(days <= 0){
                        showToast("选择出生日期不合理！");
                        return;
                    }


                    // When getChoicePerson() is 1, the birthday string is also written through the
                    // database helper.
                    if(userStore.getChoicePerson() == 1){
                        getDbHelper().setUserBirthday(yearPicker.getSelectedValue() + "-" + monthPicker.getSelectedValue() + "-" + dayPicker.getSelectedValue());
                    }

                    // Age counts years only and ignores month and day. A birth year 30 below the
                    // current year stores 30 even if this year's birthday is still ahead.
                    userStore.setAge(currentYear - Integer.parseInt(yearPicker.getSelectedValue()));
                    userStore.setBirthday(yearPicker.getSelectedValue() + "-" + monthPicker.getSelectedValue() + "-" + dayPicker.getSelectedValue());
                    Intent intent = new Intent(Risk5BirthDayActivity.this, Risk6WorkInfoActivity.class);
                    startActivity(intent);
                    ActivityTransition.applySlideInTransition(this);
                } catch (ParseException e) {
                    // A ParseException is only logged; nothing is saved and the screen stays put.
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 退出提示
     */
    final void requestPermissions() {

        // Shows the exit tip; BirthDayChoicePersonCallback handles the two buttons.
        confirmDialog.showDialog(getString(R.string.risk_exit_tip), "确定", "取消", new BirthDayChoicePersonCallback(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity from being finished by default handling. Every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestPermissions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ageHandler and birthYear are package-private, so other classes in this package can reach
     * them through the activity.
     */
    Handler ageHandler = new BirthAgeHandler(this);

    int birthYear;
}
