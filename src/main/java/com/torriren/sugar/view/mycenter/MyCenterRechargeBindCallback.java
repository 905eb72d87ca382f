/*
 * Handles the server reply to binding a mobile number, built by MyCenterRechargeVerifyListener
 * with the number the user typed. Loading shows at start and hides for every result. Status code 1
 * stores the number and the returned comp source in UserPrefs, broadcasts "refresh_mycenter" and
 * shows a success toast. Any other code posts message 0 to the activity's handler after one
 * second, which MyCenterRechargeHandler answers with the change-mobile-bind popup.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class MyCenterRechargeBindCallback implements ResponseCallback<OtherLoginBindBean> {

    final MyCenterRechargeVerifyListener parent;
    final String mobile;

    MyCenterRechargeBindCallback(MyCenterRechargeVerifyListener parent, String mobile) {
        this.parent = parent;
        this.mobile = mobile;
    }

    @Override
    public void onStart() {
        parent.activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<OtherLoginBindBean> response) {
        parent.activity.hideLoading();
        if (response.status.code == 1) {
            UserPrefs.getInstance(parent.activity.activity).setRealMobilePhone(mobile);
            UserPrefs.getInstance(parent.activity.activity).setCompSource(response.data.getCompSource());
            UserPrefs.getInstance(parent.activity.activity).setRealMobilePhone(mobile);

            parent.activity.sendBroadcast(new Intent("refresh_mycenter"));
            parent.activity.showToast("手机号绑定成功");
        } else {
            parent.activity.handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
