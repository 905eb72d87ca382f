/*
 * Receives the mobile-bind popup's actions for GuidesActivity. onVerify hands a non-empty number
 * to submitApply. onSubmit binds the number once the entered values pass PhoneUtils.isCodeValid.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;

import org.json.JSONObject;

class MobileBindListener implements PopupHelper.GuideMobileCallback {
    final GuidesActivity activity;

    MobileBindListener(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String identifyCode, String identifyCode2) {
        if (PhoneUtils.isCodeValid(identifyCode, activity.dietDate, identifyCode2, activity.sportDate)) {
            try {
                JSONObject item = new JSONObject();
                // identifyCode is the mobile number itself. It is sent as the only JSON field and
                // is passed to BindMobileCallback so it can be saved on success.
                item.put("mobile", identifyCode);
                ApiClient.getInstance().bindOtherAccount(activity.activity, item.toString(), new BindMobileCallback(this, identifyCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVerify(String identifyCode) {
        if (TextUtils.isEmpty(identifyCode)) {
            activity.showToast(activity.getString(R.string.tip_mobile_null));
        } else {
            activity.submitApply(identifyCode);
        }
    }
}
