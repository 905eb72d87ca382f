/*
 * Lets the user view and apply for three kinds of guidance, 1 diet, 2 sport and 3 doctor, chosen
 * by tabs. A tab click sets currentType and calls updateTabs, which shows the guide already held
 * for that type or fetches it with loadGuide. showGuide copies score, VIP state and expiry into
 * fields that the apply buttons in onViewClicked then read. Applying needs a stored mobile number;
 * without one a popup is shown. The apply date per type is saved and read through getDbHelper to
 * allow VIP users one apply per day per type.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.GuideHistoryAdapter;
import com.torriren.sugar.bean.mycenter.OtherGuideBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.mycenter.controlsugargold.ControlSugarGoldActivity;
import com.torriren.sugar.view.otherview.CircleProgress;

import java.util.Calendar;
import java.util.Timer;

public class GuidesActivity extends BaseActivity {
    private ListView listView;
    private CircleProgress circleProgress;
    TextView applyButton;
    private TextView vipApplyButton;

    private TextView detailText;

    /**
     * Guides held per type; updateTabs shows a non-null one at once and calls loadGuide only while
     * its field is still null.
     */
    OtherGuideBean dietGuide, sportGuide, doctorGuide;

    private TextView doctorTab;
    private TextView dietTab;
    private TextView sportTab;

    private TextView doctorTabLine;
    private TextView dietTabLine;
    private TextView sportTabLine;
    private TextView applyListTitle;

    private GuideHistoryAdapter adapter;

    private Timer timer;
    /**
     * Set from the last guide given to showGuide; a first apply is allowed only when it is exactly
     * 100, so 99 is refused.
     */
    int score = 0;
    private int vipFlag = 0;
    String expiresTime = "";
    /**
     * When an expiry time is present, only a negative value allows another apply; zero or above
     * gives the repeat-apply toast.
     */
    int applyStatus = 0;

    /**
     * Selected guide type; initListeners starts it at 3 and each tab click sets it before
     * updateTabs runs.
     */
    int currentType = 1;
    String dietDate = "";
    String sportDate = "";

    DialogHelper dialogHelper;
    PopupHelper popupHelper;

    /**
     * Listens for the "RequestGuides" action; registered in initViews and unregistered in
     * onDestroy, so the two calls stay paired.
     */
    private BroadcastReceiver requestReceiver = new GuidesRequestReceiver(this);

    /**
     * updateHandler is sent message 0 by showGuide each time the plain apply button is made
     * visible.
     */
    Handler timeHandler = new PopupHandler(this);
    Handler updateHandler = new ApplyButtonHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_mycenter_guides_layout);

        // Called after setContentLayout because it looks up views in that layout.
        initListeners();
    }

    @Override
    protected void initViews() {
        dialogHelper = new DialogHelper(activity);
        popupHelper = new PopupHelper(activity);
        timer = new Timer();

        IntentFilter filter = new IntentFilter();
        filter.addAction("RequestGuides");
        registerReceiver(requestReceiver, filter);// 注册监听广播
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_apply_guide));
    }

    @Override
    protected void initListeners() {
        doctorTab = (TextView) findViewById(R.id.activity_mycenter_guides_tv_doctor);
        dietTab = (TextView) findViewById(R.id.activity_mycenter_guides_tv_eat);
        sportTab = (TextView) findViewById(R.id.activity_mycenter_guides_tv_sport);

        doctorTabLine = (TextView) findViewById(R.id.activity_mycenter_guides_tvline_doctor);
        dietTabLine = (TextView) findViewById(R.id.activity_mycenter_guides_tvline_eat);
        sportTabLine = (TextView) findViewById(R.id.activity_mycenter_guides_tvline_sport);

        listView = (ListView) findViewById(R.id.activity_mycenter_guides_lv_applys);
        // The header with the progress ring, apply buttons and detail text is inflated on its own
        // and added to the list, so it scrolls with the apply history.
        View listHeader = LayoutInflater.from(this).inflate(R.layout.activity_mycenter_guidances_header_layout, null);

        applyListTitle = (TextView) listHeader.findViewById(R.id.guidances_header_applylisttitle);
        circleProgress = (CircleProgress) listHeader.findViewById(R.id.circle_progress);
        applyButton = (TextView) listHeader.findViewById(R.id.tv_apply);
        vipApplyButton = (TextView) listHeader.findViewById(R.id.tv_vip_apply);
        detailText = (TextView) listHeader.findViewById(R.id.tv_detail);

        // The ring becomes a square half the screen width, e.g. 540 by 540 pixels on a
        // 1080-pixel-wide screen.
        initCircleProgress(DisplayUtil.getScreenWidth(this) / 2);

        detailText.setText(getResources().getString(R.string.mycenter_doctor_guide));

        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(listHeader);

        adapter = new GuideHistoryAdapter(this);
        listView.setAdapter(adapter);
        // Doctor is the default tab; since doctorGuide is still null, this call starts the first
        // load.
        currentType = 3;
        updateTabs(currentType);

        findViewById(R.id.activity_mycenter_guides_rb_doctor).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_guides_rb_sport).setOnClickListener(this);
        findViewById(R.id.activity_mycenter_guides_rb_eat).setOnClickListener(this);

        applyButton.setOnClickListener(this);
        vipApplyButton.setOnClickListener(this);
    }

    /**
     * Highlights the tab of the given type (1 diet, 2 sport, 3 doctor) and shows its guide,
     * loading it first if not cached.
     */
    void updateTabs(int type) {
        doctorTab.setTextColor(getResources().getColor(R.color.text_deep));
        dietTab.setTextColor(getResources().getColor(R.color.text_deep));
        sportTab.setTextColor(getResources().getColor(R.color.text_deep));
        doctorTabLine.setBackgroundResource(R.color.clear);
        dietTabLine.setBackgroundResource(R.color.clear);
        sportTabLine.setBackgroundResource(R.color.clear);
        switch (type) {
            case 1:
                dietTabLine.setBackgroundResource(R.color.tabtext_color);
                dietTab.setTextColor(getResources().getColor(R.color.tabtext_color));

                if (dietGuide == null) {
                    // Loads by currentType rather than type; every caller sets currentType first,
                    // so both hold the same value.
                    loadGuide(currentType);
                } else {
                    showGuide(dietGuide);
                }
                detailText.setText(getResources().getString(R.string.mycenter_diet_guide));
                break;

            case 2:
                sportTabLine.setBackgroundResource(R.color.tabtext_color);
                sportTab.setTextColor(getResources().getColor(R.color.tabtext_color));

                if (sportGuide == null) {
                    loadGuide(currentType);
                } else {
                    showGuide(sportGuide);
                }
                detailText.setText(getResources().getString(R.string.mycenter_sport_guide));
                break;

            case 3:
                doctorTabLine.setBackgroundResource(R.color.tabtext_color);
                doctorTab.setTextColor(getResources().getColor(R.color.tabtext_color));

                if (doctorGuide == null) {
                    loadGuide(currentType);
                } else {
                    showGuide(doctorGuide);
                }
                detailText.setText(getResources().getString(R.string.mycenter_doctor_guide));
                break;
        }
    }

    private void initCircleProgress(int fullWidth) {
        DisplayUtil.setViewHeight(fullWidth, circleProgress);
        DisplayUtil.setViewWidth(fullWidth, circleProgress);
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            // Retry from the network-error view reloads the guide of the tab now selected.
            case R.id.activity_net_error_tv_error: {
                hideNetError();
                loadGuide(currentType);
                break;
            }

            case R.id.activity_mycenter_guides_rb_doctor: {
                currentType = 3;
                updateTabs(currentType);
                break;
            }
            case R.id.activity_mycenter_guides_rb_sport: {
                currentType = 2;
                updateTabs(currentType);
                break;
            }
            case R.id.activity_mycenter_guides_rb_eat: {
                currentType = 1;
                updateTabs(currentType);
                break;
            }
            case R.id.tv_apply: {
                // An empty expiry time means the ring must be full to apply; otherwise applyStatus
                // decides.
                if ("".equals(expiresTime)) {
                    if (score == 100) {
                        showToast("申请");
                        applyGuide(currentType);
                    } else {
                        showToast("圆环达到100%时才能申请");
                    }
                } else {
                    if (applyStatus < 0) {
                        applyGuide(currentType);
                    } else {
                        showToast("亲，不可以重复申请哦");
                    }
                }
                break;
            }
            case R.id.tv_vip_apply: {
                // Compared as a yyyy-MM-dd string with the date stored for this type, so a second
                // VIP apply on the same calendar day only shows the dialog.
                String today = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
                if (vipFlag == 1) {
                    if (today.equals(getLastApplyDate(currentType))) {
                        dialogHelper.showDialog("每天只能申请一次哦！\n稍后会有专业人士给您进行电话指导，请保持通讯畅通。", "确定", new GuidesEmptyListener(this));
                    } else applyGuide(currentType);
                } else {
                    // Users who are not VIP are sent to ControlSugarGoldActivity instead of
                    // applying.
                    startActivityThrottled(new Intent(activity, ControlSugarGoldActivity.class));
                }
                break;
            }
        }
    }

    private void loadGuide(int type) {
        // The request is asynchronous, so updateTabs returns before any guide is shown for a type
        // not yet fetched.
        ApiClient.getInstance().queryOtherApplyService(activity, type, new GuideLoadCallback(this, type));
    }

    private void applyGuide(final int type) {
        // TextUtils.isEmpty covers both null and empty, and either case shows the mobile-binding
        // popup instead of sending the apply request.
        if (TextUtils.isEmpty(getDbHelper().getRealMobilePhone()))
            requestPermissions();
        else {
            ApiClient.getInstance().addApplyService(activity, type, new CallApplyCallback(this, type));
        }
    }

    /**
     * The time is formatted as yyyyMMddHHmmss; the sign is the MD5 of the mobile, a fixed salt and
     * that time after DateUtils2.reformatDate, and the same nowTime is sent with it.
     */
    void submitApply(String mobile) {
        String nowTime = DateUtils2.formatCalendar(Calendar.getInstance(),
                "yyyyMMddHHmmss");
        ApiClient.getInstance().getSignInCode(
                activity,
                mobile,
                nowTime,
                Md5Utils.md5(mobile + "YOUR_SIGN_SALT"
                        + DateUtils2.reformatDate(nowTime, "yyyyMMddHHmmss")),
                new GetCodeCallback(this));
    }

    final void requestPermissions() {
        // Shows the popup over the window's decor view, with MobileBindListener receiving its
        // events.
        popupHelper.showGuideMobile(getWindow().getDecorView(), getString(R.string.pop_guidesneedmobiletitle), new MobileBindListener(this));
    }

    /**
     * 根据类型获取上次申请指导的日期
     */
    private String getLastApplyDate(int type) {
        // Types other than 1 to 3 return this initial empty string.
        String lastApplyDate = "";
        switch (type) {
            case 1:
                lastApplyDate = getDbHelper().getEatGuide();
                break;
            case 2:
                lastApplyDate = getDbHelper().getSportGuide();
                break;
            case 3:
                lastApplyDate = getDbHelper().getDoctorGuide();
                break;
        }
        return lastApplyDate;
    }

    /**
     * Writes the apply date that getLastApplyDate reads back for the same type; other type values
     * write nothing.
     */
    void saveGuideValue(String nowDate, int type) {
        switch (type) {
            case 1:
                getDbHelper().setEatGuide(nowDate);
                break;
            case 2:
                getDbHelper().setSportGuide(nowDate);
                break;
            case 3:
                getDbHelper().setDoctorGuide(nowDate);
                break;
        }
    }

    void showGuide(OtherGuideBean guide) {
        score = guide.getScore();

        // Either VIP flag on the guide is enough to treat the user as VIP on this screen.
        if (guide.getIsVip() == 1 || guide.getNvVip() == 1) {
            vipFlag = 1;
        } else {
            vipFlag = 0;
        }
        expiresTime = guide.getExpiresTime();
        // History is replaced, not appended, so switching tabs never mixes records of two types.
        adapter.getBeans().clear();
        adapter.getBeans().addAll(guide.getApplyHistory());
        adapter.notifyDataSetChanged();
        if (adapter.getBeans().size() == 0) {
            applyListTitle.setText("还没有申请记录");
        } else {
            applyListTitle.setText("申请历史");
        }

        // Runs on every showGuide call, so each tab switch animates the ring again toward the new
        // score.
        startProgressAnimation(timer, score, circleProgress);

        // Non-VIP users get the plain apply button and a blank, unstyled VIP button; VIP users get
        // only the styled VIP button.
        if (vipFlag == 0) {
            applyButton.setVisibility(View.VISIBLE);
            updateHandler.sendEmptyMessage(0);
            vipApplyButton.setBackgroundResource(R.color.clear);
            vipApplyButton.setTextColor(getResources().getColorStateList(R.color.tabtext_color));
            vipApplyButton.setTextSize(14);
            vipApplyButton.setText("");
        } else {
            applyButton.setVisibility(View.GONE);
            vipApplyButton.setTextColor(getResources().getColorStateList(R.color.color_green_text_color_selector));
            vipApplyButton.setBackgroundResource(R.drawable.bg_blue_line_selector);
            vipApplyButton.setTextSize(17);
            vipApplyButton.setText("VIP申请");
        }
    }

    private void startProgressAnimation(Timer timer, int score, CircleProgress circleProgress) {
        // A new Timer is made on each call; the task first runs after 1000 ms and then every 10 ms
        // on that timer's background thread.
        Timer circleTimer = new Timer();
        circleTimer.schedule(new ProgressTimerTask(this, score, circleProgress), 1000, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(requestReceiver);// 取消注册监听广播
    }

    @Override
    protected void retryLoad() {

    }
}
