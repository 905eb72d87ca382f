/*
 * Shows the user's meal calorie history as a horizontally scrolling chart in the header of a list,
 * with a scaled left axis and a readout for the selected meal. A server query over the past year
 * (request code 0) is flattened into gallerybeans, padded with seven blank entries at each end,
 * drawn by a new ManagerEatAdapter, and copied into the local RecordEatDBHelper table. Meal edits
 * come from the list adapter through recordEatHandler and go to the server as request code 1. On
 * success they are saved locally and broadcast as "refresh_manager_eat", which this activity's own
 * receiver handles by rebuilding the chart from the database. gallerybeans, maxEat, the shared
 * Calendar and the istop flag are state shared across these paths.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerBSKEatAdapter;
import com.torriren.sugar.adapter.manager.ManagerEatAdapter;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerEatGalleryBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.RecordEatDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.mycenter.GradeDetailsActivity;
import com.torriren.sugar.ui.test.TestEatActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.view.otherview.MyRecyclerView;
import com.torriren.sugar.view.RefreshableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 饮食管理
 */
public class ManagerEatActivity extends BaseActivity implements MyRecyclerView.OnItemScrollChangeListener, RefreshableView.RefreshListener {

    private MyRecyclerView myRecycler;
    private TextView tvTime, tvType, tvValue, tvFlag;
    private List<ManagerEatGalleryBean> gallerybeans;
    private View lvTopView;
    private ManagerEatAdapter recyclerAdapter;
    private int recyclerHeight;
    private int recyclerWidth;
    private ListView mylistview;
    private Button btnTest, btnAnalysis, btnLook;
    private Intent intent;
    private BroadcastReceiver receiver;
    private List<RecordEatBean> dbDatas;
    private RecordEatDBHelper dbHelper;
    private String beginDate, endDate;
    private UserSharedData userShare;
    private LinearLayout lvTitle;
    private RefreshableView mPullToRefreshView;
    private ViewGroup.MarginLayoutParams mp;
    private LinearLayout.LayoutParams lp;
    private List<ManagerEatBean> requestData;
    /**
     * Largest meal calorie value last reported by the server or found in the local table; maxEat
     * is derived from it.
     */
    private int bigCalorie;
    /**
     * Upper bound of the chart's value axis, always a multiple of 100 once recalculated;
     * setLeftValue and every new adapter read it.
     */
    private int maxEat = 100;
    private ViewGroup leftLayout;
    private SimpleDateFormat format;
    /**
     * Shared Calendar that setTime and insertDB overwrite with each parsed date, so its value only
     * reflects the last date handled.
     */
    private Calendar cal;
    private ManagerBSKEatAdapter bskeatadapter;
    /**
     * Meal fields captured by recordEatHandler from the edited record and read back in handleJson
     * case 1 to build the local row after the server accepts the upload.
     */
    private String addDate, cookf;
    /**
     * istop is set to 1 by the "eat_press_top" broadcast so the next onResume does not scroll to
     * the top; scrollHandler clears it again.
     */
    private int type, calorie, reTarget, istop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_bskmanager_eat_layout);
        // setViews reads gallerybeans, userShare, dbHelper and the Handler fields, so
        // initVariable's fields must already be set before it runs.
        dismissTop();
        setViews();
    }

    @Override
    protected void initVariable() {
        // 注册广播接收者
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilds the chart from the local table rather than the server, because case 1
                // of handleJson has just written the new record there.
                if ("refresh_manager_eat".equals(intent.getAction())) {
                    // The extra is only present when an upload exceeded bigCalorie; otherwise max
                    // is 0 and the else branch just redraws with the current scale.
                    int max = intent.getIntExtra("bigCalorie", 0);
                    gallerybeans.clear();
                    // Leading padding of seven blanks keeps index 7 as the first real meal, which
                    // onChange's offset of 7 depends on.
                    addEmptyData(gallerybeans);
                    dbDatas = dbHelper.queryAllBuyCid(userShare.getUserID());
                    LogUtil.e("数据库", dbDatas.size() + "");
                    for (RecordEatBean bean : dbDatas) {
                        ManagerEatGalleryBean mgBean = new ManagerEatGalleryBean();
                        mgBean.setMeal(bean.getRecordType());
                        mgBean.setRecommend(bean.getRecommendedTarget());
                        mgBean.setCookbook(bean.getCookbook());
                        mgBean.setTime(bean.getRecordTime());
                        mgBean.setValue(bean.getConsumption());
                        gallerybeans.add(mgBean);
                    }
                    Log.i("aaa", gallerybeans.toString());
                    addEmptyData(gallerybeans);
                    if (max > maxEat) {
                        // Rounds down to a hundred and adds one more hundred, so the new peak
                        // always sits below the top: a max of 1234 gives 1200 + 100 = 1300.
                        maxEat = max / 100 * 100 + 100;
                        // The adapter takes maxEat as a constructor argument, so a new axis bound
                        // needs a new adapter rather than notifyDataSetChanged.
                        recyclerAdapter = new ManagerEatAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, maxEat);
                        // Index 7 is the first real entry after the leading padding.
                        recyclerAdapter.setPosition(7);
                        myRecycler.setAdapter(recyclerAdapter);
                        setLeftValue();
                    } else {
                        recyclerAdapter.notifyDataSetChanged();
                    }
                } else if ("eat_press_top".equals(intent.getAction())) {
                    // Delays 500 ms before showing the pinned title and scrolling the list to row
                    // 2; istop tells onResume not to scroll back to the top meanwhile.
                    scrollHandler.sendEmptyMessageDelayed(1, 500);
                    istop = 1;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_manager_eat");
        filter.addAction("eat_press_top");
        registerReceiver(receiver, filter);

        userShare = UserSharedData.getInstance(getApplicationContext());
        gallerybeans = new ArrayList<ManagerEatGalleryBean>();

        dbDatas = new ArrayList<RecordEatBean>();

        requestData = new ArrayList<ManagerEatBean>();
        dbHelper = new RecordEatDBHelper(getApplicationContext());

        format = new SimpleDateFormat("yyyy-MM-dd");
        cal = Calendar.getInstance();// 获取当前时间
        // Covers one year back to today; fields are not zero-padded, so month and day may be one
        // digit.
        beginDate = (cal.get(Calendar.YEAR) - 1) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
        endDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);

        // Two padding blocks give 14 blank entries, so the chart has something to lay out before
        // any data arrives.
        addEmptyData(gallerybeans);// 添加空白
        addEmptyData(gallerybeans);
        // Provisional adapter with a fixed bound of 500; getViewHW replaces it once the view has
        // been measured.
        recyclerAdapter = new ManagerEatAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, 500);
    }

    @Override
    protected void setTitleViews() {

    }

    @Override
    protected void setViews() {
        mylistview = (ListView) findViewById(R.id.activity_eat_lv_listview);
        mPullToRefreshView = (RefreshableView) findViewById(R.id.activity_manager_eat_refresh);
        lvTitle = (LinearLayout) findViewById(R.id.layout_title);
        lvTopView = LayoutInflater.from(this).inflate(R.layout.activity_manager_eat_layout, null);
        tvTime = (TextView) lvTopView.findViewById(R.id.activity_manager_eat_tv_time);
        tvType = (TextView) lvTopView.findViewById(R.id.activity_manager_eat_tv_type);
        tvValue = (TextView) lvTopView.findViewById(R.id.activity_manager_eat_tv_value);
        tvFlag = (TextView) lvTopView.findViewById(R.id.activity_manager_eat_tv_flag);

        btnTest = (Button) lvTopView.findViewById(R.id.activity_manager_eat_btn_test);
        btnAnalysis = (Button) lvTopView.findViewById(R.id.activity_manager_eat_btn_analysis);
        btnLook = (Button) lvTopView.findViewById(R.id.activity_manager_eat_btn_look);
        btnTest.setOnClickListener(this);
        btnAnalysis.setOnClickListener(this);
        // btnAnalysis and btnLook share the activity as listener, so clicks reach doClickAction
        // with the button's id.
        btnLook.setOnClickListener(this);
        // 左边纵坐标
        leftLayout = (ViewGroup) lvTopView.findViewById(R.id.activity_manager_eat_include);
        myRecycler = (MyRecyclerView) lvTopView.findViewById(R.id.activity_manager_eat_gallery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecycler.setLayoutManager(layoutManager);
        // The recycler's size is not known yet at this point, so getViewHW waits for layout before
        // building the sized adapter.
        getViewHW();
        myRecycler.setOnItemScrollChangeListener(this);
        mPullToRefreshView.setRefreshListener(this);
        lvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the pinned title at once; the onScroll listener would otherwise keep it
                // visible until the header row returns.
                lvTitle.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    public void run() {
                        mylistview.smoothScrollToPositionFromTop(0, 0);
                    }
                });
            }
        });
        mylistview.setSmoothScrollbarEnabled(true);
        // The chart header becomes list row 0, so the adapter's rows start at position 1 and the
        // position-2 scrolls elsewhere land past the header.
        mylistview.addHeaderView(lvTopView);
        bskeatadapter = new ManagerBSKEatAdapter(this, recordEatHandler, clickTitleHandler);
        mylistview.setAdapter(bskeatadapter);
        mylistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 0 is the chart header; once it scrolls off, the pinned title bar stands in
                // for it.
                if (firstVisibleItem >= 1) {
                    ManagerEatActivity.this.lvTitle.setVisibility(View.VISIBLE);
                } else {
                    ManagerEatActivity.this.lvTitle.setVisibility(View.GONE);
                }
            }
        });
        // Starts the year query; its result arrives in handleJson with request code 0.
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the chart on each resume unless an "eat_press_top" broadcast asked for
        // the lower scroll position.
        if (istop == 0) {
            scrollHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Rebuilds the chart data and axis from the local table alone, for use when the server cannot
     * be reached.
     */
    public void setErrorNetwork() {
        gallerybeans.clear();
        dbDatas = dbHelper.queryAllBuyCid(userShare.getUserID());
        if (dbDatas.size() != 0) {
            addEmptyData(gallerybeans);
            for (RecordEatBean bean : dbDatas) {
                // Tracks the largest stored consumption so the axis bound can be derived the same
                // way as from the server's bigCalorie.
                if (bean.getConsumption() > bigCalorie) {
                    bigCalorie = (int) bean.getConsumption();
                }
                ManagerEatGalleryBean mgBean = new ManagerEatGalleryBean();
                mgBean.setMeal(bean.getRecordType());
                mgBean.setRecommend(bean.getRecommendedTarget());
                mgBean.setCookbook(bean.getCookbook());
                mgBean.setTime(bean.getRecordTime());
                mgBean.setValue(bean.getConsumption());
                gallerybeans.add(mgBean);
            }
            addEmptyData(gallerybeans);
            // For example a largest value of 850 gives 800 + 100 = 900, and exactly 900 gives
            // 1000.
            maxEat = bigCalorie / 100 * 100 + 100;
            setLeftValue();
            if (gallerybeans.size() == 14) {
                showToast("您没有上传过数据");
            }
        }
    }

    /**
     * Appends seven zero-valued entries; callers pad both ends so scrolling can centre the first
     * and last real meals, and insertDB skips these because their value is 0.
     */
    public void addEmptyData(List<ManagerEatGalleryBean> list) {
        for (int i = 0; i < 7; i++) {
            ManagerEatGalleryBean bean = new ManagerEatGalleryBean();
            bean.setValue(0);
            list.add(bean);
        }
    }

    public void getViewHW() {
        ViewTreeObserver vto2 = myRecycler.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing and adapter creation run only for the first layout
                // pass.
                myRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                recyclerHeight = myRecycler.getHeight();
                recyclerWidth = myRecycler.getWidth();
                // Width is rounded down to a whole multiple of 14: a measured 1080 px becomes 1080
                // / 14 * 14 = 1078 px.
                mp = new ViewGroup.MarginLayoutParams(
                        recyclerWidth / 14 * 14,
                        ViewGroup.MarginLayoutParams.MATCH_PARENT);
                lp = new LinearLayout.LayoutParams(mp);
                myRecycler.setLayoutParams(lp);
                recyclerAdapter = new ManagerEatAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, maxEat);
                // With n real meals the list holds n + 14 entries, so size - 8 = n + 6 is the last
                // real meal's index; with n = 3, 17 - 8 = 9.
                recyclerAdapter.setPosition(gallerybeans.size() - 8);
                myRecycler.setAdapter(recyclerAdapter);
                // More than 14 entries means at least one real meal; size - 15 = n - 1 is the
                // scroll position onChange maps to that last meal.
                if (gallerybeans.size() > 14) {
                    myRecycler.scrollToPosition(gallerybeans.size() - 15);
                }
            }
        });
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.activity_manager_eat_btn_test://测试
                intent = new Intent(this, TestEatActivity.class);
                // Passes the current axis bound, not the raw maximum, under the "bigCalorie" key.
                intent.putExtra("bigCalorie", maxEat);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            // Retry from the error layout shown by handleNetErr: hides it, shows the loading view
            // and repeats the year query.
            case R.id.activity_net_error_ll:// 除去加载更多的其他网络请求失败
                dismissErrorLayout();
                showRequestLoading();
                requestData();
                break;
        }
    }

    public void requestData() {
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        params.put("beginTime", beginDate);
        params.put("endTime", endDate);
        // Request code 0 routes the response to the first case of handleJson; this request may be
        // answered from cache.
        requestGetWithCache("http://facade.example/timeLineMeals_queryClientTimeLineMeals.do", params, 0);
    }

    /**
     * Same layout as anlysisData but built from dbDatas, keeping only records of type 1, 3 and 5
     * and dropping every other meal type.
     */
    public void guestData() {
        gallerybeans.clear();
        addEmptyData(gallerybeans);
        for (RecordEatBean bean : dbDatas) {
            if (bean.getRecordType() == 1) {
                ManagerEatGalleryBean eatBean = new ManagerEatGalleryBean();
                eatBean.setMeal(1);
                eatBean.setTime(bean.getRecordTime());
                eatBean.setValue(bean.getConsumption());
                eatBean.setRecommend(bean.getRecommendedTarget());
                eatBean.setCookbook(bean.getCookbook());
                gallerybeans.add(eatBean);
            } else if (bean.getRecordType() == 3) {
                ManagerEatGalleryBean eatBean = new ManagerEatGalleryBean();
                eatBean.setMeal(3);
                eatBean.setTime(bean.getRecordTime());
                eatBean.setValue(bean.getConsumption());
                eatBean.setRecommend(bean.getRecommendedTarget());
                eatBean.setCookbook(bean.getCookbook());
                gallerybeans.add(eatBean);
            } else if (bean.getRecordType() == 5) {
                ManagerEatGalleryBean eatBean = new ManagerEatGalleryBean();
                eatBean.setMeal(5);
                eatBean.setTime(bean.getRecordTime());
                eatBean.setValue(bean.getConsumption());
                eatBean.setRecommend(bean.getRecommendedTarget());
                eatBean.setCookbook(bean.getCookbook());
                gallerybeans.add(eatBean);
            }
        }
        addEmptyData(gallerybeans);
        recyclerAdapter = new ManagerEatAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, maxEat);
        recyclerAdapter.setPosition(gallerybeans.size() - 8);
        myRecycler.setAdapter(recyclerAdapter);
        // Scrolls so the last real meal is selected, matching the position set on the adapter
        // above.
        myRecycler.scrollToPosition(gallerybeans.size() - 15);
    }

    /**
     * 解析数据
     *
     * @see com.torriren.sugar.BaseActivity#handleJson(int, java.lang.String)
     */
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        JSONObject obj = null;
        switch (reqeustCode) {
            case 0:
                try {
                    // An empty body shows the notice and resets the axis labels; parsing it below
                    // then throws JSONException, which is caught, so the chart stays as it was.
                    if (TextUtils.isEmpty(jsonString)) {
                        showToast("您还没有上传过饮食数据");
                        setLeftValue();
                    }
                    obj = new JSONObject(jsonString);
                    // The "list" field holds one entry per day, each carrying breakfast, lunch and
                    // dinner values that anlysisData flattens into chart points.
                    requestData = LogicManager.parseEatYear(obj.optString("list"));
                    bigCalorie = obj.optInt("bigCalorie");
                    // Rounds the server's peak up to the next hundred strictly above it, e.g. 640
                    // becomes 700 and a missing value of 0 becomes 100.
                    maxEat = bigCalorie / 100 * 100 + 100;
                    anlysisData();
                    setLeftValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Upload accepted: the fields captured by recordEatHandler are written to the local
            // table, keyed by date, user and meal type.
            case 1:
                showToast("上传成功");
                RecordEatBean bean = new RecordEatBean();
                bean.setCid(userShare.getUserID());
                bean.setRecordTime(addDate);
                bean.setRecordType(type);
                bean.setConsumption(calorie);
                bean.setRecommendedTarget(reTarget);
                bean.setCookbook(cookf);
                // Updates the existing row for that date, user and meal type instead of inserting
                // a duplicate.
                if (dbHelper.isSaveInfo(addDate, userShare.getUserID(), type)) {
                    dbHelper.updateRecordEat(bean);
                } else {
                    dbHelper.insertRecordEat(bean);
                }
                // Received by this activity's own receiver, which rebuilds the chart from the
                // table just written.
                Intent intent = new Intent("refresh_manager_eat");
                // Only a new peak carries the extra, which lets the receiver enlarge the axis;
                // without it the receiver just redraws.
                if (calorie > bigCalorie) {
                    intent.putExtra("bigCalorie", calorie);
                }
                sendBroadcast(intent);
                // The home screen refresh is only sent when the user's risk flag is set.
                if (userShare.getRisk()) {
                    sendBroadcast(new Intent("refresh_home"));
                }
                sendBroadcast(new Intent("refresh_mycenter"));

                try {
                    obj = new JSONObject(jsonString);
                    int score = obj.optInt("score");
                    // A non-zero score shows the points gained and refreshes the personal centre a
                    // second time.
                    if (score != 0) {
                        showToast("饮食数据记录成功！积分+" + score);
                        sendBroadcast(new Intent("refresh_mycenter"));
                    }
                    // 升级时打开等级详情页
                    if (obj.optInt("isUpgrade") == 1) {
                        Intent gradeIntent = new Intent(this, GradeDetailsActivity.class);
                        gradeIntent.putExtra("type_int", 1);
                        gradeIntent.putExtra("hardMedal", obj.optString("medal"));
                        startActivity(gradeIntent);
                        AnimUtil.pushLeftInAndOut(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        showErrorLayout();
        // Error code 2 gets the network-check message; every other code gets a generic failure
        // message.
        if (errorCode == 2) {
            showToast("请检查网络");
        } else {
            showToast("请求失败");
        }
    }

    /**
     * Each day yields up to three points in order breakfast (meal 1), lunch (meal 3), dinner (meal
     * 5); a meal with zero consumed is left out, so a day can add zero to three entries.
     */
    public void anlysisData() {
        gallerybeans.clear();
        addEmptyData(gallerybeans);
        for (ManagerEatBean bean : requestData) {
            if (bean.getZaocanConsumed() != 0) {
                ManagerEatGalleryBean eatBean = new ManagerEatGalleryBean();
                eatBean.setMeal(1);
                eatBean.setTime(bean.getCreateTime());
                eatBean.setValue(bean.getZaocanConsumed());
                eatBean.setRecommend(bean.getZaocanCal());
                eatBean.setCookbook(bean.getZaocanRecommend());
                gallerybeans.add(eatBean);
            }
            if (bean.getLunchConsumed() != 0) {
                ManagerEatGalleryBean eatBean = new ManagerEatGalleryBean();
                eatBean.setMeal(3);
                eatBean.setTime(bean.getCreateTime());
                eatBean.setValue(bean.getLunchConsumed());
                eatBean.setRecommend(bean.getLunchCal());
                eatBean.setCookbook(bean.getLunchRecommend());
                gallerybeans.add(eatBean);
            }
            if (bean.getDinnerConsumed() != 0) {
                ManagerEatGalleryBean eatBean = new ManagerEatGalleryBean();
                eatBean.setMeal(5);
                eatBean.setTime(bean.getCreateTime());
                eatBean.setValue(bean.getDinnerConsumed());
                eatBean.setRecommend(bean.getDinnerCal());
                eatBean.setCookbook(bean.getDinnerRecommend());
                gallerybeans.add(eatBean);
            }
        }
        addEmptyData(gallerybeans);
        // A new adapter picks up the freshly computed maxEat and the view's measured size.
        recyclerAdapter = new ManagerEatAdapter(getApplicationContext(), gallerybeans, recyclerHeight, recyclerWidth, maxEat);
        recyclerAdapter.setPosition(gallerybeans.size() - 8);
        myRecycler.setAdapter(recyclerAdapter);
        myRecycler.scrollToPosition(gallerybeans.size() - 15);
        try {
            // Mirrors the server data into the local table so setErrorNetwork and the broadcast
            // receiver can rebuild from it.
            insertDB();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void insertDB() throws ParseException {
        // Wipes every stored record before the transaction opens, then rewrites it from
        // gallerybeans.
        dbHelper.clearDB();// 清空所有数据
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        dbHelper.getDb().beginTransaction();// 开启事务
        try {
            for (ManagerEatGalleryBean bean : gallerybeans) {
                // Zero-valued entries are the padding from addEmptyData and are not stored.
                if (bean.getValue() != 0) {
                    RecordEatBean eatbean = new RecordEatBean();
                    eatbean.setCid(userShare.getUserID());
                    // Parsing reads only the leading yyyy-MM-dd and ignores any text after it;
                    // formatting back gives a zero-padded date string for the table.
                    Date date = format.parse(bean.getTime());
                    cal.setTime(date);
                    eatbean.setRecordTime(format.format(date));
                    eatbean.setRecordType(bean.getMeal());
                    eatbean.setRecommendedTarget((float) bean.getRecommend());
                    eatbean.setConsumption((float) bean.getValue());
                    eatbean.setCookbook(bean.getCookbook());
                    dbHelper.insertRecordEat(eatbean);
                }
            }
            // Any exception in the loop skips this call, so endTransaction rolls back the inserts
            // made in this pass.
            dbHelper.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.getDb().endTransaction();
        LogUtil.e("数据库", dbHelper.queryAllBuyCid(userShare.getUserID()).size() + "");
    }

    @Override
    public void onChange(View view, int position) {
        // Scroll position p maps to list index p + 7 because of the leading padding.
        if (position >= 0) {
            if (gallerybeans.size() != 0) {
                recyclerAdapter.setPosition(position + 7);
                recyclerAdapter.notifyDataSetChanged();
                setTime(tvTime, gallerybeans.get(position + 7).getTime());
                setTvType(
                        gallerybeans.get(position + 7).getMeal(),
                        gallerybeans.get(position + 7).getValue(),
                        gallerybeans.get(position + 7).getRecommend());
                tvValue.setText("摄入热量:" + (int) gallerybeans.get(position + 7).getValue() + "kcal");
            }
            // p equal to size - 14 is one step past the last real meal (index p + 7 is trailing
            // padding), so the readout falls back to index p + 6, the last real meal, overriding
            // the block above.
            if (position == gallerybeans.size() - 14) {
                recyclerAdapter.setPosition(position + 6);
                recyclerAdapter.notifyDataSetChanged();
                setTime(tvTime, gallerybeans.get(position + 6).getTime());
                setTvType(gallerybeans.get(position + 6).getMeal(), gallerybeans.get(position + 6).getValue(), gallerybeans.get(position + 6).getRecommend());
                tvValue.setText("摄入热量:" + (int) gallerybeans.get(position + 6).getValue() + "kcal");
            }
        }
    }

    private void setTime(TextView tv, String time) {
        // Padding entries have no time, so the date text keeps its previous value for them.
        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = format.parse(time);
                cal.setTime(date);
                // Shown as year, month and day characters without zero padding; month is
                // incremented because Calendar months start at 0.
                tv.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日 ");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main meals 1, 3 and 5 are rated against a band of 90% to 110% of recommend; with recommend
     * 500 the band is 450 to 550, so 440 is low, 560 is high and 500 is normal. A zero intake and
     * snack types 2 and 4 always show normal; other types leave the labels unchanged.
     */
    public void setTvType(int type, double cal, double recommend) {
        switch (type) {
            case 1:
                tvType.setText("早餐");
                if (cal != 0) {
                    double minDoub = recommend * 0.9;
                    double maxDoub = recommend * 1.1;
                    if (cal < minDoub) {
                        tvFlag.setText("饮食不足");
                    } else if (cal > maxDoub) {
                        tvFlag.setText("饮食过量");
                    } else {
                        tvFlag.setText("饮食正常");
                    }
                } else {
                    tvFlag.setText("饮食正常");
                }
                break;
            case 2:
                tvType.setText("早加餐");
                tvFlag.setText("饮食正常");
                break;
            case 3:
                tvType.setText("午餐");
                if (cal != 0) {
                    double minDoub = recommend * 0.9;
                    double maxDoub = recommend * 1.1;
                    if (cal < minDoub) {
                        tvFlag.setText("饮食不足");
                    } else if (cal > maxDoub) {
                        tvFlag.setText("饮食过量");
                    } else {
                        tvFlag.setText("饮食正常");
                    }
                } else {
                    tvFlag.setText("饮食正常");
                }
                break;
            case 4:
                tvType.setText("午加餐");
                tvFlag.setText("饮食正常");
                break;
            case 5:
                tvType.setText("晚餐");
                if (cal != 0) {
                    double minDoub = recommend * 0.9;
                    double maxDoub = recommend * 1.1;
                    if (cal < minDoub) {
                        tvFlag.setText("饮食不足");
                    } else if (cal > maxDoub) {
                        tvFlag.setText("饮食过量");
                    } else {
                        tvFlag.setText("饮食正常");
                    }
                } else {
                    tvFlag.setText("饮食正常");
                }
                break;
        }
    }

    /**
     * Fills ten axis labels with i * maxEat / 10 using integer division: maxEat 1300 gives 0, 130,
     * ... 1170.
     */
    public void setLeftValue() {
        int[] leftIDs = new int[]{R.id.manager_gallery_left_tv1, R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3,
                R.id.manager_gallery_left_tv4, R.id.manager_gallery_left_tv5, R.id.manager_gallery_left_tv6,
                R.id.manager_gallery_left_tv7, R.id.manager_gallery_left_tv8, R.id.manager_gallery_left_tv9,
                R.id.manager_gallery_left_tv10};
        for (int i = 0; i < 10; i++) {
            ((TextView) leftLayout.findViewById(leftIDs[i])).setText("" + (int) maxEat / 10 * i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        // Back is consumed here: it only asks the main tab host to switch to tab 1, and the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("main_tab_posi", 1);
            sendBroadcast(intent);
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    //刷新handler
    Handler refreshHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            showLoading();
            requestData();
        }
    };

    public void onRefresh(RefreshableView view) {
        // Waits one second off the UI thread, then triggers the query; the refresh indicator is
        // closed after the request starts, not when its response arrives.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshHandler.sendEmptyMessage(0);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                bskeatadapter.notifyDataSetChanged();
                mPullToRefreshView.finishRefresh();
            }
        }.execute();
    }

    /**
     * Receives a JSON array of edited records in the "msg" bundle entry; only the first element is
     * used, and an empty array reuses the previous field values.
     */
    private Handler recordEatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            try {
                JSONArray array = new JSONArray(b.getString("msg"));
                if (array.length() != 0) {
                    JSONObject obj;
                    obj = array.getJSONObject(0);
                    addDate = obj.optString("recordTime");
                    type = obj.optInt("recordType");
                    calorie = obj.optInt("consumption");
                    cookf = obj.optString("cookbook");
                    reTarget = obj.optInt("recommendedTarget");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            HttpParams params = new HttpParams();
            params.put("mobile", userShare.getPhone());
            params.put("cid", "" + userShare.getUserID());
            params.put("date", addDate);
            // The server numbers meals differently: lunch (3) is sent as 2, dinner (5) as 3, and
            // any other type, such as breakfast 1, is sent as is.
            if (type == 3) {
                params.put("canci", "2");
            } else if (type == 5) {
                params.put("canci", "3");
            } else {
                params.put("canci", "" + type);
            }
            params.put("calorie", "" + calorie);
            // Request code 1 routes the reply to the second case of handleJson, which stores these
            // same fields locally.
            requestGet("http://facade.example/timeLineMeals_updateClientTimeLineMeals.do", params, 1);
        }
    };

    private Handler clickTitleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Show type 2 scrolls past the header to list row 2 and shows the pinned title;
            // otherwise it returns to the chart at the top.
            if (userShare.getEatShowType() == 2) {
                mylistview.smoothScrollToPositionFromTop(2, 0);
                lvTitle.setVisibility(View.VISIBLE);
            } else {
                mylistview.smoothScrollToPositionFromTop(0, 0);
            }
        }
    };

    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 0 comes from onResume and scrolls to the chart; any other value comes from
            // the "eat_press_top" broadcast.
            if (msg.what == 0) {
                mylistview.smoothScrollToPositionFromTop(0, 0);
            } else {
                lvTitle.setVisibility(View.VISIBLE);
                mylistview.smoothScrollToPositionFromTop(2, 0);
                // Clearing istop lets the next onResume scroll back to the top again.
                istop = 0;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made when the screen is created.
        unregisterReceiver(receiver);
    }
}
