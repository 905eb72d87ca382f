/*
 * Shows a health-report screen with two tabs: a VIP report list with an inflated header view, and
 * a panel holding a ring progress view and two report buttons. Creation binds the views, wires
 * clicks and starts the guide-program query. The VIP report query runs from the right tab or a
 * network-error retry, and both queries hand their callbacks this activity. The report buttons
 * test dataStatus and vipStatus, then either open RulesWebViewActivity on a signed URL built from
 * healthGuide or show a toast. Several fields, refreshButtonStates and startProgressAnimation are
 * package-visible, so other classes in this package can update them.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.HealthReportAdapter2;
import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.bean.mycenter.VIPHealthReportBean;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.otherview.CircleProgress;
import com.torriren.sugar.view.vipservice.VipServicesActivity;

import java.util.Calendar;
import java.util.Timer;

/**
 * VIP健康报告
 */

public class CircleHealthReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView leftTab;
    private TextView leftTabLine;
    private TextView rightTab;
    private TextView rightTabLine;
    private TextView lookButton;//普通报告查看按钮
    private TextView vipLookButton;//VIP查看按钮
    private TextView detailButton;//健康指南
    CircleProgress circleProgress;//圆形进度条
    TextView vipTopTitle;
    TextView vipTopContent;
    private ListView vipListView;
    HealthReportAdapter2 vipAdapter;
    LinearLayout notVipLayout;
    /**
     * Starts at 0, so the plain report stays locked until something sets it to exactly 100; no
     * other value unlocks it.
     */
    int dataStatus = 0;
    /**
     * Only the value 1 unlocks the VIP report; any other value, including the default 0, sends the
     * user to VipServicesActivity instead.
     */
    int vipStatus;
    /**
     * Holds an empty bean until something replaces it; its getUrl value is the path placed after
     * the base URL for both report buttons.
     */
    HealthGuideBean healthGuide;
    /**
     * Replaced, not reused, by each startProgressAnimation call.
     */
    private Timer progressTimer;
    /**
     * While this stays false, every click on the right tab sends the VIP report request again.
     */
    boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initListeners, because every findViewById there reads from
        // it.
        setContentLayout(R.layout.activity_mycenter_healthreport_layout);
        initListeners();
        // Starts the guide-program query as soon as the views are wired.
        requestPermissions();
    }

    @Override
    protected void initViews() {
        healthGuide = new HealthGuideBean();
        vipAdapter = new HealthReportAdapter2(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_health_report));
    }

    @Override
    protected void initListeners() {
        // Binds the views and sets vipAdapter on the list, so initViews must already have created
        // the adapter, or the list gets null.
        leftTab = (TextView) findViewById(R.id.healthreport_leftbtn);
        leftTabLine = (TextView) findViewById(R.id.healthreport_leftline);
        rightTab = (TextView) findViewById(R.id.healthreport_rightbtn);
        rightTabLine = (TextView) findViewById(R.id.healthreport_rightline);

        circleProgress = (CircleProgress) findViewById(R.id.activity_mycenter_health_circle_progress);
        lookButton = (TextView) findViewById(R.id.activity_mycenter_health_tv_look);
        vipLookButton = (TextView) findViewById(R.id.activity_mycenter_health_tv_vip_look);
        detailButton = (TextView) findViewById(R.id.activity_mycenter_health_tv_detail);
        detailButton.setText(getResources().getString(R.string.mycenter_health_guide));//健康指南
        // Makes the ring view a square half the screen width; for example, a 1080 px wide screen
        // gives 540 by 540.
        setProgressSize(DisplayUtil.getScreenWidth(this) / 2);

        // The header is inflated without a parent and added before setAdapter, so it takes list
        // position 0 and shifts every report item down by one.
        View vipTopView = View.inflate(this, R.layout.activity_mycenter_healthreport_viptop_layout, null);
        vipTopTitle = (TextView) vipTopView.findViewById(R.id.viphealthreport_toptitle);
        vipTopContent = (TextView) vipTopView.findViewById(R.id.viphealthreport_topcontent);
        notVipLayout = (LinearLayout) vipTopView.findViewById(R.id.viphealthreport_topnotvipli);
        vipListView = (ListView) findViewById(R.id.healthreport_viplistview);
        vipListView.addHeaderView(vipTopView);
        vipListView.setAdapter(vipAdapter);

        lookButton.setOnClickListener(this);
        vipLookButton.setOnClickListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        vipListView.setOnItemClickListener(this);
    }

    @Override
    protected void onViewClicked(int v) {
        Intent intent;
        switch (v) {
            case R.id.activity_mycenter_health_tv_look: //普通圈子报告
                // Only a dataStatus of exactly 100 opens the report; anything else just shows a
                // toast.
                if (dataStatus == 100) {
                    intent = new Intent(this, RulesWebViewActivity.class);
                    RequestParams params = new RequestParams();
                    params.put("time", "" + Calendar.getInstance().getTimeInMillis());
                    params.put("cid", getDbHelper().getUserId() + "");
                    params.put("mobile", getDbHelper().getRealMobilePhone() + "");
                    // signRequestParams receives the params already put, so sign has to be added
                    // last, after time, cid and mobile.
                    params.put("sign", SugarUtils.signRequestParams(activity, params));
                    // The query string comes from params.toString() and is appended after the
                    // guide path and a question mark.
                    intent.putExtra("url", "https://facade.example/" + healthGuide.getUrl() + "?" + params.toString());
                    intent.putExtra("title", getString(R.string.mycenter_health_report));
                    startActivityThrottled(intent);
                } else {
                    showToast("数据不足");
                }
                break;
            case R.id.activity_mycenter_health_tv_vip_look: //vip圈子报告
                // The VIP branch builds the same four params in a different order, with sign again
                // added last.
                if (vipStatus == 1) {
                    intent = new Intent(this, RulesWebViewActivity.class);
                    long time = Calendar.getInstance().getTimeInMillis();
                    RequestParams params = new RequestParams();
                    params.put("cid", getDbHelper().getUserId() + "");
                    params.put("mobile", getDbHelper().getRealMobilePhone() + "");
                    params.put("time", time + "");
                    params.put("sign", SugarUtils.signRequestParams(this, params));
                    intent.putExtra("url", "https://facade.example/" + healthGuide.getUrl() + "?" + params.toString());
                    intent.putExtra("title", getString(R.string.mycenter_health_report));
                    startActivityThrottled(intent);
                } else {
                    showToast("VIP还未开通");
                    // After the toast, non-VIP users are taken to the VIP services screen.
                    intent = new Intent(this, VipServicesActivity.class);
                    startActivityThrottled(intent);
                }
                break;
            case R.id.healthreport_leftbtn:
                switchTab(0);
                break;
            case R.id.healthreport_rightbtn:
                switchTab(1);
                // Shows the monthly panel first, then loads VIP data only if it has not been
                // loaded yet.
                if (!dataLoaded)
                    initTitleBar();
                break;
            case R.id.activity_net_error_tv_error:
                // Retrying after a network error hides the error view and sends both queries
                // again.
                hideNetError();
                initTitleBar();
                requestPermissions();
                break;

        }
    }

    @Override
    protected void retryLoad() {

    }

    /**
     * 请求数据
     */
    private void requestPermissions() {
        // Sends the guide-program query; its result goes to a HealthReportCallback that holds this
        // activity.
        ApiClient.getInstance().queryGuidePrograms(activity, new HealthReportCallback(this));
    }

    /**
     * 请求VIP报告数据
     */
    private void initTitleBar() {
        // Sends the report-apply-service query, whose result goes to HealthGuideCallback2.
        ApiClient.getInstance().queryReportApplyService(activity, new HealthGuideCallback2(this));
    }

    void startProgressAnimation(final int radio, final CircleProgress progress) {

        // The first run comes after 1000 ms and later runs every 10 ms on the Timer's own thread;
        // the new Timer overwrites the field.
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTimerTask2(this, radio, progress), 1000, 10);
    }


    // 辅助布局------------

    /**
     * 设置环形进度条大小
     */
    private void setProgressSize(int size) {
        DisplayUtil.setViewHeight(size, circleProgress);
        DisplayUtil.setViewWidth(size, circleProgress);
    }

    /**
     * tab切换
     */
    private void switchTab(int tabNum) {
        // Both tabs are reset to the plain colour first, so only the case below stays highlighted.
        leftTab.setTextColor(getResources().getColor(R.color.txtcolor));
        rightTab.setTextColor(getResources().getColor(R.color.txtcolor));
        leftTabLine.setBackgroundResource(R.color.white);
        rightTabLine.setBackgroundResource(R.color.white);
        // Tab 0 shows the VIP list and hides the monthly panel; tab 1 does the reverse; any other
        // number leaves both tabs plain and the visibility unchanged.
        switch (tabNum) {
            case 0:
                leftTab.setTextColor(getResources().getColor(R.color.tabtext_color));
                leftTabLine.setBackgroundResource(R.color.tabtext_color);
                findViewById(R.id.healthreport_monthlyli).setVisibility(View.GONE);
                vipListView.setVisibility(View.VISIBLE);
                break;
            case 1:
                rightTab.setTextColor(getResources().getColor(R.color.tabtext_color));
                rightTabLine.setBackgroundResource(R.color.tabtext_color);
                findViewById(R.id.healthreport_monthlyli).setVisibility(View.VISIBLE);
                vipListView.setVisibility(View.GONE);
                break;
        }
    }

    final void refreshButtonStates() {
        // Copies dataStatus and vipStatus into the text, colour and background of the two buttons,
        // using the same 100 and 1 tests as the click handler.
        if (dataStatus == 100) {
            lookButton.setText("查看");
            lookButton.setTextColor(getResources().getColor(R.color.color_green_text_color_selector));
            lookButton.setBackgroundResource(R.drawable.bg_blue_line_selector);
        } else {
            lookButton.setText("数据不足");
            lookButton.setTextColor(getResources().getColor(R.color.color_gray_text_color_selector));
            lookButton.setBackgroundResource(R.drawable.bg_gray_line_selector);
        }
        if (vipStatus == 1) {
            vipLookButton.setText("VIP查看");
            vipLookButton.setTextColor(getResources().getColor(R.color.color_green_text_color_selector));
            vipLookButton.setBackgroundResource(R.drawable.bg_blue_line_selector);
        } else {
            vipLookButton.setText("未开通VIP");
            vipLookButton.setTextColor(getResources().getColor(R.color.color_gray_text_color_selector));
            vipLookButton.setBackgroundResource(R.drawable.bg_gray_line_selector);
        }
    }

    /**
     * VIP服务和月报item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Skips the header at position 0, and skips everything when the list is empty; with 3
        // items, positions 1 to 3 pass, and position 4 or above is ignored.
        if (vipAdapter.getItems().size() <= 0 || position >= vipAdapter.getItems().size() + 1 || position == 0)
            return;
        // Subtracts one to undo the header shift: position 1 maps to item index 0.
        VIPHealthReportBean item = vipAdapter.getItems().get(position - 1);
        Intent intent = new Intent(this, PushMessageActivity.class);
        // The item's report URL is appended to the same base URL, and the share fields go along as
        // extras for PushMessageActivity.
        intent.putExtra("messageLinkUrl", "https://facade.example/" + item.getRptUrl());
        intent.putExtra("shareTitle", item.getShareTitle());
        intent.putExtra("shareContent", item.getShareContent());
        intent.putExtra("shareImageUrl", item.getShareImageUrl());
        intent.putExtra("wapTitle", item.getTypeMean());
        intent.putExtra("shareId", item.getId());
        intent.putExtra("shareType", "" + item.getType());
        startActivityThrottled(intent);
    }


}
