/*
 * Shows one stored blood-sugar reading and lets the user change its date, time, time-of-day type
 * and value, then sends the change to the server. onCreate binds the views in initListeners and
 * requests the record by the id that initViews read from the intent. The two ruler scroll views
 * are placed by scrollToTimeAndValue once a meal-time setting has been found, taken from cache,
 * from the server or from a bundled default. showSugarType uses that setting to label the reading
 * and keeps the type picker's index in step with the label. The upload button compares the shown
 * texts with the original* fields, rejects future times, asks for confirmation, and the listener
 * and callback objects, each built with this activity, carry on from there; loadMealTime,
 * showSugarType and modifySugar are not called within the class itself.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.manager.ModifyUploadBloodSugar;
import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.support.views.AScrollView;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.view.mycenter.SettingMealTimeActivity;
import com.torriren.sugar.view.mycenter.SettingSugarNormalRangeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

/**
 * 血糖详情：查看并修改一条血糖记录
 */

public class ManagerSugarListDetailActivity extends BaseActivity {

    // Views
    TextView
            valueView,// 血糖值
            topValueView,// 最上方显示的值
            sugarLevelView,// 糖值等级
            deviceTypeView,// 设备类型
            testDateView,// 选择的日期
            sugarTypeView,// 血糖类型
            testTimeHourView;// 血糖测量时间

    /**
     * One popup instance serves both the sugar-type string picker and the year-month-day picker in
     * onViewClicked.
     */
    private WheelPickerPopup sugarTypePicker;
    /**
     * Index into SugarTimeTypeHelper.TIME_TYPES for the type picker.
     */
    private int sugarTypeIndex;
    private Calendar calendar;

    BloodSugarDao sugarDataManager;
    private DialogHelper confirmDialog;
    /**
     * Listens for the "RequestSugarListDetail" broadcast; it is registered in initViews and
     * unregistered in onDestroy, so it is live only between those two calls.
     */
    private BroadcastReceiver sugarDetailReceiver = new SugarDetailRequestReceiver(this);
    /**
     * Width of the two end items on each ruler: half the screen width less 10dp, computed in
     * initListeners.
     */
    int itemWidth;

    /**
     * The original* values hold the reading as first shown; the upload check compares current
     * texts to them with equals, so while one is still null every submit counts as a change.
     */
    String savedSugarLevel, originalTestDate, originalTestTimeHour, originalSugarValue,
            originalSugarType;
    /**
     * Meal-time ranges that showSugarType uses to choose a type for a time; null until
     * loadMealTime parses the cached JSON or scrollToMealTime falls back to the default string
     * resource.
     */
    SettingEatTimeBean mealTimeSetting;
    String bloodSugarId;
    /**
     * Full scroll ranges of the value and time rulers; scrollToTimeAndValue maps 0–30 mmol/L and
     * 0–1440 minutes linearly onto them.
     */
    int sugarScaleMax, timeScaleMax;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manager_sugardetail_layout);

        // Called here, after setContentLayout, because it looks up every TextView field; nothing
        // may write to those fields before it runs.
        initListeners();

        // bloodSugarId must already be set by initViews before this request.
        loadSugarDetail(bloodSugarId);
        SessionUtils.requestData(activity, "血糖详情");

    }

    @Override
    protected void initViews() {

        // When the extra is missing, bloodSugarId is null and that null is what loadSugarDetail
        // passes to the API.
        bloodSugarId = getIntent().getStringExtra("sugarListDetailbloodSugarId");
        sugarDataManager = BloodSugarDao.getInstance(activity);
        sugarTypePicker = new WheelPickerPopup(activity);
        calendar = Calendar.getInstance();
        confirmDialog = new DialogHelper(activity);

        IntentFilter filter = new IntentFilter();
        filter.addAction("RequestSugarListDetail");
        registerReceiver(sugarDetailReceiver, filter);
    }

    @Override
    protected void initData() {

        //标题
        setTitleText("血糖详情");
    }

    @Override
    protected void initListeners() {
        topValueView = (TextView) findViewById(R.id.activity_sugardetail_topvalue);
        sugarLevelView = (TextView) findViewById(R.id.activity_sugardetail_SugarLevel);
        deviceTypeView = (TextView) findViewById(R.id.activity_sugardetail_deviceType);
        testDateView = (TextView) findViewById(R.id.activity_sugardetail_testdate);
        sugarTypeView = (TextView) findViewById(R.id.activity_sugardetail_SugarType);
        testTimeHourView = (TextView) findViewById(R.id.activity_sugardetail_testtimehour);
        valueView = (TextView) findViewById(R.id.activity_sugardetail_value);

        testDateView.setOnClickListener(this);
        sugarTypeView.setOnClickListener(this);
        findViewById(R.id.activity_sugardetail_uploadsugar_btn).setOnClickListener(this);
        findViewById(R.id.activity_sugardetail_settingmealtime).setOnClickListener(this);
        findViewById(R.id.activity_sugardetail_settingnormalblood).setOnClickListener(this);
//测量时间轴布局
        itemWidth = DisplayUtil.getScreenWidth(activity) / 2 - DisplayUtil.dpToPx(activity, 10);
        findViewById(R.id.iv_time0).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DisplayUtil.dpToPx(activity, 50)));
        findViewById(R.id.iv_time7).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DisplayUtil.dpToPx(activity, 50)));

        // Six middle time segments, each 4 × 60dp wide and 60dp tall, together 1440dp across.
        findViewById(R.id.iv_time1).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 60) * 4, DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_time2).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 60) * 4, DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_time3).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 60) * 4, DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_time4).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 60) * 4, DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_time5).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 60) * 4, DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_time6).setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 60) * 4, DisplayUtil.dpToPx(activity, 60)));
