/*
 * Draws a one-month trend chart on a ManagePathView for one of four record kinds: blood sugar,
 * blood pressure, diet calories or exercise calories. Arrow buttons cycle the kind, and a
 * year-month picker changes the month. requestPermissions is the hub: it redraws from per-month
 * caches or loads data, locally through the DAOs for guest users and otherwise through ApiClient
 * callbacks. The build*Series methods turn records into point lists, cache them under monthKey,
 * set maxValue and call drawLines. year, month, monthKey, firstDate and lastDate are shared state
 * that every load and cache lookup reads, so they change together.
 */
package com.torriren.sugar.view.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.manager.DynamicTrendPointBean;
import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.helper.DateSelectListener;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.view.otherview.ManagePathView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 曲线图Activity
 */
public class LinesValueActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, DateSelectListener {

    /**
     * 当前设备的宽高
     */
    private int screenWidth = 480;
    private int screenHeight;

    /**
     * 当前日期
     */
    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    private UserPrefs userManager;//用户管理类单例

    private WheelPickerPopup datePicker;//时间选择器

    /**
     * Series list handed to pathView.setData; drawLines clears and refills this same list on every
     * call, index-aligned with lineColors.
     */
    public ArrayList<ArrayList<DynamicTrendPointBean>> chartSeries;
    /**
     * Color resource ids, one per entry of chartSeries in the same order; this list object is
     * registered with the view in initListeners and refilled by drawLines.
     */
    private ArrayList<Integer> lineColors;

    /**
     * Per-month point caches keyed by monthKey; a non-null entry makes requestPermissions redraw
     * without loading again. The sugar and pressure kinds each use two maps that one build call
     * fills together.
     */
    private HashMap<String, ArrayList<DynamicTrendPointBean>> pressHighMap;
    private HashMap<String, ArrayList<DynamicTrendPointBean>> pressLowMap;
    private HashMap<String, ArrayList<DynamicTrendPointBean>> sugarBeforeMap;
    private HashMap<String, ArrayList<DynamicTrendPointBean>> sugarAfterMap;
    private HashMap<String, ArrayList<DynamicTrendPointBean>> eatTrendMap;
    private HashMap<String, ArrayList<DynamicTrendPointBean>> sportTrendMap;

    private BloodSugarDao sugarModel;//血糖数据库操作类
    private BloodPressDao pressModel;//血压数据库操作类

    /**
     * Month bounds sent to every network query; for month 4 these are year-4-1 and year-4-30.
     */
    private String firstDate;
    private String lastDate;
    String monthKey;//按月存储的hashMap的key
    private int tabIndex;//显示哪个曲线图
    int nextTabIndex;
    /**
     * 各月的最大值，用来计算Y坐标的最大值
     */
    HashMap<String, Integer> sugarValueMap;
    /**
     * When requestPermissions takes the cached path it reads the matching entry here to rebuild
     * maxValue, so an entry must exist whenever the trend map for that month has one.
     */
    HashMap<String, Integer> pressValueMap;
    HashMap<String, Integer> eatMaxMap;
    HashMap<String, Integer> sportMaxMap;

    /**
     * Hold the last results of the two bracket methods; buildSugarSeries reads sugarAxisMax after
     * the call instead of using the return value.
     */
    private int sugarAxisMax;
    private int pressAxisMax;
    /**
     * Y-axis top applied by setYRange at the start of every drawLines; the initial 10 is what the
     * empty startup chart uses.
     */
    private int maxValue = 10;


    /**
     * Records consumed by buildSugarSeries; the guest path fills it from the DAO right before
     * building.
     */
    List<ManagerSugarGalleryBean> sugarList;

    private ArrayList<DynamicTrendPointBean> sugarBeforeList;
    private ArrayList<DynamicTrendPointBean> sugarAfterList;
    private ArrayList<DynamicTrendPointBean> pressHighList;
    private ArrayList<DynamicTrendPointBean> pressLowList;
    private ArrayList<DynamicTrendPointBean> eatList;
    private ArrayList<DynamicTrendPointBean> sportList;

