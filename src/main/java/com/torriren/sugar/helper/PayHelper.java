/*
 * Starts Alipay and WeChat payments and reports outcomes through PayCallback. For Alipay the order
 * string is built here and a PayRunnable is started on a new thread. AlipayResultHandler then
 * reads message what 1 and calls the stored payCallback. For WeChat the callback is used only when
 * the request cannot be launched.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.common.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付宝和微信支付。支付宝在后台线程调起 PayTask，结果经 handler 交回 PayCallback；
 * 微信支付的结果由 WXPayEntryActivity 收到，这里只在调不起微信时回调失败。
 */
public class PayHelper {

    public interface PayCallback {
        void onPaySuccess();

        void onPayFailed(String memo);
    }

    final Context context;
    final Handler handler;
    /**
     * Only the latest Alipay call's callback is kept, so a second payment made before the first
     * result arrives replaces it.
     */
    private PayCallback payCallback;

    public PayHelper(Context context) {
        this.context = context;
        this.handler = new AlipayResultHandler(this);
    }

    /**
     * 支付宝支付：subject 商品名，orderNum 订单号，totalPrice 金额（元），notifyUrl 服务器的异步通知地址。
     */
    public void payWithAlipayCallback(View parentView, String subject, String orderNum, String totalPrice,
                                      String notifyUrl, PayCallback callback) {
        // Stored before the thread starts so that the handler finds it whenever the result
        // arrives.
        this.payCallback = callback;
        String orderInfo = buildOrderInfo(subject, orderNum, totalPrice, notifyUrl);
        new Thread(new PayRunnable(this, orderInfo)).start();
    }

    public void payWithAlipay(View parentView, String subject, String orderNum, String totalPrice,
                              String notifyUrl, PayCallback callback) {
        payWithAlipayCallback(parentView, subject, orderNum, totalPrice, notifyUrl, callback);
    }

    public void payByAlipay(View parentView, String subject, String orderNum, String totalPrice,
                            String notifyUrl, PayCallback callback) {
        payWithAlipayCallback(parentView, subject, orderNum, totalPrice, notifyUrl, callback);
    }

    /**
     * 微信支付：把服务器下单返回的参数交给微信。没装微信或调不起时提示并回调失败。
     */
    public void payWithWechat(WxPayBean bean, PayCallback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        if (!api.isWXAppInstalled()) {
            showTip("请先安装微信");
            // This fails before registerApp or any request is sent, so nothing reaches WeChat.
            callback.onPayFailed("未安装微信");
            return;
        }
        api.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        // A true from sendReq only means the request was handed to WeChat; the callback is not
        // used again here.
        if (!api.sendReq(req)) {
            callback.onPayFailed("微信支付调用失败");
        }
    }

    public void payByWeChat(WxPayBean bean, PayCallback callback) {
        payWithWechat(bean, callback);
    }

    private void showTip(String message) {
        // A dialog needs a live Activity window. With an application context or a finishing
        // Activity the tip is skipped, but the failure is still reported.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton("确定", new DismissDialogListener(this)).show();
        }
    }

    private static String buildOrderInfo(String subject, String orderNum, String totalPrice, String notifyUrl) {
        // Fields are joined as key="value" pairs with &, each value placed in double quotes as
        // given. A null notifyUrl becomes an empty string, and body repeats subject.
        return "partner=\"" + Constants.PARTNER_ID + "\""
                + "&out_trade_no=\"" + orderNum + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + subject + "\""
                + "&total_fee=\"" + totalPrice + "\""
                + "&notify_url=\"" + (notifyUrl == null ? "" : notifyUrl) + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /**
     * 支付宝的结果（what 1）：resultStatus 为 9000 时成功，其余为失败，memo 为支付宝给的说明。
     */
    static class AlipayResultHandler extends Handler {
        final PayHelper payHelper;

        AlipayResultHandler(PayHelper payHelper) {
            // Bound to the main looper so that the result reaches PayCallback on the main thread,
            // whatever thread sends the message.
            super(Looper.getMainLooper());
            this.payHelper = payHelper;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1 || payHelper.payCallback == null) {
                return;
            }
            String result = (String) msg.obj;
            // Anything but exactly "9000" is a failure, including an empty or unparsable result.
            if ("9000".equals(valueOf(result, "resultStatus"))) {
                payHelper.payCallback.onPaySuccess();
            } else {
                payHelper.payCallback.onPayFailed(valueOf(result, "memo"));
            }
        }

        /** 从 resultStatus={..};memo={..};result={..} 中取一项。 */
        private static String valueOf(String result, String key) {
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            for (String part : result.split(";")) {
                if (part.startsWith(key + "={") && part.endsWith("}")) {
                    // Skips the key plus "={" and drops the final "}": for "resultStatus={9000}"
                    // this takes characters 14 to length-1, giving "9000".
                    return part.substring(key.length() + 2, part.length() - 1);
                }
            }
            // No matching part, or a matching part without braces, gives "".
            return "";
        }
    }
}
