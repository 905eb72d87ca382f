/*
 * Calendar list screen whose title shows today's date. onCreate sets the layout and calls
 * initListeners, which shows the loading indicator and runs CalendarInitLoader on
 * ThreadPool.executor. A pull on the RefreshableView runs CalendarPrevMonthsLoader on the same
 * executor. Three Handler subclasses are created with this activity alongside the shared
 * calendarList, currentMonth and currentYear fields.
 */
package com.torriren.sugar.view;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.CalendarAdapter;
import com.torriren.sugar.bean.CalendarListBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.CalendarHelper;
import com.torriren.sugar.view.otherview.WaderListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainCalendarActivity extends BaseActivity implements RefreshableView.RefreshListener {
    CalendarHelper calendarTask;
    String today;
    Handler refreshHandler = new CalendarAdapterHandler(this);
    CalendarAdapter adapter;
    List<CalendarListBean> calendarList;
    Handler listHandler = new ScoreRefreshHandler(this);
    Handler dataHandler = new CalendarRefreshHandler(this);
    WaderListView listView;
    RefreshableView refreshView;
    int currentMonth;
    int currentYear;
    Point touchPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_listview_calendar);
        initListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends any pull-to-refresh still in progress once the screen is no longer visible.
        refreshView.stopRefresh();
    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    protected void initViews() {
        calendarTask = new CalendarHelper(this);
        calendarList = new ArrayList<>();
        // Formatted as yyyy-MM-dd so that initData can split it into exactly three parts on '-'.
        today = SugarUtils.formatDate("yyyy-MM-dd", new Date());
    }

    @Override
    protected void initData() {
        // String[]{year, month, day}
        String[] string = today.split("-");
        // Joins year, month and day with the Chinese unit characters. Zero padding is kept, so a
        // month of "03" shows as "03月".
        setTitleText(string[0] + "年" + string[1] + "月" + string[2] + "日");
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        listView = (WaderListView) findViewById(R.id.listView);
        refreshView = (RefreshableView) findViewById(R.id.activity_calendar_main_refresh);
        refreshView.setRefreshListener(this);
        // The loading indicator is shown before the background load starts, so it is visible while
        // CalendarInitLoader runs.
        showLoading();
        ThreadPool.executor.execute(new CalendarInitLoader(this));
    }

    @Override
    public void onRefresh(ViewGroup container) {
        // Called by RefreshableView when the user pulls. It loads earlier months off the main
        // thread.
        ThreadPool.executor.execute(new CalendarPrevMonthsLoader(this));
    }

    @Override
    protected void retryLoad() {

    }
}
