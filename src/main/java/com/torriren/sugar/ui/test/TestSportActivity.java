/*
 * Runs the screen for recording up to three sports for one day, each with a duration in minutes,
 * and shows the calories burned on a ring against a daily target. Opening the screen or picking a
 * date sends a day query; its JSON is written to the local RecordSportDBHelper store, read back
 * and spread into the three slots. Sports come back from SportslibraryActivity through
 * onActivityResult, and minutes come from a popup picker confirmed in doClickAction. Every edit
 * updates circleSum, the running total shared by all slots. Saving sends the joined type and time
 * lists with request code 0, then updates the local record, broadcasts refreshes and finishes.
 */
package com.torriren.sugar.ui.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.RecordSportDBHelper;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.SelectTimeListener;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.view.CircleAndArcProgressBar;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评运动页面
 */
@SuppressLint("HandlerLeak")
public class TestSportActivity extends BaseActivity implements SelectTimeListener {
    /**
     * Calendar set to GMT+8 in initVariable; it gives the initial recordTime and the date the
     * picker opens at, and setTime never moves it.
     */
    private Calendar c;                                        //先获取当前日期

    /**
     * Each slot has one icon triple for its sport and one for its time: add shows while the value
     * is empty, and delete (plus correct, for times) shows once the value is set.
     */
    private ImageView ivFirstAddSport, ivFirstCorrectSport, ivFirstDeleteSport, ivFirstAddTime, ivFirstCorrectTime, ivFirstDeleteTime,
            ivSecondAddSport, ivSecondCorrectSport, ivSecondDeleteSport, ivSecondAddTime, ivSecondCorrectTime, ivSecondDeleteTime,
            ivThirdAddSport, ivThirdCorrectSport, ivThirdDeleteSport, ivThirdAddTime, ivThirdCorrectTime, ivThirdDeleteTime;
    private TextView tvSave, tvDate, tvRecommendedTarget, tvFirstName, tvFirstTime, tvSecondName, tvSecondTime, tvThirdName, tvThirdTime;
    private CircleAndArcProgressBar pbSport;
    /**
     * Which slot the open minute popup fills: 1 to 3 add to a slot, 11 to 13 replace that slot's
     * value. It is set by showPopwindowTime and read when OK is clicked.
     */
    private int timeType = 0;
    private String firstSportName = "", secondSportName = "", thirdSportName = "";
    /**
     * The Kcal fields hold calories per minute (library value divided by 30), and the Time fields
     * hold minutes, with 0 meaning no time chosen. A slot adds Kcal × Time to circleSum.
     */
    private int firstKcal = 0, secondKcal = 0, thirdKcal = 0, firstTime = 0, secondTime = 0, thirdTime = 0;
    /**
     * circleSum is the sum of every slot's Kcal × Time. Each change subtracts a slot's old product
     * before adding the new one, so the total stays equal to the sum. The target starts at 800
     * until a stored record replaces it.
     */
    private int circleSum = 0, recommendedTarget = 800;            //目标消耗值
    private SelectTimeUtil selectTime;                            //日期选择
    private int firstSportType = 0, secondSportType = 0, thirdSportType = 0;                //运动类型
    /**
     * types and times are kept aligned by position: entry i of each describes the same sport. They
     * are rebuilt from the slots on save and filled from the store on load.
     */
    private List<String> types = new ArrayList<>();            //运动类型列表
    private List<String> times = new ArrayList<>();            //运动时长列表
    private String typesStr = "", timesStr = "";                //字符串形式type和time
    /**
     * Baseline strings of the last loaded or saved record. checkAndSaveToDB compares the joined
     * lists against them to detect whether anything changed.
     */
    private String initTypesStr = "", initTimesStr = "";            //初始化的type和time
    /**
     * Date of the record being edited. It keys the local store and is sent with both server
     * requests. setTime rewrites it in year-month-day form.
     */
    private String recordTime;
    private String todayTime;
    private RecordSportBean recordSportBean;
    private RecordSportBean initSportBean;
    private UserSharedData user_share;
    /**
     * Local store of day records, read and written by date and user id.
     */
    private RecordSportDBHelper dbHelper;
    //运动类型
    private String[] names = new String[]{"散步", "健步走", "慢跑", "快走", "跑步（8km/h）", "跑步（12km/h）", "跑步（16km/h）", "游泳", "登山",
            "钓鱼", "广场舞", "太极类运动", "台球", "羽毛球", "乒乓球", "足球",
            "自行车（山地车、独轮车）<16km/h", "自行车（山地车、独轮车）20km/h", "门球", "轮滑", "蛙泳", "仰泳", "自由泳 ", "蝶泳",
            "激烈/重度健美操", "快速健美操（相当于3min走1000步）", "慢速健美操（相当于4min走1000步）", "网球（软式网球）", "排球（沙滩排球）",
            "高尔夫球", "有氧拳击操", "打沙包拳击", "对练拳击", "摔跤", "武术", "散打", "跆拳道", "空手道", "健身气功", "帆船（板）运动",
            "比赛帆船（板）", "竞走", "跳高", "撑竿跳高", "跳远", "推铅球", "铁饼", "链球", "比赛足球", "比赛羽毛球", "毽球", "漂流",
            "冲浪", "风帆冲浪", "潜水", "摩托艇", "体操（艺术体操 ）", "蹦床", "健美（包括肌肉练习）", "木兰拳（木兰剑、木兰扇）", "向上攀岩", "摩托车",
            "射箭", "射击", "弓弩", "棒球", "手球", "曲棍球", "垒球", "壁球", "保龄球", "动力伞", "牵引伞",
            "橄榄球", "花样滑冰", "冰上舞蹈", "速度滑冰", "滑雪", "越野赛", "滑板", "滑水", "赛艇", "赛马", "中度举重", "剧烈举重", "飞镖", "击剑", "拳击", "仰卧起坐", "篮球"};

