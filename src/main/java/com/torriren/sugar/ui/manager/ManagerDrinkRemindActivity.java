/*
 * Records one drinking event, made of a date, an hour and minute, a drink kind and an amount, and
 * posts it to a remote service. initVariable fills the string lists that feed the wheel pickers
 * and sets the default date and time texts. setViews displays those texts, so it relies on
 * initVariable having run first. Each picker opens in a full-screen popup held in the single
 * popupWindow field, and doClickAction copies the confirmed wheel values into the text views. On
 * save the texts are validated and joined into the request, and handleJson answers the reply by
 * broadcasting a refresh and closing the screen.
 */
package com.torriren.sugar.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：添加饮酒记录
 */
public class ManagerDrinkRemindActivity extends BaseActivity implements ScrollerNumberPicker.OnSelectListener {

    private UserSharedData userShare;
    /**
     * Values gathered by the save button: the shown date and time, the typed amount and the chosen
     * kind, plus savetime, the timestamp sent with the request.
     */
    private String savetime, todayData, todayTime, wine_amounttv, wine_ty;
    /**
     * Numeric drink kind sent as the "type" parameter, set on save from the kind name.
     */
    private int wine_ty_int;

    private TextView tv_drink_time1;
    private TextView tv_drink_time2;
    private TextView tv_drink_winetype;
    private EditText tv_drink_winequantity;

