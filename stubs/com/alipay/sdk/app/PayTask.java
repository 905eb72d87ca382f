// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing. No payment can be made here:
// every order answers unpaid (resultStatus 6001, cancelled) unless a test has set it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next orders answer paid (9000). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Answers in Alipay's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
