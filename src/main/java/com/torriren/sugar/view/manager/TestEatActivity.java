/*
 * Edits one day's food log split into three meals (1 breakfast, 2 lunch, 3 dinner), each held in
 * its own list. The day comes from the "testDate" extra or today, and the lists are filled either
 * from the server or from the local database. Tapping a meal tab rebinds the ListView to that
 * meal's list, and foods returned by TestEatAddFoodActivity are added to whichever meal is
 * selected. Saving differs by account: a guest's items and per-meal calorie summaries are written
 * locally and the screen closes, while a signed-in user's items are sent to the server as JSON
 * through TestEatSubmitCallback. initListeners runs after setContentLayout so its view lookups
 * find the layout's views.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.adapter.manager.TestEatRulerAdapter;
import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.bean.manager.TestEatServerBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.HealthReportDao;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.TestEatDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新版饮食记录
 */
public class TestEatActivity extends BaseActivity {


    /**
     * Captured once in initViews and used only to default recordDate to today.
     */
    Calendar calendar;
    WheelPickerPopup contextHelper;
    TestEatDao eatDao;
    private RecordEatDao recordDao;

    /**
     * Day being edited, as a formatted date string; every DAO query and save below is keyed on it
     * together with the client id.
     */
    String recordDate;
    /**
     * Source of the per-meal calorie targets used for the daily total and for each meal's
     * recommended target.
     */
    HealthReportBean report;
    TextView allKcalText;
    private TextView addFoodText, voiceInputText;
    TextView rateText;
    private TextView breakfastTabText, lunchTabText, dinnerTabText;
    private TextView breakfastLine, lunchLine, dinnerLine;
    ListView listView;
    TestEatRulerAdapter adapter;
    /**
     * Selected meal (1 breakfast, 2 lunch, 3 dinner); decides which list the ListView shows and
     * which list new foods join.
     */
    int mealType = 1;
    List<TestEatBean> breakfastList = new ArrayList<>();
    List<TestEatBean> lunchList = new ArrayList<>();
    List<TestEatBean> dinnerList = new ArrayList<>();
    /**
     * Daily calorie target, the sum of the three meal targets in report.
     */
    double totalCalorie = 0.0;
    /**
     * Always two decimals with at least one integer digit, e.g. 0.5 gives "0.50" and 350 gives
     * "350.00".
     */
    DecimalFormat formatter = new DecimalFormat("######0.00");

    // 处理消息的Handler
    Handler handler = new TestEatMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_test_eat_new_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        eatDao = TestEatDao.getInstance(this);
        recordDao = RecordEatDao.getInstance(activity);

        Intent intent = getIntent();
        if (intent != null) {
            recordDate = intent.getStringExtra("testDate");
        }

        calendar = Calendar.getInstance();
        // A missing or empty extra falls back to today's date.
        if (recordDate == null || "".equals(recordDate)) {
            recordDate = DateUtils2.formatDate(calendar);
        }

        // The next line reads from this result at once, so a report must exist for this client on
        // or before recordDate.
        report = HealthReportDao.getInstance(activity).getReportBeforeDate(recordDate, getDbHelper().getClientId());
        // Example: targets 500, 700 and 600 give a daily target of 1800.
        totalCalorie = report.getBreakfastCal() + report.getLunchCal() + report.getDinnerCal();

        contextHelper = new WheelPickerPopup(getApplicationContext());
        // Fills the three meal lists for recordDate; this runs before the adapter below exists,
        // which is why loadLocalRecords checks adapter for null.
        requestPermissions();

