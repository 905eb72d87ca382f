/*
 * Shows one lottery order's details and lets the user claim a won prize. initViews builds
 * orderDetail from the order passed in the intent, or keeps only the id extra. initListeners binds
 * the text views, draws what is already known and sends the detail query.
 * OrderDetailResultCallback then replaces orderDetail and redraws through requestPermissions,
 * which chooses colors, texts and visible parts from the status. A claim goes through
 * GetGoodResultCallback, which sets status 3 and redraws, and back, by key or title icon, closes
 * this screen and opens the order list.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderBean;
import com.torriren.sugar.bean.mycenter.lottery.LotteryOrderDetailBean;
import com.torriren.sugar.framework.util.LotteryUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

/**
 * Description: 中奖纪录详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * These fields are bound by findViewById in initListeners, and requestPermissions is the only
     * code here that writes to them.
     */
    private TextView statusText;
    private TextView winningBallText;
    private TextView periodText;
    private TextView buyBallText;
    private TextView winningStatusText;
    private TextView buyCountText;
    private TextView integralText;
    private TextView buyTimeText;
    private TextView buyStatusText;
    private TextView winningTimeText;
    private TextView winBallText;
    private TextView winCountText;
    private TextView winLevelText;
    private TextView winGoodsText;
    private TextView winStatusText;

    /**
     * Record id sent with both the detail query and the prize claim. It comes from the order's
     * ssqId when a data extra exists, otherwise from the mReceiveSsqId extra.
     */
    private String ssqId;

    /**
     * This is the detail shown on screen. It is package-visible so the result callbacks can
     * replace it or change its status before asking for a redraw.
     */
    LotteryOrderDetailBean orderDetail;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_mycenter_integral_buy_lottery_order_detail_layout);
        // initListeners reads orderDetail and ssqId, so initViews must have run by this point;
        // otherwise the first redraw would hit a null orderDetail.
        initListeners();
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initViews() {
        // A fresh bean keeps orderDetail non-null even when no order extra is passed, so the first
        // redraw in initListeners has an object to read.
        orderDetail = new LotteryOrderDetailBean();
        LotteryOrderBean order = (LotteryOrderBean) getIntent().getSerializableExtra("data");
        ssqId = getIntent().getStringExtra("mReceiveSsqId");
        // The order's own ssqId overrides the mReceiveSsqId extra. Only the period and status are
        // copied, so the first draw shows just those until the detail query returns.
        if(order!=null){
            ssqId=order.getSsqId();
            orderDetail.setPeriodsNumber(order.getPeriodsNumber());
            orderDetail.setStatus(order.getStatus());
        }
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_integral_lottery_order_detail_title));
        // The title back icon goes through OrderDetailBackClickListener, which follows the same
        // path as the back key.
        setLeftIconWithListener(true, new OrderDetailBackClickListener(this));
    }

    @Override
    protected void initListeners() {
        statusText = (TextView) findViewById(R.id.tv_status);
        winningBallText = (TextView) findViewById(R.id.tv_winning_ball_num);
        periodText = (TextView) findViewById(R.id.tv_qici);
        buyBallText = (TextView) findViewById(R.id.tv_buy_ball_num);
        winningStatusText = (TextView) findViewById(R.id.tv_winning_status);
        buyCountText = (TextView) findViewById(R.id.tv_buy_count);
        integralText = (TextView) findViewById(R.id.tv_integral);
        buyTimeText = (TextView) findViewById(R.id.tv_buy_time);
        buyStatusText = (TextView) findViewById(R.id.tv_buy_status);
        winningTimeText = (TextView) findViewById(R.id.tv_winning_time);
        winBallText = (TextView) findViewById(R.id.tv_win_ball_num);
        winCountText = (TextView) findViewById(R.id.tv_win_count);
        winLevelText = (TextView) findViewById(R.id.tv_win_level);
        winGoodsText = (TextView) findViewById(R.id.tv_win_goods);
        winStatusText = (TextView) findViewById(R.id.tv_win_status);
        //按钮
        findViewById(R.id.btn_what).setOnClickListener(this);
        // Both buttons, this one and btn_what above, use the activity as their listener, and
        // onViewClicked tells them apart by view id.
        findViewById(R.id.btn_get_goods).setOnClickListener(this);

        // Draws the period and status already known from initViews before any reply arrives.
        // initTitleBar then sends the detail query, and its callback redraws with the full data.
        requestPermissions();
        initTitleBar();
    }

    /**
     * status;彩票中心的彩票状态
     * 0:未开奖
     * 1:未中奖
     * 2:中奖了，未领取
     * 3:已领取奖品
     */

    final void requestPermissions() {
        //默认部分的隐藏
        winningStatusText.setVisibility(View.GONE);
        // Every redraw first hides the optional parts, so the switch below only turns back on what
        // the current status needs. For example, going from 2 to 3 removes the claim button.
        winningBallText.setVisibility(View.GONE);
        winStatusText.setVisibility(View.GONE);
        findViewById(R.id.btn_get_goods).setVisibility(View.GONE);
        findViewById(R.id.layout_win_detal).setVisibility(View.GONE);
        //逻辑判断
        int status = orderDetail.getStatus();
        // Status 4 is missing from the comment above but is handled like 3 with its own text. Any
        // other value skips the switch, leaving the optional parts hidden and statusText
        // unchanged.
        switch (status){
            case 0://未开奖
                // Only status 0 uses the no-winning background and shows winningStatusText, while
                // winningBallText stays hidden.
                statusText.setTextColor(activity.getResources().getColor(R.color.health_color2));
                statusText.setText(activity.getString(R.string.mycenter_integral_lottery_status0));
                findViewById(R.id.layout_status_bg).setBackgroundColor(getResources().getColor(R.color.lottery_no_winning));
                winningStatusText.setVisibility(View.VISIBLE);
                winningStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status0));
                winningStatusText.setTextColor(activity.getResources().getColor(R.color.health_color2));
                buyStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status0));
                winStatusText.setVisibility(View.VISIBLE);
                winStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status0));
                winStatusText.setTextColor(activity.getResources().getColor(R.color.health_color2));
                break;
            case 1://未中奖
                statusText.setTextColor(activity.getResources().getColor(R.color.text_color_888888));
                statusText.setText(activity.getString(R.string.mycenter_integral_lottery_status1));
                findViewById(R.id.layout_status_bg).setBackgroundColor(getResources().getColor(R.color.lottery_win));
                winningBallText.setVisibility(View.VISIBLE);
                buyStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status1));
                winStatusText.setVisibility(View.VISIBLE);
                winStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status1));
                winStatusText.setTextColor(activity.getResources().getColor(R.color.text_color_888888));
                break;
            // Only status 2 shows the claim button, whose click runs requestGetGoods.
            case 2://中奖了，未领取
                statusText.setTextColor(activity.getResources().getColor(R.color.text_color_red));
                statusText.setText(activity.getString(R.string.mycenter_integral_lottery_status2));
                findViewById(R.id.layout_status_bg).setBackgroundColor(getResources().getColor(R.color.lottery_win));
                winningBallText.setVisibility(View.VISIBLE);
                buyStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status2));
                findViewById(R.id.layout_win_detal).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_get_goods).setVisibility(View.VISIBLE);
                break;
            case 3://已领取奖品
                statusText.setTextColor(activity.getResources().getColor(R.color.text_color_red));
                statusText.setText(activity.getString(R.string.mycenter_integral_lottery_status3));
                findViewById(R.id.layout_status_bg).setBackgroundColor(getResources().getColor(R.color.lottery_win));
                winningBallText.setVisibility(View.VISIBLE);
                buyStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status3));
                findViewById(R.id.layout_win_detal).setVisibility(View.VISIBLE);
                break;
            case 4:
                statusText.setTextColor(activity.getResources().getColor(R.color.text_color_red));
                statusText.setText(activity.getString(R.string.mycenter_integral_lottery_status4));
                findViewById(R.id.layout_status_bg).setBackgroundColor(getResources().getColor(R.color.lottery_win));
                winningBallText.setVisibility(View.VISIBLE);
                buyStatusText.setText(activity.getString(R.string.mycenter_integral_lottery_status4));
                findViewById(R.id.layout_win_detal).setVisibility(View.VISIBLE);
                break;
        }
        //获取过的数据直接显示如下
        periodText.setText(orderDetail.getPeriodsNumber());
        // The latest drawn balls are rendered only when both the red and blue codes are non-empty;
        // otherwise winningBallText keeps its previous text.
        if (!TextUtils.isEmpty(orderDetail.getLateRedCode())&&!TextUtils.isEmpty(orderDetail.getLateBlueCode())) {
            winningBallText.setText(LotteryUtils.highlightMatchingBalls(activity, orderDetail.getLateRedCode(), orderDetail.getLateBlueCode(), getResources().getColor(R.color.text_color_red), getResources().getColor(R.color.lottery_blue), winningBallText.getLineHeight()));
        }

        if (!TextUtils.isEmpty(orderDetail.getRedCode())&&!TextUtils.isEmpty(orderDetail.getBlueCode())) {
            // For any status other than 0, the bought balls are passed together with the winning
            // red and blue codes to highlightWinningNumbers. At status 0 only the bought codes go
            // to highlightMatchingBalls.
            if(orderDetail.getStatus()!=0){
                buyBallText.setText(LotteryUtils.
                        highlightWinningNumbers(
                                activity, orderDetail.getRedCode(), orderDetail.getBlueCode()
                                , orderDetail.getWinRedCode(), orderDetail.getWinBlueCode()
                                , getResources().getColor(R.color.text_color_red), getResources().getColor(R.color.lottery_blue)
                                , buyBallText.getLineHeight()));
            }else{
                buyBallText.setText(LotteryUtils.highlightMatchingBalls(activity, orderDetail.getRedCode(), orderDetail.getBlueCode(), getResources().getColor(R.color.text_color_red), getResources().getColor(R.color.lottery_blue), buyBallText.getLineHeight()));
            }
        }
            // Concatenating with an empty string turns each value into text, so setText treats it
            // as content rather than as a resource id.
            buyCountText.setText(orderDetail.getBetAmount() + "");
            integralText.setText(orderDetail.getBetScore() + "");
            buyTimeText.setText(orderDetail.getCreateTime());
            winningTimeText.setText(orderDetail.getLotteryTime());
            winCountText.setText(orderDetail.getWinAmount() + "");
            winLevelText.setText(orderDetail.getWinDetail());
            winGoodsText.setText(orderDetail.getWinAward());
            // The winning balls are rendered on every redraw regardless of status, using whatever
            // winning codes the detail currently holds.
            winBallText.setText(LotteryUtils.highlightRedBlueNumbers(activity, orderDetail.getWinRedCode(), orderDetail.getWinBlueCode(), winBallText.getLineHeight()));

    }

    /**
     * Sends the detail query for ssqId; OrderDetailResultCallback stores the reply in orderDetail
     * and redraws.
     */
    private void initTitleBar() {
        ApiClient.getInstance().queryLotteryRecordDetail(activity,ssqId, new OrderDetailResultCallback(this));
    }

    /**
     * Sends the prize claim for ssqId; on success GetGoodResultCallback marks the order as claimed
     * and redraws.
     */
    private void requestGetGoods() {
        ApiClient.getInstance().receiveAward(activity,ssqId, new GetGoodResultCallback(this));
    }

    @Override
    protected void onViewClicked(int viewId){
        // btn_what opens the rules page titled with the lottery intro string, and btn_get_goods
        // starts the claim.
        if (viewId == R.id.btn_what) {
            Intent rulesIntent = new Intent(activity, RulesWebViewActivity.class);
            rulesIntent.putExtra("title",getString(R.string.mycenter_integral_lottery_intro));
            startActivityThrottled(rulesIntent);
        }else if(viewId == R.id.btn_get_goods){
            requestGetGoods();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown here; backToOrderList closes this screen and
        // opens the order list instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToOrderList();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back key and the title back icon. It starts a new OrderListActivity, whose
     * creation loads orders from page 1 again.
     */
    final void backToOrderList() {
        finishWithAnimation();
        startActivity(new Intent(activity,OrderListActivity.class));
    }
}
