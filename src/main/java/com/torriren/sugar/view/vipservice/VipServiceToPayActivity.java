/*
 * Payment page for a VIP product, opened with the pid, doctorId and isRenew extras. Each onResume
 * requests the order amount and balance through gotoPayOrder, and BalanceCallback fills the page
 * and balanceBean. The pay type follows the ShoppingPayTypeView through PayTypeChangeListener.
 * Pressing pay checks the balance when balance pay is chosen, builds a JSON order body for the
 * product and posts it with rechargeByPayMethod. PayCallback then completes the flow for the
 * chosen channel.
 */
package com.torriren.sugar.view.vipservice;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.PayTypes;
import com.torriren.sugar.bean.vipservices.VipBalanceBean;
import com.torriren.sugar.bean.vipservices.VipPuServicePayBean;
import com.torriren.sugar.bean.vipservices.VipServicePayBean;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

/**
 * vip服务支付页面
 *
 */
public class VipServiceToPayActivity extends BaseActivity {

    LinearLayout errorTipLayout;
    private TextView errorTipText;
    ScrollView contentScroll;
    LinearLayout payLayout;

    private String productId;
    private String doctorId;
    private int isRenew ;//是否为续费
    /**
     * Starts at 2, a type the pay view is not offered, and changes only when PayTypeChangeListener
     * reports a selection.
     */
    int payType = 2;
    /**
     * Null until a gotoPayOrder reply that carries data arrives.
     */
    VipBalanceBean balanceBean;
    PayHelper paymentHelper;

    private DialogHelper tipDialog;

    TextView totalPriceText;
    TextView sumDueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_service_pay_layout);
        VipActivityManager.getInstance().push(this);
        initListeners();
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initViews() {
        tipDialog=new DialogHelper(activity);
        productId = getIntent().getStringExtra("pid");
        doctorId = getIntent().getStringExtra("doctorId");
        isRenew = getIntent().getIntExtra("isRenew", 0);
        paymentHelper = new PayHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText("付款");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance when the user comes back, for example
        // from the recharge screen.
        requestPermissions();
    }

    @Override
    protected void initListeners() {
        // Offers types 0, 1 and 3 (Alipay, WeChat and balance, as PayCallback handles them) and
        // starts on 3.
        PayTypes payTypes = new PayTypes();
        payTypes.addType(0);
        payTypes.addType(1);
        payTypes.addType(3);
        ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView)).setPayTypes(payTypes);
        ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView)).setOnPayTypeChangedListener(new PayTypeChangeListener(this));
        ((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView)).selectPayType(3);
        totalPriceText = findViewById(R.id.activity_vip_service_pay_tv_total);
        sumDueText = findViewById(R.id.activity_vip_service_pay_tv_sum_due);
        errorTipLayout = findViewById(R.id.activity_vip_service_pay_lv_errortip);
        errorTipText = findViewById(R.id.activity_vip_service_pay_tv_errortip);
        contentScroll = findViewById(R.id.activity_vip_service_pay_sv_content);
        payLayout=findViewById(R.id.activity_vip_service_pay_lv_pay);
        errorTipLayout.setOnClickListener(this);
        findViewById(R.id.activity_vip_service_pay_tv_confrim_pay).setOnClickListener(this);
    }

    /**
     * 请求服务器
     */
    private void requestPermissions(){
        // Requests the order amount and balance for productId. BalanceCallback shows loading, then
        // either fills the page or shows the error view.
        ApiClient.getInstance().gotoPayOrder(this, productId, new BalanceCallback(this));
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId){
            // Both the shared error text and this page's error layout retry the load.
            case R.id.activity_net_error_tv_error:
            case R.id.activity_vip_service_pay_lv_errortip://错误提示
                requestPermissions();
                break;
            case R.id.activity_vip_service_pay_tv_confrim_pay://立即支付
                // Balance pay needs loaded data and enough money. With no data, the load is
                // retried and nothing is paid. With, say, balance 50 and total 99, the recharge
                // dialog is shown instead.
                if (payType == 3) {
                    if (balanceBean == null) {
                        requestPermissions();
                        return;
                    }
                    if (balanceBean.getBalance() < balanceBean.getTotalPrice()) {
                        tipDialog.showDialog(getString(R.string.shop_pay_tip3), getString(R.string.shop_pay_tip4),getString(R.string.shop_pay_tip5),new RechargeDialogListener(this));
                        return;
                    }
                }
                //满足支付要求
                if (productId.equals("10022")){
                    // Product 10022 sends no doctorId, while 10020 does, and any other pid submits
                    // nothing. Both bodies carry the receiver address id, the renewal flag, the
                    // pay type and type 1.
                    VipPuServicePayBean puServicePayBean=new VipPuServicePayBean();
                    puServicePayBean.setAddressId(UserPrefs.getInstance(activity).getReceiverId());
                    puServicePayBean.setIsRenew(isRenew);
                    puServicePayBean.setPid(productId);
                    puServicePayBean.setPayment(payType);
                    puServicePayBean.setType(1);
                    submitPay(GsonHelper.getInstance().toJson(puServicePayBean));
                }else if (productId.equals("10020")){//vip服务支付
                    VipServicePayBean vipServicePayBean=new VipServicePayBean();
                    vipServicePayBean.setAddressId(UserPrefs.getInstance(activity).getReceiverId());
                    vipServicePayBean.setDoctorId(doctorId);
                    vipServicePayBean.setIsRenew(isRenew);
                    vipServicePayBean.setPid(productId);
                    vipServicePayBean.setPayment(payType);
                    vipServicePayBean.setType(1);
                    submitPay(GsonHelper.getInstance().toJson(vipServicePayBean));
                }
                break;
        }
    }

    /**
     * 提交支付订单
     */
    private void submitPay(String body){
        // PayCallback reads payType again when the reply arrives, so the reply is routed by the
        // type selected at that moment.
        ApiClient.getInstance().rechargeByPayMethod(this, payType, body, new PayCallback(this));
    }

}
