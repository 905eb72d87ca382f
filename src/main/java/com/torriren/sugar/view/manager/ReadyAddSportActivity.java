/*
 * Shows the sports logged for one date, defaulting to today, and lets the user add or remove them.
 * Guests and offline users read the local SportRecordDao2 table, and others query the server
 * through querySportInfo. The bottom bar either opens AddSportActivity, whose picks are merged in
 * onActivityResult, or, in edit mode, drops the checked rows and rebuilds a RecordSportBean of
 * minutes, sport ids and calories for ReadyAddSportBeanRunnable. saveRecord uploads such a bean,
 * or stores it locally and reloads the list. sportList is handed to RecordSportAdapter and gets
 * replaced, so each replacement goes back through setItems.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.adapter.manager.RecordSportAdapter;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.SportRecordDao2;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReadyAddSportActivity extends BaseActivity implements RecordSportAdapter.RefreshListener {
    RecordSportAdapter sportAdapter;
    List<SportNewBean> sportList = new ArrayList<>();
    ListView sportListView;
    Calendar calendar;
    /**
     * Date the screen works on; it titles the bar, keys the queries and stamps the records built
     * here.
     */
    String recordDate;

    WheelPickerPopup sugarNavigator;
    TextView bottomText;
    TextView noDataView;

    private SportRecordDao2 sportDao;

    RecordSportBean recordBean;
    private SportRecordDao recordModel;
    private PopupHelper sportHelper;
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ready_add_sport_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        sportDao = SportRecordDao2.getInstance(this);
        recordModel = SportRecordDao.getInstance(activity);
        sportHelper = new PopupHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            recordDate = intent.getStringExtra("testDate");
        }

        calendar = Calendar.getInstance();

        // A missing or empty "testDate" extra falls back to today's date, formatted by DateUtils2.
        if (recordDate == null || "".equals(recordDate)) {
            recordDate = DateUtils2.formatDate(calendar);
        }

        sugarNavigator = new WheelPickerPopup(getApplicationContext());

        // Loads the day's sports before the adapter exists, which is why loadLocalSports checks
        // for null; the adapter is then built on whatever list sportList points to.
        initTitleBar();


        sportAdapter = new RecordSportAdapter(this, sportList, null, sportHelper, this);
        sportAdapter.setItems(sportList);
    }

    @Override
    protected void initData() {
        setTitleWithRightDrawable(recordDate, new ReadyAddSportClickListener(this), R.drawable.icon_bysearchkey_downnormal);
        setRightTextWithListener(true, "编辑", new ReadyAddSportEditClickListener(this));
    }

    @Override
    protected void initListeners() {
        sportListView = (ListView) findViewById(R.id.activity_ready_sport_lv_rulers);
        noDataView = (TextView) findViewById(R.id.ready_add_sport_tv_no_data);
        // Binds the adapter made in initViews, which must have run first or the list gets no
        // adapter.
        sportListView.setAdapter(sportAdapter);
        bottomText = (TextView) findViewById(R.id.footer_record_tv_ready_add_sport);
        findViewById(R.id.ready_add_ll_bottom).setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(int viewId) {
        if (viewId == R.id.ready_add_ll_bottom) {
            // The bar's label decides its role: "删除" means edit mode is on, so editing ends, both
            // labels are restored and the checked rows are removed; any other label opens
            // AddSportActivity.
            if (bottomText.getText().toString().equals("删除")) {
                sportAdapter.editable = false;
                setRightText(true, "编辑");
                bottomText.setText("添加");
                requestPermissions();
            } else {
                Intent intent = new Intent(this, AddSportActivity.class);
                // The current sports go out under "added_sports" after markAsAdded resets them;
                // onActivityResult never checks request code 0.
                intent.putExtra("added_sports", (Serializable) markAsAdded(sportList));
                startActivityForResult(intent, 0);
                ActivityTransition.applySlideInTransition(this);
            }
        }
    }


    /**
     * Removes the checked sports and rebuilds the day's record from the rest; RecordSportAdapter
     * reaches this method through onRefresh.
     */
    private void requestPermissions() {
        //用于删除运动
        List<SportNewBean> listNew = new ArrayList<>();
        for (int i = 0; i < sportList.size(); i++) {
            if (!sportList.get(i).isChecked()) {
                listNew.add(sportList.get(i));
            }
        }

        sportList = listNew;
        sportAdapter.setItems(sportList);
        sportAdapter.notifyDataSetChanged();

        List<Integer> timeList = new ArrayList<>();
        List<Integer> caloriesList = new ArrayList<>();
        float burnCalories = 0;

        for (SportNewBean bean : sportList) {
            // A fromWhere 0 sport counts its stored minutes and calorie. Others count editMinutes
            // and scale calorie per minute, e.g. 300 over 60 minutes with 20 edited adds 5 × 20 =
            // 100. Zero minutes makes that float division infinite or NaN.
            if (bean.getFromWhere() == 0) {
                timeList.add(bean.getMinutes());
                burnCalories += (float) bean.getCalorie();
            } else {
                timeList.add(bean.getEditMinutes());
                burnCalories += ((float) bean.getCalorie() / bean.getMinutes()) * bean.getEditMinutes();
            }

            // This list collects sport ids, not calories; they become the record's types.
            caloriesList.add(bean.getId());
        }

        RecordSportBean bean = new RecordSportBean();
        bean.setCid(UserPrefs.getInstance(activity).getUserId());
        bean.setTimes(CommaListParser.join(timeList));
        bean.setTypes(CommaListParser.join(caloriesList));

        bean.setConsumption(burnCalories);

        bean.setRecordTime(recordDate);

        runOnUiThread(new ReadyAddSportBeanRunnable(this, bean));

    }


    /**
     * Changes each item in place, so the returned list holds the same objects as sportList, and
     * both see fromWhere 0 and editMinutes reset to minutes.
     */
    private List<SportNewBean> markAsAdded(List<SportNewBean> dataList) {
        List<SportNewBean> result = new ArrayList<>();
        for (SportNewBean item : dataList) {
            item.setFromWhere(0);
            item.setEditMinutes(item.getMinutes());
            result.add(item);
        }

        return result;
    }

    final void initTitleBar() {
        if (getDbHelper().isGuest()) {
            loadLocalSports(recordDate);
        } else {
            loadRemoteSports(recordDate);
        }
    }

    /**
     * Guests and offline users get status 0 and a local save. Otherwise the bean is uploaded with
     * consumption sent as a string, and ReadyAddSportUploadCallback handles the reply.
     */
    public void saveRecord(RecordSportBean bean) {
        recordBean = bean;
        if (getDbHelper().isGuest()) {
            bean.setStatus(0);
            saveRecordLocally(bean);
        } else {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                ApiClient.getInstance().uploadSportRecord(activity, bean.getTypes(), bean.getTimes(), bean.getRecordTime(),
                        bean.getConsumption() + "", new ReadyAddSportUploadCallback(this));
            } else {
                bean.setStatus(0);
                saveRecordLocally(bean);
            }
        }
    }


    /**
     * After storing, the day is marked in HealthScoreDao for the record's user and the list is
     * reloaded through initTitleBar.
     */
    void saveRecordLocally(RecordSportBean bean) {
        recordModel.saveRecord(bean);
        HealthScoreDao.getInstance(this).saveSportRecord(bean.getCid(),
                bean.getRecordTime());
        Logger.error("运动时间", bean.getRecordTime());
        initTitleBar();
    }



    void loadRemoteSports(String recordTime) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            ApiClient.getInstance().querySportInfo(activity, recordTime, new ReadyAddSportListCallback(this, recordTime));
        } else {
            loadLocalSports(recordTime);
        }
    }

    /**
     * Clears the current list object before swapping in the DAO result. The null check covers the
     * first call, made from initViews before the adapter is built.
     */
    private void loadLocalSports(String recordTime) {
        sportList.clear();
        sportList = sportDao.querySports(recordTime, getDbHelper().getUserId());
        if (sportAdapter != null) {
            sportAdapter.setItems(sportList);
        }
    }


    /**
     * All saves share one transaction; if any throws, it ends without being marked successful, so
     * none of the writes are committed.
     */
    void updateSportsStatus(List<SportNewBean> records, int status) {
        try {
            sportDao.getDatabase().beginTransaction();
            for (int i = 0; i < records.size(); ++i) {
                SportNewBean bean = records.get(i);
                bean.setStatus(status);
                sportDao.saveSport(bean);
            }

            sportDao.getDatabase().setTransactionSuccessful();
            sportDao.getDatabase().endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            sportDao.getDatabase().endTransaction();
        }
    }

    void deleteRecord(int id, String recordTime) {
        sportDao.deleteSport(id, recordTime);
    }


    /**
     * Builds one day record from a batch. An empty or null batch still saves a zero-consumption
     * record for recordDate, with no cid. Otherwise calorie is taken as an hourly rate: 30 minutes
     * at 200 adds 30 / 60.0 × 200 = 100. The cid comes from the first item, while HealthScoreDao
     * is keyed by the stored user id.
     */
    void saveSportsBatch(List<SportNewBean> items, int status) {
        RecordSportBean bean = new RecordSportBean();
        double burnCalories = 0.00d;
        if (items == null || items.size() == 0) {
            bean.setRecordTime(recordDate);
            bean.setStatus(status);
            bean.setConsumption(0);
            recordModel.saveRecord(bean);
            HealthScoreDao.getInstance(this).saveSportRecord(UserPrefs.getInstance(activity).getUserId(),
                    bean.getRecordTime());
        } else {
            List<String> types = new ArrayList<>();
            List<String> times = new ArrayList<>();
            for (SportNewBean item : items) {
                types.add(item.getId() + "");
                times.add(item.getMinutes() + "");
                burnCalories += item.getMinutes() / 60.0 * item.getCalorie();
            }
            bean.setCid(items.get(0).getCid());
            bean.setStatus(status);
            bean.setConsumption(burnCalories);
            bean.setTimes(CommaListParser.join(times));
            bean.setTypes(CommaListParser.join(types));
            bean.setRecordTime(recordDate);
            recordModel.saveRecord(bean);
            HealthScoreDao.getInstance(this).saveSportRecord(UserPrefs.getInstance(activity).getUserId(),
                    bean.getRecordTime());
        }
    }

    /**
     * Ignores both codes and reads the picks from the "infos" list of the "data" bundle. Only a
     * non-empty list adds rows and swaps the empty view for the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                ArrayList<SportNewBean> items = (ArrayList<SportNewBean>) bundle.get("infos");
                if (items != null && items.size() > 0) {
                    for (SportNewBean item : items) {
                        addSport(item);
                    }

                    noDataView.setVisibility(View.GONE);
                    sportListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each item is unchecked, and one already on the list by SportNewBean equality is skipped. A
     * fromWhere 1 item is scaled to its edited minutes: calorie 300 over 60 minutes with 20 edited
     * becomes calorie 100 and minutes 20. The adapter refreshes even when nothing was added.
     */
    private void addSport(SportNewBean item) {
        item.setChecked(false);
        if (!sportList.contains(item)) {
            if (item.getFromWhere() == 1) {
                item.setCalorie((item.getCalorie() / item.getMinutes()) * item.getEditMinutes());
                item.setMinutes(item.getEditMinutes());
            }

            sportList.add(item);
        }

        sportAdapter.setItems(sportList);
        sportAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        requestPermissions();
    }

    @Override
    protected void retryLoad() {

    }
}
