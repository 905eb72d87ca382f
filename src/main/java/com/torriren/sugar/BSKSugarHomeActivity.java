/*
 * Runs the app's home screen: it shows the day's health score and tiles for blood sugar, meals,
 * exercise, steps and sleep, plus a medicine reminder and a bottom fragment, and it records sugar,
 * step and sleep entries. Startup first checks the server for an update and page tips, then
 * fetches the home page data when no update is needed. Each refresh clears the shared homeBean,
 * recomputes the score on the UI thread and hands the data loading to a background task, which
 * lets updateHomeViews and the bottom fragment show homeBean. A broadcast receiver, a bound
 * Bluetooth meter service and several Handlers feed events back into these methods, and onDestroy
 * releases them.
 */
package com.torriren.sugar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.bean.BSKHomeBean;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.bean.PrivilegeProductInfoBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.bean.mycenter.PageTipsBean;
import com.torriren.sugar.bean.mycenter.SetCheckUpdate;
import com.torriren.sugar.bean.mycenter.SettingSugarNormalBean;
import com.torriren.sugar.framework.support.views.MarqueeTextView;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.FragmentHelper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.MedicineReminder;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.torriren.sugar.view.BSKSugarHomeBottomFragment;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;
import com.torriren.sugar.view.manager.ReadyAddSportActivity;
import com.torriren.sugar.view.manager.SugarCompositeScoresActivity;
import com.torriren.sugar.view.manager.TakeMedicineActivity;
import com.torriren.sugar.view.manager.TestEatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"NewApi", "ResourceAsColor", "HandlerLeak"})
public class BSKSugarHomeActivity extends BaseActivity {

    // Value labels for the home tiles, looked up in initListeners and filled by updateHomeViews;
    // they are null until initListeners has run.
    private TextView sugarValueView, sleepValueView, sportValueView,
            addSportValueView, eatValueView;
    private FragmentHelper fragmentSwitcher;
    MarqueeTextView medicineTextView;
    DialogHelper dialogHelper;
    PopupHelper popupHelper;
    // Both hold the date as yyyy-MM-dd and are set to today in initViews. currentDate dates the
    // score, sleep and meal entries, while onResume moves selectedDate to today, and
    // refreshHomeData compares the two to choose the left title action.
    String currentDate, selectedDate;
    SportRecordDao sportDao;
    BloodSugarDao sugarDao;
    SleepRecordDao sleepDao;
    ManagerSugarGalleryBean sugarRecord = new ManagerSugarGalleryBean();
    ConnectService connectService;
    private HealthScoreDao healthScoreDao;
    private RecordEatDao mealDao;
    private RecordSportBean sportRecord = new RecordSportBean();
    // Shared view model for the tiles: refreshHomeData clears its values, updateHomeViews and the
    // bottom fragment read it, and it is saved and restored with the instance state under "data".
    BSKHomeBean homeBean;
    // Passed to the bottom fragment with homeBean on each update, and saved under the key
    // "lastestActivity", which must match the key read in onRestoreInstanceState.
    PrivilegeProductInfoBean latestActivity;
    // Today's step count and the count at the last upload, loaded from StepDao in initViews;
    // syncSteps uploads only while stepNum is larger.
    int stepNum, lastUploadStepNum;
    StepDao stepDao;
    private BSKSugarHomeBottomFragment bottomFragment;
    HealthScoresBean healthScores;
    ScrollView scrollView;
    String sleepTime,wakeUpTime;
    // Registered in initViews for four actions and unregistered in onDestroy, so the two calls
    // must stay paired.
    private BroadcastReceiver refreshReceiver = new HomeRefreshReceiver(this);

    final Activity context = this;
    private ServiceConnection serviceConnection = new ServiceBindingListener(this);

    ConnectService.ConnectListener connectListener = new BluetoothStateCallback(this);

    // Posts the delayed startup login check (1000 ms) and the update dialogs (500 ms).
    Handler delayHandler = new PhonePermissionHandler(this);
    Handler messageHandler = new ScrollToTopHandler(this);