    /**
     * Inputs to buildPressSeries; the guest path fills both with identical beans, and the two
     * series differ only in reading getHigh or getLow.
     */
    List<ManagerCommonBean> pressHighBeans;
    List<ManagerCommonBean> pressLowBeans;
    private List<ManagerPressGalleryBean> pressGalleryList;
    private List<ServerRecordSportBean> serverSportList;

    /**
     * Month maxima that the build methods turn into the axis top, sugar and pressure through the
     * bracket methods and eat and sport by rounding up to the next hundred; each must be set
     * before its build call.
     */
    int sugarValue;
    int pressValue;
    int eatValue;
    int sportValue;
    List<ManagerCommonBean> pressCommonList;
    List<ManagerEatBean> eatBeanList;
    /**
     * Holds the exercise records that buildSportSeries iterates; a null list yields an empty
     * series.
     */
    ManagerSportBean sportBean;


    /**
     * UI的声明
     */
    private ManagePathView pathView;//自定义的曲线图
    private LinearLayout sugarLayout;//血糖空腹/餐后选项布局
    private CheckBox beforeCheckBox;
    private CheckBox afterCheckBox;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView typeText;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lines_value_activity);
        // initListeners looks views up and immediately draws and loads, so it needs the layout set
        // above and the date fields set by initViews.
        initListeners();
        SessionUtils.requestData(activity, "曲线图");
    }

    @Override
    protected void initViews() {
        // The insertFlag extra picks the first kind shown, 0 sugar through 3 exercise; a missing
        // extra means sugar.
        tabIndex = getIntent().getIntExtra("insertFlag", 0);
        nextTabIndex = tabIndex + 1;
        sugarModel = BloodSugarDao.getInstance(activity);
        pressModel = BloodPressDao.getInstance(activity);
        lineColors = new ArrayList<Integer>();

        chartSeries = new ArrayList<ArrayList<DynamicTrendPointBean>>();

        pressHighMap = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
        pressLowMap = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
        sugarBeforeMap = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
        sugarAfterMap = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
        eatTrendMap = new HashMap<String, ArrayList<DynamicTrendPointBean>>();
        sportTrendMap = new HashMap<String, ArrayList<DynamicTrendPointBean>>();

        sugarValueMap = new HashMap<String, Integer>();
        pressValueMap = new HashMap<String, Integer>();
        eatMaxMap = new HashMap<String, Integer>();
        sportMaxMap = new HashMap<String, Integer>();

        sugarBeforeList = new ArrayList<DynamicTrendPointBean>();
        sugarAfterList = new ArrayList<DynamicTrendPointBean>();

        pressHighList = new ArrayList<DynamicTrendPointBean>();
        pressLowList = new ArrayList<DynamicTrendPointBean>();

        eatList = new ArrayList<DynamicTrendPointBean>();
        sportList = new ArrayList<DynamicTrendPointBean>();

        pressHighBeans = new ArrayList<ManagerCommonBean>();
        pressLowBeans = new ArrayList<ManagerCommonBean>();

        pressCommonList = new ArrayList<ManagerCommonBean>();
        pressGalleryList = new ArrayList<ManagerPressGalleryBean>();

        sugarList = new ArrayList<ManagerSugarGalleryBean>();
        serverSportList = new ArrayList<ServerRecordSportBean>();

        datePicker = new WheelPickerPopup(activity);
        sportBean = new ManagerSportBean();
        userManager = UserPrefs.getInstance(activity);
        // A missing width preference gives 0, which falls into the narrowest margin and text
        // branch in initListeners.
        screenWidth = PreferenceHelper.getInstance(activity).getInt("width", 0);
        screenHeight = PreferenceHelper.getInstance(activity).getInt("height", 0);

        //获取当前时间
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added; monthKey then reads year-5 for the fifth
        // month, without padding.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        monthKey = year + "-" + month;
        //按月记录每月的开始结束时间
        firstDate = year + "-" + month + "-1";
        // The last day comes from CurrentTime.getDaysInMonth, so February and 30-day months get
        // the right end date.
        lastDate = year + "-" + month + "-" + CurrentTime.getDaysInMonth(year, month);
    }

    @Override
    protected void initData() {
        setTitleText("曲线图");
        // The back-click listener receives this activity.
        setLeftIconWithListener(true, new LinesValueBackClickListener(this));
    }

    @Override
    protected void initListeners() {
        sugarLayout = (LinearLayout) findViewById(R.id.activity_lines_ll_sugar);
        beforeCheckBox = (CheckBox) findViewById(R.id.activity_lines_cb_before);
        afterCheckBox = (CheckBox) findViewById(R.id.activity_lines_cb_after);
        leftArrow = (ImageView) findViewById(R.id.activity_lines_img_left);
        rightArrow = (ImageView) findViewById(R.id.activity_lines_img_right);
        typeText = (TextView) findViewById(R.id.activity_lines_tv_type);
        timeText = (TextView) findViewById(R.id.activity_lines_tv_time);
        // Both checkboxes report to onCheckedChanged; the two arrows and the month text below are
        // the ids onViewClicked handles.
        beforeCheckBox.setOnCheckedChangeListener(this);
        afterCheckBox.setOnCheckedChangeListener(this);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        timeText.setOnClickListener(this);
        timeText.setText(year + "年" + month + "月");
        pathView = (ManagePathView) findViewById(R.id.activity_lines_pathview);
        //设置颜色
        pathView.setColors(activity, R.color.line_color_weight, R.color.text_light, R.color.line_color_weight, R.color.text_light, R.color.text_light);
        // The list is still empty at this point; drawLines refills it and registers it again.
        pathView.setLineColors(activity, lineColors);
        pathView.setYLabels(year, month, calendar.get(Calendar.DAY_OF_MONTH));
        pathView.setDateRange(calendar, 30, year, month, day);
        pathView.postInvalidate();
        pathView.setTitle("");
        // Wider screens get a larger left margin and text size; width 720, for example, lands in
        // the 640–720 branch with margin 80 and text 20. The first two branches set equal values,
        // and so do the last two.
        if (screenWidth <= 480) {
            pathView.setLeftMargin(50);
            pathView.setTextPaint(this, 15, 50, 150);

        } else if (screenWidth > 480 && screenWidth <= 640) {
            pathView.setLeftMargin(50);
            pathView.setTextPaint(this, 15, 50, 150);

        } else if (screenWidth > 640 && screenWidth <= 720) {
            pathView.setLeftMargin(80);
            pathView.setTextPaint(this, 20, 50, 150);

        } else if (screenWidth > 720 && screenWidth <= 960) {
            pathView.setLeftMargin(100);
            pathView.setTextPaint(this, 25, 50, 150);
        } else if (screenWidth > 960 && screenWidth <= 1080) {
            pathView.setLeftMargin(100);
            pathView.setTextPaint(this, 30, 50, 150);
        } else if (screenWidth > 1080) {
            pathView.setLeftMargin(100);
            pathView.setTextPaint(this, 30, 50, 150);
        }
        // Mode 0 matches no case in drawLines, so this draws an empty chart with the initial axis
        // of 10 before any data arrives.
        drawLines(0);
        requestPermissions();
    }

    /**
     * 根据当前类型加载本月数据并绘制曲线
     */
    public void requestPermissions() {
        // A tabIndex outside 0–3 matches no case and leaves the chart and labels unchanged.
        switch (tabIndex) {
            case 0:
                typeText.setText("血糖");
                // buildSugarSeries always fills both sugar maps, so they are present or absent
                // together for a month.
                if (sugarBeforeMap.get(monthKey) == null && sugarAfterMap.get(monthKey) == null) {
                    // Guest users read the local database synchronously and build at once; other
                    // users go through the network request in initTitleBar.
                    if (userManager.isGuest()) {
                        // The int cast drops any fraction before bracketing; a maximum of 12.8
                        // becomes 12.
                        sugarValue = (int) sugarModel.getMaxValueInMonth(year, month, userManager.getUserId());
                        sugarValueMap.put(monthKey, sugarValue);
                        sugarList = sugarModel.getRecordsByMonth(year, month, userManager.getUserId());
                        buildSugarSeries();
                    } else {
                        initTitleBar();
                    }
                } else {
                    // Cached path: rebuild the axis top from the stored month maximum and redraw
                    // both sugar lines.
                    maxValue = computeSugarAxisMax(sugarValueMap.get(monthKey).intValue());//根据血糖数据选择显示10或15..
                    drawLines(1);
                }
                sugarLayout.setVisibility(View.VISIBLE);
                // Setting after and then before to checked notifies onCheckedChanged only for a
                // box whose state actually changes; if either was off, that callback redraws with
                // the matching sugar mode.
                afterCheckBox.setChecked(true);
                beforeCheckBox.setChecked(true);
                break;
            case 1:
                typeText.setText("血压");
                if (pressHighMap.get(monthKey) == null && pressLowMap.get(monthKey) == null) {
                    if (userManager.isGuest()) {
                        pressValue = pressModel.getMonthMaxHigh(year, month, userManager.getUserId());
                        pressValueMap.put(monthKey, pressValue);
                        pressGalleryList = pressModel.getMonthRecords(year, month, userManager.getUserId());
                        pressHighBeans.clear();
                        pressLowBeans.clear();
                        // Each local record becomes the same bean in both lists, carrying high,
                        // low and time.
                        for (ManagerPressGalleryBean bean : pressGalleryList) {
                            pressHighBeans.add(new ManagerCommonBean(bean.getHigh(), bean.getLow(), bean.getTime()));
                            pressLowBeans.add(new ManagerCommonBean(bean.getHigh(), bean.getLow(), bean.getTime()));
                        }
                        buildPressSeries();
                    } else {
                        // Non-guest users load pressure from the network for firstDate to
                        // lastDate.
                        loadPressData();
                    }
                } else {
                    // Cached path: a stored maximum of 130 gives an axis top of 150; then both
                    // pressure lines are drawn.
                    maxValue = computePressAxisMax(pressValueMap.get(monthKey).intValue());//根据血压数据选择显示100或200..
                    drawLines(4);
                }
                // INVISIBLE hides the sugar options but keeps their space in the layout.
                sugarLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                typeText.setText("饮食");
                if (eatTrendMap.get(monthKey) == null) {
                    loadEatData();
                } else {
                    // Integer division rounds up to the next hundred: 250 gives 300, and an exact
                    // 300 gives 400.
                    maxValue = eatMaxMap.get(monthKey).intValue() / 100 * 100 + 100;
                    drawLines(5);
                }
                sugarLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                typeText.setText("运动");
                // Exercise data is always loaded from the network, for guests as well.
                if (sportTrendMap.get(monthKey) == null) {
                    loadSportData();//联网获取数据
                } else {
                    maxValue = sportMaxMap.get(monthKey).intValue() / 100 * 100 + 100;
                    drawLines(6);
                }
                sugarLayout.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * 根据对应的tabNum，绘制相应 曲线
     */
    public void drawLines(int tabNum) {
        // Applied first so every mode uses the maxValue set by the caller.
        pathView.setYRange(maxValue, 0, 5);//设置Y坐标的最大值以及个数
        lineColors.clear();
        chartSeries.clear();
        // These two colors also serve the single diet and exercise lines.
        Integer pressL = R.color.manager_press_kongfu;
        Integer pressH = R.color.manager_press_canhou;
        // Modes: 1 both sugar lines, 2 fasting only, 3 after-meal only, 4 pressure high and low, 5
        // diet, 6 exercise; any other value leaves both lists empty.
        switch (tabNum) {
            case 1://空腹 餐后
                lineColors.add(pressL);
                lineColors.add(pressH);
                chartSeries.add(sugarBeforeMap.get(monthKey));
                chartSeries.add(sugarAfterMap.get(monthKey));
                break;
            case 2://空腹
                lineColors.add(pressL);
                chartSeries.add(sugarBeforeMap.get(monthKey));
                break;
            case 3://餐后
                lineColors.add(pressH);
                chartSeries.add(sugarAfterMap.get(monthKey));
                break;
            case 4://血压 高 低
                lineColors.add(R.color.manager_press_gao);
                lineColors.add(R.color.manager_press_di);
                chartSeries.add(pressHighMap.get(monthKey));
                chartSeries.add(pressLowMap.get(monthKey));
                break;
            case 5://饮食
                lineColors.add(pressH);
                chartSeries.add(eatTrendMap.get(monthKey));
                break;
            case 6://运动
                lineColors.add(pressH);
                chartSeries.add(sportTrendMap.get(monthKey));
                break;

        }
        pathView.setLineColors(activity, lineColors);
        pathView.setMode(0);
        //设置曲线数据集
        pathView.setData(chartSeries);
        pathView.postInvalidate();//刷新视图
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.activity_lines_img_left:
                //左右切换是按血糖，血压，饮食,运动进行
                if (tabIndex == 0) {
                    tabIndex = 3;
                } else {
                    tabIndex--;
                }

                requestPermissions();
                break;
            case R.id.activity_lines_img_right:
                if (tabIndex == 3) {
                    tabIndex = 0;
                } else {
                    tabIndex++;
                }
                requestPermissions();
                break;
            case R.id.activity_lines_tv_time:
                // The picker opens at the month held by calendar, which this code sets only in
                // initViews.
                datePicker.showYearMonthPicker(getWindow().getDecorView(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, this
                );
                break;
        }

    }

    /**
     * 血糖数据请求
     */
    public void initTitleBar() {
        // Network query for sugar records between firstDate and lastDate; the callback receives
        // this activity.
        ApiClient.getInstance().queryBloodSugarRecords(activity, firstDate, lastDate, new LinesValueSugarCallback(this));
    }

    /**
     * 血压数据请求
     */

    public void loadPressData() {
        // Network query for pressure records in the current month range; the callback receives
        // this activity.
        ApiClient.getInstance().getBloodPressureRecords(activity, firstDate, lastDate, new LinesValueBpCallback(this));
    }

    /**
     * 饮食卡路里数据请求
     */
    public void loadEatData() {
        // Network query for meal calorie records in the current month range.
        ApiClient.getInstance().queryTimeLineMeals(activity, firstDate, lastDate, new LinesValueCalorieCallback(this));

    }

    /**
     * 运动卡路里数据请求
     */

    private void loadSportData() {
        // Network query for exercise calorie records in the current month range.
        ApiClient.getInstance().querySportRecords(activity, firstDate, lastDate, new LinesValueBigCalorieCallback(this));
    }

    /**
     * 根据血糖数据集构造空腹、餐后集合，并刷新界面
     */
    public void buildSugarSeries() {
        // New lists each time keep the lists already cached for other months from being changed.
        sugarBeforeList = new ArrayList<DynamicTrendPointBean>();
        sugarAfterList = new ArrayList<DynamicTrendPointBean>();
        sugarBeforeList.clear();
        sugarAfterList.clear();
        for (ManagerSugarGalleryBean bean : sugarList) {
            DynamicTrendPointBean point = new DynamicTrendPointBean();
            // Type codes 1, 10, 12 and 14 go to the fasting list and 2, 11, 13 and 15 to the
            // after-meal list; records of any other type are dropped.
            if (bean.getType() == 1 || bean.getType() == 10 || bean.getType() == 12 || bean.getType() == 14) {
                point.setDate(bean.getTime());
                point.setData((float) bean.getValue());
                sugarBeforeList.add(point);
            } else if (bean.getType() == 2 || bean.getType() == 11 || bean.getType() == 13 || bean.getType() == 15) {
                point.setDate(bean.getTime());
                point.setData((float) bean.getValue());
                sugarAfterList.add(point);
            }
        }
        sugarBeforeMap.put(monthKey, sugarBeforeList);
        sugarAfterMap.put(monthKey, sugarAfterList);
        // Reads sugarValue, which must hold this month's maximum; the result is taken from the
        // sugarAxisMax field.
        computeSugarAxisMax(sugarValue);
        maxValue = sugarAxisMax;
        drawLines(1);
    }

    /**
     * 计算坐标系Y坐标的最大值
     * @param maxValue 传入最大值
     * @return axisMax
     */
    public int computeSugarAxisMax(int maxValue) {
        // The axis steps up to the bracket containing the month's max, for example 12 gives 15.
        if (maxValue <= 10) {
            sugarAxisMax = 10;
        } else if (maxValue > 10 && maxValue <= 15) {
            sugarAxisMax = 15;
        } else if (maxValue > 15 && maxValue <= 20) {
            sugarAxisMax = 20;
        } else if (maxValue > 20 && maxValue <= 30) {
            sugarAxisMax = 30;
        } else if (maxValue > 30 && maxValue <= 40) {
            sugarAxisMax = 40;
        } else if (maxValue > 40) {
            // Every value above 40 is capped at 50.
            sugarAxisMax = 50;
        }
        // The result also stays in sugarAxisMax, which buildSugarSeries reads.
        return sugarAxisMax;
    }

    /**
     * 根据血压数据集构造高、低集合，并刷新界面
     */
    public void buildPressSeries() {
        pressHighList = new ArrayList<DynamicTrendPointBean>();
        pressLowList = new ArrayList<DynamicTrendPointBean>();
        pressHighList.clear();
        pressLowList.clear();
        // Both loops keep source order, one point per bean, dated by the bean's test date.
        for (ManagerCommonBean bean : pressHighBeans) {
            DynamicTrendPointBean point = new DynamicTrendPointBean();
            point.setDate(bean.getTestDate());
            point.setData((float) bean.getHigh());
            pressHighList.add(point);
        }
        for (ManagerCommonBean bean : pressLowBeans) {
            DynamicTrendPointBean point = new DynamicTrendPointBean();
            point.setDate(bean.getTestDate());
            point.setData((float) bean.getLow());
            pressLowList.add(point);
        }
        pressHighMap.put(monthKey, pressHighList);
        pressLowMap.put(monthKey, pressLowList);
        // Brackets pressValue: 130 gives 150, and 210 gives 300.
        maxValue = computePressAxisMax(pressValue);
        drawLines(4);
    }

    /**
     * 计算坐标系Y坐标的最大值 如100,150,200,300
     * @param maxValue 传入最大值
     * @return int axisMax
     */
    public int computePressAxisMax(int maxValue) {
        // Steps are 100, 150, 200, and 300 for anything above 200.
        if (maxValue <= 100) {
            pressAxisMax = 100;
        } else if (maxValue > 100 && maxValue <= 150) {
            pressAxisMax = 150;
        } else if (maxValue > 150 && maxValue <= 200) {
            pressAxisMax = 200;
        } else if (maxValue > 200) {
            pressAxisMax = 300;
        }
        return pressAxisMax;
    }

    /**
     * 根据饮食数据集构造卡路里集合，并刷新界面
     */
    public void buildEatSeries() {
        eatList = new ArrayList<DynamicTrendPointBean>();
        eatList.clear();
        // Each bean is one day, giving up to three points.
        for (ManagerEatBean bean : eatBeanList) {//早餐 午餐 晚餐
            // Meals with zero calories are skipped, so a day contributes 0 to 3 points.
            if (bean.getZaocanConsumed() != 0) {
                DynamicTrendPointBean point = new DynamicTrendPointBean();
                point.setData((float) bean.getZaocanConsumed());
                // Fixed clock times give the three meals of one day distinct timestamps in meal
                // order.
                point.setDate(bean.getCreateTime() + " 08:00:00");
                eatList.add(point);
            }
            if (bean.getLunchConsumed() != 0) {
                DynamicTrendPointBean point = new DynamicTrendPointBean();
                point.setData((float) bean.getLunchConsumed());
                point.setDate(bean.getCreateTime() + " 12:00:00");
                eatList.add(point);
            }
            if (bean.getDinnerConsumed() != 0) {
                DynamicTrendPointBean point = new DynamicTrendPointBean();
                point.setData((float) bean.getDinnerConsumed());
                point.setDate(bean.getCreateTime() + " 18:00:00");
                eatList.add(point);
            }

        }
        eatTrendMap.put(monthKey, eatList);
        // Reads eatValue, which must be set before the call; 0 gives an axis top of 100.
        maxValue = eatValue / 100 * 100 + 100;//向上取整到百位
        drawLines(5);
    }

    /**
     * 根据运动数据集构造卡路里集合，并刷新界面
     */
    public void buildSportSeries() {
        sportList = new ArrayList<DynamicTrendPointBean>();
        sportList.clear();
        if (sportBean.getList() != null) {
            for (ServerRecordSportBean bean : sportBean.getList()) {
                DynamicTrendPointBean point = new DynamicTrendPointBean();
                point.setData(bean.getCalorie());
                // Midnight places each exercise record at the start of its day.
                point.setDate(bean.getTestTime() + " 00:00:00");
                sportList.add(point);
            }
        }
        sportTrendMap.put(monthKey, sportList);
        // sportValue 480 gives an axis top of 500; 500 gives 600.
        maxValue = sportValue / 100 * 100 + 100;//向上取整到百位
        drawLines(6);
    }


    /**
     * 空腹、餐后选项切换血糖曲线，至少保留一项选中
     */

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two box states pick mode 1 (both), 2 (fasting only) or 3 (after-meal only).
        // Unchecking the last checked box re-checks it, which re-enters this method with isChecked
        // true and redraws that same line.
        switch (buttonView.getId()) {
            case R.id.activity_lines_cb_after:
                if (isChecked) {
                    if (beforeCheckBox.isChecked()) {
                        drawLines(1);
                    } else {
                        drawLines(3);
                    }
                } else {
                    if (beforeCheckBox.isChecked()) {
                        drawLines(2);
                    } else {
                        afterCheckBox.setChecked(true);
                    }
                }
                break;
            case R.id.activity_lines_cb_before:
                if (isChecked) {
                    if (afterCheckBox.isChecked()) {
                        drawLines(1);
                    } else {
                        drawLines(2);
                    }
                } else {
                    if (afterCheckBox.isChecked()) {
                        drawLines(3);
                    } else {
                        beforeCheckBox.setChecked(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onDateSelected(String year, String month, String day, String hour, String minute) {
        // Integer.valueOf throws NumberFormatException if the picker passes non-numeric text.
        int newYear = Integer.valueOf(year);
        int newMonth = Integer.valueOf(month);
        int newDay = Integer.valueOf(day);
        // The local queries read the fields, so they follow the selected month.
        this.year = newYear;
        this.month = newMonth;
        timeText.setText(year + "年" + month + "月");
        // The day count of the chosen month is passed as the day argument, so the range covers the
        // whole month.
        pathView.setDateRange(calendar, 30, newYear, newMonth, CurrentTime.getDaysInMonth(newYear, newMonth));
        // Built from the picker's strings; it must match the format used when the month was
        // cached, or the cache lookup misses and the data loads again.
        monthKey = year + "-" + month;
        //按月记录每月的开始结束时间
        firstDate = year + "-" + month + "-1";
        lastDate = year + "-" + month + "-" + CurrentTime.getDaysInMonth(newYear, newMonth);
        // Reloads or redraws the current kind for the newly chosen month.
        requestPermissions();
    }

    @Override
    protected void retryLoad() {

    }
}
