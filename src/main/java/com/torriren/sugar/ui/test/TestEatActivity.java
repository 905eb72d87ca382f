/*
 * Records the calories eaten at one meal on a chosen day. At start the meal is chosen from the
 * current hour. A recommended calorie target and menu are shown, taken from a record in the local
 * database or, if there is none, from the server's meal plan for that day (request code 0). Upload
 * checks the entered value and sends it (request code 1). The reply then inserts or updates the
 * local record, sends refresh broadcasts and closes the screen. requestFlag and eatbean are shared
 * by setRecommend and the upload handler: when the flag is true, eatbean holds the server plan for
 * beginDate and is used before any database data.
 */
package com.torriren.sugar.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.RecordEatDBHelper;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.SelectPopupListener;
import com.torriren.sugar.utils.SelectPopupUtil;
import com.torriren.sugar.utils.SelectTimeListener;
import com.torriren.sugar.utils.SelectTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：记饮食
 * <p> com.torriren.sugar.ui.test </p>
 * 包名：com.torriren.sugar.ui.test
 */
public class TestEatActivity extends BaseActivity implements SelectTimeListener,SelectPopupListener{

    /**
     * Calendar in GMT+8 that sets the date picker's starting year, month and day; it is only set
     * in initVariable, so the picker always opens at the current day.
     */
    private Calendar c;
    private TextView tvTime,tvType,tvValue,tvRecommend,tvFood;
    private EditText etValue;
    private Button btnUpload;

    private RecordEatDBHelper dbHelper;
    private UserSharedData userShare;

    /**
     * beginDate is the selected day as "yyyy-MM-dd"; it is the date key for database lookups and
     * the date parameter of both requests.
     */
    private String beginDate,recordTime;
    private String mealtime;
    /**
     * Meal code: 1 breakfast, 3 lunch, 5 dinner; it is also the record type used in the local
     * database.
     */
    private int type = 1;
    /**
     * calorie holds the value to upload; bigCalorie comes from the launching intent and decides
     * whether the refresh broadcast carries the new value.
     */
    private int calorie,bigCalorie;

    private RecordEatBean bean;
    private ManagerEatBean eatbean;
    private PopupWindow popWindow;
    private SelectPopupUtil selectUtil;
    private SelectTimeUtil selectTime;
    private List<String> listValue;
    private List<List<String>> listValues;
    /**
     * True only after a non-empty server reply has filled eatbean for the current beginDate;
     * changing the date clears it.
     */
    private boolean requestFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_test_eat_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        // Defaults to 0 when the extra is missing, so any accepted calorie value is larger and is
        // sent back in the broadcast.
        bigCalorie = getIntent().getIntExtra("bigCalorie", 0);
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        beginDate = dateFormat.format(date);

        // Two-digit hour of day, "00" to "23", which setViews parses to pick the default meal.
        SimpleDateFormat dateFormatmeal = new SimpleDateFormat("HH");
        mealtime = dateFormatmeal.format(date);

        userShare = UserSharedData.getInstance(getApplicationContext());
        recordTime = CalendarUtil.calendarToString2(c);

        selectUtil = new SelectPopupUtil(getApplicationContext());
        selectTime = new SelectTimeUtil(getApplicationContext());

        listValue = new ArrayList<>();
        listValues = new ArrayList<>();

