/*
 * Shows one day's blood-pressure readings as a horizontal gallery in the list header, together
 * with the selected reading's values, its time and a colour-coded status. onCreate sets the layout
 * and calls goNext, which wires the views, both adapters and the pull-to-refresh listener.
 * onRefresh either redraws from the local BloodPressDao (guest) or calls loadPressRecords, which
 * redraws locally and then asks the server through ManagerPressLoadCallback. updateGallery pads
 * the readings with seven empty beans on each side, and onFirstChildChanged maps the gallery's
 * first visible child onto the reading shown in the header. chartMax is shared by the adapter and
 * the scale labels.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivityNoTitle;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ChartViewWrapperAdapter;
import com.torriren.sugar.adapter.manager.ManagerPressGalleryAdapter;
import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.SuccessPopup;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;
import com.torriren.sugar.view.otherview.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The two interfaces route pull-to-refresh into onRefresh and gallery scrolling into
 * onFirstChildChanged.
 */
public class ManagerPressActivity extends BaseActivityNoTitle implements RefreshableView.RefreshListener
        , MyRecyclerView.ChildPositionListener {

    RefreshableView refreshView;
    private ListView listView;
    private ViewGroup includeLayout;

    MyRecyclerView galleryView;//高低血压展示圈
    ManagerPressGalleryAdapter galleryAdapter;
    ViewGroup.MarginLayoutParams marginParams;//控制距离
    LinearLayout.LayoutParams galleryParams;

    String tag = "ManagerPressActivity";
    String pageTitle;
    int returnFlag = 0;
    private String todayDate;
    private Calendar calendar;

    private TextView heightText;//最大值显示
    private TextView lowText;
    private TextView flagText;
    private RelativeLayout fieldGuideLayout;
    private TextView timeText;//时间显示
    private TextView timeDateText;

    private ChartViewWrapperAdapter listAdapter;
    /**
     * Upper bound of the chart scale; updateGallery picks it from 100, 150, 200 or 300, and both
     * the adapter and updateScaleLabels read it.
     */
    int chartMax = 100;//血压表中显示的最大值
    List<ManagerPressGalleryBean> galleryBeans;
    List<ManagerCommonBean> commonBeans;

    MedalHardResultBean hardResult;
    int pendingCount;
    SuccessPopup pressureHelper;
    BloodPressDao pressureStore;
    int highBound;
    int lowBound;
    int peakValue;
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent activity becomes the context for inflation, the DAO, the popup and API calls,
        // so this screen expects to run embedded inside a host activity.
        activity = this.getParent();
        setContentLayout(R.layout.activity_bskmanager_press_layout);
        goNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request is delayed 500 ms on every resume and is only made on Android M
        // or later, where runtime permissions exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    requestPermissions3();
                }
            }
        },500);
    }
    final void requestPermissions3() {
        PermissionUtils.requestPermissions(ManagerPressActivity.this, new String[]{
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
        pressureStore = BloodPressDao.getInstance(activity);
        pressureHelper = new SuccessPopup(activity, getWindow().getDecorView());
        galleryBeans = new ArrayList<>();
        commonBeans = new ArrayList<>();
        calendar = Calendar.getInstance();
        // Built as year-month-day without zero padding; Calendar months start at 0, hence the +1.
        // It is the end of the server query range in loadPressRecords.
        todayDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        // Other screens trigger a reload by broadcasting this action; onDestroy unregisters the
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_manager_press");
        registerReceiver(refreshReceiver, filter);
    }

    public void fillPlaceholders() {
        // Appends seven zero-valued beans; updateGallery adds one block before and one after the
        // real readings so that the first and last readings can both reach the selection slot.
        for (int i = 0; i < 7; i++) {
            ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
            bean.setHigh(0.0);
            bean.setLow(0.0);
            galleryBeans.add(bean);
        }
    }

    /**
     * Instance initialisers run before onCreate, so the receiver and handler already exist when
     * initViewsAndListeners registers one and goNext hands the other to the list adapter.
     */
    private BroadcastReceiver refreshReceiver = new PressRefreshReceiver(this);
    private Handler handler = new PressMessageHandler(this);

    @Override
    protected void goNext() {

        listView = (ListView) findViewById(R.id.activity_press_lv_listview);
        refreshView = (RefreshableView) findViewById(R.id.activity_manager_press_refresh);
        refreshView.setProgressColor(R.color.tabtext_color);
        refreshView.setRefreshBackgroundColor(R.color.white);

        // The header is inflated without a parent because addHeaderView attaches it to the
        // ListView later.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.activity_manager_press_layout, null);
        includeLayout = (ViewGroup) headerView.findViewById(R.id.activity_manager_press_include);

        heightText = (TextView) headerView.findViewById(R.id.activity_manager_press_tv_height);
        lowText = (TextView) headerView.findViewById(R.id.activity_manager_press_tv_low);
        flagText = (TextView) headerView.findViewById(R.id.activity_manager_press_tv_flag);
        timeText = (TextView) headerView.findViewById(R.id.activity_manager_press_tv_time);
        timeDateText = (TextView) headerView.findViewById(R.id.activity_manager_press_tv_timedate);
        galleryView = (MyRecyclerView) headerView.findViewById(R.id.activity_manager_press_gallery);//血压表格
        fieldGuideLayout = (RelativeLayout) headerView.findViewById(R.id.activity_manager_press_fieldguide);//状态值

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(linearLayoutManager);
        // Registers the layout listener before the adapter is created, so it is in place when the
        // gallery is first laid out.
        setupGalleryLayout();
        galleryAdapter = new ManagerPressGalleryAdapter(activity, galleryBeans, highBound, lowBound, chartMax);
        galleryView.setAdapter(galleryAdapter);
        galleryView.setChildPositionListener(this);
        listView.addHeaderView(headerView);
        listAdapter = new ChartViewWrapperAdapter(activity, handler);
        listView.setAdapter(listAdapter);

        refreshView.setRefreshListener(this);
        refreshView.startRefresh();

    }

    /**
     * 把获取的数据添加到图表中
     */
    public void loadPressRecords() {

        // The local data is drawn at once, before the server request for the range from
        // DateUtils2's start date to today returns.
        updateGallery(getDatabase().getCid());//更新血压计图标中的数字
        ApiClient.getInstance().getBloodPressureRecords(activity, DateUtils2.getStartDate() + " ", todayDate,
                new ManagerPressLoadCallback(this));
    }

    /**
     * 获取流水并转换成图表所需数据
     */
    final void updateGallery(int cid) {

        // Picks the smallest tier that holds the day's highest systolic value, e.g. a peak of 130
        // gives chartMax 150 and a peak of 210 gives 300.
        peakValue = pressureStore.getDayMaxHigh(Calendar.getInstance(), cid);
        if (peakValue <= 100) {
            chartMax = 100;
        } else if (peakValue > 100 && peakValue <= 150) {
            chartMax = 150;
        } else if (peakValue > 150 && peakValue <= 200) {
            chartMax = 200;
        } else if (peakValue > 200) {
            chartMax = 300;
        }

        List<ManagerPressGalleryBean> beans = pressureStore.getDayRecords(Calendar.getInstance(), cid);
        // With no readings today the gallery keeps whatever it showed before; only the scale
        // labels follow the new chartMax.
        if (beans.size() == 0) {
            updateScaleLabels();
            return;
        }
        // Layout is 7 placeholders, the real readings, then 7 placeholders; for 3 readings that is
        // 17 beans, with the readings at indices 7 to 9.
        galleryBeans.clear();
        fillPlaceholders();
        for (int i = 0; i < beans.size(); i++) {
            galleryBeans.add(beans.get(i));
        }
        fillPlaceholders();
        if (galleryAdapter == null) {
            galleryAdapter = new ManagerPressGalleryAdapter(activity, galleryBeans, highBound, lowBound, chartMax);
            galleryAdapter.setSize(highBound, highBound);
            galleryView.setAdapter(galleryAdapter);
        }
        galleryAdapter.setMaxValue(chartMax);
        galleryAdapter.setSize(lowBound, highBound);
        // size - 8 is the last real reading: with 17 beans it selects index 9.
        galleryAdapter.setSelectedPosition(galleryBeans.size() - 8);
        galleryAdapter.notifyDataSetChanged();
        updateScaleLabels();
        // Scrolling to the final placeholder brings the newest reading into the selection slot.
        galleryView.scrollToPosition(galleryBeans.size() - 1);

    }

    /**
     * 更新5等分刻度线
     */
    public void updateScaleLabels() {
        // Six labels split the scale into five equal steps of chartMax / 5 (integer division); for
        // chartMax 150 they read 0, 30, 60, 90, 120 and 150.
        int[] ids = new int[]{R.id.manager_gallery_left_tv1, R.id.manager_gallery_left_tv2, R.id.manager_gallery_left_tv3
                ,R.id.manager_gallery_left_tv4,R.id.manager_gallery_left_tv5,R.id.manager_gallery_left_tv6};
        for (int i = 0; i < 6; i++) {
            ((TextView) includeLayout.findViewById(ids[i])).setText(""+(chartMax/5)*i);
        }
    }

    /**
     * 监听图表布局完成
     */
    public void setupGalleryLayout() {

        galleryView.getViewTreeObserver().addOnGlobalLayoutListener(new PressLayoutListener(this));

    }

    @Override
    public void onFirstChildChanged(View firstChild, int position) {
        Logger.error("血压", "滑动onChange" + position);
        // A negative position means no first child was found, so the header keeps its current
        // reading.
        if (position < 0) {
            return;
        }
        int size = galleryBeans.size();
        if (size == 0) return;

        // The first visible child plus 7 is the reading in the selection slot: with 17 beans,
        // position 0 selects index 7, the first real reading.
        int tempPosition = position + 7;
        // At the far end, position size - 14 would land one past the last reading, so it is pulled
        // back by one: with 17 beans, position 3 gives 10 - 1 = 9.
        if (position == size - 14) {//滑动到最后
            tempPosition = tempPosition - 1;
        }
        galleryAdapter.setSelectedPosition(tempPosition);
        galleryAdapter.notifyDataSetChanged();
        showTime(timeText, timeDateText, galleryBeans.get(tempPosition).getTime());//显示当前时间
        heightText.setText("" + (int) galleryBeans.get(tempPosition).getHigh());//显示最大值
        lowText.setText("" + (int) galleryBeans.get(tempPosition).getLow());
        updateStatusColors(tempPosition);
    }

    /**
     * 显示所选记录的时间
     */
    private void showTime(TextView time, TextView timeDateText, String s) {
        String pareserForm = "yyyy-MM-dd HH:mm:ss";
        String target = "HH:mm";
        String dateTarget = "yyyy'年'MM'月'dd'日'";

        // A null or empty time leaves both labels as they were; a parse failure is only logged,
        // also leaving them unchanged.
        if (!TextUtils.isEmpty(s)) {
            try {
                long millis = SugarUtils.parseToMillis(pareserForm, s);
                // The stored "yyyy-MM-dd HH:mm:ss" text goes through millis so it can be
                // reformatted as clock time and as a Chinese-style date.
                time.setText(SugarUtils.formatMillis(target, millis));
                timeDateText.setText(SugarUtils.formatMillis(dateTarget, millis));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新状态值和颜色
     */
    public void updateStatusColors(int pos) {
        // Order matters: systolic rules are checked before diastolic ones, so 150/55 shows high,
        // 85/95 shows low, 120/95 shows high, and only 90–139 over 60–90 shows normal.
        if (galleryBeans.get(pos).getHigh() < 90) {
            flagText.setText("血压偏低");
            flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            heightText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            lowText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            fieldGuideLayout.setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
        } else if (galleryBeans.get(pos).getHigh() > 139) {
            flagText.setText("血压偏高");
            flagText.setTextColor(getResources().getColor(R.color.text_color_red));
            heightText.setTextColor(getResources().getColor(R.color.text_color_red));
            lowText.setTextColor(getResources().getColor(R.color.text_color_red));
            fieldGuideLayout.setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
        } else if (galleryBeans.get(pos).getLow() < 60) {
            flagText.setText("血压偏低");
            flagText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            heightText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            lowText.setTextColor(getResources().getColor(R.color.text_color_yellow));
            fieldGuideLayout.setBackgroundResource(R.drawable.icon_manager_fieldguide_yellow);
        } else if (galleryBeans.get(pos).getLow() > 90) {
            flagText.setText("血压偏高");
            flagText.setTextColor(getResources().getColor(R.color.text_color_red));
            heightText.setTextColor(getResources().getColor(R.color.text_color_red));
            lowText.setTextColor(getResources().getColor(R.color.text_color_red));
            fieldGuideLayout.setBackgroundResource(R.drawable.icon_manager_fieldguide_red);
        } else {
            flagText.setText("血压正常");
            flagText.setTextColor(getResources().getColor(R.color.tabtext_color));
            heightText.setTextColor(getResources().getColor(R.color.tabtext_color));
            lowText.setTextColor(getResources().getColor(R.color.tabtext_color));
            fieldGuideLayout.setBackgroundResource(R.drawable.icon_manager_fieldguide_green);

        }
    }

    @Override
    protected void onClickId(int id) {
        switch (id) {
            case R.id.activity_net_error_tv_error:
                loadPressRecords();
                break;
            case R.id.pop_test_success_btn_close:
                // The close button of the success popup opens the grade details screen only when
                // returnFlag is 1, passing the stored hardResult.
                if (returnFlag == 1) {
                    Intent intent = new Intent(activity, GradeDetailsActivity.class);
                    intent.putExtra("type_int", 1);
                    intent.putExtra("myhardResurt", hardResult);
                    startActivity(intent);
                    ActivityTransition.applySlideInTransition(this);
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: instead of finishing, this screen asks the main tab host by broadcast
        // to switch to tab 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("refresh_main_tab");
            intent.putExtra("goto", 1);
            sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(ViewGroup view) {
        // Guests get no network call: the refresh spinner stops at once and the gallery is redrawn
        // from the local store only.
        if (getDatabase().isGuest()) {
            refreshView.finishRefresh();
            updateGallery(getDatabase().getCid());
        } else {
            loadPressRecords();
        }
    }
}