        // 初始化RulerAdapter
        adapter = new TestEatRulerAdapter(this, breakfastList, handler);
    }

    @Override
    protected void initData() {
        //标题点击设置
        setTitleWithRightDrawable(recordDate, new TestEatDatePickClickListener(this),
                R.drawable.icon_bysearchkey_downnormal);
    }

    @Override
    protected void initListeners() {

        //增加食物按钮
        addFoodText = (TextView) findViewById(R.id.footer_record_eat_tv_add_rulerbottom);

        //语音功能按钮
        voiceInputText = (TextView) findViewById(R.id.footer_record_eat_tv_voiceinputbottom);

        allKcalText = (TextView) findViewById(R.id.activity_test_eat_tv_all_kcal);
        allKcalText.getPaint().setFakeBoldText(true);
        rateText = (TextView) findViewById(R.id.activity_test_eat_tv_rate);

        breakfastTabText = (TextView) findViewById(R.id.activity_test_eat_tv_zaocan);
        lunchTabText = (TextView) findViewById(R.id.activity_test_eattv_wucan);
        dinnerTabText = (TextView) findViewById(R.id.activity_test_eat_tv_wancan);
        breakfastLine = (TextView) findViewById(R.id.activity_test_eat_tvline_zaocan);
        lunchLine = (TextView) findViewById(R.id.activity_test_eat_tvline_wucan);
        dinnerLine = (TextView) findViewById(R.id.activity_test_eat_tvline_wancan);
        listView = (ListView) findViewById(R.id.activity_test_eat_lv_rulers);
        // Binds whatever adapter currently holds; switchMeal below rebinds it anyway.
        listView.setAdapter(adapter);
        // 早餐
        findViewById(R.id.activity_test_eat_li_zaocan).setOnClickListener(this);
        // 午餐
        findViewById(R.id.activity_test_eatli_wucan).setOnClickListener(this);
        // 晚餐
        findViewById(R.id.activity_test_eat_li_wancan).setOnClickListener(this);
        //完成
        findViewById(R.id.activity_test_eat_tv_save).setOnClickListener(this);

        //添加食材
        addFoodText.setOnClickListener(this);

        // Local Calendar shadowing the field, read only for the current hour.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        System.out.println("当前的时间：：：" + hour);
        // Hours 1 to 10 pick breakfast and 11 to 16 lunch; everything else, including hour 0,
        // picks dinner, e.g. 00:30 gives hour 0 and so dinner.
        if (hour > 0 && hour < 11) {
            mealType = 1;
            switchMeal(mealType);
        } else if (hour >= 11 && hour < 17) {
            mealType = 2;
            switchMeal(mealType);
        } else {
            mealType = 3;
            switchMeal(mealType);
        }
        // Shows calories eaten so far over the target, a negative target printed as 0.0; the
        // target is not passed through formatter, e.g. "当日摄入量:350.00/1800.0大卡".
        rateText.setText("当日摄入量:" + formatter.format(eatDao.sumCalorie(recordDate, getDbHelper().getClientId())) + "/" + (totalCalorie < 0.0 ? 0.0 : totalCalorie) + "大卡");
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int v) {
        // v is the clicked view's id; the three meal tabs only change mealType and refresh the
        // screen.
        switch (v) {
            case R.id.activity_test_eat_li_zaocan:
                mealType = 1;
                switchMeal(mealType);
                break;
            case R.id.activity_test_eatli_wucan:
                mealType = 2;
                switchMeal(mealType);
                break;
            case R.id.activity_test_eat_li_wancan:
                mealType = 3;
                switchMeal(mealType);
                break;
            case R.id.activity_test_eat_tv_save: // 保存并完成
                // Despite its name, initTitleBar performs the save described under 保存并返回.
                initTitleBar();
                break;
            case R.id.footer_record_eat_tv_add_rulerbottom: // 添加
                Intent intent = new Intent(TestEatActivity.this, TestEatAddFoodActivity.class);
                // The result is handled in onActivityResult, which does not check the request code
                // or the result code.
                startActivityForResult(intent, 0);
                ActivityTransition.applySlideInTransition(this);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新内容
     */
    private void requestPermissions() {
        // Guests always read local data; signed-in users go to the server when they can.
        if (getDbHelper().isGuest()) {
            loadLocalRecords(recordDate);
        } else {
            fetchRecords(recordDate);
        }
    }

    private void fetchRecords(final String recordDate) {
        // With no network the local database is used instead of the server.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            ApiClient.getInstance().queryMealRecords(activity, recordDate, new TestEatRecordsLoadCallback(this, recordDate));
        } else {
            loadLocalRecords(recordDate);
        }
    }

    /**
     * Empties all three lists before regrouping the stored items by canci; items whose canci is
     * not 1, 2 or 3 are dropped.
     */
    void loadLocalRecords(String recordDate) {
        breakfastList.clear();
        lunchList.clear();
        dinnerList.clear();
        List<TestEatBean> dbList = eatDao.getTestEats(recordDate, getDbHelper().getClientId());
        if (dbList != null) {
            for (TestEatBean info : dbList) {
                int dbType = info.getCanci();
                switch (dbType) {
                    case 1:
                        breakfastList.add(info);
                        break;
                    case 2:
                        lunchList.add(info);
                        break;
                    case 3:
                        dinnerList.add(info);
                        break;
                    default:
                        break;
                }
            }
        }
        // 写入列表
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存并返回
     */
    private void initTitleBar() {
        List<TestEatServerBean> infos = new ArrayList<>();

        // All items in breakfast, lunch, dinner order; both save paths work from this merged list.
        List<TestEatBean> infosLocal = new ArrayList<>();
        infosLocal.addAll(breakfastList);
        infosLocal.addAll(lunchList);
        infosLocal.addAll(dinnerList);

        if (getDbHelper().isGuest()) {// 游客
            // Guest path: every item gets status 0 and is saved, then one calorie summary per meal
            // is written with status 0, even for empty meals.
            updateStatus(infosLocal, 0);
            saveMealRecord(1, breakfastList, 0);
            saveMealRecord(2, lunchList, 0);
            saveMealRecord(3, dinnerList, 0);
            showToast("保存成功");
            // Other screens listening for "refresh_manager_eat" can reload after the save.
            sendBroadcast(new Intent("refresh_manager_eat"));
            finish();
            ActivityTransition.applyPushRightTransition(this);
        } else {
            for (int i = 0; i < infosLocal.size(); i++) {
                TestEatServerBean info = new TestEatServerBean();
                info.setFoodName(infosLocal.get(i).getName());
                info.setCanci(infosLocal.get(i).getCanci());
                // Item calories are stored per 100 g, so 150 g at 200 per 100 g sends 300.
                info.setCalorie((double) infosLocal.get(i).getGrams() * infosLocal.get(i).getCalorie() / 100);
                info.setType(infosLocal.get(i).getType());
                infos.add(info);
            }
            String test = getAppConfig().toJson(infos);
            System.out.println(test);
            if (NetworkUtil.isNetworkAvailable(activity)) {
                // An empty list serializes to "[]", which is sent as an empty string instead.
                String object = "[]".equals(getAppConfig().toJson(infos)) ? "" : getAppConfig().toJson(infos);
                ApiClient.getInstance().updateMealRecord(activity, recordDate, object, new TestEatSubmitCallback(this));
            } else {
                // Without a network nothing is saved and the activity stays open with its unsaved
                // items.
                ToastUtil.getInstance().showResId(R.string.request_network_error);
            }
        }
    }

    /**
     * 设置状态并保存到本地数据库
     */
    void updateStatus(List<TestEatBean> dbList, int status) {
        try {
            // All saves share one transaction; if any save throws, endTransaction runs without
            // setTransactionSuccessful, so SQLite rolls back every row, although the in-memory
            // items keep the new status.
            eatDao.getDatabase().beginTransaction();
            for (int i = 0; i < dbList.size(); i++) {
                TestEatBean item = dbList.get(i);
                item.setStatus(status);
                eatDao.save(item);
            }
            eatDao.getDatabase().setTransactionSuccessful();
            eatDao.getDatabase().endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            eatDao.getDatabase().endTransaction();
        }
    }

    /**
     * Removes both the per-item rows and the per-meal summary rows for this client and date.
     */
    void clearMealRecords(int clientId, String date) {
        eatDao.deleteByDate(clientId, date);
        recordDao.deleteByCidAndDate(clientId, date);
    }

    /**
     * Writes one summary row per meal: the meal's calories eaten against its target from report,
     * plus a matching HealthScoreDao diet record.
     */
    void saveMealRecord(int testEatType, List<TestEatBean> list, int status) {
        RecordEatBean info = new RecordEatBean();
        int type;
        double calRe;
        // 餐次映射为记录类型：早餐1，午餐3，晚餐5
        if (testEatType == 1) {
            calRe = report.getBreakfastCal();
            type = 1;
        } else if (testEatType == 2) {
            calRe = report.getLunchCal();
            type = 3;
        } else if (testEatType == 3) {
            calRe = report.getDinnerCal();
            type = 5;
        } else {
            calRe = 0.0;
            type = testEatType;
        }
        double totalCal = 0;
        // An empty meal still gets a summary row dated recordDate with consumption 0; its cid is
        // left unset here.
        if (list == null || list.size() == 0) {
            info.setRecordTime(recordDate);
            info.setStatus(status);
            info.setRecommendedTarget(calRe);
            info.setRecordType(type);
            info.setConsumption(0);
            recordDao.saveRecordEat(info);
            HealthScoreDao.getInstance(this).saveDietRecord(
                    UserPrefs.getInstance(activity).getUserId(),
                    info.getRecordTime(),
                    testEatType,
                    info.getConsumption());
            return;
        }

        // cid and recordTime are copied from each item, so the last item's values remain; calories
        // add up as grams times calorie over 100, e.g. 100 g at 50 plus 200 g at 120 gives 290.
        for (int i = 0; i < list.size(); i++) {
            TestEatBean item = list.get(i);
            info.setCid(item.getClientId());
            info.setRecordTime(item.getRecordTime());
            totalCal += item.getCalorie() * (double) item.getGrams() / 100;
            info.setCookbook("");
        }
        info.setStatus(status);
        info.setRecommendedTarget(calRe);
        info.setRecordType(type);
        info.setConsumption(totalCal);
        recordDao.saveRecordEat(info);
        // HealthScoreDao receives the meal number (1 to 3), not the mapped record type.
        HealthScoreDao.getInstance(this).saveDietRecord(
                UserPrefs.getInstance(activity).getUserId(),
                info.getRecordTime(),
                testEatType,
                info.getConsumption());
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // The "data" bundle's "infos" entry must be an ArrayList of TestEatBean; each food is
        // added to the meal selected when the result arrives.
        if (arg2 != null) {
            Bundle info = arg2.getBundleExtra("data");
            if (info != null) {
                Object object = info.get("infos");
                ArrayList<TestEatBean> list = (ArrayList<TestEatBean>) object;
                for (TestEatBean testBean : list) {
                    addFoodBean(testBean);
                }
            }
        }
    }

    private void addFoodBean(TestEatBean bean) {
        // 添加
        bean.setClientId(getDbHelper().getClientId());
        bean.setRecordTime(recordDate);
        bean.setCanci(mealType);
        bean.setStatus(1); // 未保存
        switch (mealType) {
            case 1:
                // Duplicates, as judged by TestEatBean's equals, are skipped and do not rebind the
                // list.
                if (!breakfastList.contains(bean)) {
                    breakfastList.add(bean);
                    setAdapterList(this, breakfastList, handler);
                    refreshAddButtons(breakfastList);
                }
                break;
            case 2:
                if (!lunchList.contains(bean)) {
                    lunchList.add(bean);
                    setAdapterList(this, lunchList, handler);
                    refreshAddButtons(lunchList);
                }
                break;
            case 3:
                if (!dinnerList.contains(bean)) {
                    dinnerList.add(bean);
                    setAdapterList(this, dinnerList, handler);
                    refreshAddButtons(dinnerList);
                }
                break;
        }
        // Notifies the current adapter even when nothing was added.
        adapter.notifyDataSetChanged();
    }

    private void refreshAddButtons(List<TestEatBean> list) {
        // A non-empty meal switches both labels to the "continue adding" wording.
        if (list.size() > 0) {
            addFoodText.setText(getResources().getString(R.string.dialog_continueaddeat));
            voiceInputText.setText(getResources().getString(R.string.dialog_continueaddeatvoice));
        } else {
            addFoodText.setText(getResources().getString(R.string.dialog_addeat));
            voiceInputText.setText(getResources().getString(R.string.dialog_addeatvoice));
        }
    }

    void setAdapterList(Context context, List<TestEatBean> list,
                                Handler handler) {
        // A fresh adapter is built on each call; it holds the meal's own list, so later adds to
        // that list appear after notifyDataSetChanged.
        adapter = new TestEatRulerAdapter(context, list, handler);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void switchMeal(int type) {

        // Resets all three tabs to the plain colour and no underline, so only the chosen tab is
        // highlighted below.
        breakfastTabText.setTextColor(getResources().getColor(R.color.text_deep));
        lunchTabText.setTextColor(getResources().getColor(R.color.text_deep));
        dinnerTabText.setTextColor(getResources().getColor(R.color.text_deep));
        breakfastLine.setBackgroundResource(R.color.clear);
        lunchLine.setBackgroundResource(R.color.clear);
        dinnerLine.setBackgroundResource(R.color.clear);

        switch (type) {
            case 1:
                breakfastLine.setBackgroundResource(R.color.tabtext_color);
                breakfastTabText.setTextColor(getResources().getColor(R.color.tabtext_color));
                setAdapterList(this, breakfastList, handler);
                refreshAddButtons(breakfastList);
                break;
            case 2:
                lunchLine.setBackgroundResource(R.color.tabtext_color);
                lunchTabText.setTextColor(getResources().getColor(R.color.tabtext_color));
                setAdapterList(this, lunchList, handler);
                refreshAddButtons(lunchList);
                break;
            case 3:
                dinnerLine.setBackgroundResource(R.color.tabtext_color);
                dinnerTabText.setTextColor(getResources().getColor(R.color.tabtext_color));
                setAdapterList(this, dinnerList, handler);
                refreshAddButtons(dinnerList);
                break;
        }

        // The meal total is formatted from a constant 0, so it reads like "早餐总热量:0.00大卡" whatever
        // the meal holds.
        allKcalText.setText(getMealName(mealType) + "总热量:" + formatter.format(0L) + "大卡");
    }


    /**
     * Returns an empty string for any type other than 1, 2 or 3.
     */
    String getMealName(int type) {
        switch (type) {
            case 1:
                return "早餐";
            case 2:
                return "午餐";
            case 3:
                return "晚餐";
        }

        return "";
    }
}
