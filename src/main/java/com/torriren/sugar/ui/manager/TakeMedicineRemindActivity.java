/*
 * Creates a new medicine reminder or edits or deletes an existing one, depending on the "from"
 * intent extra ("addDrug" or "updateDrug"). Form input goes into string fields and the drugTimeSet
 * of dose times. Saving copies these into saveBean and then either writes the local databases
 * directly (guest users) or posts to the server and writes locally once handleJson gets the reply.
 * Every stored reminder gets one repeating AlarmManager broadcast per dose time. Each alarm's
 * request code is kept in the alarm table so the same PendingIntent can be rebuilt later and
 * cancelled. Date, time and unit pickers all share one popupWindow field and one click dispatcher,
 * doClickAction.
 */
package com.torriren.sugar.ui.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.managemedicine.MedicineRemindAlarmBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.MedicineRemindAlarmDBHelper;
import com.torriren.sugar.db.MedicineRemindDBHelper;
import com.torriren.sugar.db.TakeMedicineRecordDBHelper;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.DialogUtil;
import com.torriren.sugar.utils.StringUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the OnSelectListener of the year and month pickers, so a scroll on either one can
 * rebuild the lists that depend on it.
 */
public class TakeMedicineRemindActivity extends BaseActivity implements ScrollerNumberPicker.OnSelectListener {
    private EditText edtName, edtDose, edtGapDay, edtNote;
    private TextView tvUnit, tvDrugTime, tvStartDate, tvEndDate, tvSwitch, tvSave, tvDelete;
    private LinearLayout lvDrugTime, lvDrugUnit;
    /**
     * Form values as trimmed strings. They are read from the edit texts when Save is pressed, or
     * from the stored reminder in edit mode, and are parsed to numbers only in setMedicineValue.
     */
    private String gapDay = "";
    private String dose = "";
    private String drugName = "";
    private String startDate = "";
    private String endDate = "";
    private String note = "";
    private String drugTime = "";
    /**
     * Dose times currently on screen. Each row's TextView carries its bean as a tag, so editing or
     * deleting a row can find and replace that exact bean in this set.
     */
    private Set<TakeMedicineTimeBean> drugTimeSet = new HashSet<TakeMedicineTimeBean>();
    /**
     * Index into units and drugUnits, which list the same 13 entries in the same order. The
     * picker's selected position can therefore be stored as is and shown with units[unit].
     */
    private int unit = 0;
    /**
     * Inverse of alarmFlag for the on/off switch: 0 shows the switch on (alarmFlag 1), 1 shows it
     * off (alarmFlag 0).
     */
    private int AUTO_FLAG = 0;
    /**
     * Static, so request codes keep growing across every instance of this screen in the process.
     * setNewAlarmClock only ever raises it, which keeps each new PendingIntent distinct.
     */
    private static int ALARM_REQUESTCODE = -1;
    private UserSharedData share_data;
    /**
     * One field for whichever popup is open; the unit, date and time popups each replace it, and
     * the ok/cancel handlers dismiss the last one shown.
     */
    private PopupWindow popupWindow;
    private ArrayList<String> drugUnits = new ArrayList<String>();
    private ArrayList<String> years = new ArrayList<String>();
    private ArrayList<String> months = new ArrayList<String>();
    private ArrayList<String> days = new ArrayList<String>();
    private ArrayList<String> hours = new ArrayList<String>();
    private ArrayList<String> minites = new ArrayList<String>();
    private ScrollerNumberPicker wv_year, wv_month, wv_day, wv_drugUnit, wv_hour, wv_minite;
    /**
     * Mode of the time popup, read later by its button listeners: 0 adds a new dose time, 1 edits
     * the row that opened it.
     */
    private int selfType = 0;
    /**
     * "updateDrug" turns on edit mode (delete button shown, form prefilled, save asks for
     * confirmation). Anything else is treated as adding a new reminder.
     */
    private String from = "";
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setViews, because setViews looks up every widget with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_take_medicine_remind_layout);
        setViews();

    }

    /**
     * Appended to the picked yyyy-MM-dd dates in the server request, so the reminder covers the
     * whole first and last day.
     */
    String start = " 00:00:00";
    String end = " 23:59:59";
    /**
     * Filled from the remind database in initVariable when editing; setViews copies its values
     * into the form.
     */
    private MedicineRemindBean updateMedicineRemindBean = new MedicineRemindBean();
    /**
     * Reused as the object to persist. setMedicineValue overwrites all of its form fields, and the
     * caller then sets the remind id.
     */
    private MedicineRemindBean saveBean = new MedicineRemindBean();
    /**
     * Set from the "remindid" and "recordid" extras in edit mode. Deletion and alarm lookups use
     * updateRemindId.
     */
    private int updateRemindId = -1;
    private int updateRecordId = -1;

    @Override
    protected void initVariable() {
        share_data = UserSharedData.getInstance(this);
        medicineRemindDBHelper = new MedicineRemindDBHelper(getApplicationContext());
        medicineRecordDBHelper = new TakeMedicineRecordDBHelper(getApplicationContext());
        medicineRemindAlarmDBHelper = new MedicineRemindAlarmDBHelper(getApplicationContext());
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        // In edit mode the switch state comes from the alarm table. A reminder with no alarm rows
        // gets alarms created now with alarmFlag 0, so its switch starts off.
        if ("updateDrug".equals(from)) {
            updateRemindId = intent.getIntExtra("remindid", 0);
            updateRecordId = intent.getIntExtra("recordid", 0);

            List<MedicineRemindAlarmBean> alarmBeans = medicineRemindAlarmDBHelper.queryAlarmBeans(share_data.getUserID(), updateRemindId);
            // Nothing stored for this reminder: alarms are scheduled from its saved times, with
            // the flag recorded as off.
            if (alarmBeans.size() == 0) {
                System.out.println("设置没有的闹钟：：：：：：：");
                MedicineRemindBean bean = medicineRemindDBHelper.queryRemindDrug(updateRemindId, share_data.getUserID());
                alarmFlag = 0;
                AUTO_FLAG = 1;
                setNewAlarmClock(bean);
            } else {
                System.out.println("数据库中有闹钟信息：：：：：");
                // Stored alarm rows exist, so the saved flag decides the switch: 1 leaves it on
                // (AUTO_FLAG 0), any other value shows it off.
                alarmFlag = medicineRemindAlarmDBHelper.queryAlarmFlag(share_data.getUserID(), updateRemindId);
                if (alarmFlag == 1) {
                    AUTO_FLAG = 0;
                } else {
                    AUTO_FLAG = 1;
                }
            }
            updateMedicineRemindBean = medicineRemindDBHelper.queryRemindDrug(updateRemindId, share_data.getUserID());
        }
        // Builds the picker data once per screen. The months list begins as the full current year,
        // matching the year picker's default index 0.
        initDrugUnits();
        initYears();
        initMonths(Calendar.getInstance().get(Calendar.YEAR));
        // The day list starts with the length of the current month until a month is picked and
        // endSelect rebuilds it.
        initDays(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));

        initHours();
        initMinites();
    }

    @Override
    protected void setTitleViews() {
        titleText.setText("服药提醒");
        titleIvRight.setVisibility(View.GONE);
    }

    private String[] units = {"片", "支", "毫升", "升", "U",
            "粒", "克", "毫克", "滴", "个",
            "勺", "包", "其他"};

    @Override
    protected void setViews() {
        edtName = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_name);
        edtDose = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_dose);
        edtGapDay = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_gapday);
        edtNote = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_note);
        tvUnit = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_unit);
        tvDrugTime = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_time);
        tvStartDate = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_end_date);
        tvSwitch = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_switch);
        tvSave = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_save);
        tvDelete = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_delete);
        lvDrugUnit = (LinearLayout) findViewById(R.id.activity_manager_add_drug_remind_lv_unit);
        // Reads from and updateMedicineRemindBean, so it relies on initVariable having filled them
        // beforehand.
        if ("updateDrug".equals(from)) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        lvDrugTime = (LinearLayout) findViewById(R.id.activity_manager_add_drug_remind_lv_content);
        // Phone input type brings up a numeric keypad for dose and interval; the text is still
        // checked on save.
        edtDose.setInputType(InputType.TYPE_CLASS_PHONE);
        edtGapDay.setInputType(InputType.TYPE_CLASS_PHONE);
        if ("updateDrug".equals(from)) {
            drugName = updateMedicineRemindBean.getDrug();
            dose = updateMedicineRemindBean.getAccount() + "";
            unit = updateMedicineRemindBean.getUnit();
            drugTime = updateMedicineRemindBean.getMedicalTime();
            startDate = updateMedicineRemindBean.getBeginDate();
            endDate = updateMedicineRemindBean.getEndDate();
            gapDay = updateMedicineRemindBean.getCycle() + "";
            note = updateMedicineRemindBean.getRemark();
            edtName.setText(drugName);
            edtDose.setText(dose);
            // The stored unit indexes the units array directly, so it must lie between 0 and 12.
            tvUnit.setText(units[unit]);
            // The stored medicalTime string is split back into time beans. addUpdateDrugTime then
            // builds one row per bean and tags it, so edits replace the right set entry.
            drugTimeSet = CalendarUtil.splitString(drugTime);
            addUpdateDrugTime(drugTimeSet);

            tvStartDate.setText(startDate);
            tvEndDate.setText(endDate);
            edtGapDay.setText(gapDay);
            edtNote.setText(note);
        }
        // AUTO_FLAG 0 means the reminder is on, which is the default when adding a new reminder.
        if (AUTO_FLAG == 0) {
            tvSwitch.setBackgroundResource(R.drawable.ic_take_medicine_remind_on);
        } else {
            tvSwitch.setBackgroundResource(R.drawable.ic_take_medicine_remind_off);
        }
        tvDrugTime.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        lvDrugUnit.setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {

            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_manager_add_drug_remind_lv_unit:
                hideKeyboard(lvDrugUnit);
                showUnitPopWindow();
                break;
            case R.id.activity_manager_add_drug_remind_tv_time:
                // Each dose time is one child row of lvDrugTime, so this caps a reminder at 10
                // times a day before the picker is offered.
                int count = lvDrugTime.getChildCount();
                if (count < 10) {
                    hideKeyboard(tvDrugTime);
                    showSelfPopWindow(0, tvDrugTime);
                } else {
                    showToast("亲，这种药是不是吃的太频繁了？");
                }
                break;
            case R.id.activity_manager_add_drug_remind_tv_start_date:
                hideKeyboard(tvStartDate);
                showPopWindow(0);
                break;
            case R.id.activity_manager_add_drug_remind_tv_end_date:
                hideKeyboard(tvEndDate);
                showPopWindow(1);
                break;
            case R.id.activity_manager_add_drug_remind_tv_switch:
                // Toggles AUTO_FLAG and alarmFlag in opposite directions. In edit mode the new
                // flag is written to the alarm table right away. When adding, it is only stored
                // with the alarm rows that setNewAlarmClock inserts.
                if (AUTO_FLAG == 0) {
                    tvSwitch.setBackgroundResource(R.drawable.ic_take_medicine_remind_off);
                    alarmFlag = 0;
                    if ("updateDrug".equals(from)) {
                        medicineRemindAlarmDBHelper.updateAlarmFlag(alarmFlag, share_data.getUserID(), updateRemindId);
                    }
                    AUTO_FLAG = 1;
                } else {
                    tvSwitch.setBackgroundResource(R.drawable.ic_take_medicine_remind_on);
                    alarmFlag = 1;
                    if ("updateDrug".equals(from)) {
                        medicineRemindAlarmDBHelper.updateAlarmFlag(alarmFlag, share_data.getUserID(), updateRemindId);
                    }
                    AUTO_FLAG = 0;
                }
                break;
            case R.id.activity_manager_add_drug_remind_tv_delete:
                if ("addDrug".equals(from)) {
                    showToast("您不应该删除信息");
                } else {
                    // Type 1 makes the dialog's ok button (labelled as delete) remove the reminder
                    // and its records.
                    showSaveDialog("是否删除之前所有记录", 1, "删除", "取消");
                }
                break;
            case R.id.activity_manager_add_drug_remind_tv_save:
                System.out.println("选择的时间一共有" + drugTimeSet.size() + "个");
                // Each field is re-read at save time, so values typed after the last save attempt
                // are the ones checked and stored.
                drugName = edtName.getText().toString().trim();
                dose = edtDose.getText().toString().trim();
                gapDay = edtGapDay.getText().toString().trim();
                note = edtNote.getText().toString().trim();

                // Joins the set into the single medicalTime string that is stored and sent. An
                // empty set gives an empty string, which the check below rejects.
                drugTime = CalendarUtil.drugTimeTogether(drugTimeSet);
                // Checks run in a fixed order and stop at the first failing field with a prompt,
                // so only one message shows per tap. The digits-only check on dose lets
                // setMedicineValue call Integer.parseInt on it.
                if ("".equals(drugName)) {
                    showToast("请填写药品名称");
                } else if ("".equals(dose)) {
                    showToast("请选择服用剂量");
                } else if (!dose.matches("\\d+")) {
                    showToast("服用剂量请填写整数");
                } else if ("".equals(gapDay)) {
                    showToast("请填写间隔天数");
                } else if (unit == -1) {
                    showToast("请选择剂量单位");
                } else if ("".equals(drugTime)) {
                    showToast("请选择服药时间");
                } else if ("".equals(startDate)) {
                    showToast("请选择服药开始时间");
                } else if ("".equals(endDate)) {
                    showToast("请选择服药结束日期");
                } else {
                    if ("updateDrug".equals(from)) {
                        // Editing asks for confirmation first. The button labels are passed
                        // swapped, so the dialog's cancel-id button carries the confirm text and
                        // showSaveDialog treats it as the confirmation.
                        showSaveDialog("注：修改设置将导致您的历史记录全部更改", 0, "取消", "确定");
                    } else {
                        addDrugRemind();
                    }
                }

                break;

            case R.id.unit_ok:
                popupWindow.dismiss();
                // The picker's index is kept as unit and its text is shown, so both stay aligned
                // with the units array.
                tvUnit.setText(wv_drugUnit.getSelectedText());
                unit = wv_drugUnit.getSelected();
                break;
            case R.id.unit_cancel:
                popupWindow.dismiss();
                break;
            case R.id.ok:
                // clickType records whether the shared date popup was opened for the start date
                // (0) or the end date (1).
                if (clickType == 0) {
                    if ("".equals(wv_year.getSelectedText()) || "".equals(wv_month.getSelectedText()) || "".equals(wv_day.getSelectedText())) {
                        showToast("亲，日期还没选完呢");
                    } else {
                        popupWindow.dismiss();
                        // Month and day come from zero-padded lists, so the date has the form
                        // yyyy-MM-dd, for example year, "03" and "07" joined with dashes.
                        startDate = wv_year.getSelectedText() + "-" + wv_month.getSelectedText() + "-" + wv_day.getSelectedText();
                        tvStartDate.setText(startDate);
                    }
                }
                if (clickType == 1) {
                    if ("".equals(wv_year.getSelectedText()) || "".equals(wv_month.getSelectedText()) || "".equals(wv_day.getSelectedText())) {
                        showToast("亲，日期还没选完呢");
                    } else {
                        String pickedEndDate = wv_year.getSelectedText() + "-" + wv_month.getSelectedText() + "-" + wv_day.getSelectedText();
                        // A negative gap means the picked end date is before the start date, so
                        // the popup stays open and nothing is stored.
                        int num = CalendarUtil.getGapCount(startDate, pickedEndDate);
                        if (num < 0) {
                            System.out.println("啦啦啦啦啦");
                            showToast("选择的日期不能小于" + startDate);
                        } else {
                            popupWindow.dismiss();
                            endDate = wv_year.getSelectedText() + "-" + wv_month.getSelectedText() + "-" + wv_day.getSelectedText();
                            tvEndDate.setText(endDate);
                        }
                    }
                }
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
        }
    }

    private void deleteDrugRemindAndRecord() {
        // Guest users have no server account, so the reminder, its records and its alarms are
        // removed locally right away. Signed-in users send a request first, and the same local
        // cleanup runs in handleJson for request code 1.
        if (share_data.getGuestFlag()) {
            showToast("删除成功");
            medicineRecordDBHelper.deleteDrugRecordByRemindId(share_data.getUserID(), updateRemindId);
            medicineRemindDBHelper.deleteRemindDrug(updateRemindId, share_data.getUserID());
            deleteAlarmsByRemindid();
            sendBroadcast(new Intent("refresh_medicine_record"));
            sendBroadcast(new Intent("refresh_medicine"));
            finish();
            AnimUtil.pushRightInAndOut(this);
        } else {
            HttpParams params = new HttpParams();
            params.put("cid", share_data.getUserID() + "");
            params.put("mobile", share_data.getPhone());
            params.put("remindId", updateRemindId + "");
            // Tells the server whether to drop the history records too. The dialog and popup
            // handlers set this flag before calling here.
            params.put("whetherDelRecord", whetherDelRecord + "");
            requestGet("http://facade.example/ntgMedicine_deleteRemind.do", params, 1);

        }
    }

    private void addDrugRemind() {
        // Guest path: everything is written locally, with the remind id taken as the user's
        // largest stored id plus one.
        if (share_data.getGuestFlag()) {
            setMedicineValue();
            int id = medicineRemindDBHelper.queryLastRemindId(share_data.getUserID()) + 1;
            TakeMedicineRecordBean bean = new TakeMedicineRecordBean();
            bean.setCid(share_data.getUserID());
            bean.setAccount(saveBean.getAccount());
            bean.setBeginDate(saveBean.getBeginDate());
            bean.setDrug(saveBean.getDrug());
            // One record per dose time is inserted, each marked as taken and dated today. The same
            // bean object is reused with only its medical time changed between inserts.
            bean.setHasTakenMedicine(1);
            bean.setId(id);
            bean.setEatDate(StringUtil.getFormatTime("yyyy-MM-dd", new Date(System.currentTimeMillis())));
            bean.setRemark(saveBean.getRemark());
            bean.setRemindId(id);
            bean.setUnit(saveBean.getUnit());
            for (TakeMedicineTimeBean bean2 : drugTimeSet) {
                bean.setMedicalTime(bean2.getHour() + ":" + bean2.getMinutes());
                medicineRecordDBHelper.insertDrugRecord(bean);
            }
            // The remind row shares the id given to the records, and setNewAlarmClock puts that id
            // into each alarm's extras and stored row.
            saveBean.setRemindId(id);
            medicineRemindDBHelper.insertRemindDrug(saveBean);
            setNewAlarmClock(saveBean);
            sendBroadcast(new Intent("refresh_medicine_record"));
            sendBroadcast(new Intent("refresh_medicine"));
            showToast("添加成功");
            finish();
            AnimUtil.pushRightInAndOut(this);
        } else {
            showLoading();
            HttpParams params = new HttpParams();
            params.put("cid", share_data.getUserID() + "");
            params.put("mobile", share_data.getPhone());
            // The request body is built by hand. Drug name and note go through JSONObject.quote so
            // quotes and backslashes are escaped; amount, unit, clientId and cycle are inserted as
            // raw numbers. Those raw values come from the validated text fields.
            String jsonParams = "{\"drug\":" + JSONObject.quote(drugName) + ",\"amount\":" + dose + ",\"unit\":" + unit + ","
                    + "\"clientId\":" + share_data.getUserID() + ",\"beginDate\":\"" + startDate + start
                    + "\",\"endDate\":\"" + endDate + end + "\",\"medicalTime\":\"" + drugTime
                    + "\",\"remark\":" + JSONObject.quote(note) + ",\"cycle\":" + gapDay + "}";
            params.put("params", jsonParams);
            // Raises the request timeout to 1000 * 100 = 100000 ms, that is 100 seconds, for this
            // upload.
            configTimeout(1000 * 100);
            requestPost("http://facade.example/ntgMedicine_addRemind.do", params, 0);
            System.out.println("http://facade.example/ntgMedicine_addRemind.do" + "cid=" + share_data.getUserID() + "&mobile=" + share_data.getPhone() + "&params=" + jsonParams);
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        switch (reqeustCode) {
            case 0:
                showToast("添加成功");
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The server's remindId becomes the local key. optInt yields 0 if the field is
                    // missing or not a number.
                    int remindId = jsonObject.optInt("remindId");
                    setMedicineValue();
                    saveBean.setRemindId(remindId);
                    medicineRemindDBHelper.insertRemindDrug(saveBean);
                    setNewAlarmClock(saveBean);
                    sendBroadcast(new Intent("refresh_medicine_record"));
                    sendBroadcast(new Intent("refresh_medicine"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The screen closes even when the reply cannot be parsed, in which case nothing is
                // stored locally.
                finish();
                AnimUtil.pushRightInAndOut(this);

                break;
            case 1:
                showToast("删除成功");
                medicineRecordDBHelper.deleteDrugRecordByRemindId(share_data.getUserID(), updateRemindId);
                medicineRemindDBHelper.deleteRemindDrug(updateRemindId, share_data.getUserID());
                deleteAlarmsByRemindid();
                sendBroadcast(new Intent("refresh_medicine_record"));
                sendBroadcast(new Intent("refresh_medicine"));
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
        }
    }

    private void deleteAlarmsByRemindid() {
        // Rebuilds each PendingIntent with the same action and the request code stored when the
        // alarm was set. PendingIntent matching ignores extras, so these match the scheduled
        // alarms and cancel them. The alarm rows are deleted only after every code has been
        // cancelled.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("medicine_remind_alarm_clock");
        List<Integer> requestCodes = medicineRemindAlarmDBHelper.queryRequestCodeByRemindid(share_data.getUserID(), updateRemindId);
        for (int i = 0; i < requestCodes.size(); i++) {
            PendingIntent pi = PendingIntent.getBroadcast(this, requestCodes.get(i), intent, 0);
            am.cancel(pi);
        }
        medicineRemindAlarmDBHelper.deleteAlarmByRemindid(share_data.getUserID(), updateRemindId);
    }

    /**
     * Schedules one repeating wake-up broadcast per dose time of the given reminder and stores a
     * row for each with its request code and the current alarmFlag. It is called for new reminders
     * and for edited reminders that had no stored alarms.
     */
    private void setNewAlarmClock(MedicineRemindBean remindBean) {

        // 重复间隔：周期天数对应的毫秒数
        long interval = 86400000L * remindBean.getCycle();

        // Uses the times parsed from the bean's own medicalTime, not the screen's drugTimeSet, so
        // it also works for reminders loaded from the database.
        Set<TakeMedicineTimeBean> drugTimeSet = CalendarUtil.splitString(remindBean.getMedicalTime());
        for (TakeMedicineTimeBean timeBean : drugTimeSet) {
            //设置标签
            ALARM_REQUESTCODE = Math.max(ALARM_REQUESTCODE, (int) (System.currentTimeMillis() - 1371901625143L));
            Intent intent = new Intent("medicine_remind_alarm_clock");
            intent.putExtra("startDate", remindBean.getBeginDate());
            intent.putExtra("endDate", remindBean.getEndDate());
            intent.putExtra("hour", timeBean.getHour());
            intent.putExtra("minute", timeBean.getMinutes());
            // The text shown when the alarm fires: the time, then drug name, amount and unit name.
            // For example a 2 with unit index 0 appends "2" and units[0].
            intent.putExtra("content", timeBean.toString() + "  " + remindBean.getDrug() + "   " + remindBean.getAccount() + units[remindBean.getUnit()]);
            intent.putExtra("remindid", remindBean.getRemindId());
            intent.putExtra("cid", share_data.getUserID());
            // Incremented before use, so each time in the loop gets its own request code and its
            // own PendingIntent, even though the intents share one action.
            ALARM_REQUESTCODE++;
            PendingIntent pi = PendingIntent.getBroadcast(this, ALARM_REQUESTCODE, intent, 0);

            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The first trigger is today at the chosen hour and minute with seconds cleared. If
            // that time has already passed, the first trigger moves to the next day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, timeBean.getHour());
            calendar.set(Calendar.MINUTE, timeBean.getMinutes());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Repeats every interval; with a cycle of 2 the interval is 2 * 86400000 = 172800000
            // ms, so the alarm fires every other day at the same clock time.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pi);
            MedicineRemindAlarmBean remindAlarmBean = new MedicineRemindAlarmBean();
            remindAlarmBean.setRequestCode(ALARM_REQUESTCODE);
            remindAlarmBean.setMedicilTime(timeBean.toString());
            remindAlarmBean.setRemindId(remindBean.getRemindId());
            remindAlarmBean.setCid(remindBean.getClientId());
            remindAlarmBean.setAlarmFlag(alarmFlag);
            // The stored request code is what deleteAlarmsByRemindid later uses to cancel this
            // alarm.
            medicineRemindAlarmDBHelper.insertMedicineRemindAlarm(remindAlarmBean);
        }
    }

    /**
     * Copies the validated form strings into saveBean. Dose and gap day are parsed with
     * Integer.parseInt here, so callers must have passed the save checks first.
     */
    private void setMedicineValue() {
        saveBean.setDrug(drugName);
        saveBean.setAccount(Integer.parseInt(dose));
        saveBean.setUnit(unit);
        saveBean.setMedicalTime(drugTime);
        saveBean.setBeginDate(startDate);
        saveBean.setEndDate(endDate);
        saveBean.setCycle(Integer.parseInt(gapDay));
        saveBean.setRemark(note);
        saveBean.setClientId(share_data.getUserID());
    }

    /**
     * Builds one tappable row per time in edit mode. It does not touch drugTimeSet, which setViews
     * has already assigned from the same beans.
     */
    private void addUpdateDrugTime(Set<TakeMedicineTimeBean> set) {
        for (TakeMedicineTimeBean bean : set) {
            View view = View.inflate(this, R.layout.activity_take_medicine_time_layout, null);
            final TextView tvItemTime = (TextView) view.findViewById(R.id.activity_manager_add_drug_time_tv_time);
            TakeMedicineTimeBean timeBean = bean;
            String tempTime = timeBean.toString();
            // The tag holds the same bean object that is in drugTimeSet, so the edit popup can
            // remove exactly that entry.
            tvItemTime.setTag(timeBean);
            tvItemTime.setText(tempTime);
            tvItemTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelfPopWindow(1, tvItemTime);
                }
            });
            lvDrugTime.addView(view);
            System.out.println("服药时间个数+1：：" + lvDrugTime.getChildCount());

        }
    }

    private void addDrugTime() {
        // Reads both pickers of the open time popup, so it must run before that popup is
        // dismissed. The values come from the zero-padded lists, for example "08" and "15" parse
        // to 8 and 15.
        int hour = Integer.parseInt(wv_hour.getSelectedText());
        int minutes = Integer.parseInt(wv_minite.getSelectedText());
        View view = View.inflate(this, R.layout.activity_take_medicine_time_layout, null);
        final TextView tvItemTime = (TextView) view.findViewById(R.id.activity_manager_add_drug_time_tv_time);
        TakeMedicineTimeBean timeBean = new TakeMedicineTimeBean(hour, minutes);
        String tempTime = timeBean.toString();
        tvItemTime.setTag(timeBean);
        tvItemTime.setText(tempTime);
        tvItemTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelfPopWindow(1, tvItemTime);
            }
        });
        lvDrugTime.addView(view);
        // The row is added to the layout and the bean to the set together, keeping the visible
        // rows and the saved times in step.
        drugTimeSet.add(timeBean);
        System.out.println("服药时间个数+1：：" + lvDrugTime.getChildCount());
    }

    /**
     * 选择单位的popwindow
     */
    private void showUnitPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.wheelview_drug_unit, null);
        view.setPadding(10, 0, 10, 0);
        // Full-screen and focusable, so taps outside the picker content do not reach the form
        // underneath.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wv_drugUnit = (ScrollerNumberPicker) view.findViewById(R.id.unit);
        wv_drugUnit.setData(drugUnits);
        // The picker opens on the first unit each time rather than on the current selection.
        wv_drugUnit.setDefault(0);
        TextView tvUnitOk = (TextView) view.findViewById(R.id.unit_ok);
        TextView tvUnitCancel = (TextView) view.findViewById(R.id.unit_cancel);
        tvUnitOk.setOnClickListener(this);
        tvUnitCancel.setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 选择日期的popupwindow
     */
    private void showPopWindow(int type) {
        // Stored for the shared ok handler in doClickAction, which uses it to decide whether the
        // picked date is the start or the end.
        clickType = type;
        View view = LayoutInflater.from(this).inflate(R.layout.wheelview_year_month_day, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wv_year = (ScrollerNumberPicker) view.findViewById(R.id.year);
        wv_month = (ScrollerNumberPicker) view.findViewById(R.id.month);
        wv_day = (ScrollerNumberPicker) view.findViewById(R.id.day);
        wv_year.setData(years);
        wv_month.setData(months);
        wv_day.setData(days);
        // Year index 0 is the current year. The current month's 0-based Calendar value is its
        // position in the 01-12 list, and day-of-month minus one is its position in the day list.
        wv_year.setDefault(0);
        wv_month.setDefault(Calendar.getInstance().get(Calendar.MONTH));
        wv_day.setDefault(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        // Only year and month report selections, since changing them is what alters the month and
        // day lists in endSelect.
        wv_year.setOnSelectListener(this);
        wv_month.setOnSelectListener(this);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 自己选择服药时间的popupwindow
     */
    private void showSelfPopWindow(int type, final TextView textView) {
        selfType = type;
        // For a new time (type 0) the tag of tvDrugTime is used; for an edit (type 1) it is the
        // bean of the tapped row, which the ok and delete handlers below replace or remove.
        final TakeMedicineTimeBean tempTimeBean = (TakeMedicineTimeBean) textView.getTag();
        final TextView tv = textView;
        View view = LayoutInflater.from(this).inflate(R.layout.wheelview_drug_self, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wv_hour = (ScrollerNumberPicker) view.findViewById(R.id.hour);
        wv_minite = (ScrollerNumberPicker) view.findViewById(R.id.minutes);
        wv_hour.setData(hours);
        wv_minite.setData(minites);
        wv_hour.setDefault(0);
        wv_minite.setDefault(0);
        TextView tvSelfOk = (TextView) view.findViewById(R.id.self_ok);
        TextView tvSelfCancel = (TextView) view.findViewById(R.id.self_cancel);
        if (type == 0) {
            tvSelfCancel.setText("取消");
        } else {
            tvSelfCancel.setText("删除");
        }
        tvSelfOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selfType == 0) {
                    addDrugTime();
                } else {
                    int hour = Integer.parseInt(wv_hour.getSelectedText());
                    int minutes = Integer.parseInt(wv_minite.getSelectedText());
                    TakeMedicineTimeBean timeBean = new TakeMedicineTimeBean(hour, minutes);
                    String tempTime = timeBean.toString();
                    //移除集合中原来的时间段
                    drugTimeSet.remove(tempTimeBean);
                    drugTimeSet.add(timeBean);
                    //设置新的时间段
                    tv.setText(tempTime);
                    tv.setTag(timeBean);
                }
                popupWindow.dismiss();
            }
        });
        tvSelfCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selfType == 1) {
                    // Climbs from the TextView to the row that was added to lvDrugTime, so this
                    // assumes the row layout nests the TextView two levels below its inflated
                    // root.
                    LinearLayout layout = (LinearLayout) tv.getParent().getParent().getParent();
                    layout.removeView((LinearLayout) tv.getParent().getParent());
                    // The row and its bean are removed together, so a deleted time is not saved.
                    drugTimeSet.remove(tempTimeBean);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Wraps DialogUtil with a type: 0 confirms saving an edit, 1 confirms deletion. The handler
     * tells the two apart by the id of the button pressed.
     */
    private void showSaveDialog(String title, final int type, String okcontent, String cancelcontent) {
        final int typeNum = type;
        DialogUtil.showDialog(this, "确认修改历史记录？", title, okcontent, cancelcontent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_prompt_btn_cancel:
                        // Saving an edit replaces the reminder: the old one and its records are
                        // deleted, then the form is saved as a new reminder.
                        if (typeNum == 0) {
                            whetherDelRecord = true;
                            deleteDrugRemindAndRecord();
                            addDrugRemind();
                        }
                        break;
                    case R.id.dialog_prompt_btn_ok:
                        if (typeNum == 0) {
                        } else {
                            whetherDelRecord = true;
                            deleteDrugRemindAndRecord();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 保存或者删除服药记录的pop
     */
    private void showSaveOrDeletePopupWindow(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_medicine_remind_update_layout, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        TextView tvOnlyRemind = (TextView) view.findViewById(R.id.tv_only_remind);
        TextView tvRemindRecord = (TextView) view.findViewById(R.id.tv_remind_record);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvPrompt.setText("是否保留历史的用药记录?");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (type == 0) {
            tvOnlyRemind.setText("历史记录不修改，仅修改提醒");
            tvRemindRecord.setText("修改所有内容");
            // Saving without deleting adds a new reminder and leaves the existing one and its
            // records in place.
            tvOnlyRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    addDrugRemind();
                }
            });
            tvRemindRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    deleteDrugRemindAndRecord();
                    addDrugRemind();
                }
            });
        } else {
            tvOnlyRemind.setText("保留记录，仅删除提醒");
            tvRemindRecord.setText("删除此药品的所有记录");
            tvOnlyRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // whetherDelRecord must be set before deleteDrugRemindAndRecord, which sends
                    // it to the server for signed-in users.
                    whetherDelRecord = false;
                    popupWindow.dismiss();
                    deleteDrugRemindAndRecord();
                }
            });
            tvRemindRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whetherDelRecord = true;
                    popupWindow.dismiss();
                    deleteDrugRemindAndRecord();
                }
            });
        }
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same order as the units array, so a picker index can be used directly as the unit value.
     */
    private void initDrugUnits() {
        drugUnits.add("片");
        drugUnits.add("支");
        drugUnits.add("毫升");
        drugUnits.add("升");
        drugUnits.add("U");
        drugUnits.add("粒");
        drugUnits.add("克");
        drugUnits.add("毫克");
        drugUnits.add("滴");
        drugUnits.add("个");
        drugUnits.add("勺");
        drugUnits.add("包");
        drugUnits.add("其他");
    }

    private void initYears() {
        years.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        System.out.println("" + year);
        // Offers the current year and the next one only.
        for (int i = 0; i <= 1; i++) {
            years.add((i + year) + "");
        }
    }

    private void initMonths(int year) {
        months.clear();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // The current year lists all twelve months. Any other year lists only months 1 through the
        // current month. For example, with the current month at index 4, the loop runs to 5 and
        // gives 01 to 05.
        if (year == nowYear) {

            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    months.add("0" + i);
                } else {
                    months.add("" + i);
                }
                calendar.add(Calendar.MONTH, 1);
            }
        } else {
            for (int i = 1; i < month + 2; i++) {
                if (i < 10) {
                    months.add("0" + i);
                } else {
                    months.add("" + i);
                }
            }
        }

    }

    /**
     * Builds zero-padded day labels 01 up to num; for num 30 the list ends with "30".
     */
    private void initDays(int num) {
        days.clear();
        for (int i = 1; i < num + 1; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add("" + i);
            }
        }
    }

    private void initHours() {
        hours.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
    }

    private void initMinites() {
        minites.clear();
        // Dose times can only be chosen on the quarter hour.
        minites.add("00");
        minites.add("15");
        minites.add("30");
        minites.add("45");

    }

    @Override
    public void endSelect(int id, String text) {

        System.out.println("endSelect::::::" + text);
        System.out.println("endSelect::::::" + text.length());
        if (text.length() > 3) {
            months.clear();
            // A new year rebuilds the month list for that year, as initMonths allows, and moves
            // the month picker back to its first entry.
            initMonths(Integer.parseInt(text));
            wv_month.setData(months);
            wv_month.setDefault(0);
        } else {
            calendar = Calendar.getInstance();
            // The month's first day is parsed to find its length, for example "02" in a leap year
            // gives 29 days, and the day picker is refilled to match.
            String dateString = wv_year.getSelectedText() + "-" + text + "-" + 1;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                days.clear();
                Date date = df.parse(dateString);
                calendar.setTime(date);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                initDays(maxDay);
                wv_day.setData(days);
                wv_day.setDefault(1);
                // The optional listener hears of each rebuilt day list; it stays null unless
                // setOnSelectingListener has been called.
                if (onSelectingListener != null) {
                    onSelectingListener.selected(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void selecting(int id, String text) {

    }

    private TakeMedicineRemindActivity.OnSelectingListener onSelectingListener;
    /**
     * Set only by showPopWindow: 0 for the start-date popup, 1 for the end-date popup.
     */
    private int clickType = 0;

    public void setOnSelectingListener(TakeMedicineRemindActivity.OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    private MedicineRemindDBHelper medicineRemindDBHelper;
    private TakeMedicineRecordDBHelper medicineRecordDBHelper;
    private MedicineRemindAlarmDBHelper medicineRemindAlarmDBHelper;

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();
        // The keyboard is shown with SHOW_FORCED, then hidden from the view's window.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);// 显示输入法
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * Sent to the server on deletion to say whether history records go too. It is set by the
     * dialog and popup handlers before deleteDrugRemindAndRecord runs.
     */
    private boolean whetherDelRecord = false;
    private boolean whetherModifyRecord = false;
    /**
     * Written to each alarm row inserted by setNewAlarmClock and to the table when the switch is
     * toggled in edit mode. It stays the inverse of AUTO_FLAG.
     */
    private int alarmFlag = 1;

    /**
     * Notified with true after the day list has been rebuilt for a newly picked month.
     */
    public interface OnSelectingListener {
        public void selected(boolean selected);
    }
}
