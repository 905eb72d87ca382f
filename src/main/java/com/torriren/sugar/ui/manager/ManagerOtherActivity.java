/*
 * Shows the user's other records one day at a time, with a week strip in a ViewPager above them.
 * drugCalendar is the selected day: a horizontal swipe on ll_drug moves it by one day, and paging
 * the strip moves it by seven days per page. Every move goes through fillDataToFragment, which
 * stores the direction in touch_int and requests that day's data. handleJson then swaps in a new
 * OtherFragment, animated in the stored direction. When a one-day step crosses between Saturday
 * and Sunday, the strip is paged as well, and jumpStart lets onPageSelected tell that case apart
 * from paging by the user.
 */
package com.torriren.sugar.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManageOtherViewPagerAdapter;
import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.ViewUtils;
import com.torriren.sugar.view.otherview.ManagerDrugLinearLayout;

import java.util.Calendar;

public class ManagerOtherActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * calendar only sets the first title and is given to the pager adapter. drugCalendar is the
     * day whose data is shown, and every navigation moves it.
     */
    private Calendar calendar, drugCalendar;
    private ViewPager vp;
    private ManageOtherViewPagerAdapter msvpAdapter;
    private FragmentManager fragmentManager;
    private UserSharedData userShare;
    /**
     * Weekday of drugCalendar before the latest one-day step, used to detect week boundaries.
     */
    private int currentWeekDay;
    /**
     * Set when a drag starts; onPageSelected treats position minus this value as the number of
     * weeks moved.
     */
    private int prePosition;//记录翻动前的位置
    private ManagerDrugLinearLayout ll_drug;
    /**
     * Date string of the day the last step started from; onPageSelected compares it with
     * drugCalendar to measure the gap.
     */
    private String jumpStart;
    private TextView tv_time;
    private LinearLayout ll_vp;
    /**
     * 接收刷新广播
     */
    private BroadcastReceiver recriver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the current day and reuses the last direction in touch_int for the
            // animation.
            if ("refresh_medicine_record".equals(intent.getAction())) {
                requsetOther();
            }
        }
    };
    /**
     *0=开始1=下一天，2=上一天
     * */
    private int touch_int;
    private ManagerOtherBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_other_layout);
        jumpStart = "";
        // setViews already calls fillDataToFragment, which sends a request, so this line sends a
        // second request for the same day.
        setViews();
        dismissTop();
        requsetOther();
    }

    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());
        fragmentManager = getSupportFragmentManager();
        calendar = Calendar.getInstance();
        drugCalendar = Calendar.getInstance();
        prePosition = 0;
        bean = new ManagerOtherBean();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_medicine_record");
        registerReceiver(recriver, filter);
    }

    @Override
    protected void setTitleViews() {
    }

    @Override
    protected void setViews() {
        vp = (ViewPager) findViewById(R.id.vp);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_drug = (ManagerDrugLinearLayout) findViewById(R.id.ll_drug);
        ll_vp = (LinearLayout) findViewById(R.id.ll_vp);
        // The strip's height equals one seventh of the screen width, the width of one of seven
        // equal columns.
        int w = ViewUtils.getScreenWidth(this) / 7;
        ViewUtils.setViewHeight(w, ll_vp);
        setTvTime(calendar);
        currentWeekDay = drugCalendar.get(Calendar.DAY_OF_WEEK);
        msvpAdapter = new ManageOtherViewPagerAdapter(this, calendar, drugCalendar);
        vp.setAdapter(msvpAdapter);
        // The listener is attached after this jump, so moving to item 1000 does not reach
        // onPageSelected and shift the date.
        vp.setCurrentItem(1000, true);
        vp.setOnPageChangeListener(this);
        // Loads the starting day with the forward animation, which sets touch_int to 1.
        fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
        ll_drug.setOnTouchListener(this);
    }

    /**
     * 将日期转换成字符串，格式为yyyy-MM-dd
     */
    public String calendarToString(Calendar calendar) {
        String year = "" + calendar.get(Calendar.YEAR); //年
        int month = calendar.get(Calendar.MONTH) + 1; //月
        int day = calendar.get(Calendar.DAY_OF_MONTH); //日
        String strMonth = "" + month;
        String strDay = "" + day;
        // Pads single-digit parts: month index 2 becomes 3 and then "03", and day 5 becomes "05".
        if (month < 10) {
            strMonth = "0" + month;
        }
        if (day < 10) {
            strDay = "0" + day;
        }
        return year + "-" + strMonth + "-" + strDay;
    }

    /**
     * Moves the selected day by num days and reloads it. A num of 0 uses the forward animation,
     * the same as a positive step.
     */
    public void setDrugFragment(int num) {
        drugCalendar.add(Calendar.DAY_OF_MONTH, num);
        currentWeekDay = drugCalendar.get(Calendar.DAY_OF_WEEK);
        setTvTime(drugCalendar);
        if (num > 0) {
            fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
        } else if (num < 0) {
            fillDataToFragment(drugCalendar, R.anim.view_transition_in_right);
        } else {

            fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
        }
    }

    /**
     * Only the two transition ids start a load, and the chosen id sets the direction handleJson
     * animates with. Any other id leaves touch_int unchanged and sends no request.
     */
    private void fillDataToFragment(Calendar calendar, int animid) {
        if (animid == R.anim.view_transition_in_left) {
            touch_int = 1;
            requsetOther();
        } else if (animid == R.anim.view_transition_in_right) {
            touch_int = 2;
            requsetOther();
        }
    }

    /**
     * 切换pager,num>0为左移，否则右移
     */
    public void calendarChangePager(int num) {
        // Subtracts num days to record the starting day in jumpStart, then adds them back so
        // drugCalendar ends unchanged. For num 1 after a step onto a Sunday, jumpStart becomes the
        // Saturday before it, one day from drugCalendar.
        drugCalendar.add(Calendar.DAY_OF_MONTH, -num);
        jumpStart = calendarToString(drugCalendar);
        drugCalendar.add(Calendar.DAY_OF_MONTH, num);
        // Paging the strip here fires onPageSelected, which sees the one-day gap and only updates
        // jumpStart.
        vp.setCurrentItem(vp.getCurrentItem() + num, true);
    }


    public void setTvTime(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String tv_time_week = "";
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekDay) {
            case Calendar.SUNDAY:
                tv_time_week = "星期日";
                break;
            case Calendar.MONDAY:
                tv_time_week = "星期一";
                break;
            case Calendar.TUESDAY:
                tv_time_week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                tv_time_week = "星期三";
                break;
            case Calendar.THURSDAY:
                tv_time_week = "星期四";
                break;
            case Calendar.FRIDAY:
                tv_time_week = "星期五";
                break;
            case Calendar.SATURDAY:
                tv_time_week = "星期六";
                break;
        }
        // The title shows year, month and day, each followed by its Chinese unit character, then
        // the weekday name.
        tv_time.setText(year + "年" + month + "月" + day + "日   " + tv_time_week);
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            // Retry from the network error layout reloads the current day.
            case R.id.activity_net_error_ll:
                dismissErrorLayout();
                requsetOther();
                break;

        }
    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Because the page is recorded only when a drag starts, setCurrentItem calls made in code
        // leave prePosition unchanged.
        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
            prePosition = vp.getCurrentItem();
            System.out.println("prePosition:::" + prePosition);
        }
    }

    /**
     * 当前页面滚动时调用
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * 新页面选定时调用
     */
    @Override
    public void onPageSelected(int position) {
        String nowDate = calendarToString(drugCalendar);
        int gapDays = CalendarUtil.getGapCount(jumpStart, nowDate);
        System.out.println("相差的天数" + gapDays);
        if (gapDays == -1 || gapDays == 1) {      //由前后翻一天引起的翻页，只更新jumpStart
            jumpStart = calendarToString(drugCalendar);
        } else {
            // Any other gap means the user paged the strip, and each page is one week: going from
            // page 1000 to 1002 moves drugCalendar 14 days forward, with the forward animation.
            drugCalendar.add(Calendar.DAY_OF_MONTH, (position - prePosition) * 7);
            setTvTime(drugCalendar);
            if (position > prePosition) {
                fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
            } else {
                fillDataToFragment(drugCalendar, R.anim.view_transition_in_right);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                System.out.println("up::::::::");
                // Any distance that is not negative, including 0, falls to the else branch and
                // steps back one day.
                double distanceX = ll_drug.getMoveX();
                System.out.println("distanceX:::::" + distanceX);
                if (distanceX < 0) {   //往左滑动，看下一天
                    System.out.println("往左滑动，看下一天");
                    drugCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    setTvTime(drugCalendar);
                    fillDataToFragment(drugCalendar, R.anim.view_transition_in_left);
                } else {
                    System.out.println("往右滑动，看上一天");
                    drugCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    setTvTime(drugCalendar);
                    fillDataToFragment(drugCalendar, R.anim.view_transition_in_right);
                }
                int tempWeekDay = drugCalendar.get(Calendar.DAY_OF_WEEK);
                // jumpStart is set to the new day first. If the strip must page,
                // calendarChangePager then replaces it with the day the step started from.
                jumpStart = calendarToString(drugCalendar);
                // Weeks in the strip are treated as running Sunday to Saturday. Stepping from
                // Saturday to Sunday pages forward one week, and stepping from Sunday to Saturday
                // pages back one week.
                if (currentWeekDay == Calendar.SATURDAY) {   //如果上一天是周六
                    if (tempWeekDay == Calendar.SUNDAY) {
                        calendarChangePager(1);
                        System.out.println("往左滑动一页往左滑动一页往左滑动一页往左滑动一页");
                    }
                } else {
                    if (currentWeekDay == Calendar.SUNDAY) {
                        if (tempWeekDay == Calendar.SATURDAY) {
                            calendarChangePager(-1);
                            System.out.println("往右滑动一页往右滑动一页往右滑动一页");
                        }
                    }
                }
                currentWeekDay = tempWeekDay;
                break;
            default:
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the following ACTION_UP
        // coming to this listener.
        return true;
    }

    /**
     * 请求其他数据
     */
    private void requsetOther() {
        // queryDate is drugCalendar in yyyy-MM-dd form, and request code 0 is the only code
        // handleJson acts on.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + userShare.getUserID());
        params.put("mobile", userShare.getPhone());
        params.put("queryDate", calendarToString(drugCalendar));
        requestGet("http://api.glucose.example/ntimeLine_queryOthersInfo.do", params, 0);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();
        switch (reqeustCode) {
            case 0:
                bean = LogicManager.parseOther(jsonString);
                // Both branches build an OtherFragment for drugCalendar and differ only in the
                // entry animation; a touch_int of 0 leaves the screen as it is.
                if (touch_int == 1) {
                    // The isDestroyed check skips the update once the fragment manager is gone,
                    // and commitAllowingStateLoss lets the replace go through even after state has
                    // been saved.
                    if (!fragmentManager.isDestroyed()) {
                        OtherFragment next = new OtherFragment(getApplicationContext(), calendarToString(drugCalendar),bean);
                        fragmentManager.beginTransaction().replace(R.id.fl_drug, next).commitAllowingStateLoss();
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_transition_in_left);
                        ll_drug.startAnimation(animation);
                        // Refreshes the strip pages from the adapter, which was given the same
                        // drugCalendar object.
                        msvpAdapter.notifyDataSetChanged();
                    }
                } else if (touch_int == 2) {
                    if (!fragmentManager.isDestroyed()) {
                        OtherFragment next = new OtherFragment(getApplicationContext(), calendarToString(drugCalendar),bean);
                        fragmentManager.beginTransaction().replace(R.id.fl_drug, next).commitAllowingStateLoss();
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_transition_in_right);
                        ll_drug.startAnimation(animation);
                        msvpAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        showErrorLayout();
        // The error layout is shown either way. Error code 2 gets the check-network message, and
        // any other code gets a generic request-failed message.
        if (errorCode == 2) {
            showToast("请检查网络");
        } else {
            showToast("请求失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean condition;
        // Back sends refresh_main_tab with main_tab_posi 1 and returns true, so the superclass's
        // onKeyDown handling is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent _intent = new Intent("refresh_main_tab");
            _intent.putExtra("main_tab_posi", 1);
            sendBroadcast(_intent);
            condition = true;
        } else {
            condition = super.onKeyDown(keyCode, event);
        }
        return condition;
    }
}