//血糖值轴布局
        findViewById(R.id.iv_sugar0).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DisplayUtil.dpToPx(activity, 50)));
        findViewById(R.id.iv_sugar9).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, DisplayUtil.dpToPx(activity, 50)));

        // Eight middle value segments, each 60dp × 3.125 = 187.5dp wide, together 1500dp; the int
        // cast truncates, so 90px × 3.125 = 281.25 becomes 281px.
        findViewById(R.id.iv_sugar1).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar2).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar3).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar4).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar5).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar6).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar7).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));
        findViewById(R.id.iv_sugar8).setLayoutParams(new LinearLayout.LayoutParams((int) ((DisplayUtil.dpToPx(activity, 60)) * 3.125), DisplayUtil.dpToPx(activity, 60)));

        // Each segment image is shown through ImageLoader with an empty uri; the picture comes
        // from the resource passed to createOptionsForResource.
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

        ((AScrollView) findViewById(R.id.sv_time)).setScrollListener(new TimeScrollListener(this));
        ((AScrollView) findViewById(R.id.sv_sugar)).setScrollListener(new SugarScrollListener(this));
    }

    @Override
    protected void onViewClicked(int id) {

        switch (id) {
            case R.id.activity_sugardetail_SugarType:
                // The list opens at sugarTypeIndex, which requestPermissions keeps matched to the
                // type text on screen.
                sugarTypePicker.showStringPicker(getWindow().getDecorView(), SugarTimeTypeHelper.TIME_TYPES, sugarTypeIndex, new TypeChangeListener(this));
                break;
            case R.id.activity_sugardetail_testdate:
                // calendar is created once in initViews, so the date picker opens on the day the
                // screen opened, not on the record's date.
                int y = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to hand the picker months 1–12.
                int m = calendar.get(Calendar.MONTH) + 1;
                int d = calendar.get(Calendar.DAY_OF_MONTH);

                sugarTypePicker.showYearMonthDayPicker(getWindow().getDecorView(), y, m, d, new DateChangeListener(this));
                break;

            case R.id.activity_sugardetail_settingmealtime:
                Intent intent = new Intent(activity, SettingMealTimeActivity.class);
                startActivityThrottled(intent);
                break;
            case R.id.activity_sugardetail_settingnormalblood:
                Intent intentBlood = new Intent(activity, SettingSugarNormalRangeActivity.class);
                startActivityThrottled(intentBlood);
                break;
            case R.id.activity_sugardetail_uploadsugar_btn: {
                // Date and time texts are joined with a space; ":00" is appended below so the
                // string has seconds like the "yyyy-MM-dd HH:mm:ss" form it is compared with.
                String dateAndHour = testDateView.getText().toString().trim() + " " + testTimeHourView.getText().toString().trim();
                String value = valueView.getText().toString().trim();
                String type = sugarTypeView.getText().toString().trim();
                //判断是否有修改
                if (testDateView.getText().toString().trim().equals(originalTestDate)
                        && testTimeHourView.getText().toString().trim().equals(originalTestTimeHour)
                        && value.equals(originalSugarValue)
                        && type.equals(originalSugarType)) {
                    showToast("您没有对血糖详情进行更改");
                    return;
                }

                // A negative result from compareDateTimes is taken as the entered time being later
                // than now, and the submit stops there.
                if (DateUtils2.compareDateTimes(dateAndHour + ":00", DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss")) < 0) {
                    ToastUtil.getInstance().showShort("您不能提交未来时间的血糖哦！");
                    return;
                }

                // type, value and dateAndHour are captured into the listener now, so the confirmed
                // change carries exactly the texts shown in the dialog.
                confirmDialog.showDialog("修改血糖值", dateAndHour + " " + type + "\n血糖值" + value + "mmol/L", "修改", "取消",
                        new ModifySugarConfirmListener(this, type, value, dateAndHour));
                break;
            }
            default:
                break;

        }
    }

    private void loadSugarDetail(String bloodSugarId) {

        // The record arrives asynchronously in SugarDetailCallback, which holds this activity.
        ApiClient.getInstance().queryBloodSugarDetail(activity, bloodSugarId, new SugarDetailCallback(this));

    }

    /**
     * 读取【餐时】设置后定位：先读缓存，缓存为空时向服务器要（EatTimeSettingCallback 回来后定位），断网时用默认值
     */
    void loadMealTime(String value, int hour, int minute) {
        // An empty cached meal-time scope counts as no cache.
        if (TextUtils.isEmpty(UserPrefs.getInstance(activity).getMeatTimeScope())) {

            // Offline with no cache, scrolling goes ahead at once and scrollToMealTime supplies
            // the default setting if none is loaded.
            if (!NetworkUtil.isNetworkConnected(activity)) {
                scrollToMealTime(value, hour, minute);
                return;
            }

            // Online with no cache, scrolling waits for EatTimeSettingCallback, which is handed
            // the value, hour and minute to use later.
            ApiClient.getInstance().queryBloodSugarTypeTime(activity, new EatTimeSettingCallback(this, value, hour, minute));
        } else {

            // The cached JSON is parsed on every call and replaces any setting already held.
            mealTimeSetting = GsonHelper.getInstance().fromJson(UserPrefs.getInstance(activity).getMeatTimeScope(), SettingEatTimeBean.class);
            scrollToMealTime(value, hour, minute);
        }
    }

    /**
     * 设置【餐时】位置；没有餐时设置时用默认的餐时
     */
    void scrollToMealTime(String value, int hour, int minute) {
        // Only a null setting is replaced by the default, so one loaded from cache or server is
        // kept.
        if (mealTimeSetting == null) {
            String strDemo = activity.getResources().getString(R.string.settings_normalmealtimestr);
            mealTimeSetting = GsonHelper.getInstance().fromJson(strDemo, SettingEatTimeBean.class);
        }
        scrollToTimeAndValue(value, hour, minute);
    }

    void scrollToTimeAndValue(String value, int hour, int minute) {
        // Each ruler is first moved to x = 10 and then to its target position.
        findViewById(R.id.sv_time).scrollTo(10, 0);
        // timeScaleMax × 0.1 / 144 equals timeScaleMax / 1440 pixels per minute, so a whole day
        // fills the range; with timeScaleMax 1440, 12:00 is 720 minutes and scrolls to 720.
        int timeScroll = (int) ((60 * hour + minute) * (float) (timeScaleMax * 0.1 / 144));
        Logger.error("shijian  ", hour + "  " + minute + "     " + timeScroll);
        findViewById(R.id.sv_time).scrollTo(timeScroll, 0);
        findViewById(R.id.sv_sugar).scrollTo(10, 0);
        // The value is parsed as a double, so a non-numeric string throws NumberFormatException,
        // then scaled by sugarScaleMax / 30; 6.0 with sugarScaleMax 1500 scrolls to 300.
        findViewById(R.id.sv_sugar).scrollTo((int) (Double.parseDouble(value) * (float) (sugarScaleMax * 0.1 / 30) * 10), 0);
    }

    /**
     * 根据时间显示对应的血糖类型
     */
    void showSugarType(long date) {
        // The type is chosen from the timestamp together with mealTimeSetting, which is still null
        // if no meal-time load has finished.
        String timeTypeTxt = SugarTimeTypeHelper.buildTimeType(activity, date, mealTimeSetting).getTypeText();
        sugarTypeView.setText(timeTypeTxt);

        // Run straight after setText so the picker index follows the new label.
        requestPermissions();
    }

    // 根据当前显示的血糖类型同步选择器位置
    final void requestPermissions() {
        // Every entry is checked with no break, so the last match wins; with no match
        // sugarTypeIndex keeps its previous value, which starts at 0.
        for (int i = 0; i < SugarTimeTypeHelper.TIME_TYPES.length; i++) {
            if (SugarTimeTypeHelper.TIME_TYPES[i].equals(sugarTypeView.getText().toString())) {
                sugarTypeIndex=i;
            }
        }
    }

    /**
     * 修改手工录入 血糖值
     *
     * @param sugar
     */
    void modifySugar(ModifyUploadBloodSugar sugar) {

        // The whole ModifyUploadBloodSugar goes to the server as one Gson JSON string.
        String postData = GsonHelper.getInstance().toJson(sugar);

        // The offline check comes after serialising, so the JSON is built even when the call stops
        // here.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            showToast("请连网后修改");
            return;
        }

        // UpdateSugarCallback receives the same sugar object that was serialised into postData.
        ApiClient.getInstance().updateBloodSugar(activity, postData, new UpdateSugarCallback(this, sugar));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration in initViews, otherwise the receiver leaks past the activity.
        unregisterReceiver(sugarDetailReceiver);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    protected void retryLoad() {

    }



}
