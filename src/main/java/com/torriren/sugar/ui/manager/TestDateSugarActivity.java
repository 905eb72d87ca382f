/*
 * Shows blood sugar readings in 30-day windows that grow backwards from today or forwards from the
 * latest window end. On start, and on each press of the top button, a request covers the 30 days
 * ending at mFirstDate; the bottom button requests the 30 days starting at mEndDate. Both requests
 * hit the same query and differ only by request code 0 or 1. handleJson uses that code to
 * recompute the same window from the current edge date, spreads the parsed readings over one entry
 * per day with getFormatData, and then moves that edge. The window is recomputed rather than
 * remembered, so each edge must stay unchanged from the request until its reply arrives.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerDate;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestDateSugarActivity extends BaseActivity {
    private UserSharedData userShare;//shareddata对象
    /**
     * Holds the last parsed reply, then the day-by-day list built from it; it is replaced on every
     * reply.
     */
    private List<ManagerSugarGalleryBean> requestSugarData; //服务器请求血糖数据对象（用来接收json解析数据）

    /**
     * Shared calendar: initVariable reads today from it, and getFormatData later moves it through
     * each date of a window, so after a reply it no longer holds today.
     */
    private Calendar mCalender;
    /**
     * Today's date with a 1-based month, taken once in initVariable.
     */
    private int year, month, day;
    /**
     * Earliest and latest edges of the loaded range; handleJson moves mFirstDate back and mEndDate
     * forward by one window per successful reply.
     */
    private ManagerDate mFirstDate, mEndDate;//按钮要刷新的首尾日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewRes(R.layout.activity_test_sugar);
        this.setViews();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());
        mCalender = Calendar.getInstance();
        year = mCalender.get(Calendar.YEAR);
        // Calendar months are 0-based, while ManagerDate and every date sent to the server use 1
        // to 12.
        month = mCalender.get(Calendar.MONTH) + 1;
        day = mCalender.get(Calendar.DAY_OF_MONTH);
        mEndDate = new ManagerDate();
        mEndDate.setYear(year);
        mEndDate.setMonth(month);
        mEndDate.setDay(day);
        // Both edges start as the same object; each is later replaced by a new ManagerDate rather
        // than changed, so moving one never moves the other.
        mFirstDate = mEndDate;
        // The first load fetches the 30 days ending today.
        getData(mEndDate, true);
    }

    /**
     * isOld true asks for the window ending at beginDate, false for the window starting at
     * beginDate.
     */
    private void getData(ManagerDate beginDate, boolean isOld) {
        if (isOld) {
            requestOldSugarData(getOld30Date(beginDate), beginDate);//刷新上30条
        } else {
            requestNewSugarData(beginDate, getNew30Date(beginDate));//刷新下30条
        }
    }

    //获取上30条日期（上面）
    private ManagerDate getOld30Date(ManagerDate beginDate) {
        // Steps back 29 days from beginDate, so the window it opens holds 30 dates counting both
        // ends.
        LogUtil.e("上30条","FFF");
        LogUtil.e("查询日期",beginDate.getYear() + "-" + beginDate.getMonth() + "-" + beginDate.getDay());
        LogUtil.e("当前月", "" + TimeUtil.getLastDayOfMonth(beginDate.getYear(), beginDate.getMonth()));
        ManagerDate endDate = new ManagerDate();
        // Days 30 and 31 stay in the same month: day 31 minus 29 gives day 2.
        if (beginDate.getDay() > 29) {
            endDate.setYear(beginDate.getYear());
            endDate.setMonth(beginDate.getMonth());
            endDate.setDay(beginDate.getDay() - 29);
        } else {
            int lastMonthDay = TimeUtil.getLastDayOfMonth(beginDate.getYear(), beginDate.getMonth() - 1);
            LogUtil.e("上个月", "" + lastMonthDay);
            // Borrows the rest from the previous month: from day 10 when that month has 28 days,
            // 28 - (29 - 10) gives its day 9.
            int endDay = lastMonthDay - (29 - beginDate.getDay());
            // endDay can't go below zero, since 29 - day is at most 28 and no month is shorter;
            // zero means the day before the previous month's first, so the result is the last day
            // of the month before that, e.g. day 1 after a 28-day month gives 28 - 28 = 0 and
            // lands on day 31 of a 31-day month two back.
            if (endDay == 0) {
                int lastlastMonthDay = TimeUtil.getLastDayOfMonth(beginDate.getYear(), beginDate.getMonth() - 2);
                endDate.setYear(TimeUtil.getTrueYear(beginDate.getYear(), beginDate.getMonth() - 1, true));
                endDate.setMonth(TimeUtil.getTrueMonth(beginDate.getMonth() - 1, true));
                endDate.setDay(lastlastMonthDay);
            } else {
                endDate.setYear(TimeUtil.getTrueYear(beginDate.getYear(), beginDate.getMonth(), true));
                endDate.setMonth(TimeUtil.getTrueMonth(beginDate.getMonth(), true));
                endDate.setDay(endDay);
            }

        }
        LogUtil.e("截止日期", endDate.getYear() + "-" + endDate.getMonth() + "-" + endDate.getDay());
        return endDate;
    }

    //获取下30条日期（下面）
    private ManagerDate getNew30Date(ManagerDate beginDate) {
        // Steps forward 29 days from beginDate, mirroring getOld30Date, so the window again holds
        // 30 dates.
        LogUtil.e("下30条","FFF");
        LogUtil.e("查询日期",beginDate.getYear() + "-" + beginDate.getMonth() + "-" + beginDate.getDay());
        ManagerDate endDate = new ManagerDate();
        int days = TimeUtil.getLastDayOfMonth(beginDate.getYear(), beginDate.getMonth());
        LogUtil.e("当前月", "" + days);
        // Stays in the current month when 29 or more days remain: day 1 of a 31-day month gives
        // day 30.
        if (days - beginDate.getDay() >= 29) {
            endDate.setYear(beginDate.getYear());
            endDate.setMonth(beginDate.getMonth());
            endDate.setDay(beginDate.getDay() + 29);
        } else {
            int nextMonthDay = TimeUtil.getLastDayOfMonth(beginDate.getYear(), beginDate.getMonth() + 1);
            // endDay is how far past the month end the step lands: from day 15 of a 31-day month,
            // 29 - (31 - 15) gives day 13 of the next month.
            int endDay = 29 - (days - beginDate.getDay());
            // If that overshoots the next month, the remainder falls in the month after: from day
            // 31 with a 28-day month next, 29 > 28 leaves day 1 of the month after it.
            if (endDay > nextMonthDay) {
                endDay = endDay - nextMonthDay;
                endDate.setYear(TimeUtil.getTrueYear(beginDate.getYear(), beginDate.getMonth() + 1, false));
                endDate.setMonth(TimeUtil.getTrueMonth(beginDate.getMonth() + 1, false));
            } else {
                endDate.setYear(TimeUtil.getTrueYear(beginDate.getYear(), beginDate.getMonth(), false));
                endDate.setMonth(TimeUtil.getTrueMonth(beginDate.getMonth(), false));
            }
            endDate.setDay(endDay);
        }
        LogUtil.e("截止日期", endDate.getYear() + "-" + endDate.getMonth() + "-" + endDate.getDay());
        return endDate;
    }

    //格式化血糖数据为ListView/GridView所显示带日期的数据
    private List<ManagerSugarGalleryBean> getFormatData(List<ManagerSugarGalleryBean> prepareData, ManagerDate beginDate, ManagerDate endDate) {
        // Builds one bean per date from beginDate onward, in order, each holding the readings
        // whose time falls on that date, so index i matches beginDate plus i days.
        LogUtil.e("日期间隔", getGson().toJson(beginDate) + "  " + getGson().toJson(endDate));
        List<ManagerSugarGalleryBean> newBeans = new ArrayList<>();//准备显示在lv的数据
        // The count from TimeUtil for the two dates decides how many entries the result has.
        int days = TimeUtil.getBetweenMonthDays(beginDate, endDate);//app查询日期总天数
        int day = beginDate.getDay();
        for (int i = 0; i < days; i++) {
            mCalender.set(Calendar.YEAR, beginDate.getYear());
            mCalender.set(Calendar.MONTH, beginDate.getMonth() - 1);
            // Adding i to the day relies on Calendar's default lenient mode to roll over month and
            // year ends, e.g. day 40 of a 31-day month reads back as day 9 of the next.
            mCalender.set(Calendar.DAY_OF_MONTH, day + i);
            ManagerDate date = new ManagerDate();// 日期对象
            date.setYear(mCalender.get(Calendar.YEAR));
            date.setMonth(mCalender.get(Calendar.MONTH) + 1);
            date.setDay(mCalender.get(Calendar.DAY_OF_MONTH));
            ManagerSugarGalleryBean data = new ManagerSugarGalleryBean();
            try {
                // Every reading is checked against every date, so the work grows with days times
                // readings.
                if (prepareData != null) {
                    List<ManagerSugarGalleryBean> sugers = new ArrayList<>();
                    for (ManagerSugarGalleryBean bean : prepareData) {
                        if (!TextUtils.isEmpty(bean.getTime())) {
                            // The time is expected as a date, a space, then anything; only the
                            // date part is compared.
                            String[] times = bean.getTime().split(" ");
                            // Drops leading zeros from month and day so the parts compare as plain
                            // numbers: -03-05 becomes -3-5.
                            times[0] = times[0].replace("-0", "-");
                            String[] dates = times[0].split("-");
                            LogUtil.e("检测到", dates[0] + "-" + dates[1] + "-" + dates[2] + "      " +
                                    date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
                            // Integer.valueOf throws on a part that isn't a number, and fewer than
                            // three parts throws on indexing; the catch below then ends the scan
                            // for this date, but its bean is still added.
                            if (date.getYear() == Integer.valueOf(dates[0]) && date.getMonth() == Integer.valueOf(dates[1]) &&
                                    date.getDay() == Integer.valueOf(dates[2])) {
                                ManagerSugarGalleryBean sugar = new ManagerSugarGalleryBean();
                                // The list holds the beans from prepareData themselves; the bean
                                // made on the line above is replaced at once.
                                sugar = bean;
                                sugers.add(sugar);
                                // setData gets the same growing list on each match, so it is
                                // called only on dates with a match and ends holding all of them.
                                data.setData(sugers);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every date gets an entry, matched or not, which keeps the one-per-day order.
            newBeans.add(data);
        }
        return newBeans;
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("曲线图");
    }

    @Override
    protected void setViews() {
        // The activity itself listens to both buttons; doClickAction receives the pressed view's
        // id.
        findViewById(R.id.btn_top).setOnClickListener(this);
        findViewById(R.id.btn_bottom).setOnClickListener(this);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.btn_top:
                // Top loads the window before the earliest loaded date, bottom the window after
                // the latest.
                getData(mFirstDate, true);
                break;
            case R.id.btn_bottom:
                getData(mEndDate, false);
                break;
        }
    }

    //请求旧血糖数据
    public void requestOldSugarData(ManagerDate beginDate, ManagerDate endDate) {
        // Sends the window as year-month-day text without zero padding; request code 0 tells
        // handleJson the reply belongs to a backward window.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        params.put("beginDate", beginDate.getYear() + "-" + beginDate.getMonth() + "-" + beginDate.getDay());
        params.put("endDate", endDate.getYear() + "-" + endDate.getMonth() + "-" + endDate.getDay());
        requestGet("https://facade.example/tgMonitoring_queryAllBloodSugar.do", params, 0);
    }

    //请求新血糖数据
    public void requestNewSugarData(ManagerDate beginDate, ManagerDate endDate) {
        // Same query and parameters as requestOldSugarData; only request code 1 differs, marking a
        // forward window.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        params.put("beginDate", beginDate.getYear() + "-" + beginDate.getMonth() + "-" + beginDate.getDay());
        params.put("endDate", endDate.getYear() + "-" + endDate.getMonth() + "-" + endDate.getDay());
        requestGet("https://facade.example/tgMonitoring_queryAllBloodSugar.do", params, 1);
    }

    //处理json
    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // Codes 0 and 1 share the parsing of the list field; the inner switch then picks the
        // window and the edge to move.
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:     //处理上30条数据
            case 1:     //处理下30条数据
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    requestSugarData = LogicManager.parseSugarYear(jsonObject.optString("list"));
                    switch (reqeustCode) {
                        case 0:
                            // The window is rebuilt from mFirstDate as it is now, which matches
                            // the one requested only while mFirstDate hasn't moved.
                            requestSugarData = getFormatData(requestSugarData, getOld30Date(mFirstDate), mFirstDate);
                            LogUtil.e("上30条数据", "" + getGson().toJson(requestSugarData));
                            // The edge moves only after a successful parse; a JSONException leaves
                            // both edges in place, so the next press asks for the same window
                            // again.
                            mFirstDate = getOld30Date(mFirstDate);
                            break;
                        case 1:
                            requestSugarData = getFormatData(requestSugarData, mEndDate, getNew30Date(mEndDate));
                            LogUtil.e("下30条数据", "" + getGson().toJson(requestSugarData));
                            mEndDate = getNew30Date(mEndDate);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
