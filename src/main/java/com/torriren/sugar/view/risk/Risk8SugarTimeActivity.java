/*
 * Asks when diabetes was diagnosed with year, month and day pickers and shows the elapsed time as
 * years and days. initViews builds the picker value lists and turns the saved birthday and saved
 * diagnosis date into day counts up to today. initListeners then fills the pickers, falling back
 * to the birthday when the saved diagnosis lies before it and otherwise restoring the saved
 * values. The next button stores the chosen date and shown duration in RiskPreferences, for
 * choicePerson 1 also a duration code through getDbHelper, and opens the complication page.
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

/**
 * 描述：选择糖尿病时间页面
 */
public class Risk8SugarTimeActivity extends BaseActivity {

    TextView yearText,dayText;
    ScrollerNumberPicker yearPicker,monthPicker,dayPicker;
    RiskPreferences userData;
    /**
     * Today's date in GMT+8 with a 1-based month, used as the default picker selection and as the
     * end point of both day counts.
     */
    int currentYear,currentMonth,currentDay;
    /**
     * Days from the birthday to today; stays 0 when the birthday preference is empty or cannot be
     * parsed.
     */
    long ageDays;
    /**
     * Days from the saved diagnosis date to today; stays 0 when that preference is empty or cannot
     * be parsed.
     */
    private long otherDays;
    private DialogHelper confirmDialog;
    private ArrayList<String> yearList = new ArrayList<String>();
    private ArrayList<String> monthList = new ArrayList<String>();
    private ArrayList<String> dayList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_risk_8_sugar_time_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        userData = new RiskPreferences(getApplicationContext());
        confirmDialog = new DialogHelper(activity);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Values are unpadded strings ("5", not "05"): years 1900 to the current year inclusive,
        // and days 1 to 31 for every month; the restore code matches against these exact strings.
        for(int i = 1900; i < currentYear + 1; i++){
            yearList.add(i + "");
        }
        for(int i = 1; i < 13; i++){
            monthList.add(i + "");
        }
        for(int i = 1; i < 32; i++){
            dayList.add(i + "");
        }

