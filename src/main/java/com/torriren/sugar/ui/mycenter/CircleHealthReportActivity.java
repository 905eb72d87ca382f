/*
 * Shows the signed-in user's health report score as an animated ring and opens the full report
 * once the score is 100. onCreate lays out the views, then asks the server for the report with
 * request code 0. handleJson parses the reply into bean and score, starts the ring animation and
 * restyles the look button. The button only opens CircleHealthReportDetailActivity while score
 * equals 100. Otherwise it shows a toast. The timer field holds the running animation so that a
 * new response or onDestroy can stop it.
 */
package com.torriren.sugar.ui.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.personalcenter.HealthGuideBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.ViewUtils;
import com.torriren.sugar.view.CircleProgress;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 圈子健康报告
 *
 */
public class CircleHealthReportActivity extends BaseActivity {
    /**
     * Supplies the user id and phone for the report request, so it must be set before requestData
     * runs.
     */
    private UserSharedData user_share;
    /**
     * 分数进度条
     */
    private CircleProgress circleProgress;

    /**
     * 查看按钮
     */
    private TextView tvLook;

    private TextView tvDetail;

    /**
     * Replaced by the parsed response; its url is only read when score is 100.
     */
    private HealthGuideBean bean;

    /**
     * Holds the timer of the running ring animation so it can be cancelled later.
     */
    private Timer timer;

    /**
     * Stays 0 until a response arrives, which keeps the look button on its toast branch.
     */
    private int score = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_circle_health_report_layout);
        setViews();
        requestData();
    }

    /**
     * Request code 0 routes the reply to the first case of handleJson and failures to
     * handleNetErr, which also shows the error layout for this code.
     */
    private void requestData() {
        showRequestLoading();
        HttpParams params = new HttpParams();
        params.put("cid", user_share.getUserID() + "");
        params.put("mobile", user_share.getPhone());
        requestGet("http://api.health-service.example/applyService_queryClientReportApplyService.do", params, 0);

    }

    @Override
    protected void initVariable() {
        user_share = UserSharedData.getInstance(this);
        bean = new HealthGuideBean();
    }

    @Override
    protected void setTitleViews() {
        titleText.setText("健康报告");
        titleIvRight.setVisibility(View.GONE);
    }

    @Override
    protected void setViews() {
        circleProgress = (CircleProgress) findViewById(R.id.activity_mycenter_health_circle_progress);
        tvLook = (TextView) findViewById(R.id.activity_mycenter_health_tv_look);
        tvDetail = (TextView) findViewById(R.id.activity_mycenter_health_tv_detail);
        tvDetail.setText(getResources().getString(R.string.mycenter_health_guide));
        // Half the screen width: the ring becomes a square of that size and the look button
        // matches its width.
        setViewWidth(ViewUtils.getScreenWidth(this) / 2);
        tvLook.setOnClickListener(this);
    }

    private void setViewWidth(int size) {
        ViewUtils.setViewHeight(size, circleProgress);
        ViewUtils.setViewWidth(size, circleProgress);
        ViewUtils.setViewWidth(size, tvLook);
    }

    /**
     * Counts progress from 0 up to maxNum, one step per tick. For maxNum 80, ticks start after
     * 1000 ms and set 0..80 at 10 ms intervals, about 0.8 s. The tick after that cancels the
     * timer.
     */
    private void increaseAnimation(final Timer timer, final int maxNum, final CircleProgress progress) {
        // Stops any earlier animation so two timers never drive the same ring after a repeated
        // request.
        if (CircleHealthReportActivity.this.timer != null) {
            CircleHealthReportActivity.this.timer.cancel();
        }
        final Timer timer2 = new Timer();
        CircleHealthReportActivity.this.timer = timer2;
        TimerTask tt2 = new TimerTask() {
            // 计数，初始值为0
            int temp = 0;

            // Runs on the timer thread. temp is only read and changed inside the UI-thread
            // runnable, so the view and the counter are touched from one thread.
            public void run() {
                // 计时器线程控制间隔，进度在UI线程中更新
                CircleHealthReportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a score of 0, the first tick sets progress 0 and the second
                        // cancels.
                        if (temp <= maxNum) {
                            progress.setProgress(temp++);
                        } else {
                            timer2.cancel();
                        }
                    }
                });
            }
        };
        // 直接设置1000毫秒启动计时器，并且每隔10毫秒触发一次
        timer2.schedule(tt2, 1000, 10);
    }

    @Override
    protected void onDestroy() {
        // Stops the animation so no ticks post to a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
            // 查看
            case R.id.activity_mycenter_health_tv_look:
                // Only a full score of 100 opens the report; any lower score just shows the toast.
                if (score == 100) {
                    Intent intent = new Intent(CircleHealthReportActivity.this, CircleHealthReportDetailActivity.class);
                    // The current time in milliseconds is appended, so each opened report URL
                    // differs from the previous one.
                    intent.putExtra("url", "http://api.health-service.example/" + bean.getUrl() + "&time=" + Calendar.getInstance().getTimeInMillis());
                    startActivity(intent);
                    AnimUtil.pushLeftInAndOut(this);
                } else {
                    showToast("数据不足");
                }
                break;
            // Tapping the error layout hides it and repeats the report request.
            case R.id.activity_net_error_ll:
                dismissErrorLayout();
                requestData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleJson(int reqeustCode, String jsonString) {
        super.handleJson(reqeustCode, jsonString);
        dismissLoading();

        switch (reqeustCode) {
            case 0:
                // Score and bean come from the same parse, so the button state and the report URL
                // stay consistent.
                bean = LogicPersonal.parseHealthGuide(jsonString);
                score = bean.getScore();
                increaseAnimation(timer, score, circleProgress);
                setTextColor(score);
                break;

            default:
                break;
        }
    }

    /**
     * Mirrors the rule in doClickAction: green "view" styling at exactly 100, gray "insufficient
     * data" styling otherwise.
     */
    @SuppressLint("ResourceAsColor")
    private void setTextColor(int score) {
        if (score == 100) {
            tvLook.setText("查看");
            tvLook.setTextColor(getResources().getColorStateList(R.color.color_green_text_color_selector));
            tvLook.setBackgroundResource(R.drawable.bg_green_line_selector);
        } else {
            tvLook.setText("数据不足");
            tvLook.setTextColor(getResources().getColorStateList(R.color.color_gray_text_color_selector));
            tvLook.setBackgroundResource(R.drawable.bg_gray_line_selector);
        }
    }

    /**
     * Only a failed report request (code 0) swaps in the error layout. The toast is shown for
     * every failure.
     */
    @Override
    public void handleNetErr(int requestCode, int errorCode) {
        super.handleNetErr(requestCode, errorCode);
        if (requestCode == 0) {
            showErrorLayout();
        }
        // Error code 2 gets the "check network" message; every other code gets the generic failure
        // message.
        if (errorCode == 2) {
            showToast("请检查网络");
        } else {
            showToast("请求失败");
        }
    }
}