    private Button savebtn;
    /**
     * time1 and time2 are today's date as yyyy-MM-dd and the time as HH:mm, shown as defaults. nn,
     * yy and rr are the current year, two-digit month and day, used to preselect the date wheels.
     */
    private String time1, time2, nn,yy,rr;
    /**
     * Moment the screen was set up, as yyyy-MM-dd HH:mm:ss, used as the save time when either date
     * text is empty.
     */
    private String nowTime;
    private SimpleDateFormat format;
    private LinearLayout arrow_to_bottom_drink_ly, arrow_to_bottom_drink_ly2;
    private String datetime,minitime, winetypw;
    // date
    private int year_int, month_int, days_int;
    /**
     * Wheel contents held as zero-padded strings. The month and day lists are rebuilt by
     * onSelected when the year or month wheel changes.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minites = new ArrayList<>();
    private ArrayList<String> winetypes = new ArrayList<>();


    //wv
    private ScrollerNumberPicker wv_year, wv_month, wv_day, wv_hour, wv_minite, wv_wintty;

    //popupwindow
    private PopupWindow popupWindow;
    /**
     * Used only in onSelected to find the length of the chosen month.
     */
    private Calendar calendar;
    /**
     * Optional callback, told selected(true) after a month change has rebuilt the day list.
     */
    private OnSelectingListener onSelectingListener;
    /**
     * Tells the shared self_ok handler which popup is open: 0 for hour and minute, 1 for drink
     * kind.
     */
    private int clickType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_manager_drink_remind_layout);
        setViews();
    }


    @Override
    protected void initVariable() {
        userShare = UserSharedData.getInstance(getApplicationContext());

        //当前时间
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowTime = format.format(new Date());

        //初始年月日
        format = new SimpleDateFormat("yyyy-MM-dd");
        time1 = format.format(new Date());
        format = new SimpleDateFormat("HH:mm");
        time2 = format.format(new Date());

        //初始--年、月、日
        format = new SimpleDateFormat("yyyy");
        nn = format.format(new Date());
        format = new SimpleDateFormat("MM");
        yy = format.format(new Date());
        format = new SimpleDateFormat("dd");
        rr = format.format(new Date());

        //年月日
        initYears();
        // Order matters: each default lookup searches a list just filled by the call before it.
        inyear(nn);
        // For the current year the month list stops at the current month, and the day list uses
        // the current month's length, so today's date is always on the wheels.
        initMonths(Calendar.getInstance().get(Calendar.YEAR));
        inMonths(yy);
        initDays(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        inDays(rr);

        //时分
        initHours();
        initMinites();

        //饮酒类型
        initWineType();
    }

    //初始年
    private void initYears() {
        years.clear();
        // Years from "2015" through the current year are offered. If the current year is not
        // found, year_int stays 0 and the first entry is the default.
        for (int i = 0; i <= Calendar.getInstance().get(Calendar.YEAR) - 2015; i++) {
            years.add("" + (2015 + i));
        }
    }

    //初始年的默认值
    private void inyear(String nn) {
        // Linear search: the last match wins, and the index keeps its prior value, 0 at first,
        // when the text is absent.
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(nn)) {
                year_int = i;
            }
        }
    }

    //初始月
    private void initMonths(int year) {
        months.clear();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        if(year!=nowYear){
            // Any year other than the current one gets all twelve months.
            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    months.add("0" + i);
                }else{
                    months.add(""+i);
                }
                calendar.add(Calendar.MONTH,1);
            }
        }else{
            // Calendar.MONTH is zero-based, so month+1 entries are added: in June month is 5 and
            // the loop yields 01 through 06.
            for (int i = 1; i < month+2; i++) {
                if (i < 10) {
                    months.add("0" + i);
                }else{
                    months.add(""+i);
                }
            }
        }
    }

    //初始月的默认值
    private void inMonths(String yy) {
        // Same search as inyear; yy is the current month, which the current-year list contains.
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(yy)) {
                month_int = i;
            }
        }
    }

    //初始日
    private void initDays(int num) {
        days.clear();
        // num is the month length, so 28 gives 01 through 28.
        for (int i = 1; i < num + 1; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add("" + i);
            }
        }
    }

    //初始日的默认值
    private void inDays(String rr) {
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(rr)) {
                days_int = i;
            }
        }
    }

    //初始时
    private void initHours() {
        hours.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add("" + i);
            }
        }
    }


    //初始分
    private void initMinites() {
        minites.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minites.add("0" + i);
            } else {
                minites.add("" + i);
            }
        }
    }

    //初始饮酒类型
    private void initWineType() {
        winetypes.clear();
        // This order is the wheel order; save maps names back to numbers by text, not by position.
        winetypes.add("白酒");
        winetypes.add("红酒");
        winetypes.add("啤酒");
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("饮酒");
    }

    @Override
    protected void setViews() {
        tv_drink_time1 = (TextView) findViewById(R.id.tv_drink_remind_select_time1);
        tv_drink_time2 = (TextView) findViewById(R.id.tv_drink_remind_select_time2);
        tv_drink_winetype = (TextView) findViewById(R.id.tv_drink_remind_select_winetype);
        tv_drink_winequantity = (EditText) findViewById(R.id.tv_drink_remind_select_winequantity);
        savebtn = (Button) findViewById(R.id.activity_drink_remind_savebtn);
        arrow_to_bottom_drink_ly = (LinearLayout) findViewById(R.id.ic_arrow_to_bottom_drink_ly);
        arrow_to_bottom_drink_ly2 = (LinearLayout) findViewById(R.id.ic_arrow_to_bottom_drink_ly2);

        // These defaults are today's date and the current time, as computed in initVariable.
        tv_drink_time1.setText(time1);
        tv_drink_time2.setText(time2);

        // Each of these views sends its click to this activity, and the id is dispatched in
        // doClickAction.
        tv_drink_winetype.setOnClickListener(this);
        arrow_to_bottom_drink_ly.setOnClickListener(this);
        arrow_to_bottom_drink_ly2.setOnClickListener(this);
        savebtn.setOnClickListener(this);
    }


    /**
     * Three ids open pickers and the save id validates and sends. The remaining ids belong to
     * buttons inside the popups, whose views are built fresh by each show method.
     */
    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.ic_arrow_to_bottom_drink_ly:
                showPopWindow();
                break;
            case R.id.ic_arrow_to_bottom_drink_ly2:
                //显示时分popupwindow
                showSelfPopWindow(0);
                break;
            case R.id.tv_drink_remind_select_winetype:
                //显示饮酒类型
                showSelfPopOneWindow(1);
                break;
            case R.id.activity_drink_remind_savebtn:
                //判断用户是否修改时间和饮酒的份量和类型
                todayData = tv_drink_time1.getText().toString().trim();
                todayTime = tv_drink_time2.getText().toString().trim();
                wine_amounttv = tv_drink_winequantity.getText().toString().trim();
                wine_ty = tv_drink_winetype.getText().toString().trim();
                // The amount is only checked for being non-empty and is sent exactly as typed.
                if (TextUtils.isEmpty(wine_amounttv)) {
                    showToast("请填写饮酒量");
                    break;
                } else if (TextUtils.isEmpty(wine_ty)) {
                    showToast("请选择酒的种类");
                    break;
                }  else {
                    // The mapping is by name, so the number differs from the wheel order: 啤酒 is
                    // third on the wheel but is sent as 2.
                    if (wine_ty.equals("白酒")) {
                        wine_ty_int = 1;
                    } else if (wine_ty.equals("啤酒")) {
                        wine_ty_int = 2;
                    } else if (wine_ty.equals("红酒")) {
                        wine_ty_int = 3;
                    }

                    //判断保存时间
                    if (TextUtils.isEmpty(todayData)) {
                        savetime = nowTime;
                    } else if (TextUtils.isEmpty(todayTime)) {
                        savetime = nowTime;
                    } else {
                        savetime = todayData + " " + todayTime;
                    }
                    //添加饮酒记录
                    sendDrink();
                }
                break;

            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.self_ok:
                // clickType was set by the show method that built the current popup.
                if (clickType == 0) {
                    popupWindow.dismiss();
                    // Reads the wheels of the most recently built popup. The values are already
                    // zero-padded, so 07 and 05 give 07:05.
                    minitime = wv_hour.getSelectedValue()+":"+wv_minite.getSelectedValue();
                    tv_drink_time2.setText(minitime);
                } else if (clickType == 1) {
                    popupWindow.dismiss();
                    winetypw = wv_wintty.getSelectedValue();
                    tv_drink_winetype.setText(winetypw);
                }
                break;
            case R.id.self_cancel:
                popupWindow.dismiss();
                break;
            //年月日选择框
            case R.id.ok:
                popupWindow.dismiss();
                // Joined from the padded wheel strings into yyyy-MM-dd, the same format as time1.
                datetime = wv_year.getSelectedValue()+"-"+wv_month.getSelectedValue()+"-"+wv_day.getSelectedValue();
                tv_drink_time1.setText(datetime);
                break;

            case R.id.cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 添加饮酒记录
     */
    private void sendDrink() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("mobile", userShare.getPhone());
        params.put("cid", "" + userShare.getUserID());
        params.put("type", "" + wine_ty_int);
        params.put("amount", wine_amounttv);
        params.put("drinkTime", savetime);
        // Request code 0 ties the reply to case 0 in handleJson.
        requestPost("http://facade.service.example/ntimeLine_addNTgDrink.do", params, 0);
    }


    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        // The base class handles the reply first.
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:
                showToast("添加成功");
                // Broadcast with action refresh_home and extra main_drink_refresh=1, so a screen
                // listening for it can reload its drink data before this one closes.
                Intent intent = new Intent("refresh_home");
                // 通过intent对象去发送消息
                intent.putExtra("main_drink_refresh", 1);
                sendBroadcast(intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 设置年月日
     */
    private void showPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.wheelview_year_month_day, null);
        view.setPadding(10, 0, 10, 0);
        // A new popup is made on each open and replaces the field, so ok and cancel act on the
        // latest one.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        wv_year = (ScrollerNumberPicker) view.findViewById(R.id.year);
        wv_month = (ScrollerNumberPicker) view.findViewById(R.id.month);
        wv_day = (ScrollerNumberPicker) view.findViewById(R.id.day);

        wv_year.setValues(years);
        wv_month.setValues(months);
        wv_day.setValues(days);
        // Preselects today using the indices found by inyear, inMonths and inDays.
        wv_year.setSelection(year_int);
        wv_month.setSelection(month_int);
        wv_day.setSelection(days_int);

        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Only the year and month wheels report selections, so changing the day triggers no
        // rebuild.
        wv_year.setOnSelectListener(this);
        wv_month.setOnSelectListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 设置时分
     */
    private void showSelfPopWindow(int type) {
        clickType = type;
        View view = getLayoutInflater().inflate(R.layout.wheelview_drug_self, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        wv_hour = (ScrollerNumberPicker) view.findViewById(R.id.hour);
        wv_minite = (ScrollerNumberPicker) view.findViewById(R.id.minutes);
        wv_hour.setValues(hours);
        wv_minite.setValues(minites);
        // The wheels start at 00 and 00 on every open, not at the time currently shown.
        wv_hour.setSelection(0);
        wv_minite.setSelection(0);

        TextView tvSelfOk = (TextView) view.findViewById(R.id.self_ok);
        TextView tvSelfCancel = (TextView) view.findViewById(R.id.self_cancel);
        tvSelfOk.setOnClickListener(this);
        tvSelfCancel.setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 设置饮酒类型
     */
    private void showSelfPopOneWindow(int type) {
        clickType = type;
        View view = getLayoutInflater().inflate(R.layout.wheelview_drug_self_one, null);
        view.setPadding(10, 0, 10, 0);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        wv_wintty = (ScrollerNumberPicker) view.findViewById(R.id.activity_drink_winetype);
        wv_wintty.setValues(winetypes);
        // The first kind is preselected on every open.
        wv_wintty.setSelection(0);

        TextView tvSelfOk = (TextView) view.findViewById(R.id.self_ok);
        TextView tvSelfCancel = (TextView) view.findViewById(R.id.self_cancel);
        tvSelfOk.setOnClickListener(this);
        tvSelfCancel.setOnClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onSelected(int id, String text) {

        System.out.println("endSelect::::::" + text);
        System.out.println("endSelect::::::" + text.length());
        // 长度大于3为年份，否则为月份
        if (text.length() > 3) {
            months.clear();
            // A year other than the current one shows all twelve months, while the current year
            // shows only up to the current month. The selection resets to the first entry.
            initMonths(Integer.parseInt(text));
            wv_month.setValues(months);
            wv_month.setSelection(0);
        } else {
            calendar = Calendar.getInstance();
            // Day 1 of the chosen month is parsed to find its length. Year 2016 with month 02
            // gives 29 days, and 2015 with 02 gives 28.
            String dateString = wv_year.getSelectedValue() + "-" + text + "-" + "1";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = df.parse(dateString);
                calendar.setTime(date);
                int maxDay = calendar.getActualMaximum(Calendar.DATE);
                days.clear();
                initDays(maxDay);
                wv_day.setValues(days);
                // Index 1 selects the second entry, day 02.
                wv_day.setSelection(1);
                if (onSelectingListener != null) {
                    onSelectingListener.selected(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Scrolling is ignored; the lists change only on a final selection.
     */
    @Override
    public void onScrolling(int id, String text) {

    }

    /**
     * Hook that lets code outside this activity learn that a month change rebuilt the days;
     * onSelected calls it with true.
     */
    public interface OnSelectingListener {
        public void selected(boolean selected);
    }

    /**
     * Passing null stops the callbacks, because onSelected checks for null before calling.
     */
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }
}
