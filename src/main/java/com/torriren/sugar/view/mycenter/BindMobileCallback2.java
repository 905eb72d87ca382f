/*
 * Handles the server's reply to binding a mobile number, showing the activity's loading indicator
 * while the request runs and hiding it on completion. On status code 1 it stores the number and
 * the returned comp source in UserPrefs, shows a toast and closes the activity. On any other code
 * it calls the activity's requestPermissions.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.address.UserPrefs;

class BindMobileCallback2 implements ResponseCallback<OtherLoginBindBean> {
    final BindingMobileNumberActivity activity;
    final String mobile;

    BindMobileCallback2(BindingMobileNumberActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<OtherLoginBindBean> wrapper) {
        activity.hideLoading();
        if (wrapper.status.code == 1) {
            // The trimmed phone field text written two lines later overwrites this value, so that
            // text is what UserPrefs ends up keeping.
            UserPrefs.getInstance(activity.activity).setRealMobilePhone(mobile);
            UserPrefs.getInstance(activity.activity).setCompSource(wrapper.data.getCompSource());
            UserPrefs.getInstance(activity.activity).setRealMobilePhone(activity.phoneEdit.getText().toString().trim());
            activity.showToast("手机号绑定成功");
            // When fromTypeCode is 1, the activity returns result code 0 with a
            // changebindmobile_isfrom extra of 1 before it finishes; otherwise it finishes with no
            // result set.
            if (activity.fromTypeCode == 1) {
                Intent intent = new Intent(activity, ChangeBindingMobileNumberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("changebindmobile_isfrom", 1);
                intent.putExtras(bundle);
                activity.setResult(0, intent);
                activity.finishWithAnimation();
            } else {
                activity.finishWithAnimation();
            }
        } else {
            activity.requestPermissions();
        }
    }
}
