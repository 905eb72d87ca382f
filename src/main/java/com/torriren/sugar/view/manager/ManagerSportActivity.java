/*
 * Lists sport records and calorie chart data covering the last year up to today. goNext sets up
 * the list, the add button, pull-to-refresh through SportRefreshListener and the
 * SportRecordAdapter. refreshSportData reads chart data for startDate to endDate from
 * SportRecordDao, sets the adapter's scale fields and rebuilds the padded list, then, for
 * non-guests, queries the server through SportDataCallback. saveSportRecords stores server results
 * locally with sport types and durations joined by commas, and loadDayRecord splits them back into
 * rows for one day. A receiver for two broadcast actions lives from initViewsAndListeners to
 * onDestroy.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.SportRecordAdapter;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.dragsortlistview.ScrollDeleteListView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.SportRecordDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ManagerSportActivity extends BaseActivityNoTitle {

    private SportRecordDao sportStore;
    /**
     * Duration choices as strings, filled from the sport_times integer array in
     * initViewsAndListeners.
     */
    private ArrayList<String> sportTimeOptions = new ArrayList<>();//时长选择集合

    private int loadCount = 0;
    private int errorCount = 0;
    private int selectedPosition = 0;

    private Calendar calendar;
    private String startDate;
    private String endDate;
    private DialogHelper dialogHelper;
    private PopupHelper popupHelper;//提示框

    ManagerSportBean sportBean;
    private List<ServerRecordSportBean> serverRecords;//请求到的数据

    private TextView addButton;
    RefreshableView refreshView;
    private ScrollDeleteListView listView;
    SportRecordAdapter sportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manager_sport_layout);
        goNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request is delayed 500 ms on every resume and is only made on Android M
        // or later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    requestPermissions();
                }
            }
        },500);
    }
    final void requestPermissions() {
        PermissionUtils.requestPermissions(ManagerSportActivity.this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetRetry() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViewsAndListeners.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initViewsAndListeners() {
        popupHelper = new PopupHelper(activity);//提示框
        dialogHelper = new DialogHelper(activity);
        sportBean = new ManagerSportBean();
        sportStore = SportRecordDao.getInstance(activity);//dao管理
        serverRecords = new ArrayList<ServerRecordSportBean>();

        calendar = Calendar.getInstance();//日历
        // The query range runs from the same month and day one year earlier to today, both
        // unpadded with Calendar's 0-based month shifted by one.
        startDate = (calendar.get(Calendar.YEAR) - 1) + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        endDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        //消息通知
        IntentFilter iFilter = new IntentFilter();
        // Both actions reach the same receiver; onDestroy unregisters it.
        iFilter.addAction("refresh_manager_sport");
        iFilter.addAction("sport_top");
        registerReceiver(refreshReceiver, iFilter);

        // Each integer entry becomes a string so the list can feed a text picker.
        int[] timeOptions = activity.getResources().getIntArray(R.array.sport_times);
        for (int item : timeOptions) {
            sportTimeOptions.add(item + "");
        }

    }

    /**
     * Created by an instance initialiser, so it exists before onCreate registers it.
     */
    private BroadcastReceiver refreshReceiver = new SportRefreshReceiver(this);

    @Override
    protected void goNext() {

        listView = (ScrollDeleteListView) findViewById(R.id.list);//记录listview
        addButton = (TextView) findViewById(R.id.btn_add_sport);//添加记录
        refreshView = (RefreshableView) findViewById(R.id.refreshView);
        refreshView.setProgressColor(R.color.tabtext_color);//设置下拉动画颜色
        refreshView.setRefreshBackgroundColor(R.color.white);//下拉背景色

        // The listener is held by a separate class that receives this activity, rather than the
        // activity implementing the interface.
        refreshView.setRefreshListener(new SportRefreshListener(this));
        addButton.setOnClickListener(this);

        refreshView.startRefresh();

        // The adapter gets both this activity and the activity context, plus an item listener
        // built around this activity.
        sportAdapter = new SportRecordAdapter(ManagerSportActivity.this, activity, new ManagerSportItemListener(this));
        listView.setAdapter(sportAdapter);
        listView.setSmoothScrollbarEnabled(true);

    }


    @Override
    protected void onClickId(int id) {
        switch (id) {
            case R.id.activity_net_error_tv_error:
                refreshSportData();
                break;
            case R.id.btn_add_sport:
                Intent intent2 = new Intent(activity, ReadyAddSportActivity.class);
                activity.startActivity(intent2);
                ActivityTransition.applySlideInTransition(activity);
                break;
        }

    }

    final void refreshSportData() {

        // The local store is read first so the chart can be drawn before any server reply.
        sportBean = sportStore.getSportChartData(getDatabase().getCid(), startDate, endDate);//开始和结束日期
        sportAdapter.selectedIndex = sportBean.getBigCalorie();
        // maxValue rounds the largest calorie value down to a hundred, e.g. 345 gives 300 and 80
        // gives 0.
        sportAdapter.maxValue = (sportAdapter.selectedIndex / 100) * 100;

        // Values under 100 are raised by 100, so 80 becomes 180; this runs after maxValue was set,
        // so maxValue still comes from the unraised value.
        if (sportAdapter.selectedIndex < 100) {
            sportAdapter.selectedIndex = sportAdapter.selectedIndex + 100;
        }
        Logger.error("最大值", sportAdapter.maxValue + "");
        refreshList();

        // Guests keep local data only and make no server request.
        if (getDatabase().isGuest()) {
            return;
        }
        //网络请求流水，接口数据填充
        ApiClient.getInstance().querySportRecords(activity, startDate, endDate,
                new SportDataCallback(this));

    }

    void loadDayRecord(String queryDate) {
        // The refresh spinner stops first, whatever the day's record turns out to be.
        refreshView.finishRefresh();
        //底部数据显示
        RecordSportBean bean = sportStore.getRecord(getDatabase().getCid(), queryDate);
        ArrayList<RecordSportBean> beans = new ArrayList<>();
        // A missing record, or one with empty types or times, leaves the list empty, so the
        // adapter is still called and clears the previous day's rows.
        if (bean == null){
        }else if (TextUtils.isEmpty(bean.getTypes()) || TextUtils.isEmpty(bean.getTimes())){
        }else{
            // Types and times are parallel comma lists paired by index; the loop follows times, so
            // types needs at least as many entries.
            List<String> times = CommaListParser.parse(bean.getTimes());
            List<String> types = CommaListParser.parse(bean.getTypes());
            for (int i = 0; i < times.size(); i ++ ){
                Logger.error("运动信息", types.get(i) + "  " + times.get(i));
                RecordSportBean recordSportBean = new RecordSportBean();
                recordSportBean.setTypes(types.get(i));
                recordSportBean.setTimes(times.get(i));
                beans.add(recordSportBean);
            }

        }
        sportAdapter.setRecords(beans);
    }

    void saveSportRecords(ManagerSportBean bean) {
        // Each server record becomes one local row: calorie maps to consumption, calorieConsumed
        // to recommendedTarget and testTime to recordTime.
        List<ServerRecordSportBean> beans = bean.getList();
        List<RecordSportBean> recordSportBeans = new ArrayList<>();

        for (int i = 0; i < beans.size(); i ++ ) {
            ServerRecordSportBean serverRecordSportBean = beans.get(i);
            RecordSportBean recordSportBean = new RecordSportBean();
            recordSportBean.setCid(getDatabase().getCid());
            recordSportBean.setConsumption(serverRecordSportBean.getCalorie());
            recordSportBean.setRecommendedTarget(serverRecordSportBean.getCalorieConsumed());
            recordSportBean.setRecordTime(serverRecordSportBean.getTestTime());

            List<RecordSportBean> infoBeans = serverRecordSportBean.getSportInfo();
            StringBuilder builder1 = new StringBuilder();
            StringBuilder builder2 = new StringBuilder();
            for (int j = 0; j < infoBeans.size(); j ++ ) {
                RecordSportBean bean1 = infoBeans.get(j);
                // Separators go between entries only, so types A and B with times 10 and 20 become
                // "A,B" and "10,20" with no trailing comma, matching what loadDayRecord splits.
                if (j == infoBeans.size() - 1) {
                    builder1.append(bean1.getTypes());
                    builder2.append(bean1.getTimes());
                }else {
                    builder1.append(bean1.getTypes() + ",");
                    builder2.append(bean1.getTimes() + ",");
                }
            }
            recordSportBean.setTimes(builder2.toString());
            recordSportBean.setTypes(builder1.toString());
            recordSportBeans.add(recordSportBean);
        }

        // All rows of one reply are written in a single transaction, so a failure partway leaves
        // none of them saved.
        sportStore.getDatabase().beginTransaction();
        try {
            for (int i = 0; i < recordSportBeans.size(); i ++ ) {
                // Status 1 marks rows that came from the server.
                recordSportBeans.get(i).setStatus(1);//服务器获取的数据标识1
                sportStore.saveRecord(recordSportBeans.get(i));//数据库保存
            }
            // Marking the transaction successful before endTransaction commits it; the catch path
            // ends it unmarked, which rolls the batch back.
            sportStore.getDatabase().setTransactionSuccessful();
            sportStore.getDatabase().endTransaction();
        }catch (Exception e) {
            e.printStackTrace();
            sportStore.getDatabase().endTransaction();
        }


    }

    public void refreshList(){

        serverRecords.clear();
        // Same padding as the pressure gallery: 7 zero-calorie beans, the chart data, then 7 more,
        // so the first and last records can reach the chart's selection slot.
        addPlaceholders(serverRecords);
        serverRecords.addAll(sportBean.getList());//图表数据
        addPlaceholders(serverRecords);
        // The adapter's own list is cleared and refilled, rather than replaced, before it is told
        // to redraw.
        sportAdapter.getServerRecords().clear();//底部数据
        sportAdapter.getServerRecords().addAll(serverRecords);
        sportAdapter.notifyDataSetChanged();

    }

    public void addPlaceholders(List<ServerRecordSportBean> bloodBeans) {
        for (int i = 0; i < 7; i ++ ) {
            ServerRecordSportBean sportBean = new ServerRecordSportBean();
            sportBean.setCalorie(0);
            bloodBeans.add(sportBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: instead of finishing, the main tab host is told by broadcast to switch
        // to tab 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("goto", 1);
            sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
