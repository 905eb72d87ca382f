/*
 * Shows the outcome of a payment from the PayResultBean passed under the "data" extra, and closes
 * when OK is tapped. A failed payment shows the failure title. A successful one shows a recharge
 * message for payType 1 or a VIP message for payType 2. With no extra, or any other payType, the
 * layout's own title stays.
 */
package com.torriren.sugar.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;

public class PayResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_pay_result_simple_layout);
        setViews();
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void setTitleViews() {
        // The title back icon is hidden, which leaves the OK button as the on-screen way to close.
        titleIvLeft.setVisibility(View.INVISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleSetting.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.pay_result));
    }

    @Override
    protected void setViews() {
        findViewById(R.id.btn_ok).setOnClickListener(this);
        PayResultBean payResultBean = (PayResultBean) getIntent().getSerializableExtra("data");
        if(payResultBean != null) {
            if ( !payResultBean.isSuc()) {
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.pay_failed));
            } else {
                switch (payResultBean.getPayType()) {
                    case 1:
                        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.pay_recharge_suc));
                        break;
                    case 2:
                        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.pay_vip_suc));
                        break;
                }
            }
        }
    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.btn_ok:
                // OK returns through the base class back action.
                doBackAction();
                break;
        }
    }
}
