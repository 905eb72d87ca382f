/*
 * Handles the server's reply to the order posted by VipServiceToPayActivity.submitPay and carries
 * it through the chosen payment channel. The branch is picked from activity.payType as it stands
 * when the reply arrives. Balance pay (3) is settled by the reply status itself. Alipay (0) and
 * WeChat (1) parse the reply's data JSON into an order bean and hand it to the activity's
 * PayHelper. AlipayResultListener or WxPayResultListener then receives the outcome.
 */
package com.torriren.sugar.view.vipservice;

import android.content.Intent;

import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.vipservices.AliPayToPayBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.view.mycenter.RechargePayResultActivity;

class PayCallback implements ResponseCallback<String> {
    final VipServiceToPayActivity activity;

    PayCallback(VipServiceToPayActivity vipServiceToPayActivity) {
        activity = vipServiceToPayActivity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> stringResponseWrapper) {
        activity.hideLoading();
        int type = activity.payType;
        switch (type) {
            // Any other pay type, such as the starting value 2, returns with only the loading
            // indicator hidden.
            default:
                return;
            case 3://余额支付
                // A status code of 1 takes the success path: the result screen opens, every
                // registered VIP screen is finished and refresh_mycenter is broadcast. Any other
                // code shows the server's message instead.
                if (stringResponseWrapper.status.code == 1) {
                    Intent intent = new Intent(activity.activity, RechargePayResultActivity.class);
                    PayResultBean payResultBean = new PayResultBean();
                    payResultBean.setPayType(4);
                    payResultBean.setSuc(true);
                    intent.putExtra("data", payResultBean);
                    activity.startActivityThrottled(intent);
                    VipActivityManager.getInstance().finishAll();
                    activity.sendBroadcast(new Intent("refresh_mycenter"));
                } else {
                    activity.showToast(stringResponseWrapper.status.message);
                }
                break;
            case 0://阿里支付
                AliPayToPayBean aliPayToPayBean = GsonHelper.getInstance().fromJson(stringResponseWrapper.data, AliPayToPayBean.class);
                if (aliPayToPayBean != null) {
                    // The amount passed is the string form of the total held in balanceBean, which
                    // BalanceCallback loaded earlier.
                    activity.paymentHelper.payWithAlipayCallback(activity.getWindow().getDecorView(),
                            activity.getString(R.string.alipay_orderinformationstr),
                            aliPayToPayBean.getOrderNum(), activity.balanceBean.getTotalPrice() + "", aliPayToPayBean.getCallback(),
                            new AlipayResultListener(this));
                } else {
                    activity.showToast("购买失败");
                }
                break;
            case 1:
                WxPayBean wxPayBean = GsonHelper.getInstance().fromJson(stringResponseWrapper.data, WxPayBean.class);
                if (wxPayBean != null) {
                    Location.currentArea = 6;
                    //微信支付
                    activity.paymentHelper.payWithWechat(wxPayBean, new WxPayResultListener(this));
                } else {
                    activity.showToast("购买失败");
                }
                break;

        }
    }
}