    // The layout must be set before initListeners, because initListeners looks up views by id and
    // uses them right away.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bsk_sugar_home_layout);
        ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
        initListeners();
    }



    // Resets the title to currentDate, asks for server scores only when no recalculation record
    // exists, moves selectedDate to today, and then refreshes the home data and the bottom
    // fragment.
    @Override
    protected void onResume() {
        super.onResume();
        Logger.error(getClass().getName(), "onResume()");
        String todayDate = SugarUtils.formatDate("yyyy-MM-dd", new Date());
        setTitleText(SugarUtils.formatMillis("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day), SugarUtils.parseToMillis("yyyy-MM-dd", currentDate)));

        // Server scores are fetched only while no recalculation record exists for this user.
        if(!HealthScoreRecalcDao.getInstance(this).hasRecord(getDbHelper().getUserId())){
            HealthScoreCalculator.getInstance(context).requestServerScores(getDbHelper().getUserId(), getDbHelper().getUserPhone());
        }

        //1. 更新当前日期
        if (!todayDate.equals(selectedDate)) selectedDate = todayDate;
        // Runs after selectedDate is updated, so the comparison inside refreshHomeData already
        // sees today's date.
        refreshHomeData();

        // Has no effect until the bottom fragment has been created and added.
        updateBottomFragment(latestActivity);
    }




    // Creates the helpers, DAO singletons and date fields that later methods use, registers the
    // receiver, binds the meter service, and loads today's step counters.
    @Override
    protected void initViews() {
        fragmentSwitcher = new FragmentHelper(this);
        dialogHelper = new DialogHelper(context);
        popupHelper = new PopupHelper(context);
        currentDate = SugarUtils.formatDate("yyyy-MM-dd", new Date());
        selectedDate = SugarUtils.formatDate("yyyy-MM-dd", new Date());
        sportDao = SportRecordDao.getInstance(context);
        mealDao = RecordEatDao.getInstance(context);
        sugarDao = BloodSugarDao.getInstance(context);
        sleepDao = SleepRecordDao.getInstance(context);
        stepDao = StepDao.getInstance(context);
        healthScoreDao = HealthScoreDao.getInstance(context);
        homeBean = new BSKHomeBean();
        // These four actions reach refreshReceiver for as long as the activity is alive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_home");
        filter.addAction("refresh_medicine");
        filter.addAction("refresh_home_healthinformation");
        filter.addAction("queryPushMessage_broadcast");
        registerReceiver(refreshReceiver, filter);
        // 绑定蓝牙血糖仪服务，连接后自动读取
        bindService(new Intent(context, ConnectService.class), serviceConnection, BIND_AUTO_CREATE);

        //查询步数
        StepBean stepBean = stepDao.getStep(getDbHelper().getUserId(), selectedDate);

        // With no stored row for the day, both counters start at 0, so syncSteps sees a difference
        // of 0 and only refreshes.
        if(stepBean!=null){
            stepNum = stepBean.getStepNum();
            lastUploadStepNum = stepBean.getLastUploadStepNum();
        }else{
            stepNum = 0;
            lastUploadStepNum = 0;
        }

        // From Android 6.0 on, the help images are preloaded only when storage write permission is
        // already granted. No permission request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                ImageOptionsHelper.preloadHelpImages(context);
            }
        } else {
            // 低版本无需运行时权限
            ImageOptionsHelper.preloadHelpImages(context);
        }
    }

    // The title shows currentDate with localized year, month and day labels, and tapping it goes
    // to CalendarClickListener. The left icon is hidden and the right icon opens the notice
    // handler.
    @Override
    protected void initData() {
        setTitleBarDark();
        setTitleWithListener(SugarUtils.formatMillis("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day), SugarUtils.parseToMillis("yyyy-MM-dd", currentDate)), new CalendarClickListener(this));

        setLeftIconResource(false, 0);
        setRightIconWithListener(true, R.drawable.bg_home_right_icon_selector, new HomeNoticeClickListener(this));
    }



    // Wires every tile and entry view to onViewClicked and then starts the update check, which
    // leads on to the home data request.
    @Override
    protected void initListeners() {

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        sugarValueView = (TextView) findViewById(R.id.tv_value_suger);
        sleepValueView = (TextView) findViewById(R.id.tv_value_sleep);
        sportValueView = (TextView) findViewById(R.id.tv_value_sport);
        addSportValueView = (TextView) findViewById(R.id.tv_value_addsport);
        eatValueView = (TextView) findViewById(R.id.tv_value_eat);
        medicineTextView = (MarqueeTextView) findViewById(R.id.view_home_center_tv_value_medicine);
        findViewById(R.id.activity_bsk_sugar_home_rv_medicine).setOnClickListener(this);
        findViewById(R.id.activity_bsk_home_lv_help).setOnClickListener(this);
        findViewById(R.id.activity_bsk_li_blood).setOnClickListener(this);
        findViewById(R.id.activity_bsk_li_sleep).setOnClickListener(this);
        findViewById(R.id.activity_bsk_li_sport).setOnClickListener(this);
        findViewById(R.id.activity_bsk_li_eat).setOnClickListener(this);
        findViewById(R.id.layout_sugar_data).setOnClickListener(this);
        findViewById(R.id.layout_sport_data).setOnClickListener(this);
        findViewById(R.id.layout_eat_data).setOnClickListener(this);
        findViewById(R.id.layout_sleep_data).setOnClickListener(this);
        medicineTextView.setOnClickListener(this);



        loadBannerConfig();
        // The login check runs one second after the views are wired, on delayHandler.
        delayHandler.postDelayed(new LoginCheckRunnable(this), 1000);
    }





    // Creates the bottom fragment and its doctor refresh callback on the first call. On later
    // calls it re-adds the fragment only if it is detached and then pushes homeBean and
    // latestActivity into it.
    final void requestPermissions() {

        if (bottomFragment == null) {

            bottomFragment = new BSKSugarHomeBottomFragment();
            bottomFragment.setCallback(new DoctorRefreshReceiver(this));
            fragmentSwitcher.showOrReplaceFragment(R.id.activity_home_fl, bottomFragment);
        } else {
            if (!bottomFragment.isAdded()) {        // 先判断是否被add过
                Logger.error("检测Fragment", "add");
                fragmentSwitcher.showOrReplaceFragment(R.id.activity_home_fl, bottomFragment);
            }
            Logger.error("检测Fragment", "已经有了");
            updateBottomFragment(latestActivity);
        }
    }


    // Requests the home page info, and HomeDataCallback receives the result.
    final void initTitleBar() {
        ApiClient.getInstance().getHomePageInfo(context, new HomeDataCallback(this));
    }



    //======================网络请求数据=====================

    private void loadBannerConfig() {
        // The check is made under the key "BSKSugar", and CheckUpdateCallback receives the result,
        // which it passes to handleCheckUpdate.
        ApiClient.getInstance().checkSoftwareUpdate(context, "BSKSugar", new CheckUpdateCallback(this));
    }
    // Stores known page tips by their position key and ignores "consultMobile" and unknown keys.
    // It then compares the installed version code with the server's code, where an empty code
    // counts as 0, so a newer server code leads to an update dialog and an equal or older one
    // leads to the home data request.
    final void handleCheckUpdate(SetCheckUpdate content){
        List<PageTipsBean> pageTips = content.getPageTips();
        if (pageTips != null) {
            // Each matching tip overwrites the stored text, so with duplicate positions the last
            // one in the list wins.
            for (PageTipsBean tipsBean : pageTips) {
                if (tipsBean.getPosition().equals("paySuccess")) {
                    getDbHelper().setPaySuccess(tipsBean.getContent());
                }else if (tipsBean.getPosition().equals("payFail")) {
                    getDbHelper().setPayFail(tipsBean.getContent());
                }else if (tipsBean.getPosition().equals("tipsForBalancePayment")) {
                    getDbHelper().setTipsForBalancePayment(tipsBean.getContent());
                }else if (tipsBean.getPosition().equals("tipsForBalanceActivity")) {
                    getDbHelper().setTipsForBalanceActivity(tipsBean.getContent());
                }else if (tipsBean.getPosition().equals("consultMobile")) {
                }
            }
        }

        // 检查该App主要版本是否需要更新
        int needApkVersionCode = !TextUtils.isEmpty(content.getVersionCode()) ? Integer.valueOf(content.getVersionCode()) : 0;
        String apkDownloadUrl = content.getUrl(); // apk下载地址
        // initTitleBar, and so the home data query, is issued on the no-update branch. On
        // Android 6.0+ without storage permission, the dialog is skipped and the query is issued
        // instead.
        if (PermissionUtils.getVersionCode(context) < needApkVersionCode) {
            //需要升级
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0+，检查运行时权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The 500 ms delay posts the dialog through delayHandler after the current
                    // callback has finished.
                    delayHandler.postDelayed(new ShowUpdateDialogTask(this, content, apkDownloadUrl), 500);
                } else {
                    initTitleBar();
                }
            } else {
                // Android 6.0以下，无需运行时权限
                delayHandler.postDelayed(new ShowForcedUpdateDialogTask(this, content, apkDownloadUrl), 500);
            }

        } else {
            //没有更新,可以不显示
            initTitleBar();
        }
    }


    /**
     *  推送消息
     */

    final void queryPushMessage() {
        // Asks the server for push messages, and HomePushCallback handles them.
        Logger.error("弹框弹框", "queryPushMessage");
        ApiClient.getInstance().queryPushMessages(context, new HomePushCallback(this));
    }


    // Shows the edit-profile prompt when any one of name, type, height or birthday is empty, and
    // does nothing when all four are set.
    final void showProfileTip() {
        if (TextUtils.isEmpty(getDbHelper().getUserName()) || TextUtils.isEmpty(getDbHelper().getUserModyType()) || TextUtils.isEmpty
                (getDbHelper().getUserHeight()) || TextUtils.isEmpty(getDbHelper().getUserBirthday())) {
            dialogHelper.showDialog("", R.drawable.editinformation_icon, getString(R.string.dialog_mycenter_tip_content), getString
                    (R.string.dialog_mycenter_tip_go), getString(R.string.dialog_mycenter_tip_later), new HomeEditInfoListener(this));
        }
    }


    // Fills the total score for currentDate from the local score table, creating the record if it
    // is missing, and colours it by score level.
    private void refreshHealthScore() {
        setTitleText(SugarUtils.formatMillis("yyyy" + getString(R.string.year) + "MM" + getString(R.string.month) + "dd" + getString(R.string.day), SugarUtils.parseToMillis("yyyy-MM-dd", currentDate)));
        // Until the risk assessment is done, the total shows "?" and no score record is read or created.
        if (!getDbHelper().isUserRisk()) {
            TextView totalScoreView = (TextView) findViewById(R.id.tv_total_score);
            totalScoreView.setText("?");
        } else {
            healthScores = HealthScoreDao.getInstance(context).getOrCreateScore(getDbHelper().getUserId(), currentDate);
            if (healthScores != null) {
                // Clamps the displayed score to 0..100: a stored 120 shows 100, -5 shows 0 and 73
                // shows 73.
                int scores;
                if (healthScores.getScore() > 100) {
                    scores = 100;
                } else {
                    if (healthScores.getScore() < 0) {
                        scores = 0;
                    } else {
                        scores = healthScores.getScore();
                    }
                }
                TextView totalScoreView = (TextView) findViewById(R.id.tv_total_score);
                totalScoreView.setText("" + scores);
                // Levels 1, 2 and 3 colour both the number and its unit label. Any other level
                // leaves the previous colours in place.
                int scoreLevel = HealthScoreCalculator.getInstance(context).getScoreLevel(healthScores);//获取分数状态
                switch (scoreLevel) {
                    case 1:
                        ((TextView) findViewById(R.id.tv_total_score)).setTextColor(getResources().getColor(R
                                .color.tabtext_color));
                        ((TextView) findViewById(R.id.tv_total_score_fen)).setTextColor(getResources().getColor(R
                                .color.tabtext_color));
                        break;
                    case 2:
                        ((TextView) findViewById(R.id.tv_total_score)).setTextColor(getResources().getColor(R
                                .color.text_color_yellow));
                        ((TextView) findViewById(R.id.tv_total_score_fen)).setTextColor(getResources().getColor(R
                                .color.text_color_yellow));
                        break;
                    case 3:
                        ((TextView) findViewById(R.id.tv_total_score)).setTextColor(getResources().getColor(R
                                .color.text_color_red));
                        ((TextView) findViewById(R.id.tv_total_score_fen)).setTextColor(getResources().getColor(R
                                .color.text_color_red));
                        break;
                }
            }
        }
    }

    // Asks for the last uploaded device data, and LastDeviceDataCallback handles the reply.
    final void queryDailyTips() {
        ApiClient.getInstance().queryLastUploadDevice(context, new LastDeviceDataCallback(this));
    }

    // Asks for the bound devices, and DeviceListCallback handles the reply.
    final void queryHealthReport() {
        ApiClient.getInstance().queryBoundDevices(context, new DeviceListCallback(this));
    }

    // Each click logs an analytics event stamped to the hour (yyyy-MM-dd HH), then either
    // broadcasts a tab switch, opens a popup or starts an activity.
    @Override
    protected void onViewClicked(int v) {

        switch (v) {
            // The four data tiles send "refresh_main_tab" with goto=2 and a "to" value per tile: 1
            // for sugar, 4 for sport, 5 for sleep and 3 for meals.
            case R.id.layout_sugar_data:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "homepage_managesugar", map2);
                Intent intent = new Intent("refresh_main_tab");
                intent.putExtra("goto", 2);
                intent.putExtra("to", 1);
                sendBroadcast(intent);
                break;
            case R.id.layout_sport_data:
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "homepage_managesport", map3);
                Intent intent1 = new Intent("refresh_main_tab");
                intent1.putExtra("goto", 2);
                intent1.putExtra("to", 4);
                sendBroadcast(intent1);
                break;
            case R.id.layout_sleep_data:
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "homepage_managesleep", map4);
                Intent intent2 = new Intent("refresh_main_tab");
                intent2.putExtra("goto", 2);
                intent2.putExtra("to", 5);
                sendBroadcast(intent2);
                break;

            case R.id.layout_eat_data:
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "homepage_manageeat", map5);
                Intent intent3 = new Intent("refresh_main_tab");
                intent3.putExtra("goto", 2);
                intent3.putExtra("to", 3);
                sendBroadcast(intent3);
                break;
            case R.id.activity_bsk_home_lv_help:
                popupHelper.showLeadWebview(getWindow().getDecorView(), 0,new PopupDismissListener(this));
                break;
            case R.id.activity_bsk_sugar_home_rv_medicine:
            case R.id.view_home_center_tv_value_medicine:
                Intent intent33 = new Intent(this, TakeMedicineActivity.class);
                startActivityThrottled(intent33);
                break;

            case R.id.activity_bsk_li_blood:
                HashMap<String, String> map = new HashMap<>();
                map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "homepage_sugarpop", map);
                if(popupHelper!=null){
                    // Builds currentDate plus a space plus the current HH:mm:ss, so a reading
                    // entered for a past date keeps today's clock time.
                    String currentTime = currentDate+" "+ DateUtils2.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss").split(" ")[1];
                    popupHelper.showFhPopup(getWindow().getDecorView(),timePickHandler,currentTime);
                }
                break;
            case R.id.activity_bsk_li_eat:
                HashMap<String, String> map6 = new HashMap<>();
                map6.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                MobclickAgent.onEvent(this, "homepage_eatpop", map6);

                Intent eatIntent = new Intent(context, TestEatActivity.class);
                eatIntent.putExtra("testDate", currentDate);
                startActivityThrottled(eatIntent);
                break;
            case R.id.activity_bsk_li_sport:
                // This entry starts its activity directly with a slide-in transition instead of
                // using startActivityThrottled.
                Intent intent6 = new Intent(context, ReadyAddSportActivity.class);
                context.startActivity(intent6);
                ActivityTransition.applySlideInTransition(context);
                break;
            case R.id.activity_bsk_li_sleep:
                if (popupHelper != null) {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
                    MobclickAgent.onEvent(this, "homepage_sleeppop", map1);

                    // The picker is given currentDate, and SleepTimeChecker receives the chosen
                    // times.
                    popupHelper.showSleepPicker(getWindow().getDecorView(),currentDate,new SleepTimeChecker(this));
                }

                break;
        }
    }

    /**
     * 把从服务器获取的数据或者本地数据刷新到界面
     */
    final void refreshHomeData() {

        // Recomputes the total score synchronously before the background load, so the score
        // updates even while the tiles are still loading.
        refreshHealthScore(); // 刷新健康分数

        if (homeBean == null) {
            homeBean = new BSKHomeBean();
        }

        // Clears the sugar value, today's sport, the three meal calories and the steps, so stale
        // values never carry over into a new load.
        homeBean.setVal(0);
        homeBean.setTodaySport(null);
        homeBean.setBreakfastConsumedCal(0);
        homeBean.setDinnerConsumedCal(0);
        homeBean.setLunchConsumedCal(0);
        homeBean.setStep(0);

        // When the two dates match, the left title text is empty. Otherwise it shows the
        // back-to-today label, whose listener refreshes the data for today.
        if (currentDate.equals(selectedDate)) {
            setLeftText(true, "", new HomeClickListener(this));
        } else {
            setLeftText(true, getString(R.string.back_today), new DateRefreshClickListener(this));
        }


        // The tile data is loaded off the UI thread, and HomeDataLoadTask takes this activity so
        // it can update the fields.
        ThreadPool.executor.execute(new HomeDataLoadTask(this));
    }


    /**
     * 更新首页预览界面
     */
    final void updateHomeViews(HealthScoresBean healthScoresBean) {
        // 设置血糖
        if ((int)homeBean.getVal() == 0) {
            // Reached when the value truncates to 0, so a reading of 0.4 also shows "--".
            sugarValueView.setText("--");
            sugarValueView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            sugarValueView.setText("" + homeBean.getVal());
            if (healthScoresBean != null) {
                // The colour comes from the day's stored daily reading for the score's date, not
                // from homeBean, so without such a reading the colour is left unchanged.
                ManagerSugarGalleryBean sugarBean=BloodSugarDao.getInstance(this).getDailyBloodSugar(getDbHelper().getUserId(), healthScoresBean.getDate());
                if(sugarBean!=null){

                    int sugarValueStatus;
                    // User ranges saved as JSON take priority over the defaults derived from the
                    // user's type. The same choice is made in saveSugarRecord.
                    if (!TextUtils.isEmpty(getDbHelper().getSaveSugarNormal())) {
                        SettingSugarNormalBean settingSugarNormalBean = GsonHelper.getInstance().fromJson(getDbHelper().getSaveSugarNormal(), SettingSugarNormalBean.class);
                        sugarValueStatus = SugarTimeTypeHelper.glucoseStatus(sugarBean.getType(), sugarBean.getValue(), settingSugarNormalBean);
                    } else {
                        SettingSugarNormalBean settingSugarNormalBean = SugarTimeTypeHelper.normalRangeOf(getDbHelper().getUserModyType());
                        sugarValueStatus = SugarTimeTypeHelper.glucoseStatus(sugarBean.getType(), sugarBean.getValue(), settingSugarNormalBean);
                    }
                    // Status 3 maps to health_color2, status 4 to health_color3, and every other
                    // status to health_color1.
                    if (sugarValueStatus == 3) {
                        sugarValueView.setTextColor(context.getResources().getColor(R.color.health_color2));
                    } else if (sugarValueStatus == 4) {
                        sugarValueView.setTextColor(context.getResources().getColor(R.color.health_color3));
                    } else {
                        sugarValueView.setTextColor(context.getResources().getColor(R.color.health_color1));
                    }
                }

            }
        }

        // 设置餐食
        if (homeBean.getMealsConsumedCal() == 0) {
            eatValueView.setText("--");
            eatValueView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            eatValueView.setText("" + homeBean.getMealsConsumedCal());
            if (healthScoresBean != null) {
                // The grade comes from the summed breakfast, lunch and dinner values against their
                // summed recommendations, and it picks a colour resource by name, so grade 2
                // resolves "health_color2" of type color.
                eatValueView.setTextColor(context.getResources().getColor(SugarUtils.getResourceId(context, "health_color" + HealthScoreCalculator.getInstance(this).getGlucoseGradeFasting
                        (healthScoresBean.getMorningvalue()+healthScoresBean.getNoonvalue()+healthScoresBean.getNightvalue(),
                                healthScoresBean.getMorningrecommend()+healthScoresBean.getNoonrecommend()+healthScoresBean.getNightrecommend())
                        , "color")));
                Logger.error("饮食信息首页上方  早餐",healthScoresBean.getMorningvalue()+"  "+"午餐"+healthScoresBean.getNoonvalue()
                        +"  "+"晚餐"+healthScoresBean.getNightvalue()+"  "+"早餐推荐"+healthScoresBean.getMorningrecommend()+"  "+
                        "午餐"+healthScoresBean.getNoonrecommend()+"  " +healthScoresBean.getNightrecommend()
                        +"   " + "颜色"+
                        HealthScoreCalculator.getInstance(this).getGlucoseGradeFasting
                        (healthScoresBean.getMorningvalue()+healthScoresBean.getNoonvalue()+healthScoresBean.getNightvalue(),
                                healthScoresBean.getMorningrecommend()+healthScoresBean.getNoonrecommend()+healthScoresBean.getNightrecommend()));

            }
        }
        // 设置运动
        addSportValueView.setText("≈" + homeBean.getStep() + "步");

        // The sport colour comes from the score record's sport calories and recommendation, and
        // only when a score record is supplied.
        if (homeBean.getSportConsumedCal() == 0) {
            sportValueView.setText("--");
            sportValueView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            sportValueView.setText("" + homeBean.getSportConsumedCal());
            if (healthScoresBean != null) {
                sportValueView.setTextColor(context.getResources().getColor(SugarUtils.getResourceId(context, "health_color" + HealthScoreCalculator.getInstance(this).getGlucoseGrade(
                        healthScoresBean.getSportcalorie(), healthScoresBean.getSportrecommend()), "color")));
            }

        }

        // 设置睡眠
        if (TextUtils.isEmpty(homeBean.getWakeUpTime()) || TextUtils.isEmpty(homeBean.getSleepTime())) {
            // Sleep shows "--" if either time is missing, or if the computed duration string is
            // exactly "0".
            sleepValueView.setText("--");
            sleepValueView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            String value = CurrentTime.getSleepDuration(homeBean.getSleepTime(), homeBean.getWakeUpTime());
            if (value.equals("0")) {
                sleepValueView.setText("--");
                sleepValueView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                sleepValueView.setText(value);
                if (healthScoresBean != null) {
                    sleepValueView.setTextColor(context.getResources().getColor(SugarUtils.getResourceId(context, "health_color" + HealthScoreCalculator.getInstance(this).getSleepGrade(
                            healthScoresBean.getWakeuptime(), healthScoresBean.getSleeptime()), "color")));
                }
            }
        }
    }

    /**
     * 更新Bottom Fragment
     */
    final void updateBottomFragment(PrivilegeProductInfoBean activity) {

        // Has no effect before the fragment exists or while it is detached, which is why
        // requestPermissions pushes the data again after adding it.
        if (bottomFragment != null && bottomFragment.isAdded()) {
            Logger.error("检测Fragment", "setHomeData");
            bottomFragment.bindHomeData(homeBean, activity);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores homeBean, with a fresh bean if it is missing, and latestActivity, then shows or
        // reattaches the bottom fragment with them.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            homeBean = (BSKHomeBean) savedInstanceState.getSerializable("data");
            if (homeBean == null) {
                homeBean = new BSKHomeBean();
            }
            latestActivity = (PrivilegeProductInfoBean) savedInstanceState.getSerializable("lastestActivity");
            requestPermissions();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only this overload, with a PersistableBundle, writes these keys.
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("data", homeBean);
        outState.putSerializable("lastestActivity", latestActivity);

    }

    // Renders the reminder label from the local reminders first, then, for a signed-in user with a
    // non-null list, stores that list and renders again from the updated data.
    final void updateMedicineText(List<MedicineRemindBean> reminds) {

        // An empty local reminder list shows the add-reminder prompt and icon, and any reminder
        // shows today's reminder text instead.
        if (MedicineRemindDao.getInstance(context).queryAllReminds(getDbHelper().getUserId()).size() == 0) {
            Logger.error("服药提醒", "本地没有");
            medicineTextView.setText(getString(R.string.center_tv_value_medicine));
            medicineTextView.setTextColor(getResources().getColor(R.color.tabtext_color));
            findViewById(R.id.view_home_medicine_iconiv).setVisibility(View.VISIBLE);
        } else {
            String medicineRemindText = MedicineReminder.getInstance(context).getTodayReminderText();
            medicineTextView.setText(medicineRemindText);
            medicineTextView.setTextColor(getResources().getColor(R.color.txtcolor));
            if (!medicineRemindText.equals(getString(R.string.medicine_today_null))) {//首页
                // Shifts the text 46 dp right when it holds a real reminder; nothing here resets
                // that padding.
                medicineTextView.setPadding(DisplayUtil.dpToPx(context, 46.0F), 0, 0, 0);
            }
            findViewById(R.id.view_home_medicine_iconiv).setVisibility(View.GONE);
        }

        // Guests and null lists skip the store step, so only the first rendering stands.
        if (!getDbHelper().isGuest() && reminds != null) {
            MedicineReminder.getInstance(context).setReminders(reminds);
            if (MedicineRemindDao.getInstance(context).queryAllReminds(getDbHelper().getUserId()).size() == 0) {
                medicineTextView.setText(getString(R.string.center_tv_value_medicine));
                medicineTextView.setTextColor(getResources().getColor(R.color.tabtext_color));
                findViewById(R.id.view_home_medicine_iconiv).setVisibility(View.VISIBLE);
            } else {
                String medicineRemindText = MedicineReminder.getInstance(context).getTodayReminderText();
                medicineTextView.setText(medicineRemindText);
                medicineTextView.setTextColor(getResources().getColor(R.color.txtcolor));
                if (!medicineRemindText.equals(getString(R.string.medicine_today_null))) {//首页
                    medicineTextView.setPadding(DisplayUtil.dpToPx(context, 46.0F), 0, 0, 0);
                }
                findViewById(R.id.view_home_medicine_iconiv).setVisibility(View.GONE);
            }

        }

    }

    // Grades the reading against the user's normal range, saves it with that level, updates the
    // health score, tells other screens, refreshes the home tiles and opens the composite score
    // screen.
    final void saveSugarRecord(ManagerSugarGalleryBean sugar) {

        int bsLevelFlag;
        if (!TextUtils.isEmpty(getDbHelper().getSaveSugarNormal())) {
            SettingSugarNormalBean settingSugarNormalBean = GsonHelper.getInstance().fromJson(getDbHelper().getSaveSugarNormal(), SettingSugarNormalBean.class);
            bsLevelFlag = SugarTimeTypeHelper.glucoseStatus(sugar.getType(), sugar.getValue(), settingSugarNormalBean);
        } else {
            SettingSugarNormalBean settingSugarNormalBean = SugarTimeTypeHelper.normalRangeOf(getDbHelper().getUserModyType());
            bsLevelFlag = SugarTimeTypeHelper.glucoseStatus(sugar.getType(), sugar.getValue(), settingSugarNormalBean);
        }
        sugar.setBloodSugarLevel(bsLevelFlag);
        // The value is stored as a string and the level computed above is saved with it.
        sugarDao.saveBloodSugar(getDbHelper().getUserId(), sugar.getType(), sugar.getTime(), "" + sugar.getValue(), sugar.getStatus(), sugar.getBloodSugarLevel());

        HealthScoreCalculator.getInstance(context).recordSugar(getDbHelper().getUserId(), currentDate, sugarRecord.getValue(), sugarRecord.getType());
        // Other screens listening for "refresh_manager_sugar" receive the time, type and value of
        // the new reading.
        Intent intent = new Intent("refresh_manager_sugar");
        intent.putExtra("sugar_time", sugar.getTime());
        intent.putExtra("sugar_type", sugar.getType());
        intent.putExtra("sugar_value", sugar.getValue());
        sendBroadcast(intent);
        // 刷新首页分数
        refreshHomeData();

        //刷新管家
        sendBroadcast(new Intent("refresh_mycenter"));

        // The composite score is built from yesterday's records and the past seven days of sugar
        // readings, all measured from the current clock.
        Intent intent1 = new Intent(BSKSugarHomeActivity.this, SugarCompositeScoresActivity.class);
        SugarCompositeScoreBean compositeScoreBean = new SugarCompositeScoreBean();
        //获取一周时间范围
        Calendar weekCalendar = Calendar.getInstance();
        Calendar weekStartCalendar = (Calendar) weekCalendar.clone();
        Calendar yesterdayCalendar = (Calendar) weekCalendar.clone();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterDate = DateUtils2.formatDay(yesterdayCalendar);

        // 设置饮食评分
        List<?> yesterdayRecords = mealDao.getRecordsByDate(yesterDate, getDbHelper().getUserId());
        // Diet, sport and sleep each give 10 points when yesterday has at least one record of that
        // kind, and 0 otherwise.
        compositeScoreBean.setDiet((yesterdayRecords.size() > 0 ? 1 : 0) * 10);
        // 设置运动评分
        boolean sports = sportDao.hasRecord(yesterDate, getDbHelper().getUserId());
        compositeScoreBean.setSport((sports ? 1 : 0) * 10);
        Object sleepRecord = sleepDao.getByUploadTime(getDbHelper().getUserId(), yesterDate);
        compositeScoreBean.setSleep((sleepRecord == null ? 0 : 1) * 10);
        // 设置血糖情况
        weekStartCalendar.add(Calendar.DAY_OF_MONTH, -7);
        // Sugar gives 10 points only with two or more readings in the seven days up to now, so a
        // single reading gives 0.
        List<ManagerSugarGalleryBean> weekRecords = sugarDao.getRecordsBetween(DateUtils2.format(weekStartCalendar, "yyyy-MM-dd HH:mm:ss"),
                DateUtils2.format(weekCalendar, "yyyy-MM-dd HH:mm:ss"), getDbHelper().getUserId());
        compositeScoreBean.setSugar((weekRecords.size() > 1 ? 1 : 0) * 10);
        // The total is a base of 60 plus the four parts, so it ranges from 60 to 100. With
        // yesterday's meals and sleep, no sport and three readings this week, it is 10+60+0+10+10
        // = 90.
        compositeScoreBean.setScore(compositeScoreBean.getDiet() + 60 + compositeScoreBean.getSport() + compositeScoreBean.getSleep() + compositeScoreBean.getSugar());
        // isFirst is 1 when today's records number exactly one after the save above.
        compositeScoreBean.setIsFirst(sugarDao.getTodayRecords(getDbHelper().getUserId()).size() == 1 ? 1 : 0);
        compositeScoreBean.setBsValue(sugar.getValue());
        compositeScoreBean.setBsType(sugar.getType());
        compositeScoreBean.setUploadTime(sugar.getTime());
        compositeScoreBean.setState(bsLevelFlag);
        compositeScoreBean.setGroupId(1);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("composite_score", compositeScoreBean);
        intent1.putExtra("composite_score", mBundle);
        startActivityThrottled(intent1);

    }

    // Uploads the step count only when steps grew since the last upload and the user is a
    // signed-in user with a network; otherwise it stores the steps locally before refreshing.
    final void syncSteps(){
        Log.e("mSteps=======", stepNum + "");
        Log.e("mLastSteps=======", lastUploadStepNum + "");

        if (stepNum-lastUploadStepNum>0) {
            if (NetworkUtil.isNetworkAvailable(context)  && !getDbHelper().isGuest()) {
                // Calories are sent as steps times 0.033 in text form, so 1000 steps send about
                // 33.
                ApiClient.getInstance().uploadStepCount(context, stepNum, ("" + stepNum * 0.033), new UploadSuccessCallback(this));
            }else{
                // Status 0 marks the record as saved locally but not uploaded.
                saveStepRecord(0);
                refreshHomeData();
            }
        }else{
            refreshHomeData();
        }

    }

    // Writes today's step row with calories derived as steps × 0.033 and marks the current count
    // as uploaded, then feeds the sport part of the health score.
    final void saveStepRecord(int status) {
        StepBean stepBean = new StepBean();
        stepBean.setCalorie( stepNum * 0.033);
        stepBean.setStepNum(stepNum);
        stepBean.setCid(getDbHelper().getUserId());
        stepBean.setLastUploadStepNum(stepNum);
        // The row is dated from the system clock, not from selectedDate or currentDate.
        stepBean.setTime(SugarUtils.formatDate("yyyy-MM-dd", new Date(System.currentTimeMillis())));
        stepBean.setStatus(status);
        stepDao.saveStep(stepBean);

        // 反馈到健康分
        healthScoreDao.saveSportRecord(stepBean.getCid(), stepBean.getTime());
    }

    /** 保存睡眠数据 **/

    final void uploadSleepRecord() {
        // Reads the sleepTime and wakeUpTime fields, so they must be set before the call. Offline
        // or guest users get a local save with status 0 instead of an upload.
        if (!NetworkUtil.isNetworkAvailable(context) || getDbHelper().isGuest()) {
            saveSleepRecord(0, true);
            refreshHomeData();
        } else {
            // The record is dated by currentDate, and UpgradeCallback handles the server's reply.
            ApiClient.getInstance().uploadSleep(context, sleepTime, wakeUpTime, currentDate, new UpgradeCallback(this));
        }
    }

    // Saves the sleep and wake times under currentDate, updates the sleep part of the health
    // score, and, when refresh is true, also refreshes the tiles and broadcasts
    // "refresh_medicine_record".
    final void saveSleepRecord(int status, boolean refresh) {
        SleepRecordBean sleepRecord = new SleepRecordBean();
        sleepRecord.setSleepTime(sleepTime);
        sleepRecord.setWakeUpTime(wakeUpTime);
        sleepRecord.setUploadTime(currentDate);
        sleepRecord.setStatus(status);
        sleepDao.save(getDbHelper().getUserId(), sleepRecord);

        healthScoreDao.saveSleepRecord(getDbHelper().getUserId(), currentDate, wakeUpTime, sleepTime);
        if (refresh) {
            refreshHomeData();
            sendBroadcast(new Intent("refresh_medicine_record"));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the app through exitApp and returns true, so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open popup, then undoes the receiver registration and service binding made
        // in initViews.
        super.onDestroy();
        if (popupHelper != null) {
            popupHelper.dismissPopup();
        }
        // 销毁广播
        unregisterReceiver(refreshReceiver);
        unbindService(serviceConnection);

        // Runs only if a service reference has been stored; the listener is removed before the
        // service is released.
        if (connectService != null) {
            connectService.removeConnectListener(context, connectListener);
            connectService.release();
        }
    }

    @Override
    protected void retryLoad() {
        refreshHomeData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 10002 the meter service, if one is held, starts searching before the
        // base class handles the result.
        if (requestCode == 10002) {
            if (connectService != null) {
                connectService.startSearch();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    // Given to the blood sugar popup, which delivers readings to SugarUploadHandler.
    private Handler timePickHandler = new SugarUploadHandler(this);

}
