/*
 * Handles the server reply after MobileBindListener submits a mobile number for binding. It keeps
 * the submitted number so that it is stored only once the server accepts it. Loading is shown when
 * the request starts and hidden on every reply.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.OtherLoginBindBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class BindMobileCallback implements ResponseCallback<OtherLoginBindBean> {
    final MobileBindListener parent;
    final String mobile;

    BindMobileCallback(MobileBindListener parent, String mobile) {
        this.parent = parent;
        this.mobile = mobile;
    }

    @Override
    public void onStart() {
        parent.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<OtherLoginBindBean> responseWrapper) {
        parent.activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            UserPrefs.getInstance(parent.activity.activity).setRealMobilePhone(mobile);
            UserPrefs.getInstance(parent.activity.activity).setCompSource(responseWrapper.data.getCompSource());
            UserPrefs.getInstance(parent.activity.activity).setRealMobilePhone(mobile);
            // The refresh_mycenter broadcast lets any registered receiver reload user details, now
            // that the phone and compSource have changed.
            parent.activity.sendBroadcast(new Intent("refresh_mycenter"));
            parent.activity.showToast("手机号绑定成功");
        } else {
            // Any status other than 1 posts what=0 to timeHandler one second later instead of
            // showing an error.
            parent.activity.timeHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
