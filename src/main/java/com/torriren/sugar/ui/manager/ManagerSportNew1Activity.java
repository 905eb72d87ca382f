/*
 * Shows a year of daily calorie-burn records in a pull-to-refresh list, along with the sport
 * entries for one selected day, and saves new sport records. Guest users are served from
 * GuestSportDb. Other users go through HTTP requests whose replies arrive in handleResult (codes 1
 * and 2) or handleJson (code 0). A refresh first fetches the selected day, stores it in
 * RecordSportDBHelper and shows that day's entries. It then reloads the year (for guests only when
 * a day record was found), and saveToDB writes the year back into the same table before
 * anlysisData pads it and hands it to the adapter. The broadcasts refresh_manager_sport and
 * sport_top restart this chain; sport_top also scrolls the list once the day data has been
 * handled.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSportAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.bean.manager.SportInfoBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.RecordSportDBHelper;
import com.torriren.sugar.db.guestcache.GuestSportDb;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.mycenter.GradeDetailsActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.StrSplitAndTogetUtil;
import com.torriren.sugar.framework.support.dragsortlistview.ScrollDeleteListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerSportNew1Activity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ScrollDeleteListView mListView;
    private ManagerSportAdapter mAdapter;
    private UserSharedData mUserSharedData;
    /**
     * Set by the sport_top broadcast and consumed once: the first day result that reaches a scroll
     * check clears it and calls scrollTo.
     */
    private boolean mIsScrollTop;

    private ManagerSportBean mManagerSportBean;
    /**
     * Filled from a successful save reply (request code 2); isUpgrade equal to 1 opens the grade
     * screen with this medal.
     */
    private int isUpgrade = 0;
    private String medal = "";
    private RecordSportDBHelper mDbHelper;
    private GuestSportDb mGuestSportDb;

    /**
     * Working buffer for the chart rows: seven zero-calorie padding rows, the real records, then
     * seven more padding rows.
     */
    private List<ServerRecordSportBean> mServerRecordSportBeans;
    private List<RecordSportBean> mRecordSportBeans;
    private Calendar mCalendar;
    /**
     * Date range sent with every year request, built once in initVariable, so it does not move if
     * the screen stays open past midnight.
     */
    private String mBeginDate;
    private String mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_sport_layout_new1);
        setViews();
        dismissTop();
    }

    @Override
    protected void initVariable() {
        mUserSharedData = UserSharedData.getInstance(getApplicationContext());
        mManagerSportBean = new ManagerSportBean();
        mDbHelper = new RecordSportDBHelper(this);
        mGuestSportDb = new GuestSportDb(mContext);
        getSharedPreferences("common", MODE_PRIVATE);
        mServerRecordSportBeans = new ArrayList<ServerRecordSportBean>();
        mRecordSportBeans = new ArrayList<RecordSportBean>();
        mCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and no field is zero-padded; month index 2,
        // day 5 gives "-3-5". The begin date is the same day one year earlier.
        mBeginDate = (mCalendar.get(Calendar.YEAR) - 1) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
        mEndDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);
        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_manager_sport");
        intentFilter.addAction("sport_top");
        // Both actions reload through getData; sport_top also arms mIsScrollTop.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void setTitleViews() {

    }

    @Override
    protected void setViews() {
        mListView = (ScrollDeleteListView) findViewById(R.id.list);
        findViewById(R.id.layout_title).setOnClickListener(this);
        // The adapter is created only once, so calling setViews again keeps the existing adapter
        // and its data.
        mListView.showHeader();
        if (mAdapter == null) {
            mAdapter = new ManagerSportAdapter(this);
            mListView.setAdapter(mAdapter);
        }
        mListView.setOnRefreshListener(new ScrollDeleteListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Triggers the refresh listener above, so opening the screen starts the first getData
        // load.
        mListView.onRefresh();
        mListView.setSmoothScrollbarEnabled(true);
        mListView.setOnScrollListener(new ScrollDeleteListView.OnScrollListener() {

            @Override
            public void onScroll(View view, int first, int visibleCount, int mTopPosition) {

                // The title bar appears only after the list has scrolled past its first row;
                // tapping it hides it and calls scrollTo.
                if (first >= 1) {
                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_title);
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_title);
                    linearLayout.setVisibility(View.GONE);
                }
                // These positions are recorded for scrollTo, which checks whether the list is
                // still at row 0.
                mLastFirstPosition = first;
                mLastLastPosition = first + visibleCount;
                mLastTop = mTopPosition;

            }
        });
        mListView.setOnScrollListenerNew(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // mIsDrag is true only while a finger is dragging the list; flings and idle reset
                // it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mIsDrag = true;
                } else {
                    mIsDrag = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private boolean mIsDrag;
    private int mLastFirstPosition;
    private int mLastLastPosition;
    private int mLastTop;

    public void scrollTo() {
        // A two-step smooth scroll: from the top it goes to position 4 and then back to 3; from
        // anywhere else it goes to 3 and then to 1, with the second step starting in onFinish.
        if(mLastFirstPosition == 0){
            mListView.scrollToPostion(4, new ScrollDeleteListView.OnSmoothListener() {
                @Override
                public void onFinish() {
                    mListView.scrollToPostion(3,null);
                }
            });
        }else {
            mListView.scrollToPostion(3, new ScrollDeleteListView.OnSmoothListener() {
                @Override
                public void onFinish() {
                    mListView.scrollToPostion(1,null);
                }
            });
        }

    }

    public void setErrorNetwork() {

        // Rebuilds the chart rows from the local table alone and shows a toast when this user has
        // no stored rows.
        mRecordSportBeans = mDbHelper.queryAllRecordByCid(mUserSharedData
                .getUserID());
        if (mRecordSportBeans.size() == 0) {
            showToast("您还没有上传运动数据");
        } else {
            mServerRecordSportBeans.clear();
            addEmptyData(mServerRecordSportBeans);
            for (RecordSportBean bean : mRecordSportBeans) {
                if (bean.getConsumption() > mAdapter.bigCalorie) {
                    mAdapter.bigCalorie = bean.getConsumption();
                }
                ServerRecordSportBean recordSportBean = new ServerRecordSportBean();
                recordSportBean.setCalorie(bean.getConsumption());
                recordSportBean.setCalorieConsumed(bean.getRecommendedTarget());
                recordSportBean.setTestTime(bean.getRecordTime());
                mServerRecordSportBeans.add(recordSportBean);
            }
            addEmptyData(mServerRecordSportBeans);
            // Puts the chart ceiling above the largest value. With integer arithmetic, a largest
            // consumption of 250 gives 250/100*100 = 200, plus 100 = 300.
            mAdapter.maxSport = mAdapter.bigCalorie / 100 * 100 + 100;
        }
    }

    /**
     * Appends exactly seven zero-calorie rows to the list passed in, not to the field of the same
     * name.
     */
    public void addEmptyData(List<ServerRecordSportBean> mServerRecordSportBeans) {
        for (int i = 0; i < 7; i++) {
            ServerRecordSportBean bean = new ServerRecordSportBean();
            bean.setCalorie(0);
            mServerRecordSportBeans.add(bean);
        }
    }

    @Override
    protected void doClickAction(int actionId) {
        switch (actionId) {
            case R.id.layout_title:
                findViewById(R.id.layout_title).setVisibility(View.GONE);
                scrollTo();
                break;
            // Retries only the year request (code 0), the one whose failure shows this error
            // layout.
            case R.id.activity_net_error_ll:
                requsetSport();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        showToast("点击" + position);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("refresh_manager_sport".equals(intent.getAction())){
                getData();
            }else if("sport_top".equals(intent.getAction())){
                LogUtil.e("广播", "faf");
                mIsScrollTop = true;
                getData();
            }
        }
    };

    private void getData(){
        // Always loads the day currently selected in the adapter (mDate), never a date passed in
        // by the caller.
        requestDaySportInfo(mAdapter.mDate);
    }

    private void requsetSport(){
        if(mUserSharedData.getGuestFlag()){
            // Guest path: the year is read from the local guest store over the same date range and
            // is handled synchronously, with no loading dialog.
            mManagerSportBean = mGuestSportDb.getSportData(mUserSharedData.getUserID(),mBeginDate,mEndDate);
            saveToDB(mManagerSportBean);
            mAdapter.bigCalorie = mManagerSportBean.getBigCalorie();
            // Here the ceiling gets +100 only when the largest value is under 100: 250 gives 200,
            // while 50 gives 0 + 100 = 100.
            mAdapter.maxSport = mAdapter.bigCalorie / 100 * 100;
            if(mAdapter.bigCalorie<100){
                mAdapter.maxSport = mAdapter.maxSport+100;
            }
            LogUtil.e("最大值", mAdapter.maxSport + "");
            anlysisData();
        }else{
            showLoading();
            HttpParams params = new HttpParams();
            params.put("cid", mUserSharedData.getUserID() + "");
            params.put("mobile", mUserSharedData.getPhone());
            params.put("beginTime", mBeginDate);
            params.put("endTime", mEndDate);
            // The reply comes back in handleJson under request code 0.
            requestGetWithCache("http://facade.health-api.example/ntgSport_queryNTgSport.do", params, 0);
        }
    }

    private void requestSportDayCache(String date){
        // Returns null when the guest has no record for that day; in that case the year is not
        // reloaded, but the detail list is still rebuilt from whatever the table holds.
        RecordSportBean sportBean = mGuestSportDb.getSportDay(mUserSharedData.getUserID(), date);;
        mListView.onRefreshComplete();
        if(sportBean!=null){
            sportBean.setCid(mUserSharedData.getUserID());
            mDbHelper.insertRecordSport(sportBean);
            mListView.onRefreshComplete();
            LogUtil.e("获取数据", getGson().toJson(sportBean));
            requsetSport();
            if(mIsScrollTop){
                mIsScrollTop = false;
                scrollTo();
            }
        }
        // Runs after requsetSport, whose saveToDB replaces the table, so the detail list reads the
        // reloaded rows.
        getDateSportInfo(mAdapter.mDate);
    }

    public void requestDaySportInfo(String mDate) {
        if(mUserSharedData.getGuestFlag()){
            requestSportDayCache(mDate);
        }else{
            showLoading();
            HttpParams params = new HttpParams();
            params.put("cid", mUserSharedData.getUserID() + "");
            params.put("mobile", mUserSharedData.getPhone());
            params.put("date", mDate);
            // The reply comes back in handleResult under request code 1.
            requestGetWithCache("http://facade.health-api.example/ntgSport_queryClientDaySport.action", params, 1);
        }
    }

    public void saveRecordSport(String type, String timetaken, String date,
                                int circleSum) {
        if(mUserSharedData.getGuestFlag()){
            SportInfoBean sportInfoBean = new SportInfoBean();
            sportInfoBean.setCalorie(circleSum);
            sportInfoBean.setDate(date);
            sportInfoBean.setType(type);
            sportInfoBean.setTime(timetaken);
            sportInfoBean.setCid(mUserSharedData.getUserID());
            // Guest save: stored locally, then the day and year are reloaded and the home screen
            // is told to refresh.
            mGuestSportDb.addSport(sportInfoBean);
            getData();
            sendBroadcast(new Intent("refresh_home"));
        }else{
            showLoading();
            HttpParams params = new HttpParams();
            params.put("cid", mUserSharedData.getUserID() + "");
            params.put("mobile", mUserSharedData.getPhone());
            params.put("types", type);
            params.put("times", timetaken);
            params.put("date", date);
            params.put("calorie", circleSum + "");
            // The reply comes back in handleResult under request code 2.
            requestPost("http://facade.health-api.example/ntgSport_updateNTgSport.do", params, 2);
        }
    }

    @Override
    protected void handleResult(int reqeustCode, String jsonString,
                                boolean fromCache) {
        super.handleResult(reqeustCode, jsonString, fromCache);
        BaseBean baseBean = LogicBase.getInstance().parseData(jsonString);
        switch (reqeustCode) {
            case 1:
                // 获取数据
                System.out.println("今天的运动数据" + baseBean.getData());
                RecordSportBean bean = new RecordSportBean();
                // The record returned by parseSportDay replaces the placeholder bean and is tagged
                // with the current user before it is inserted.
                bean = LogicManager.parseSportDay(baseBean.getData());
                bean.setCid(mUserSharedData.getUserID());
                System.out.println(bean);
                mDbHelper.insertRecordSport(bean);
                getDateSportInfo(mAdapter.mDate);
                // A reply served from cache leaves the pull-to-refresh indicator running; only a
                // fresh reply closes it.
                if(!fromCache){
                    mListView.onRefreshComplete();
                }
                requsetSport();
                if(mIsScrollTop){
                    mIsScrollTop = false;
                    scrollTo();
                }
                break;
            case 2:
                // A code of 1 means success; otherwise the server message is shown, but only when
                // it is not empty.
                if (baseBean.getCode() == 1) {
                    try {
                        JSONObject json = new JSONObject(baseBean.getData());
                        isUpgrade = json.optInt("isUpgrade");
                        medal = json.optString("medal");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendBroadcast(new Intent("refresh_mycenter"));
                    // An upgrade opens GradeDetailsActivity with type 1 and the returned medal,
                    // and the data is still reloaded afterwards.
                    if (isUpgrade == 1) {
                        Intent intent = new Intent(ManagerSportNew1Activity.this,
                                GradeDetailsActivity.class);
                        intent.putExtra("type_int", 1);
                        intent.putExtra("hardMedal", medal);
                        startActivity(intent);
                        AnimUtil.pushLeftInAndOut(ManagerSportNew1Activity.this);
                    }
                    sendBroadcast(new Intent("refresh_home"));
                    getData();
                } else {
                    if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        showToast(baseBean.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();
        dismissErrorLayout();
        switch (reqeustCode) {
            case 0:
                // An empty body is treated as no uploaded sport data, and the chart is left
                // unchanged.
                if (TextUtils.isEmpty(jsonString)) {
                    showToast("您还没有上传运动数据");
                } else {
                    mManagerSportBean = LogicManager.parseSportYear(jsonString);
                    saveToDB(mManagerSportBean);
                    mAdapter.bigCalorie = mManagerSportBean.getBigCalorie();
                    // Same ceiling rule as in setErrorNetwork, +100 above the hundred-rounded
                    // maximum; the guest path in requsetSport differs.
                    mAdapter.maxSport = mAdapter.bigCalorie / 100 * 100 + 100;
                    anlysisData();
                }
                break;
        }
    }

    private void getDateSportInfo(String date) {
        RecordSportBean bean = mDbHelper.queryRecordSport(date,
                mUserSharedData.getUserID());
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getTypes()) && !TextUtils.isEmpty(bean.getTimes())) {
                List<String> times = StrSplitAndTogetUtil.getList(bean
                        .getTimes());
                List<String> types = StrSplitAndTogetUtil.getList(bean
                        .getTypes());
                ArrayList<SportInfoBean> beans = new ArrayList<SportInfoBean>();
                // Types and times are comma-joined lists paired by index. The loop follows the
                // times count, so types must have at least as many entries.
                for (int i = 0; i < times.size(); i++) {
                    SportInfoBean bean2 = new SportInfoBean();
                    bean2.setType(types.get(i));
                    bean2.setTime(times.get(i));
                    beans.add(bean2);
                }
                mAdapter.setSportRecordData(beans);
            }
        }
    }

    @Override
    public void handleNetErr(int requestCode, int error) {
        super.handleNetErr(requestCode, error);
        mListView.onRefreshComplete();
        // Only the year request (code 0) swaps in the error layout; an error value of 2 gets the
        // network-check toast and any other value gets a generic failure toast.
        if(requestCode ==0){
            showErrorLayout();
        }
        if (error == 2) {
            showToast("请检查网络");
        } else {
            showToast("请求失败");
        }
    }

    private void saveToDB(ManagerSportBean sportModel) {
        // The whole table is emptied first, so it ends up holding only this year list, plus any
        // later day inserts.
        mDbHelper.clearDB();
        List<ServerRecordSportBean> serverBeans = sportModel.getList();
        // 插入到本地数据库中
        List<RecordSportBean> dbBeans = new ArrayList<RecordSportBean>();
        for (int i = 0; i < serverBeans.size(); i++) {
            ServerRecordSportBean serverBean = serverBeans.get(i);
            RecordSportBean dbBean = new RecordSportBean();

            dbBean.setCid(mUserSharedData.getUserID());
            dbBean.setConsumption(serverBean.getCalorie());
            dbBean.setRecommendedTarget(serverBean.getCalorieConsumed());
            dbBean.setRecordTime(serverBean.getTestTime());
            List<SportInfoBean> infos = serverBean.getSportInfo();
            StringBuilder types = new StringBuilder();
            StringBuilder times = new StringBuilder();
            // Joins without a trailing comma: types "a" and "b" give "a,b". An empty info list
            // gives empty strings, which getDateSportInfo then skips.
            for (int j = 0; j < infos.size(); j++) {
                SportInfoBean bean = infos.get(j);
                if (j == infos.size() - 1) {
                    types.append(bean.getType());
                    times.append(bean.getTime());
                } else {
                    types.append(bean.getType() + ",");
                    times.append(bean.getTime() + ",");
                }
            }
            dbBean.setTimes(times.toString());
            dbBean.setTypes(types.toString());
            dbBeans.add(dbBean);
        }
        // 开启事务提交数据
        mDbHelper.getDb().beginTransaction();
        try {
            for (int i = 0; i < dbBeans.size(); i++) {
                mDbHelper.insertRecordSport(dbBeans.get(i));
            }
            // If any insert throws, this line is skipped and endTransaction rolls back every
            // insert made in this batch.
            mDbHelper.getDb().setTransactionSuccessful();// 设置事务标志为成功，则在结束事务时才会提交事务
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            mDbHelper.getDb().endTransaction();
        }
    }

    public void anlysisData() {
        mServerRecordSportBeans.clear();
        // 数据分析
        addEmptyData(mServerRecordSportBeans);
        // The padding rows on both sides let the chart scroll its first and last real records away
        // from the edges.
        mServerRecordSportBeans.addAll(mManagerSportBean.getList());
        addEmptyData(mServerRecordSportBeans);
        mAdapter.getSportData().clear();
        mAdapter.getSportData().addAll(mServerRecordSportBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // The back key is consumed here, returning true, and only broadcasts a switch to main tab
        // 1; the activity itself does not call finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

}
