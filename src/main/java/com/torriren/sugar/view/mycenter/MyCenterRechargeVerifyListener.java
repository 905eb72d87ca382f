/*
 * Callbacks from the mobile-guide popup on the recharge screen. onVerify rejects an empty number
 * with a toast and otherwise passes it to submitPayment. onSubmit checks the number and the typed
 * code against payTip and payNote from the code reply using PhoneUtils.isCodeValid. Only if that
 * passes does it send a bind request with the body {"mobile": number}, answered by
 * MyCenterRechargeBindCallback.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

import org.json.JSONObject;

class MyCenterRechargeVerifyListener implements PopupHelper.GuideMobileCallback {

    final MyCenterRechargeActivity activity;

    MyCenterRechargeVerifyListener(MyCenterRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerify(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            activity.showToast(activity.getString(R.string.tip_mobile_null));
        } else {
            activity.submitPayment(mobile);
        }
    }

    @Override
    public void onSubmit(String mobile, String verCode) {
        if (PhoneUtils.isCodeValid(mobile, activity.payTip, verCode, activity.payNote)) {
            try {
                JSONObject json = new JSONObject();
                json.put("mobile", mobile);
                ApiClient.getInstance().bindOtherAccount(
                    activity.activity, json.toString(), new MyCenterRechargeBindCallback(this, mobile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
