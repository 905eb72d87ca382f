/*
 * Shows the outcome of a sugar-control gold payment from a PayResultBean passed as the data extra,
 * with the price taken from an optional incentive_data extra. A success shows the success status
 * and a look button. A failure shows the failure status, a repay button and a back button. The
 * back button runs requestPermissions, which finishes this screen and, only after a success,
 * reopens ControlSugarGoldActivity and broadcasts refresh actions. The main button's behavior is
 * in PayStatusClickListener, which is given the success flag.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

/**
 * 控糖金支付结果
 */
public class PayStatusActivity extends BaseActivity {
    ControlBloodSugarIncentivePayData incentiveData;
    private PayResultBean payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_blood_sugar_control_incentive_pay_result_layout);
        // Only initListeners is called here, and it reads payResult, so initViews must already
        // have filled it from the intent; otherwise both buttons stay hidden.
        initListeners();
    }

    @Override
    protected void onViewClicked(int clickId) {
        switch (clickId) {
            // The back button is given this activity as its listener only in the failure branch of
            // initListeners.
            case R.id.btn_back:
                requestPermissions();
                break;
        }
    }

    @Override
    protected void initViews() {
        // Both extras are cast without checks, so the sender must put these exact types under
        // these keys.
        payResult = (PayResultBean) getIntent().getSerializableExtra(
                "data");
        incentiveData = (ControlBloodSugarIncentivePayData) getIntent().getSerializableExtra(
                "incentive_data");
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.pay_result));
        // Hides the title bar's left icon, so the screen has no title-bar back action.
        setLeftIconVisible(false);
    }

    @Override
    protected void initListeners() {
        View payBtn = findViewById(R.id.btn_pay);
        // Both buttons start hidden and stay hidden when payResult is null.
        payBtn.setVisibility(View.GONE);
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        if (payResult != null) {
            if (payResult.isSuc()) {
                ((TextView) findViewById(R.id.tv_title_tip)).setText(getString(R.string.mycenter_control_blood_sugar_incentive_recharge_price));
                ((TextView) findViewById(R.id.tv_status)).setText(getString(R.string.shop_pay_success));
                ((TextView) findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.mycenter_control_blood_sugar_incentive_pay_status));
                findViewById(R.id.v_status_icon).setBackgroundResource(R.drawable.ic_pay_suc);
                payBtn.setVisibility(View.VISIBLE);
                ((Button) payBtn).setText(getString(R.string.mycenter_control_blood_sugar_incentive_look));

            } else {
                ((TextView) findViewById(R.id.tv_title_tip)).setText(getString(R.string.mycenter_control_blood_sugar_incentive_recharge_price));
                ((TextView) findViewById(R.id.tv_status)).setText(getString(R.string.shop_pay_failed));
                ((TextView) findViewById(R.id.tv_status)).setTextColor(getResources().getColor(R.color.text_color_red));
                findViewById(R.id.v_status_icon).setBackgroundResource(R.drawable.ic_pay_err);
                payBtn.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                Button txt = (Button) payBtn;
                txt.setText(getString(R.string.shop_repay));

                findViewById(R.id.btn_back).setOnClickListener(this);
            }
            // Both outcomes use the same listener class, which is told whether the payment
            // succeeded.
            payBtn.setOnClickListener(createPayListener(payResult.isSuc()));
            // The price is getTotalPrice cast to double and formatted to two decimals; without
            // incentive data, the price text keeps its layout default.
            if(incentiveData!=null){
                ((TextView) findViewById(R.id.tv_price)).setText(SugarUtils.formatTwoDecimals((double) incentiveData.getTotalPrice()));
            }
        }
    }

    private View.OnClickListener createPayListener(final boolean isPaySuc) {
        PayStatusClickListener payStatusClickListener = new PayStatusClickListener(PayStatusActivity.this, isPaySuc);
        return (View.OnClickListener) payStatusClickListener;
    }

    final void requestPermissions() {
        // Finishing first does not end this method; the code below still runs.
        finishWithAnimation();
        // Needs payResult to be non-null, since it is read without a check.
        if (payResult.isSuc()) {
            Logger.error("打印：","支付成功");
            // Success opens a fresh ControlSugarGoldActivity and sends four broadcasts;
            // RequestControlSugarGold also makes any ControlSugarGoldActivity still registered
            // reload its data.
            startActivityThrottled(new Intent(activity, ControlSugarGoldActivity.class));
            sendBroadcast(new Intent("RequestControlSugarGold"));
            sendBroadcast(new Intent("refresh_mycenter"));
            sendBroadcast(new Intent("RequestHealthReports"));
            sendBroadcast(new Intent("RequestGuides"));
        }else {
            Logger.error("打印：","支付失败");
        }
    }

    @Override
    protected void retryLoad() {

    }
}
