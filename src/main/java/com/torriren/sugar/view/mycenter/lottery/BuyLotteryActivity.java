/*
 * Lets the user pick lottery numbers and buy them with points. Grids of 33 red and 16 blue balls
 * are built once, taps toggle balls, and a button picks a random set of 6 reds and 1 blue. The
 * selection itself lives in the adapters' beans, while redNumbers, blueNumbers, redCount,
 * blueCount and totalCost are caches. updateRedSelection, updateBlueSelection and updateBuyCost
 * rebuild these caches in that order, because the cost reads both counts. Buying needs at least 6
 * reds and 1 blue, builds a LotteryConfirmBean from the caches and shows a confirmation popup.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lottery.LotteryNumAdapter;
import com.torriren.sugar.bean.mycenter.lottery.LotteryConfirmBean;
import com.torriren.sugar.bean.mycenter.lottery.LotteryNumBean;
import com.torriren.sugar.framework.support.views.ScrollGridView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.LotteryUtils;
import com.torriren.sugar.framework.util.ShakeDetector;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.mycenter.IntegralAcitivity;

import java.util.ArrayList;
import java.util.List;

public class BuyLotteryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ScrollGridView redGrid, blueGrid;
    private LotteryNumAdapter redAdapter, blueAdapter;


    //购买的红球个数
    private int redCount;
    //购买的蓝球个数
    private int blueCount;
    //购买注数
    private int totalCost;

    /**
     * Started in onResume and stopped in onPause, in onStop and just before the buy confirmation;
     * its listener is BuyLotteryRefreshCallback.
     */
    ShakeDetector lifecycleHelper;
    PopupHelper confirmPopup;

    //返回时的去向：0 积分页，1 首页
    private int fromSource;

    /**
     * Copied into the confirm bean on purchase; it stays empty until something assigns it.
     */
    String nextWinningTime = "";

    /**
     * Ball numbers of the selected beans in grid order, rebuilt by the update methods and read
     * when the purchase strings are built.
     */
    private List<Integer> redNumbers = new ArrayList<Integer>();
    private List<Integer> blueNumbers = new ArrayList<Integer>();

    protected void onBackAction() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_integral_buy_lottery_layout);
        // initListeners runs right after the layout is set, because it looks up the grids and
        // buttons in that layout.
        this.initListeners();
    }

    @Override
    protected void initViews() {
        lifecycleHelper = new ShakeDetector(activity);
        lifecycleHelper.setOnShakeListener(new BuyLotteryRefreshCallback(this));

        confirmPopup = new PopupHelper(activity);

        // A missing "from" extra gives 0, so back navigation then opens the points page.
        fromSource = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.start();
    }

    @Override
    protected void onStop() {
        lifecycleHelper.stop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        lifecycleHelper.stop();
        super.onPause();
    }


    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_integral_lottery_title));
        setRightTextWithListener(true, getString(R.string.mycenter_integral_lottery_intro), new RulesLinkClickListener(this));
        setLeftIconWithListener(true, new BuyLotteryButtonListener(this));
    }

    @Override
    protected void initListeners() {
        blueGrid = (ScrollGridView) findViewById(R.id.grid_blue);
        blueGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        blueAdapter = new LotteryNumAdapter(activity, this);
        blueGrid.setAdapter(blueAdapter);

        redGrid = (ScrollGridView) findViewById(R.id.grid_red);
        redGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        redGrid.setOnItemClickListener(this);
        redAdapter = new LotteryNumAdapter(activity, this);
        redAdapter.setRedBall(true);
        redGrid.setAdapter(redAdapter);

        // Red balls are numbered 1 to 33 and blue balls 1 to 16, so ball n sits at list index n-1;
        // the random pick relies on this.
        for (int i = 1; i < 34; i++) {
            LotteryNumBean bean = new LotteryNumBean();
            bean.setNum(i);
            redAdapter.getLotteryNums().add(bean);
        }

        for (int i = 1; i < 17; i++) {
            LotteryNumBean bean = new LotteryNumBean();
            bean.setNum(i);
            blueAdapter.getLotteryNums().add(bean);
        }
        redGrid.setNumColumns(6);
        blueGrid.setNumColumns(6);

        redAdapter.notifyDataSetChanged();
        blueAdapter.notifyDataSetChanged();

        findViewById(R.id.btn_buy_order).setOnClickListener(this);
        findViewById(R.id.btn_random).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);

        // Once the grids are ready, requestPermissions sends the lottery time query with
        // LotteryOrderResultCallback.
        requestPermissions();
    }

    private void requestPermissions() {
        ApiClient.getInstance().queryLotteryTime(activity, new LotteryOrderResultCallback(this));
    }

    /**
     * 随机取数字
     */
    final void initTitleBar() {
        // Clears every ball, then marks 6 random reds out of 33 and 1 blue out of 16, using each
        // random value as a 1-based ball number. Any exception is printed, and the counts below
        // are still recomputed from whatever is selected.
        try {
            int[] redRandomBall = LotteryUtils.randomNumbers(33, 6);
            int[] blueRandomBall = LotteryUtils.randomNumbers(16, 1);
            // Clearing first keeps earlier picks from adding to the six new reds.
            for (int i = 0; i < redAdapter.getCount(); i++) {
                LotteryNumBean bean = redAdapter.getLotteryNums().get(i);
                bean.setSelect(false);
            }
            for (int i = 0; i < redRandomBall.length; i++) {
                LotteryNumBean bean = redAdapter.getLotteryNums().get(redRandomBall[i] - 1);
                bean.setSelect(true);
            }
            redAdapter.notifyDataSetChanged();
            //消除蓝色选中项
            for (int i = 0; i < blueAdapter.getCount(); i++) {
                LotteryNumBean bean = blueAdapter.getLotteryNums().get(i);
                bean.setSelect(false);
            }
            LotteryNumBean bean = blueAdapter.getLotteryNums().get(blueRandomBall[0] - 1);
            bean.setSelect(true);
            blueAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //计算红球个数
        updateRedSelection();
        //计算蓝球个数
        updateBlueSelection();
        //计算花费
        updateBuyCost();
    }

    /**
     * Walks the red beans in grid order, so redNumbers comes out ascending, and shows the count.
     * updateBuyCost must run afterwards to pick up the new redCount.
     */
    private void updateRedSelection() {
        redNumbers.clear();
        int count = 0;
        for (int i = 0; i < redAdapter.getCount(); i++) {
            LotteryNumBean bean = redAdapter.getLotteryNums().get(i);
            if (bean.isSelect()) {
                count++;
                redNumbers.add(bean.getNum());
            }
        }
        redCount = count;
        TextView tv_red_choose_num = (TextView) findViewById(R.id.tv_red_choose_num);
        tv_red_choose_num.setText(count + "");
    }

    /**
     * Counts the selected reds without touching redNumbers or the display; used for the 20-ball
     * check before a toggle.
     */
    private int countSelectedRed() {
        int count = 0;
        for (int i = 0; i < redAdapter.getCount(); i++) {
            LotteryNumBean bean = redAdapter.getLotteryNums().get(i);
            if (bean.isSelect()) {
                count++;
            }
        }
        return count;
    }

    private void updateBlueSelection() {
        blueNumbers.clear();
        int count = 0;
        for (int i = 0; i < blueAdapter.getCount(); i++) {
            LotteryNumBean bean = blueAdapter.getLotteryNums().get(i);
            if (bean.isSelect()) {
                count++;
                blueNumbers.add(bean.getNum());
            }
        }
        blueCount = count;

        TextView tv_blue_choose_num = (TextView) findViewById(R.id.tv_blue_choose_num);
        tv_blue_choose_num.setText(count + "");
    }

    /**
     * The bet count is combinations(redCount, 6) times blueCount, and the cost in points is twice
     * that. A combinations result of 7 with 2 blues shows 14 bets and 28 points, and no blue gives
     * 0.
     */
    private void updateBuyCost() {
        totalCost = 0;
        totalCost = LotteryUtils.combinations(redCount, 6) * blueCount;
        TextView tv_buy_num = (TextView) findViewById(R.id.tv_buy_num);
        tv_buy_num.setText(totalCost + "");
        TextView tv_buy_integral = (TextView) findViewById(R.id.tv_buy_integral);
        tv_buy_integral.setText(totalCost * 2 + "");
    }

    /**
     * 清除编码
     */
    private void clearSelection() {
        // Resets the caches, deselects every ball, and then runs the same three updates so the
        // on-screen counts and cost read 0.
        totalCost = 0;
        redCount = 0;
        blueCount = 0;
        redNumbers.clear();
        blueNumbers.clear();
        for (int i = 0; i < redAdapter.getCount(); i++) {
            LotteryNumBean bean = redAdapter.getLotteryNums().get(i);
            bean.setSelect(false);
        }
        redAdapter.notifyDataSetChanged();
        //消除蓝色选中项
        for (int i = 0; i < blueAdapter.getCount(); i++) {
            LotteryNumBean bean = blueAdapter.getLotteryNums().get(i);
            bean.setSelect(false);
        }
        blueAdapter.notifyDataSetChanged();
        //计算红球个数
        updateRedSelection();
        //计算蓝球个数
        updateBlueSelection();
        //计算花费
        updateBuyCost();
    }


    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            case R.id.btn_buy_order:
                //购买记录
                startActivityThrottled(new Intent(activity, OrderListActivity.class));
                break;
            case R.id.btn_random:
                //点击随机选择红蓝球个数
                initTitleBar();
                break;
            case R.id.btn_clear:
                clearSelection();
                break;
            case R.id.btn_buy:
                // A purchase needs at least 6 reds and 1 blue. The red check comes first, so when
                // both fall short only the red tip shows.
                if (redCount < 6) {
                    ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_tip_red);
                    return;
                }
                if (blueCount < 1) {
                    ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_tip_blue);
                    return;
                }
                // Each number is zero-padded to two digits and joined with commas, so reds 3, 12
                // and 27 become "03,12,27".
                StringBuilder redData = new StringBuilder();
                int redSize = redNumbers.size();
                for (int i = 0; i < redSize; i++) {
                    int num = redNumbers.get(i);
                    redData.append((num < 10 ? ("0" + num) : num) + "");
                    if (i < redSize - 1) {
                        redData.append(",");
                    }
                }
                StringBuilder blueData = new StringBuilder();
                int blueSize = blueNumbers.size();
                for (int i = 0; i < blueSize; i++) {
                    int num = blueNumbers.get(i);
                    blueData.append((num < 10 ? ("0" + num) : num) + "");
                    if (i < blueSize - 1) {
                        blueData.append(",");
                    }
                }
                LotteryConfirmBean bean = new LotteryConfirmBean();
                bean.setAmout(0);
                bean.setRedBallNums(redData.toString());
                bean.setBlueBallNums(blueData.toString());
                bean.setNextWinningTime(nextWinningTime);
                // The bean's count is the bet count from updateBuyCost, not the number of balls.
                bean.setCount(totalCost);

                // The detector is stopped before the popup appears, and onResume starts it again.
                lifecycleHelper.stop();
                confirmPopup.showLotteryConfirm(getWindow().getDecorView(), bean, new LotteryConfirmListener(this, bean));


                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // A red tap toggles that ball, with a cap of 20 selected reds: with 20 already selected a
        // new ball is refused with a toast, while deselecting is always allowed. A tap from any
        // other grid toggles a blue ball with no cap.
        if (arg0 == redGrid) {
            Logger.error("点击mGridRed", position + "  " + id);
            LotteryNumBean bean = redAdapter.getLotteryNums().get(position);
            if (!bean.isSelect() && countSelectedRed() >= 20) {
                ToastUtil.getInstance().showResId(R.string.mycenter_integral_lottery_red_ball_max_tip);
            } else {
                bean.setSelect(!bean.isSelect());
                redAdapter.notifyDataSetChanged();
                //计算选择的红球的个数,更新选择个数信息
                updateRedSelection();
            }
        } else {
            Logger.error("点击mGridBlue", position + "  " + id);
            LotteryNumBean bean = blueAdapter.getLotteryNums().get(position);
            bean.setSelect(!bean.isSelect());
            blueAdapter.notifyDataSetChanged();
            //计算选择的蓝球的个数
            updateBlueSelection();
        }

        // The cost is recomputed after every tap, even a refused one.
        updateBuyCost();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes this screen, then opens the points page when fromSource is 0 or the main page when it
     * is 1; any other value only closes the screen.
     */
    final void goBack() {
        finishWithAnimation();
        switch (fromSource) {
            case 0:
                startActivity(new Intent(activity, IntegralAcitivity.class));
                ActivityTransition.applyHoldTransition(activity);
                break;
            case 1:
                startActivityThrottled(new Intent(activity, MainActivity.class));
                ActivityTransition.applyHoldTransition(activity);
                break;
        }
    }

    @Override
    protected void retryLoad() {
    }
}
