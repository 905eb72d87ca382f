/*
 * Screen for entering a reference reading, a value from 0 to 30 stamped with a date and time, for
 * the client's current device. Tapping the time row opens a date-time picker that also receives
 * the device's start time plus a set number of minutes. OK validates the value, numbers the
 * reading by days since the device started, and saves it through ReferenceDao. After that it arms
 * a daily reminder when this is the client's only stored reading, broadcasts "add_reference" and
 * opens the line screen. deviceInfo is loaded once in initViews and checked for null on both click
 * paths before it is used.
 */
package com.torriren.sugar.view.machine.smt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.bean.machine.SMReferenceBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.database.DeviceInfoDao;
import com.torriren.sugar.model.database.ReferenceDao;

import java.util.Calendar;
import java.util.List;

public class SmtAddReferenceActivity extends BaseActivity {

    private EditText valueEdit;
    private Button cancelButton;
    private LinearLayout timeLayout;
    private WheelPickerPopup dateTimePicker;

    /**
     * Static, so it is shared by every instance of this screen; scheduleReminder overwrites it on
     * each call and also writes it through the db helper.
     */
    private static int alarmRequestCode = -1;
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Package-private and starts empty. initListeners sets it to the current time, and OK refuses
     * to save while it is empty.
     */
    String selectedDate = "";

