/*
 * Shows a scrolling table of days, each with eight reading slots, and fills the slots from the
 * local database or the server. initVariable builds the first window of days, ending today, as
 * placeholder beans with value 0, and setViews binds them and asks requestSugarDatas to fill them.
 * Pull-to-refresh prepends a month before the loaded range, scrolling past the end appends the
 * next days, and picking a month in the title replaces everything. The lists, the two boundary
 * calendars, sumNum and freshFlag are shared state that each of these paths updates before
 * dealRealSugarDate merges the fetched readings into the newest block of days.
 */
package com.torriren.sugar.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSugarTableAdapter;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.ManagerSugarTableDayBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.TestSugarDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.SelectTimeListener;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.utils.ViewUtils;
import com.torriren.sugar.view.RefreshableView;
import com.torriren.sugar.view.WaderListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerSugarTableActivity extends BaseActivity implements SelectTimeListener, RefreshableView.RefreshListener, AbsListView.OnScrollListener {
    private Calendar calendar;
    private SelectTimeUtil selectTime;
    private LinearLayout lvTop;
    private RefreshableView refreshableView;
    private WaderListView waderListView;
    private ManagerSugarTableAdapter adapter;
    /**
     * Holds only the most recently generated block of days; the same bean objects are also added
     * to allList, so merging into one changes both.
     */
    List<ManagerSugarTableDayBean> list = new ArrayList<ManagerSugarTableDayBean>();
    /**
     * Every day currently bound to the adapter, in ascending date order.
     */
    List<ManagerSugarTableDayBean> allList = new ArrayList<ManagerSugarTableDayBean>();
    /**
     * Number of visible rows, updated by onScroll and used by scrollHandler to place the newest
     * days.
     */
    private int showItemCounts = 0;
    /**
     * Adapter position two below the last visible row; onScrollStateChanged compares it with
     * allList to decide when to append more days.
     */
    private int lastItem;
    /**
     * Day just before the earliest loaded day; a backward build of a month starts here.
     */
    private Calendar beforeCalendar;
    /**
     * First day not yet loaded after the latest day; a forward build starts here and leaves it on
     * the next unloaded day.
     */
    private Calendar afterCalendar;
    /**
     * Paired by index with times: slot j of every day gets types[j] and the time times[j]. Merging
     * matches server or database readings by this type.
     */
    private int[] types = new int[]{17, 10, 11, 12, 13, 14, 15, 16};
    private String[] times = new String[]{"00:00:00", "05:00:00", "07:00:00", "11:00:00", "12:00:00", "17:00:00", "18:00:00", "21:00:00"};
    /**
     * 0 when the last block was prepended and 1 when it was appended; dealRealSugarDate uses it to
     * know which end of allList holds the new days.
     */
    private int freshFlag = 0;
    /**
     * Size of the last block built by initMonthDatas2, which is also the adapter position where
     * the previously loaded data begins after a prepend.
     */
    private int sumNum = 0;

    /**
     * Stores the tapped day and slot type for the manager screen, broadcasts a tab switch with
     * "to" set to 1, and closes this screen.
     */
    private Handler itemClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            user_share.saveSugarTableTestDate(bundle.getString("testDate"));
            user_share.saveSugarTableTestType(bundle.getInt("type", 0));
            user_share.saveSugarShowType(1);
            gotoManager(1);
            finish();
            AnimUtil.pushRightInAndOut(ManagerSugarTableActivity.this);
        }
    };
    /**
     * Delayed finish of the pull-down indicator for paths that read the database without waiting
     * on the network.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshableView.finishRefresh();
        }
    };

    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After a prepend, what 1 puts the first previously loaded day at the top. Otherwise
            // the target is sumNum + 2 - showItemCounts, e.g. 43 days and 8 visible rows give
            // position 37.
            if (msg.what == 1) {
                waderListView.smoothScrollToPositionFromTop(sumNum, 0);
            } else {
                waderListView.smoothScrollToPositionFromTop(sumNum + 2 - showItemCounts, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_sugar_table_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        user_share = UserSharedData.getInstance(getApplicationContext());
        selectTime = new SelectTimeUtil(getApplicationContext());
        requestSugarData = new ArrayList<ManagerSugarGalleryBean>();
        testSugarDBHelper = new TestSugarDBHelper(getApplicationContext());
        // calendar starts at today; initMonthDatas2 below walks it backwards, so afterwards it
        // sits on the day before the first loaded day.
        calendar = Calendar.getInstance();
        // Two months back, moved to that month's last day, is the day before the first loaded day,
        // because the first build covers the whole previous month plus this month up to today.
        beforeCalendar = (Calendar) calendar.clone();
        beforeCalendar.add(Calendar.MONTH, -2);
        beforeCalendar.set(Calendar.DAY_OF_MONTH, beforeCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        afterCalendar = (Calendar) calendar.clone();
        // Tomorrow is the first day a forward load would append.
        afterCalendar.add(Calendar.DAY_OF_MONTH, 1);
        initMonthDatas2(calendar, 0);
        allList.addAll(list);
        adapter = new ManagerSugarTableAdapter(ManagerSugarTableActivity.this, allList, itemClickHandler);
        titleIvRight.setImageResource(R.drawable.ic_manager_top_right);
    }


    private void gotoManager(int itemType) {
        Intent intent = new Intent("refresh_main_tab");
        intent.putExtra("main_tab_posi", 2);
        intent.putExtra("to", itemType);
        sendBroadcast(intent);
    }

    @Override
    protected void setTitleViews() {
    }

    /**
     * Builds one bean per day of the calendar's month, starting from its current day, each with
     * eight placeholder readings valued 0 to 7. The calendar is not advanced past the month's last
     * day.
     */
    private void initMonthDatas(Calendar calendar) {
        list.clear();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            ManagerSugarTableDayBean dayBean = new ManagerSugarTableDayBean();
            dayBean.setData(CalendarUtil.calendarToString2(calendar));

            System.out.println("日期：：：" + dayBean.getDate());
            if (calendar.get(Calendar.DAY_OF_MONTH) != calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            for (int j = 0; j < 8; j++) {
                ManagerSugarGalleryBean sugarGalleryBean = new ManagerSugarGalleryBean();
                sugarGalleryBean.setTime("2015-06-11 11:22:00");
                sugarGalleryBean.setType(17);
                sugarGalleryBean.setValue(j);
                dayBean.getList().add(sugarGalleryBean);
            }
            list.add(dayBean);
        }
    }

    /**
     * Builds sumNum day beans into list, each with the eight empty slots, walking the given
     * calendar backwards and prepending when flag is 0, or forwards and appending otherwise. It
     * moves the caller's calendar by sumNum days.
     */
    private void initMonthDatas2(Calendar calendar, int flag) {
        // On the first build, sumNum is the previous month's length plus today's day of month,
        // e.g. 28 + 15 = 43, so the block spans the previous month's first day to today. Later
        // builds use the length of the calendar's month.
        if (list.size() == 0) {
            Calendar temp = (Calendar) calendar.clone();
            temp.add(Calendar.MONTH, -1);
            sumNum = temp.getActualMaximum(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            sumNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        System.out.println("sumNum:::::::" + sumNum);
        list.clear();
        for (int i = 1; i <= sumNum; i++) {
            ManagerSugarTableDayBean dayBean = new ManagerSugarTableDayBean();
            dayBean.setData(CalendarUtil.calendarToString2(calendar));
            for (int j = 0; j < 8; j++) {
                ManagerSugarGalleryBean sugarGalleryBean = new ManagerSugarGalleryBean();
                sugarGalleryBean.setTime(dayBean.getDate() + " " + times[j]);
                sugarGalleryBean.setType(types[j]);
                sugarGalleryBean.setValue(0.0);
                dayBean.getList().add(sugarGalleryBean);
            }
            if (flag == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                list.add(0, dayBean);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                list.add(dayBean);
            }
        }
        // refreshableView is still null during initVariable, so the null check lets the first
        // build run before the views exist.
        if (refreshableView != null && flag == 0) {
            refreshableView.finishRefresh();
        }
    }

    @Override
    protected void setViews() {
        titleText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

        lvTop = (LinearLayout) findViewById(R.id.activity_manager_sugar_table_lv_top);
        // The header row is 2/9 of the screen width tall, e.g. 240 px on a 1080 px wide screen.
        ViewUtils.setViewHeight(ViewUtils.getScreenWidth(this) * 2 / 9, lvTop);

        refreshableView = (RefreshableView) findViewById(R.id.activity_manager_sugar_table_lv_refresh);
        waderListView = (WaderListView) findViewById(R.id.activity_manager_sugar_table_lv_sugar);
        refreshableView.setRefreshListener(this);
        waderListView.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);

        waderListView.setAdapter(adapter);


        waderListView.setOnScrollListener(this);

        // The delay gives the list time to lay out and report its visible row count through
        // onScroll before scrollHandler positions it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollHandler.sendEmptyMessageDelayed(0, 500);
            }
        });

        // Relies on initVariable having already filled allList; an empty list would throw here.
        requestSugarDatas(allList.get(0).getDate(), allList.get(allList.size() - 1).getDate(), 0);
    }

    private TestSugarDBHelper testSugarDBHelper;
    private List<ManagerSugarGalleryBean> requestSugarData;
    private UserSharedData user_share;

    /**
     * Picks the data source from the end date's year and month. If the end month is twelve or more
     * months before the current month the server is asked; otherwise the local database is read.
     * With the current month being 3, an end month of 3 last year goes to the server and 4 last
     * year reads the database.
     */
    public void requestSugarDatas(String beginDate, String endDate, int flag) {//flag: 0刷新页面 // 1下拉加载  2滑动加载
        String[] beginArray = beginDate.split("-");
        int beginYear = Integer.parseInt(beginArray[0]);
        int beginMonth = Integer.parseInt(beginArray[1]);
        String[] array = endDate.split("-");
        int requestYear = Integer.parseInt(array[0]);
        int requestMonth = Integer.parseInt(array[1]);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (requestYear < nowYear) {
            if (nowYear - requestYear == 1) {
                if (requestMonth <= nowMonth) {
                    requestSugarServerData(beginDate, endDate);
                } else {
                    System.out.println("Table=====从数据库中获取数据");
                    refreshHandler.sendEmptyMessageDelayed(0, 500);
                    // This branch reads only the end month from the database.
                    requestSugarData = testSugarDBHelper.getGalleryBeansByDate(requestYear, requestMonth, user_share.getUserID());
                    dealRealSugarDate(requestSugarData, list, allList, freshFlag);
                    adapter.notifyDataSetChanged();
                    waderListView.hideFooter();
                }
            } else {
                requestSugarServerData(beginDate, endDate);
            }
        } else {
            System.out.println("Table=====从数据库中获取数据");
            refreshHandler.sendEmptyMessageDelayed(0, 500);
            requestSugarData = testSugarDBHelper.getGalleryBeansByDate(requestYear, requestMonth, user_share.getUserID());
            // A range that spans two months reads the begin month too and places it first, so the
            // readings stay in date order.
            if (beginMonth != requestMonth) {
                requestSugarData.addAll(0, testSugarDBHelper.getGalleryBeansByDate(beginYear, beginMonth, user_share.getUserID()));
            }
            dealRealSugarDate(requestSugarData, list, allList, freshFlag);
            adapter.notifyDataSetChanged();
        }
        // Only a pull-down load scrolls back to the data that was showing before the prepend.
        if (flag == 1) {
            scrollHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public void requestSugarServerData(String beginDate, String endDate) {
        // The reply arrives in handleJson with request code 0, which hides this loading view.
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("cid", user_share.getUserID() + "");
        httpParams.put("mobile", user_share.getPhone());
        httpParams.put("beginDate", beginDate);
        httpParams.put("endDate", endDate);
        requestGet("http://api.example/tgMonitoring_queryAllBloodSugar.do", httpParams, 0);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        // The loading view and refresh indicator are dismissed before parsing, so a malformed
        // reply still clears them.
        dismissLoading();
        refreshableView.finishRefresh();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing "list" key gives an empty string from optString, which is passed on to the
            // parser unchanged.
            String listArray = jsonObject.optString("list");
            requestSugarData = LogicManager.parseSugarYear(listArray);
            dealRealSugarDate(requestSugarData, list, allList, freshFlag);
            adapter.notifyDataSetChanged();
            waderListView.hideFooter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches each fetched reading to a day by the date part of its time (before the space) and to
     * a slot by type, then copies time, type and value into that slot. Only list.size() days are
     * scanned: the first ones in allList when freshFlag is 0 and the last ones otherwise, which is
     * where the newest block sits. If several readings share a day and type, the last one in
     * requestSugar wins.
     */
    private void dealRealSugarDate(List<ManagerSugarGalleryBean> requestSugar, List<ManagerSugarTableDayBean> list, List<ManagerSugarTableDayBean> allList, int freshFlag) {
        for (int i = 0; i < requestSugar.size(); i++) {
            ManagerSugarGalleryBean requestBean = requestSugar.get(i);
            for (int j = 0; j < list.size(); j++) {
                ManagerSugarTableDayBean baseData;
                if (freshFlag == 0)
                    baseData = allList.get(j);
                else
                    baseData = allList.get(allList.size() - 1 - j);

                if (baseData.getDate().equals(requestBean.getTime().split(" ")[0])) {
                    for (int k = 0; k < baseData.getList().size(); k++) {
                        ManagerSugarGalleryBean baseListBean = (ManagerSugarGalleryBean) baseData.getList().get(k);
                        if (requestBean.getType() == baseListBean.getType()) {
                            baseListBean.setTime(requestBean.getTime());
                            baseListBean.setType(requestBean.getType());
                            baseListBean.setValue(requestBean.getValue());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void doClickAction(int id) {
        switch (id) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(ManagerSugarTableActivity.this);
                break;
            case R.id.title_tv_text:
                // Opens a year-month picker seeded with calendar; the choice comes back through
                // setTime.
                selectTime.selctYearMonthToNow(getWindow().getDecorView(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, this);
                break;
            case R.id.title_iv_right:
                Intent intent = new Intent(ManagerSugarTableActivity.this, LinesValueActivity.class);
                intent.putExtra("insertFlag", 0);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(ManagerSugarTableActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTime(String year, String month, String day, String hour, String min) {
        System.out.println("setTime:::::" + year + "------" + month + "------" + Integer.parseInt(month));
        titleText.setText(year + "年" + month + "月");
        allList.clear();

        calendar.set(Calendar.YEAR, Integer.parseInt(year));
        calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        afterCalendar = (Calendar) calendar.clone();
        beforeCalendar = (Calendar) calendar.clone();
        beforeCalendar.add(Calendar.DAY_OF_MONTH, -1);

        // list is not empty here, so initMonthDatas2 builds exactly the chosen month's length;
        // afterCalendar ends on the next month's first day.
        initMonthDatas2(afterCalendar, 1);
        allList.addAll(list);
        // A new adapter is created because allList was rebuilt from scratch; here allList and list
        // hold the same days, so either merge direction covers them all.
        adapter = new ManagerSugarTableAdapter(ManagerSugarTableActivity.this, allList, itemClickHandler);
        waderListView.setAdapter(adapter);
        requestSugarDatas(allList.get(0).getDate(), allList.get(allList.size() - 1).getDate(), 2);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        System.out.println("上个月：" + (beforeCalendar.get(Calendar.MONTH)));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date firstDate = simpleDateFormat.parse(allList.get(0).getDate());
            Date lastDate = simpleDateFormat.parse("2012-01-01");
            // Stops loading older data once the earliest loaded day reaches the fixed cut-off
            // date, showing a toast and closing the indicator.
            if (firstDate.getTime() <= lastDate.getTime()) {
                showToast("没有更多的数据了");
                refreshHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                freshFlag = 0;
                initMonthDatas2(beforeCalendar, 0);
                // The new month is prepended, so index list.size() - 1 is its last day and the
                // request covers just that month.
                allList.addAll(0, list);
                requestSugarDatas(allList.get(0).getDate(), allList.get(list.size() - 1).getDate(), 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        showItemCounts = visibleItemCount;
        // The title follows the month of the first visible row.
        lastItem = (firstVisibleItem + visibleItemCount) - 2;
        String[] array = allList.get(firstVisibleItem).getDate().split("-");
        titleText.setText(array[0] + "年" + array[1] + "月");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Triggers when two positions past the last day are visible, e.g. with 43 days, first row
        // 36 and 9 visible rows, lastItem is 43.
        if (lastItem > allList.size() - 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date firstDate = simpleDateFormat.parse(allList.get(allList.size() - 1).getDate());
                // The last loaded day is pushed to 23:59:59, so it counts as not yet finished
                // until that day has passed; in that case there is nothing to append and footer
                // state 3 is shown.
                firstDate.setHours(23);
                firstDate.setMinutes(59);
                firstDate.setSeconds(59);
                if (firstDate.getTime() >= System.currentTimeMillis()) {
                    waderListView.showFooterView(3);
                } else {
                    waderListView.showFooterView(1);
                    freshFlag = 1;
                    initMonthDatas2(afterCalendar, 1);
                    allList.addAll(list);
                    // The range starts at the first day of the newly appended block and ends at
                    // the last loaded day.
                    requestSugarDatas(allList.get(allList.size() - list.size()).getDate(), allList.get(allList.size() - 1).getDate(), 2);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