        dbHelper = new RecordEatDBHelper(getApplicationContext());
        eatbean = new ManagerEatBean();
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("记饮食");
    }

    @Override
    protected void setViews() {
        tvTime = (TextView) findViewById(R.id.activity_eat_test_tv_time);
        tvType = (TextView) findViewById(R.id.activity_eat_test_tv_type);
        tvValue = (TextView) findViewById(R.id.activity_eat_test_tv_value);
        tvRecommend = (TextView) findViewById(R.id.activity_eat_test_tv_recommend);
        tvFood = (TextView) findViewById(R.id.activity_eat_test_tv_food);
        etValue = (EditText) findViewById(R.id.activity_eat_test_et_value);
        btnUpload = (Button) findViewById(R.id.activity_eat_test_btn_upload);

        tvTime.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvValue.setOnClickListener(this);
        btnUpload.setOnClickListener(this);

        tvTime.setText(beginDate);

        // Hours 0-10 give breakfast, 11-15 lunch and 16-23 dinner, so every hour sets a meal; for
        // example "14" parses to 14 and gives type 3, lunch.
        if(Integer.parseInt(mealtime) <= 10){
            type = 1;
            tvType.setText("早餐");
        }else if(Integer.parseInt(mealtime) >= 11 && Integer.parseInt(mealtime) <= 15){
            type = 3;
            tvType.setText("午餐");
        }else if((Integer.parseInt(mealtime)) >= 16){
            type = 5;
            tvType.setText("晚餐");
        }
        // A stored record for this day, user and meal is used first; the server is asked only when
        // none exists, and its reply fills the views in handleJson case 0.
        if(dbHelper.isSaveInfo(beginDate, userShare.getUserID(), type)){
            bean = dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type);
            if(bean != null){
                tvRecommend.setText(bean.getRecommendedTarget()+"");
                tvFood.setText(bean.getCookbook());
            }
        }else{
            requestData();
        }

    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            case R.id.activity_eat_test_tv_time:
                KeyBoard.demissKeyBoard(this,etValue);
                // Calendar.MONTH counts from zero, so one is added to give the picker a month from
                // 1 to 12; for example a stored 2 becomes 3.
                selectTime.selectYearMonthDay(getWindow().getDecorView(), c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1,c.get(Calendar.DAY_OF_MONTH), this);
                break;
            case R.id.activity_eat_test_tv_type:
                // The meal view toggles the popup: a click dismisses it if it is showing,
                // otherwise a new popup is built and shown.
                if(popWindow != null && popWindow.isShowing()){
                    popWindow.dismiss();
                }else{
                    initPopWindowView();
                }
                break;
            case R.id.activity_eat_test_tv_value:
                // three columns of digits 0-9, rebuilt on each click
                listValue.clear();
                listValues.clear();
                for(int i=0;i<10;i++){
                    listValue.add(i+"");
                }
                // The same list object is added three times, so all three columns share it; that
                // is why both lists are cleared before the digits are added again.
                listValues.add(listValue);
                listValues.add(listValue);
                listValues.add(listValue);
                selectUtil.selectPopup(getWindow().getDecorView(), 3, listValues, this);
                break;
            case R.id.activity_eat_test_btn_upload:
                // The typed text, not the picker value, is what gets uploaded. It must not be
                // empty and must be from 1 to 1000 inclusive; "350" passes and "1200" is rejected
                // with a toast.
                if(TextUtils.isEmpty(etValue.getText().toString().trim())){
                    showToast("请输入摄入热量");
                    return;
                }
                calorie = Integer.valueOf(etValue.getText().toString().trim());
                if(calorie<=0){
                    showToast("请合理输入摄入热量");
                    return;
                }
                if(calorie >1000){
                    showToast("请合理输入摄入热量");
                    return;
                }
                updateData();
                break;
            // The breakfast, lunch and dinner items set type and refresh the recommendation. The
            // two extra-meal items only change the label and leave type as it was.
            case R.id.pop_select_eat_type_tv_break:
                type = 1;
                tvType.setText("早餐");
                popWindow.dismiss();
                setRecommend(1);
                break;
            case R.id.pop_select_eat_type_tv_break_add:
                tvType.setText("早加餐");
                popWindow.dismiss();
                break;
            case R.id.pop_select_eat_type_tv_lunch:
                type = 3;
                tvType.setText("午餐");
                popWindow.dismiss();
                setRecommend(3);
                break;
            case R.id.pop_select_eat_type_tv_lunch_add:
                tvType.setText("午加餐");
                popWindow.dismiss();
                break;
            case R.id.pop_select_eat_type_tv_dinner:
                type = 5;
                tvType.setText("晚餐");
                popWindow.dismiss();
                setRecommend(5);
                break;
        }
    }

    @Override
    public void setTime(String year, String month, String day, String hour, String minute) {
        // Builds a zero-padded "yyyy-MM-dd" string from the picker's values; month 3 and day 7
        // give "-03-07", while month 12 and day 25 give "-12-25".
        int newYear = Integer.valueOf(year);
        int newMonth = Integer.valueOf(month);
        int newDay = Integer.valueOf(day);
        if(newMonth<10){
            if(newDay<10){
                beginDate = newYear + "-0" + newMonth + "-0" +newDay;
            }else{
                beginDate = newYear + "-0" + newMonth + "-" +newDay;
            }
        }else{
            if(newDay<10){
                beginDate = newYear + "-" + newMonth + "-0" +newDay;
            }else{
                beginDate = newYear + "-" + newMonth + "-" +newDay;
            }
        }
        recordTime = beginDate;
        tvTime.setText(beginDate);
        // eatbean belongs to the previous date, so the flag is cleared; setRecommend then reads
        // the database or asks the server for the new day.
        requestFlag = false;

        // Same lookup order as at start: local record first, server request only when no record
        // exists.
        if(dbHelper.isSaveInfo(beginDate, userShare.getUserID(), type)){
            bean = dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type);
            tvRecommend.setText(bean.getRecommendedTarget()+"");
            tvFood.setText(bean.getCookbook());
        }else{
            requestData();
        }
    }

    private void initPopWindowView(){
        // The popup is as wide as the meal view and drops down under it. Its items send clicks to
        // doClickAction through this activity.
        View contentView = getLayoutInflater().inflate(R.layout.pop_select_eat_type, null, false);
        popWindow = new PopupWindow(contentView,tvType.getWidth(), LayoutParams.WRAP_CONTENT);
        popWindow.showAsDropDown(tvType);

        TextView tv_break = (TextView) contentView.findViewById(R.id.pop_select_eat_type_tv_break);
        TextView tv_break_add = (TextView) contentView.findViewById(R.id.pop_select_eat_type_tv_break_add);
        TextView tv_lunch = (TextView) contentView.findViewById(R.id.pop_select_eat_type_tv_lunch);
        TextView tv_lunch_add = (TextView) contentView.findViewById(R.id.pop_select_eat_type_tv_lunch_add);
        TextView tv_dinner = (TextView) contentView.findViewById(R.id.pop_select_eat_type_tv_dinner);

        tv_break.setOnClickListener(this);
        tv_break_add.setOnClickListener(this);
        tv_lunch.setOnClickListener(this);
        tv_lunch_add.setOnClickListener(this);
        tv_dinner.setOnClickListener(this);

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
    }

    @Override
    public void selectPopup(final List<Integer> list) {
        // The three picked digits are joined for display and combined into a number; [3,5,0] shows
        // "350" and gives 300+50+0 = 350, and [0,8,0] shows "080" and gives 80.
        tvValue.setText(String.valueOf(list.get(0))+String.valueOf(list.get(1))+String.valueOf(list.get(2)));
        int i = (list.get(0)*100)+(list.get(1)*10);
        calorie = i + (list.get(2));
    }

    /**
     * Request code 0 routes the reply to the recommendation branch of handleJson. It sends the
     * user id, phone and current beginDate.
     */
    public void requestData(){
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", userShare.getUserID()+"");
        params.put("mobile", userShare.getPhone());
        params.put("date", beginDate);
        requestGet("http://facade.example/timeLineMeals_queryClientDayMeals.action", params, 0);
    }

    public void updateData(){
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", userShare.getUserID()+"");
        params.put("mobile", userShare.getPhone());
        params.put("date", beginDate);
        // Maps the meal code to the server's meal number: 3 sends "2", 5 sends "3", and any other
        // code is sent as it is, so breakfast sends "1".
        if(type == 3){
            params.put("canci", "2");
        }else if(type == 5){
            params.put("canci", "3");
        }else{
            params.put("canci", type+"");
        }
        params.put("calorie", calorie+"");
        // Request code 1 routes the reply to the branch that saves the record locally and closes
        // the screen.
        requestGet("http://facade.example/timeLineMeals_updateClientTimeLineMeals.do", params, 1);
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        switch (reqeustCode) {
            case 0:
                if(TextUtils.isEmpty(jsonString)){
                    showToast("您没有推荐热量");
                    tvRecommend.setText("暂无数据");
                    tvFood.setText("暂无数据");
                }
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // Only the first parsed element is used. It holds calorie targets and menus
                    // for all three meals, so setRecommend can switch meals later without a new
                    // request.
                    List<?> eatList = LogicManager.parseEatYear(object.optString("list"));
                    if(eatList == null || eatList.isEmpty()){
                        requestFlag = false;
                        tvRecommend.setText("暂无数据");
                        tvFood.setText("暂无数据");
                        break;
                    }
                    eatbean = (ManagerEatBean) eatList.get(0);
                    requestFlag = true;
                    if(type == 1){
                        tvRecommend.setText(eatbean.getZaocanCal()+"");
                        tvFood.setText(eatbean.getZaocanRecommend()+"");
                    }else if(type == 3){
                        tvRecommend.setText(eatbean.getLunchCal()+"");
                        tvFood.setText(eatbean.getLunchRecommend()+"");
                    }else if(type == 5){
                        tvRecommend.setText(eatbean.getDinnerCal()+"");
                        tvFood.setText(eatbean.getDinnerRecommend()+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                showToast("上传成功");
                // Local record built from user id, selected day, meal code and the calorie value
                // that was uploaded.
                RecordEatBean bean = new RecordEatBean();
                bean.setCid(userShare.getUserID());
                bean.setRecordTime(beginDate);
                bean.setRecordType(type);
                bean.setConsumption(calorie);
                // The recommendation comes from eatbean when server data is loaded. Otherwise an
                // existing record's stored target and menu are copied, so the update keeps them.
                if(requestFlag){
                    if(type == 1){
                        bean.setRecommendedTarget((float) eatbean.getZaocanCal());
                        bean.setCookbook(eatbean.getZaocanRecommend()+"");
                    }else if(type == 3){
                        bean.setRecommendedTarget((float) eatbean.getLunchCal());
                        bean.setCookbook(eatbean.getLunchRecommend()+"");
                    }else if(type == 5){
                        bean.setRecommendedTarget((float) eatbean.getDinnerCal());
                        bean.setCookbook(eatbean.getDinnerRecommend()+"");
                    }
                }
                // One record per day, user and meal: an existing one is updated, otherwise a new
                // one is inserted.
                if(dbHelper.isSaveInfo(beginDate, userShare.getUserID(), type)){
                    if(!requestFlag){
                        bean.setRecommendedTarget(dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type).getRecommendedTarget());
                        bean.setCookbook(dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), type).getCookbook());
                    }
                    dbHelper.updateRecordEat(bean);
                }else{
                    dbHelper.insertRecordEat(bean);
                }
                // Tells listeners to refresh. The new calorie is attached only when it is above
                // bigCalorie; with bigCalorie 500, 650 is attached and 400 is not.
                Intent intent = new Intent("refresh_manager_eat");
                if(calorie>bigCalorie){
                    intent.putExtra("bigCalorie", calorie);
                }
                sendBroadcast(intent);
                // The home screen refresh is sent only when the user's risk flag is set.
                if(userShare.getRisk()){
                    sendBroadcast(new Intent("refresh_home"));
                }
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // optInt gives 0 when "score" is missing, so no points toast or profile
                    // refresh follows in that case.
                    int score = object.optInt("score");
                    if(score !=0){
                        showToast("饮食数据记录成功！积分+"+score);
                        sendBroadcast(new Intent("refresh_mycenter"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        // Error code 2 shows a network message; every other code shows a general failure toast.
        if(errorCode == 2){
            showToast("请检查网络");
        }else{
            showToast("请求失败");
        }
    }

    /**
     * types is a meal code. The loaded server plan is used first, then a stored record for the
     * selected day, and only when neither exists is the server asked again.
     */
    public void setRecommend(int types){
        if(requestFlag){
            if(types == 1){
                tvFood.setText(eatbean.getZaocanRecommend()+"");
                tvRecommend.setText(eatbean.getZaocanCal()+"");
            }else if(types == 3){
                tvFood.setText(eatbean.getLunchRecommend()+"");
                tvRecommend.setText(eatbean.getLunchCal()+"");
            }else if(types == 5){
                tvFood.setText(eatbean.getDinnerRecommend()+"");
                tvRecommend.setText(eatbean.getDinnerCal()+"");
            }
        }else{
            if(dbHelper.isSaveInfo(beginDate, userShare.getUserID(), types)){
                bean = dbHelper.queryRecordEatBean(beginDate, userShare.getUserID(), types);
                tvRecommend.setText(bean.getRecommendedTarget()+"");
                tvFood.setText(bean.getCookbook());
            }else{
                requestData();
            }
        }
    }
}