    private String inputValue = "";
    /**
     * initViews replaces this default with the "from" extra, which is null when the extra is
     * absent.
     */
    String fromPage = "from_sm_line";
    private SMDeviceInfoBean deviceInfo;
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_machine_sm_add_reference_layout);
        // Must run after setContentLayout, because every findViewById in initListeners needs the
        // inflated layout.
        initListeners();
    }

    @Override
    protected void initViews() {
        // Looked up by client id and the current time as "yyyy-MM-dd HH:mm:ss". It can be null, so
        // both the time row and OK check it before reading it.
        deviceInfo = DeviceInfoDao.getInstance(this).getDeviceInfo(getDbHelper().getClientId(), DateUtils2.format(Calendar.getInstance(), dateFormat));
        fromPage = getIntent().getStringExtra("from");
        dateTimePicker = new WheelPickerPopup(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.sm_name));
        setLeftIconWithListener(true, new SmtAddReferenceClickListener(this));
    }

    @Override
    protected void initListeners() {
        timeLayout = findViewById(R.id.activity_sm_add_reference_lv_time);
        timeText = findViewById(R.id.activity_sm_add_reference_tv_time);
        valueEdit = findViewById(R.id.activity_sm_add_reference_edt_value);
        cancelButton = findViewById(R.id.activity_sm_add_reference_btn_cancel);

        // Cancel is shown only when the client already has at least one saved reference.
        if (ReferenceDao.getInstance(this).hasReferences(getDbHelper().getClientId())) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // The default time is now, so OK can save without the picker ever being opened.
        selectedDate = DateUtils2.format(Calendar.getInstance(), dateFormat);
        timeText.setText(selectedDate);
        timeLayout.setOnClickListener(this);
        findViewById(R.id.activity_sm_add_reference_btn_ok).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void finishWithAnimation() {
        super.finishWithAnimation();
        Intent intent;
        // The constant goes first so a null fromPage takes the else branch instead of throwing.
        if ("from_sm_line".equals(fromPage)) {
            intent = new Intent(this, SmtLineMainActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            // MainActivity gets "goto" = 5 in place of going back to the line screen.
            intent.putExtra("goto", 5);
        }

        startActivity(intent);
        finish();
        ActivityTransition.applyPushRightTransition(this);
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.activity_sm_add_reference_lv_time://设置时间
                // Ends with a hide request on the row's window, so the soft keyboard is closed
                // while the picker is up.
                toggleKeyboard(timeLayout);
                showToast("显示日期");
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);//年
                // Calendar.MONTH counts from zero, so the + 1 turns March (2) into 3 for the
                // picker.
                int month = calendar.get(Calendar.MONTH) + 1;//月
                int day = calendar.get(Calendar.DAY_OF_MONTH);//日
                int hour = calendar.get(Calendar.HOUR_OF_DAY);  //时
                int minute = calendar.get(Calendar.MINUTE);//分
                // Checked before parseCalendar reads getStartdate; without a device the picker is
                // not shown.
                if (deviceInfo == null) {
                    showToast("未找到设备信息");
                    break;
                }
                Calendar polarizedEndCal = DateUtils2.parseCalendar(deviceInfo.getStartdate(), "yyyy-MM-dd HH:mm:ss");
                System.out.println("极化开始时间：" + deviceInfo.getStartdate() + "==" + DateUtils2.format(polarizedEndCal, "yyyy-MM-dd HH:mm:ss"));
                // The end time is the start time plus sm_polarizedstrartime minutes: a start of
                // 08:00 plus 120 minutes gives 10:00 the same day.
                polarizedEndCal.add(Calendar.MINUTE, getResources().getInteger(R.integer.sm_polarizedstrartime));
                System.out.println("极化结束时间：" + DateUtils2.format(polarizedEndCal, "yyyy-MM-dd HH:mm:ss"));
                String polarizedTime = DateUtils2.format(polarizedEndCal, "yyyy-MM-dd HH:mm:ss");
                // The picker gets today's fields and the end time as a string; the chosen value
                // comes back through SmtAddReferenceDateListener.
                dateTimePicker.showDateTimePicker(getWindow().getDecorView(), year, month, day, hour, minute, polarizedTime, new SmtAddReferenceDateListener(this));
                break;
            case R.id.activity_sm_add_reference_btn_ok://确定
                inputValue = valueEdit.getText().toString().trim();
                // The value is trimmed first, so input of only spaces counts as empty.
                if ("".equals(inputValue) || "".equals(selectedDate)) {
                    showToast("请选择时间和填写血糖值");
                    return;
                } else {
                    double xeVlue;
                    try {
                        // Text that is not a number gets the same message as an out-of-range
                        // value.
                        xeVlue = Double.parseDouble(inputValue);
                    } catch (NumberFormatException e) {
                        showToast("参比血糖会对您的血糖数据产生影响  请按要求输入(默认范围0……30mmol/L)");
                        return;
                    }
                    // Both bounds are inclusive: 0 and 30 are accepted, 30.1 and -0.5 are not.
                    if (xeVlue < 0 || xeVlue > 30) {
                        showToast("参比血糖会对您的血糖数据产生影响  请按要求输入(默认范围0……30mmol/L)");
                        return;
                    } else {
                        if (deviceInfo == null) {
                            showToast("未找到设备信息");
                            return;
                        }
                        int days = DateUtils2.daysBetween(deviceInfo.getStartdate(), selectedDate);//检测天数-10天后
                        // Integer division truncates toward zero: 16 days gives (16 - 10) / 3 = 2,
                        // 10 to 12 days give 0, and 5 days gives -5 / 3 = -1.
                        int reNum = (days - 10) / 3;
                        SMReferenceBean smReferenceBean = new SMReferenceBean();
                        smReferenceBean.setClientId(getDbHelper().getClientId());
                        smReferenceBean.setDate(selectedDate);
                        smReferenceBean.setNumber(reNum);
                        smReferenceBean.setReValue(Double.parseDouble(inputValue));
                        if (deviceInfo != null) {
                            smReferenceBean.setDevicename(deviceInfo.getDevicename());
                            smReferenceBean.setSensornum(deviceInfo.getSensornum());
                        }
                        // New references are stored with status 0.
                        smReferenceBean.setStatus(0);
                        ReferenceDao.getInstance(this).save(smReferenceBean);
                        List<SMReferenceBean> list = ReferenceDao.getInstance(this).getReferences(getDbHelper().getClientId());
                        // The list is read after the save, so a size of 1 means this is the
                        // client's first reference. Later saves leave the alarm set by the first
                        // one as it is.
                        if (list != null && list.size() == 1) {
                            scheduleReminder(list.get(0).getDate());
                        }
                        // The broadcast carries the same time and number that were just saved, and
                        // goes out before the line screen is opened.
                        sendReferenceBroadcast(selectedDate, reNum);
                        startActivityThrottled(new Intent(this, SmtLineMainActivity.class));
                    }
                }
                break;
            case R.id.activity_sm_add_reference_btn_cancel://取消
                finish();
                ActivityTransition.applyPushRightTransition(this);
                break;
        }
    }

    /**
     * Despite the name, it always sends a show request and then a hide request, so the keyboard
     * ends up hidden.
     */
    private void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void retryLoad() {
    }

    /**
     * Schedules reference reminder alarm
     * @param referenceTime Date string
     */
    private void scheduleReminder(String referenceTime) {
        Intent intent = new Intent("reference_remind_alarm_clock");
        // The current time minus a fixed offset, narrowed to int, which keeps the low 32 bits. It
        // is then incremented and used as the PendingIntent request code.
        int randomInt = (int) (System.currentTimeMillis() - 1371901625143L);
        alarmRequestCode = randomInt;
        alarmRequestCode++;
        // Persisting the code keeps it available after this static field is reset.
        getDbHelper().setReferenceRequestCode(alarmRequestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmRequestCode,
                intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The first alarm is 24 × 60 minutes, one day, after the reference time, then repeats
        // daily. A reference at 08:30 rings at 08:30 the next day and every day after.
        Calendar calendar = DateUtils2.parseCalendar(referenceTime, dateFormat);
        calendar.add(Calendar.MINUTE, 24 * 60);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Sends reference info broadcast
     * @param time reference day
     * @param index reference number
     */
    private void sendReferenceBroadcast(String time, int index) {
        // Receivers get the reference time string under "reference_time" and the computed number
        // under "index".
        Intent intent = new Intent("add_reference");
        intent.putExtra("reference_time", time);
        intent.putExtra("index", index);
        sendBroadcast(intent);
    }
}