    /**
     * Parallel to names: a sport type t uses names[t - 1] and kcals[t - 1]. The slot code divides
     * these values by 30 to get a per-minute rate.
     */
    private int[] kcals = new int[]{60, 120, 160, 150, 240, 350, 480, 180, 200, 90, 100, 120, 75, 135, 120, 210,
            120, 180, 90, 230, 300, 230, 300, 330, 240, 300, 240, 210, 120, 130,
            300, 180, 270, 180, 180, 180, 300, 300, 120, 90, 150, 190, 180, 180,
            180, 120, 120, 120, 300, 210, 200, 150, 50, 90, 210, 75, 140, 105,
            60, 120, 330, 70, 100, 75, 75, 150, 360, 210, 150, 360, 90, 240,
            110, 110, 210, 200, 450, 210, 270, 150, 180, 360, 300, 90, 180, 75,
            180, 360, 360, 360};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_test_sport_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        // Prepares the calendar, shared preferences, date picker helper, local store, the starting
        // dates and the list of minute choices for the popup.
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        user_share = UserSharedData.getInstance(getApplicationContext());
        selectTime = new SelectTimeUtil(this);
        dbHelper = new RecordSportDBHelper(this);
        recordTime = CalendarUtil.calendarToString2(c);
        todayTime = CalendarUtil.calendarToString2(c);
        //运动时长
        minutes = new ArrayList<>();
        // Minute choices shown by the popup picker. The selected string is later parsed with
        // Integer.parseInt, so every entry must be a plain integer.
        String[] tempArray = new String[]{"15", "30", "45", "60", "90", "120", "150", "180"};
        for (int i = 0; i < tempArray.length; i++) {
            minutes.add(tempArray[i]);
        }

    }


    /**
     * Only starts the server query for the day. The slots are filled later, when the response
     * reaches handleJson with request code 1.
     */
    private void getSportInfo(String date) {
        requestDaySportInfo(date);
    }


    /**
     * Loads the stored record for recordTime into recommendedTarget, the baseline strings and the
     * aligned lists, and resets circleSum to 0 so the slots can be added again from nothing.
     */
    private void getDateSportInfo(String recordTime) {
        initSportBean = dbHelper.queryRecordSport(recordTime, user_share.getUserID());
        circleSum = 0;
        if (initSportBean != null) {
            recommendedTarget = (int) initSportBean.getRecommendedTarget();

            initTimesStr = initSportBean.getTimes();
            initTypesStr = initSportBean.getTypes();
            times = CommaListParser.parse(initTimesStr);
            types = CommaListParser.parse(initTypesStr);
        } else {
            // No stored record means empty lists. initRecordSport treats either an empty list or a
            // list whose first item is "" as having no data.
            times = CommaListParser.parse("");
            types = CommaListParser.parse("");
        }

    }

    @Override
    protected void setTitleViews() {
        titleText.setText("记运动");
        titleIvRight.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void setViews() {
        // The ring radius is set from 80 dip converted to pixels.
        pbSport = (CircleAndArcProgressBar) findViewById(R.id.activity_manager_sport_pb_kcal);
        pbSport.setCircleRadius(CircleAndArcProgressBar.dip2px(this, 80));
        tvSave = (TextView) findViewById(R.id.activity_manager_sport_record_tv_save);
        tvDate = (TextView) findViewById(R.id.activity_manager_sport_tv_time);
        tvRecommendedTarget = (TextView) findViewById(R.id.activity_manager_sport_record_tv_recommendedtarget);

        tvFirstName = (TextView) findViewById(R.id.activity_manager_sport_record_tv_first_name);
        tvFirstTime = (TextView) findViewById(R.id.activity_manager_sport_record_tv_firsttime);
        ivFirstAddSport = (ImageView) findViewById(R.id.activity_manager_sport_record_firstsport_iv_addsport);
        ivFirstCorrectSport = (ImageView) findViewById(R.id.activity_manager_sport_record_firstsport_iv_correctsport);
        ivFirstDeleteSport = (ImageView) findViewById(R.id.activity_manager_sport_record_firstsport_iv_deletesport);
        ivFirstAddTime = (ImageView) findViewById(R.id.activity_manager_sport_record_firstsport_iv_addtime);
        ivFirstCorrectTime = (ImageView) findViewById(R.id.activity_manager_sport_record_firstsport_iv_correcttime);
        ivFirstDeleteTime = (ImageView) findViewById(R.id.activity_manager_sport_record_firstsport_iv_deletetime);

        tvSecondName = (TextView) findViewById(R.id.activity_manager_sport_record_tv_second_name);
        tvSecondTime = (TextView) findViewById(R.id.activity_manager_sport_record_tv_secondtime);
        ivSecondAddSport = (ImageView) findViewById(R.id.activity_manager_sport_record_secondsport_iv_addsport);
        ivSecondCorrectSport = (ImageView) findViewById(R.id.activity_manager_sport_record_secondsport_iv_correctsport);
        ivSecondDeleteSport = (ImageView) findViewById(R.id.activity_manager_sport_record_secondsport_iv_deletesport);
        ivSecondAddTime = (ImageView) findViewById(R.id.activity_manager_sport_record_secondsport_iv_addtime);
        ivSecondCorrectTime = (ImageView) findViewById(R.id.activity_manager_sport_record_secondsport_iv_correcttime);
        ivSecondDeleteTime = (ImageView) findViewById(R.id.activity_manager_sport_record_secondsport_iv_deletetime);

        tvThirdName = (TextView) findViewById(R.id.activity_manager_sport_record_tv_third_name);
        tvThirdTime = (TextView) findViewById(R.id.activity_manager_sport_record_tv_thirdtime);
        ivThirdAddSport = (ImageView) findViewById(R.id.activity_manager_sport_record_thirdsport_iv_addsport);
        ivThirdCorrectSport = (ImageView) findViewById(R.id.activity_manager_sport_record_thirdsport_iv_correctsport);
        ivThirdDeleteSport = (ImageView) findViewById(R.id.activity_manager_sport_record_thirdsport_iv_deletesport);
        ivThirdAddTime = (ImageView) findViewById(R.id.activity_manager_sport_record_thirdsport_iv_addtime);
        ivThirdCorrectTime = (ImageView) findViewById(R.id.activity_manager_sport_record_thirdsport_iv_correcttime);
        ivThirdDeleteTime = (ImageView) findViewById(R.id.activity_manager_sport_record_thirdsport_iv_deletetime);

        // Starts the day query for the current recordTime. Its response later refills the slots.
        getSportInfo(recordTime);
        if (initSportBean != null) {
            initRecordSport(times, types);
        }

        // Each slot view, the save button and the date field register this activity as their
        // listener, and doClickAction switches on these ids.
        tvFirstName.setOnClickListener(this);
        tvFirstTime.setOnClickListener(this);
        ivFirstAddSport.setOnClickListener(this);
        ivFirstCorrectSport.setOnClickListener(this);
        ivFirstDeleteSport.setOnClickListener(this);
        ivFirstAddTime.setOnClickListener(this);
        ivFirstCorrectTime.setOnClickListener(this);
        ivFirstDeleteTime.setOnClickListener(this);

        tvSecondName.setOnClickListener(this);
        tvSecondTime.setOnClickListener(this);
        ivSecondAddSport.setOnClickListener(this);
        ivSecondCorrectSport.setOnClickListener(this);
        ivSecondDeleteSport.setOnClickListener(this);
        ivSecondAddTime.setOnClickListener(this);
        ivSecondCorrectTime.setOnClickListener(this);
        ivSecondDeleteTime.setOnClickListener(this);

        tvThirdName.setOnClickListener(this);
        tvThirdTime.setOnClickListener(this);
        ivThirdAddSport.setOnClickListener(this);
        ivThirdCorrectSport.setOnClickListener(this);
        ivThirdDeleteSport.setOnClickListener(this);
        ivThirdAddTime.setOnClickListener(this);
        ivThirdCorrectTime.setOnClickListener(this);
        ivThirdDeleteTime.setOnClickListener(this);

        tvSave.setOnClickListener(this);
        tvDate.setOnClickListener(this);

        tvDate.setText(recordTime);
        tvRecommendedTarget.setText(recommendedTarget + "");
    }



    /**
     * Rebuilds the slots from the aligned lists. Entry i goes to slot i + 1, and entries past the
     * third hit the default cases and are ignored.
     */
    private void initRecordSport(List<String> times, List<String> types) {
        // Checks for the no-data case before any element is parsed, because the lists may hold a
        // single empty string.
        if (times.size() == 0 || "".equals(times.get(0))) {//初始没有运动数据
            initNoSports();
        } else {//初始有运动数据
            for (int i = 0; i < times.size(); i++) {
                // Stored types are 1-based, so type 3 reads names[2] and kcals[2], which is 160.
                // dealFirstSportOnActivityResult then turns that into 160 / 30 = 5 kcal per
                // minute.
                int sportType = Integer.parseInt(types.get(i));
                String sportName = names[sportType - 1];
                int sportKcal = kcals[sportType - 1];
                String sportTime = times.get(i);
                // The sport is set before the time. The sport step adds Kcal × 0 because the time
                // is still 0, and the time step then adds the full product. For type 3 with 30
                // minutes the slot adds 5 × 30 = 150.
                dealFirstSportOnActivityResult(sportName, sportKcal, sportType, i + 1);
                dealSelectTime(sportTime, i + 1);
            }
        }
    }

    /**
     * 初始化没有串数据，初始均设为：添加运动和选择时间
     */
    private void initNoSports() {
        // Returns the lists, the baselines, circleSum and all three slots to the empty "add"
        // state. Callers run it before loading another day so that old products are not carried
        // into the new total.
        times.clear();
        types.clear();
        initTimesStr = "";
        initTypesStr = "";
        circleSum = 0;
        setCircleProgressBar();
        firstKcal = 0;
        firstSportName = "";
        tvFirstName.setText("添加运动");
        ivFirstAddSport.setVisibility(View.VISIBLE);
        ivFirstCorrectSport.setVisibility(View.GONE);
        ivFirstDeleteSport.setVisibility(View.GONE);

        firstTime = 0;
        setCircleProgressBar();
        tvFirstTime.setText("选择时间");
        ivFirstAddTime.setVisibility(View.VISIBLE);
        ivFirstCorrectTime.setVisibility(View.GONE);
        ivFirstDeleteTime.setVisibility(View.GONE);

        setCircleProgressBar();
        secondKcal = 0;
        secondSportName = "";
        tvSecondName.setText("添加运动");
        ivSecondAddSport.setVisibility(View.VISIBLE);
        ivSecondCorrectSport.setVisibility(View.GONE);
        ivSecondDeleteSport.setVisibility(View.GONE);
        secondTime = 0;
        setCircleProgressBar();
        tvSecondTime.setText("选择时间");
        ivSecondAddTime.setVisibility(View.VISIBLE);
        ivSecondCorrectTime.setVisibility(View.GONE);
        ivSecondDeleteTime.setVisibility(View.GONE);

        setCircleProgressBar();
        thirdKcal = 0;
        thirdSportName = "";
        tvThirdName.setText("添加运动");
        ivThirdAddSport.setVisibility(View.VISIBLE);
        ivThirdCorrectSport.setVisibility(View.GONE);
        ivThirdDeleteSport.setVisibility(View.GONE);
        thirdTime = 0;
        setCircleProgressBar();
        tvThirdTime.setText("选择时间");
        ivThirdAddTime.setVisibility(View.VISIBLE);
        ivThirdCorrectTime.setVisibility(View.GONE);
        ivThirdDeleteTime.setVisibility(View.GONE);
    }

    /**
     * 设置圆形ProgressBar
     */
    private void setCircleProgressBar() {
        // Redraws the ring in green with recommendedTarget as the maximum. circleSum is passed
        // both as the shown calorie value and as the sweep argument.
        pbSport.setArcColor(Color.rgb(64, 191, 77));
        pbSport.setMaxValue(recommendedTarget);
        pbSport.setKcal(circleSum);
        pbSport.setSweepAngle(circleSum);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.activity_manager_sport_tv_time: //选择日期
                // Calendar.MONTH counts from zero, so 1 is added before the month goes to the
                // picker. The chosen date comes back through setTime.
                selectTime.selectYearMonthDay(getWindow().getDecorView(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), this);

                break;
            case R.id.title_iv_left://点击返回键
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_manager_sport_record_tv_first_name://点击第一项运动_TextView
                // The name text acts as "add" while the slot has no sport and as "replace" once it
                // has one. Codes 1 and 11 tell onActivityResult which branch to take.
                if ("".equals(firstSportName)) {//添加运动
                    selectSport(1);
                    System.out.println("TextView添加运动");
                } else {//修改运动
                    selectSport(11);
                    System.out.println("TextView修改运动");
                }
                break;
            case R.id.activity_manager_sport_record_firstsport_iv_addsport: //添加运动
                selectSport(1);
                break;
            case R.id.activity_manager_sport_record_firstsport_iv_correctsport://修改运动
                selectSport(11);
                break;
            case R.id.activity_manager_sport_record_firstsport_iv_deletesport://删除运动
                // The slot's product is subtracted while firstKcal still holds the old rate, and
                // only then is the rate cleared. The slot's type and minutes are left as they are.
                circleSum = circleSum - firstKcal * firstTime;
                setCircleProgressBar();
                firstKcal = 0;
                firstSportName = "";
                tvFirstName.setText("添加运动");
                ivFirstAddSport.setVisibility(View.VISIBLE);
                ivFirstCorrectSport.setVisibility(View.GONE);
                ivFirstDeleteSport.setVisibility(View.GONE);
                break;


            case R.id.activity_manager_sport_record_tv_firsttime:  //选择TextView时间
                // Clicking the time text opens the picker in add mode (1) while no time is set and
                // in replace mode (11) otherwise.
                if (firstTime == 0) {//选择时间
                    showPopwindowTime(getApplicationContext(), 1);
                } else {//重新选择时间
                    showPopwindowTime(getApplicationContext(), 11);
                }
                break;
            case R.id.activity_manager_sport_record_firstsport_iv_addtime: //选择时间
                showPopwindowTime(getApplicationContext(), 1);
                break;
            case R.id.activity_manager_sport_record_firstsport_iv_correcttime://重新选择时间
                showPopwindowTime(getApplicationContext(), 11);
                break;
            case R.id.activity_manager_sport_record_firstsport_iv_deletetime://删除时间
                // Subtracts the product before the minutes are zeroed. Zeroing first would
                // subtract 0 and leave the old calories in the total.
                circleSum = circleSum - firstKcal * firstTime;
                firstTime = 0;
                setCircleProgressBar();
                tvFirstTime.setText("选择时间");
                ivFirstAddTime.setVisibility(View.VISIBLE);
                ivFirstCorrectTime.setVisibility(View.GONE);
                ivFirstDeleteTime.setVisibility(View.GONE);
                break;


            case R.id.activity_manager_sport_record_tv_second_name://点击第二项运动的_TextView
                if ("".equals(secondSportName)) {//添加运动
                    selectSport(2);
                    System.out.println("TextView添加运动");
                } else {//修改运动
                    selectSport(12);
                    System.out.println("TextView修改运动");
                }
                break;
            case R.id.activity_manager_sport_record_secondsport_iv_addsport: //添加运动
                selectSport(2);
                break;
            case R.id.activity_manager_sport_record_secondsport_iv_correctsport://修改运动
                selectSport(12);
                break;
            case R.id.activity_manager_sport_record_secondsport_iv_deletesport://删除运动
                circleSum = circleSum - secondKcal * secondTime;
                setCircleProgressBar();
                secondKcal = 0;
                secondSportName = "";
                tvSecondName.setText("添加运动");
                ivSecondAddSport.setVisibility(View.VISIBLE);
                ivSecondCorrectSport.setVisibility(View.GONE);
                ivSecondDeleteSport.setVisibility(View.GONE);
                break;


            case R.id.activity_manager_sport_record_tv_secondtime:  //选择TextView时间
                if (secondTime == 0) {//选择时间
                    showPopwindowTime(getApplicationContext(), 2);
                } else {//重新选择时间
                    showPopwindowTime(getApplicationContext(), 12);
                }
                break;
            case R.id.activity_manager_sport_record_secondsport_iv_addtime: //选择时间
                showPopwindowTime(getApplicationContext(), 2);
                break;
            case R.id.activity_manager_sport_record_secondsport_iv_correcttime://重新选择时间
                showPopwindowTime(getApplicationContext(), 12);
                break;
            case R.id.activity_manager_sport_record_secondsport_iv_deletetime://删除时间
                circleSum = circleSum - secondKcal * secondTime;
                secondTime = 0;
                setCircleProgressBar();
                tvSecondTime.setText("选择时间");
                ivSecondAddTime.setVisibility(View.VISIBLE);
                ivSecondCorrectTime.setVisibility(View.GONE);
                ivSecondDeleteTime.setVisibility(View.GONE);
                break;


            case R.id.activity_manager_sport_record_tv_third_name://点击第三项运动的_TextView
                if ("".equals(thirdSportName)) {//添加运动
                    selectSport(3);
                    System.out.println("TextView添加运动");
                } else {//修改运动
                    selectSport(13);
                    System.out.println("TextView修改运动");
                }
                break;
            case R.id.activity_manager_sport_record_thirdsport_iv_addsport: //添加运动
                selectSport(3);
                break;
            case R.id.activity_manager_sport_record_thirdsport_iv_correctsport://修改运动
                selectSport(13);
                break;
            case R.id.activity_manager_sport_record_thirdsport_iv_deletesport://删除运动
                circleSum = circleSum - thirdKcal * thirdTime;
                setCircleProgressBar();
                thirdKcal = 0;
                thirdSportName = "";
                tvThirdName.setText("添加运动");
                ivThirdAddSport.setVisibility(View.VISIBLE);
                ivThirdCorrectSport.setVisibility(View.GONE);
                ivThirdDeleteSport.setVisibility(View.GONE);
                break;


            case R.id.activity_manager_sport_record_tv_thirdtime:  //选择TextView时间
                if (thirdTime == 0) {//选择时间
                    showPopwindowTime(getApplicationContext(), 3);
                } else {//重新选择时间
                    showPopwindowTime(getApplicationContext(), 13);
                }
                break;
            case R.id.activity_manager_sport_record_thirdsport_iv_addtime: //选择时间
                showPopwindowTime(getApplicationContext(), 3);
                break;
            case R.id.activity_manager_sport_record_thirdsport_iv_correcttime://重新选择时间
                showPopwindowTime(getApplicationContext(), 13);
                break;
            case R.id.activity_manager_sport_record_thirdsport_iv_deletetime://删除时间
                circleSum = circleSum - thirdKcal * thirdTime;
                thirdTime = 0;
                setCircleProgressBar();
                tvThirdTime.setText("选择时间");
                ivThirdAddTime.setVisibility(View.VISIBLE);
                ivThirdCorrectTime.setVisibility(View.GONE);
                ivThirdDeleteTime.setVisibility(View.GONE);
                break;
            case R.id.activity_manager_sport_record_tv_save: //保存
                checkAndSaveToDB();
                break;
            case R.id.pop_test_sport_tv_ok://弹出时间框的确认
                // The picker value is a string from minutes. timeType, set when the popup opened,
                // sends it to the matching slot and mode.
                String time = wv_time.getSelectedValue();
                switch (timeType) {
                    case 1://第一项运动添加TextView――选择时间
                        System.out.println("选择的时间：" + wv_time.getSelectedValue());
                        dealSelectTime(time, 1);
                        break;
                    case 2://第二项运动添加TextView――选择时间
                        dealSelectTime(time, 2);
                        break;
                    case 3://第三项运动添加TextView――选择时间
                        dealSelectTime(time, 3);
                        break;
                    case 11://第一项运动重新选择TextView――选择时间
                        dealSelectTime(time, 11);
                        break;
                    case 12://第二项运动重新选择TextView――选择时间
                        dealSelectTime(time, 12);
                        break;
                    case 13://第三项运动重新选择TextView――选择时间
                        dealSelectTime(time, 13);
                        break;
                    default:
                        break;
                }
                // Closes the popup that showPopwindowTime created most recently.
                popWindow.dismiss();
                break;
            case R.id.pop_test_sport_tv_cancel://弹出时间框的取消
                popWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 检测并保存运动记录到数据库
     */
    private void checkAndSaveToDB() {
        // Rebuilds the aligned lists from the slots in slot order. A slot counts only when it has
        // both a sport and a non-zero time. For example, slot 1 with type 3 for 30 minutes and
        // slot 3 with type 8 for 60 minutes give types [3, 8] and times [30, 60].
        times.clear();
        types.clear();
        if (!"".equals(firstSportName) && firstTime != 0) {
            types.add(firstSportType + "");
            times.add(firstTime + "");
        }
        if (!"".equals(secondSportName) && secondTime != 0) {
            types.add(secondSportType + "");
            times.add(secondTime + "");
        }
        if (!"".equals(thirdSportName) && thirdTime != 0) {
            types.add(thirdSportType + "");
            times.add(thirdTime + "");
        }
        // The joined strings are compared with the baselines from the last load or save. Only when
        // both match does the save stop with a "no change" toast.
        timesStr = CommaListParser.join(times);
        typesStr = CommaListParser.join(types);
        if (initTimesStr.equals(timesStr) && initTypesStr.equals(typesStr)) {//初始化后没有发生改变
            showToast("亲,运动数据没有发生改变呢");
        } else {//发生了改变
            timesStr = CommaListParser.join(times);
            typesStr = CommaListParser.join(types);
            saveRecordSport();
        }
    }


    /**
     * 请求当天运动信息
     * //参数 cid 用户id,
     * mobile 手机号,
     * date 日期（年-月-日）
     */
    private void requestDaySportInfo(String recordTime) {
        // Posts the user id, phone and date with request code 1. handleResult uses that code to
        // treat the response as day data.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", user_share.getUserID() + "");
        params.put("mobile", user_share.getPhone());
        params.put("date", recordTime);
        requestPost("http://facade.example/ntgSport_queryClientDaySport.action", params, 1);

    }

    /**
     * 保存记录（运动）到数据库中
     * 新增一个运动记录（运动）信息
     * 请求参数 cid 用户id
     *mobile 手机号
     *types 运动类型
     *times 运动时间，单位分钟
     *date 记录日期
     *calorie 用（运动）消耗热量
     */
    private void saveRecordSport() {
        // Sends the joined lists, the date and the current circleSum as the calorie total. Request
        // code 0 marks the response as a save result.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", user_share.getUserID() + "");
        params.put("mobile", user_share.getPhone());
        params.put("types", typesStr);
        params.put("times", timesStr);
        params.put("date", recordTime);
        // The calorie sent is the whole running total, including any slot that has a sport but no
        // time. Such a slot adds 0, because its minutes are 0.
        params.put("calorie", circleSum + "");
        requestGet("http://facade.example/ntgSport_updateNTgSport.do", params, 0);

    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);
        // Parses the raw response into a BaseBean, where code 1 means success, and dispatches by
        // request code. On success the data string goes to handleJson.
        BaseBean baseBean = LogicBase.getInstance().parseData(result);
        switch (requestCode) {
            case 0://保存
                // A failed save leaves the screen open and shows the server message only when it
                // is not empty.
                if (baseBean.getCode() == 1) {//成功
                    handleJson(0, baseBean.getData());
                } else {//失败
                    if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        showToast(baseBean.getMsg());
                    }
                }
                break;
            case 1://日运动数据
                if (baseBean.getCode() == 1) {//成功
                    handleJson(1, baseBean.getData());
                } else {//失败

                    // A failed day query leaves every slot empty and circleSum at 0.
                    initNoSports();

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // Handles the data of successful requests: 0 is a save and 1 is a day query.
        dismissLoading();
        switch (reqeustCode) {
            case 0://保存
                // The saved strings become the new baseline, so saving again without edits reports
                // no change.
                initTypesStr = typesStr;
                initTimesStr = timesStr;

                // Reuses the stored record for this date and user when one exists, updating its
                // target, consumption and lists; otherwise it builds a new record.
                RecordSportBean recordSportBean = dbHelper.queryRecordSport(recordTime, user_share.getUserID());
                if (recordSportBean == null) {
                    recordSportBean = new RecordSportBean(user_share.getUserID(), recordTime, recommendedTarget, circleSum, typesStr, timesStr, 0.0);
                } else {
                    recordSportBean.setRecommendedTarget(recommendedTarget);
                    recordSportBean.setConsumption(circleSum);
                    recordSportBean.setTimes(timesStr);
                    recordSportBean.setTypes(typesStr);
                }
                // The same insert call stores both a freshly built record and an updated one.
                dbHelper.insertRecordSport(recordSportBean);

                showToast("保存成功");
                // Passes the new total to the sport overview screen under "bigCalorie".
                Intent intent = new Intent("refresh_manager_sport");
                intent.putExtra("bigCalorie",circleSum);//把大卡数传过去
                sendBroadcast(intent);

                // The home screen is told to refresh only when the user's stored risk flag is
                // true.
                if (user_share.getRisk()) {//高风险人群
                    Intent intent2 = new Intent("refresh_home");
                    sendBroadcast(intent2);//刷新首页模块
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optInt gives 0 when "score" is missing, so the points toast and the personal
                    // center refresh happen only for a non-zero score.
                    int score = jsonObject.optInt("score");
                    if (score != 0) {
                        showToast("运动数据记录成功！积分+" + score);
                        Intent intent1 = new Intent("refresh_mycenter");
                        sendBroadcast(intent1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSONException, so a save that succeeded always closes the
                // screen.
                finish();
                break;
            case 1://日运动数据

                dismissLoading();
                if (!TextUtils.isEmpty(jsonString)) {
                    System.out.println("今天的运动数据" + jsonString);
                    RecordSportBean recordSportBean1 = new RecordSportBean();
                    // The day JSON is parsed into a record, tagged with the current user id and
                    // stored locally. It is then read back through getDateSportInfo rather than
                    // used directly.
                    recordSportBean1 = LogicManager.parseSportDay(jsonString);
                    recordSportBean1.setCid(user_share.getUserID());
                    System.out.println(recordSportBean1);
                    dbHelper.insertRecordSport(recordSportBean1);
                    // Reset, reload, then refill. Clearing first sets circleSum to 0, so the slots
                    // added by initRecordSport build the total from nothing.
                    initNoSports();
                    getDateSportInfo(recordTime);
                    initRecordSport(times, types);
                    tvRecommendedTarget.setText(recommendedTarget + "");
                } else {
                    initNoSports();
                }
                break;
            default:
                break;
        }
        super.handleJson(reqeustCode, jsonString);
    }

    /**
     * 处理选择的时间
     *
     * @param time
     */
    private void dealSelectTime(String time, int index) {
        // Applies a chosen number of minutes. Codes 1 to 3 set that slot's time and add Kcal ×
        // minutes; codes 11 to 13 first subtract the slot's current product and then repeat as 1
        // to 3.
        switch (index) {
            case 1:
                firstTime = Integer.parseInt(time);
                tvFirstTime.setText(time + "分钟");
                // If no sport is chosen yet, Kcal is 0 and this adds nothing. The product is added
                // later when the sport arrives, so either order of choosing counts it once.
                circleSum = circleSum + firstKcal * firstTime;
                ivFirstAddTime.setVisibility(View.GONE);
                ivFirstCorrectTime.setVisibility(View.VISIBLE);
                ivFirstDeleteTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                secondTime = Integer.parseInt(time);
                tvSecondTime.setText(time + "分钟");
                circleSum = circleSum + secondKcal * secondTime;
                ivSecondAddTime.setVisibility(View.GONE);
                ivSecondCorrectTime.setVisibility(View.VISIBLE);
                ivSecondDeleteTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                thirdTime = Integer.parseInt(time);
                tvThirdTime.setText(time + "分钟");
                circleSum = circleSum + thirdKcal * thirdTime;
                ivThirdAddTime.setVisibility(View.GONE);
                ivThirdCorrectTime.setVisibility(View.VISIBLE);
                ivThirdDeleteTime.setVisibility(View.VISIBLE);
                break;
            case 11:
                // Replace example: a slot at 5 kcal per minute for 30 minutes holds 150. Choosing
                // 60 subtracts 150 here, and case 1 then adds 5 × 60 = 300.
                circleSum = circleSum - firstKcal * firstTime;
                setCircleProgressBar();
                dealSelectTime(time, 1);
                break;
            case 12:
                circleSum = circleSum - secondKcal * secondTime;
                setCircleProgressBar();
                dealSelectTime(time, 2);
                break;
            case 13:
                circleSum = circleSum - thirdKcal * thirdTime;
                setCircleProgressBar();
                dealSelectTime(time, 3);
                break;
            default:
                break;
        }
        // Runs for every index, including the default, so the ring always shows the latest
        // circleSum.
        setCircleProgressBar();
    }


    /**
     * 选择运动
     */
    private void selectSport(int requestCode) {

        // Sends all three current names to the library screen. Every code falls through to the
        // default branch, so every call starts the library with the given request code.
        Intent intent = new Intent(TestSportActivity.this, SportslibraryActivity.class);
        intent.putExtra("firstsport", firstSportName);
        intent.putExtra("secondsport", secondSportName);
        intent.putExtra("thirdsport", thirdSportName);
        switch (requestCode) {
            case 1://添加第一项运动

            case 2://添加第二项运动

            case 3://添加第三项运动

            case 11://修改第一项运动

            case 12://修改第二项运动

            case 13://修改第三项运动

            default:
                // The request code comes back to onActivityResult unchanged and selects the slot
                // and the add or replace branch.
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * Minute choices, filled in initVariable, that each popup's picker shows.
     */
    private ArrayList<String> minutes;

    private PopupWindow popWindow;
    /**
     * Picker of the most recent popup. The OK click reads its selected value.
     */
    private ScrollerNumberPicker wv_time;
    private TextView tvOk, tvCancel;

    /**
     * 显示minute弹框
     * @param context
     */
    private void showPopwindowTime(Context context,int type) {
        // Records the slot and mode before the popup opens, because the OK click reads timeType
        // only later.
        this.timeType=type;
        View ageView = LayoutInflater.from(this).inflate(R.layout.dialog_test_sport_layout, null);
        ageView.setPadding(10, 0, 10, 0);
        // Each call builds a new popup. popWindow always refers to the most recent one, which the
        // OK and Cancel clicks dismiss.
        popWindow = new PopupWindow(ageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wv_time = (ScrollerNumberPicker) ageView.findViewById(R.id.dilog_test_sport_wl);
        wv_time.setValues(minutes);
        // Each popup starts at the first minute choice, even when the slot already has a time.
        wv_time.setSelection(0);
        tvOk = (TextView) ageView.findViewById(R.id.pop_test_sport_tv_ok);
        tvCancel = (TextView) ageView.findViewById(R.id.pop_test_sport_tv_cancel);

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        //让pop获取焦点
        popWindow.setFocusable(true);
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 运动库选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 with a "sportlib" bundle is handled. The bundle carries the chosen
        // sport's name, calorie value and type.
        if (resultCode == 1) {//运动库
            Bundle bundle = data.getBundleExtra("sportlib");
            if (bundle != null) {
                String sportName = bundle.getString("sportName");
                int sportKcal = bundle.getInt("sportKcal");
                int sportType = bundle.getInt("sportType");
                // The request code given in selectSport is reused as the slot index, so 1 to 3 add
                // and 11 to 13 replace.
                switch (requestCode) {
                    case 1://添加第一项运动
                        dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 1);
                        System.out.println(sportName + ":" + sportKcal + ":" + sportType);
                        break;
                    case 2://添加第二项运动
                        dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 2);
                        break;
                    case 3://添加第三项运动
                        dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 3);
                        break;
                    case 11://修改第一项运动
                        dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 11);
                        break;
                    case 12://修改第二项运动
                        dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 12);
                        break;
                    case 13://修改第三项运动
                        dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 13);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理返回结果
     *
     * @param sportName
     * @param sportKcal
     * @param index
     */
    private void dealFirstSportOnActivityResult(String sportName, int sportKcal, int sportType, int index) {
        // Applies a chosen sport. Codes 1 to 3 store type, name and per-minute rate, show the
        // delete icon and add rate × minutes to circleSum. Codes 11 to 13 first subtract the
        // slot's current product and then repeat as 1 to 3.
        switch (index) {
            case 1:
                firstSportType = sportType;
                firstSportName = sportName;
                // Integer division drops the remainder: 160 gives 5 and 60 gives 2.
                firstKcal = sportKcal / 30;//每分钟消耗的卡路里
                tvFirstName.setText(firstSportName);
                ivFirstAddSport.setVisibility(View.GONE);
                ivFirstCorrectSport.setVisibility(View.GONE);
                ivFirstDeleteSport.setVisibility(View.VISIBLE);
                // Uses the slot's existing minutes, so a sport picked after its time adds the
                // whole product at once. With no time set it adds 0.
                circleSum = circleSum + firstKcal * firstTime;
                setCircleProgressBar();
                break;
            case 2:
                secondSportType = sportType;
                secondSportName = sportName;
                secondKcal = sportKcal / 30;//每分钟消耗的卡路里
                tvSecondName.setText(secondSportName);
                ivSecondAddSport.setVisibility(View.GONE);
                ivSecondCorrectSport.setVisibility(View.GONE);
                ivSecondDeleteSport.setVisibility(View.VISIBLE);
                circleSum = circleSum + secondKcal * secondTime;
                setCircleProgressBar();
                break;
            case 3:
                thirdSportType = sportType;
                thirdSportName = sportName;
                thirdKcal = sportKcal / 30;//每分钟消耗的卡路里
                tvThirdName.setText(thirdSportName);
                ivThirdAddSport.setVisibility(View.GONE);
                ivThirdCorrectSport.setVisibility(View.GONE);
                ivThirdDeleteSport.setVisibility(View.VISIBLE);
                circleSum = circleSum + thirdKcal * thirdTime;
                setCircleProgressBar();
                break;
            case 11:
                // Replace example: an old rate of 5 for 30 minutes removes 150. A new sport with
                // value 240 has a rate of 8 and adds 8 × 30 = 240.
                circleSum = circleSum - firstKcal * firstTime;
                setCircleProgressBar();
                dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 1);
                break;
            case 12:
                circleSum = circleSum - secondKcal * secondTime;
                setCircleProgressBar();
                dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 2);
                break;
            case 13:
                circleSum = circleSum - thirdKcal * thirdTime;
                setCircleProgressBar();
                dealFirstSportOnActivityResult(sportName, sportKcal, sportType, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTime(String year, String month, String day, String hour, String minute) {
        // Date picker callback. Only year, month and day are used; hour and minute are ignored.
        int newYear = Integer.valueOf(year);
        int newMonth = Integer.valueOf(month);
        int newDay = Integer.valueOf(day);
        // Months and days under 10 get a leading zero, so month 9 becomes "-09" and day 12 stays
        // "-12".
        if (newMonth < 10) {
            if (newDay < 10) {
                recordTime = newYear + "-0" + newMonth + "-0" + newDay;
            } else {
                recordTime = newYear + "-0" + newMonth + "-" + newDay;
            }
        } else {
            if (newDay < 10) {
                recordTime = newYear + "-" + newMonth + "-0" + newDay;
            } else {
                recordTime = newYear + "-" + newMonth + "-" + newDay;
            }
        }
        tvDate.setText(recordTime);
        // The slots are cleared before the new day is queried. The day's data is filled in when
        // the query's response reaches handleJson with request code 1.
        initNoSports();
        getSportInfo(recordTime);
        initRecordSport(times, types);
        tvRecommendedTarget.setText(recommendedTarget + "");
    }

}