        if(!TextUtils.isEmpty(userData.getBirthday())){//计算年龄
            // The saved value must have three dash-separated numeric parts; each goes through
            // Integer.parseInt, so "05" becomes 5 before parsing, and the millisecond difference
            // divided by 86,400,000 gives whole days, e.g. a birthday 400 days ago gives 400.
            String[] strings = userData.getBirthday().split("-");
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = sdf.parse(currentYear + "-" + currentMonth + "-" + currentDay);
                Date birthDate = sdf.parse(Integer.parseInt(strings[0]) + "-" + Integer.parseInt(strings[1]) + "-" + Integer.parseInt(strings[2]));
                ageDays = (nowDate.getTime() - birthDate.getTime()) / (1000 * 60 * 60 * 24);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same day count for the saved diagnosis date, stored in otherDays.
        if(!TextUtils.isEmpty(userData.getSureSugerTime())){
            String[] strings = userData.getSureSugerTime().split("-");
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = sdf.parse(currentYear + "-" + currentMonth + "-" + currentDay);
                Date birthDate = sdf.parse(Integer.parseInt(strings[0]) + "-" + Integer.parseInt(strings[1]) + "-" + Integer.parseInt(strings[2]));
                otherDays = (nowDate.getTime() - birthDate.getTime()) / (1000 * 60 * 60 * 24);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.risk_title));
        setLeftIconWithListener(true, new SugarTimeNextClickListener(this));
    }

    @Override
    protected void initListeners() {
        yearText = (TextView) findViewById(R.id.activity_risk_year_txt);
        dayText = (TextView) findViewById(R.id.activity_risk_day_txt);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.rist_year);
        monthPicker = (ScrollerNumberPicker) findViewById(R.id.rist_month);
        dayPicker = (ScrollerNumberPicker) findViewById(R.id.rist_day);

        yearPicker.setValues(yearList);
        monthPicker.setValues(monthList);
        dayPicker.setValues(dayList);

        // A larger otherDays means the saved diagnosis date is earlier than the birthday, e.g.
        // birthday 10,000 days ago and diagnosis 12,000 days ago, so the birthday is shown
        // instead; with no saved diagnosis otherDays is 0 and the restore path is taken.
        if(otherDays > ageDays && !TextUtils.isEmpty(userData.getBirthday())){
            selectFromBirthday();
        }else{
            restorePickers();
        }

        yearPicker.setOnSelectListener(new SugarTimePickerListener(this));
        monthPicker.setOnSelectListener(new SugarTimePickerListener2(this));
        dayPicker.setOnSelectListener(new SugarTimePickerListener3(this));
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * 显示数据，恢复选择
     */
    final void restorePickers(){
        // The next button saves the duration as "years-days", so parts 0 and 1 go straight back
        // into the text views; with nothing saved both read 0.
        if(!TextUtils.isEmpty(userData.getSureSugerDays())){
            String[] star = userData.getSureSugerDays().split("-");
            yearText.setText(star[0]);
            dayText.setText(star[1]);
        }else{
            yearText.setText("0");
            dayText.setText("0");
        }

        // Matching is by exact string against the unpadded lists, and a part that matches nothing
        // leaves that picker untouched; with no saved date the pickers go to today.
        if(!TextUtils.isEmpty(userData.getSureSugerTime())){
            String[] strings = userData.getSureSugerTime().split("-");
            for (int i = 0; i < yearList.size(); i++) {
                if (yearList.get(i).equals(strings[0])) {
                    yearPicker.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).equals(strings[1])) {
                    monthPicker.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < dayList.size(); i++) {
                if (dayList.get(i).equals(strings[2])) {
                    dayPicker.setSelection(i);
                    break;
                }
            }
        }else{
            for (int i = 0; i < yearList.size(); i++) {
                if (yearList.get(i).equals("" + currentYear)) {
                    yearPicker.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < monthList.size(); i++) {
                if (monthList.get(i).equals("" + currentMonth)) {
                    monthPicker.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < dayList.size(); i++) {
                if (dayList.get(i).equals("" + currentDay)) {
                    dayPicker.setSelection(i);
                    break;
                }
            }
        }
    }

    Handler resultHandler = new ReloadHandler(this);

    /**
     * 显示年龄，选择生日日期
     */
    private void selectFromBirthday(){
        // Integer division splits the day count with each year taken as 365 days, e.g. 10,000 days
        // shows 27 years and 145 days (27 × 365 = 9,855).
        yearText.setText(ageDays/365 + "");
        dayText.setText(ageDays%365 + "");

        String[] strings = userData.getBirthday().split("-");
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).equals(strings[0])) {
                yearPicker.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).equals(strings[1])) {
                monthPicker.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).equals(strings[2])) {
                dayPicker.setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_pre:
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;

            case R.id.btn_next:
                // A blank value in any picker makes the button do nothing.
                if ("".equals(yearPicker.getSelectedValue().trim()) ||
                        "".equals(monthPicker.getSelectedValue().trim()) ||
                        "".equals(dayPicker.getSelectedValue().trim())) {
                } else {
                    // The duration is read from the text views rather than the pickers, so it is
                    // whatever was last shown there.
                    String year = yearText.getText().toString().trim();
                    String day = dayText.getText().toString().trim();
                    // The date is stored from the picker strings in the same unpadded "y-m-d" form
                    // that restorePickers matches against.
                    userData.setSureSugerTime(yearPicker.getSelectedValue() + "-" + monthPicker.getSelectedValue() + "-" +dayPicker.getSelectedValue());
                    if(!TextUtils.isEmpty(year) && !TextUtils.isEmpty(day)){
                        userData.setSureSugerDays(year + "-" + day);
                        // Only for choicePerson 1, the shown year maps to a duration code: 0 or 1
                        // → 4, 2 or 3 → 5, 4 to 8 → 6, and 9 or more → 7.
                        if (userData.getChoicePerson() == 1) {
                            if (TextUtils.isEmpty(year)) {
                                getDbHelper().setUserDiagnosisAge(3 + "");
                            } else if (Integer.parseInt(year) < 2) {
                                getDbHelper().setUserDiagnosisAge(4 + "");
                            } else if (Integer.parseInt(year) >= 2 && Integer.parseInt(year) < 4) {
                                getDbHelper().setUserDiagnosisAge(5 + "");
                            } else if (Integer.parseInt(year) >= 4 && Integer.parseInt(year) < 9) {
                                getDbHelper().setUserDiagnosisAge(6 + "");
                            } else {
                                getDbHelper().setUserDiagnosisAge(7 + "");
                            }
                        }
                    }
                    // The complication page opens whether or not the duration texts were present;
                    // this activity is not finished and stays underneath.
                    Intent intent = new Intent(Risk8SugarTimeActivity.this, Risk9ChooseBingFaZhengActivity.class);
                    startActivity(intent);
                    ActivityTransition.applySlideInTransition(this);
                }
                break;
        }
    }

    /**
     * 提示是否记录
     */
    final void showExitDialog() {
        // What confirming does is decided by ChoicePersonNavListener.
        confirmDialog.showDialog(
                getString(R.string.risk_exit_tip), "确定", "取消",
                new ChoicePersonNavListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so leaving goes through the exit dialog; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void retryLoad() {
    }

    Handler updateHandler = new DiseaseDurationHandler(this);
}
