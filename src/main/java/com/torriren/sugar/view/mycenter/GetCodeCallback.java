/*
 * Reply handler for a verification-code request from GuidesActivity: shows and hides loading,
 * stores the returned mobile and number on the activity, and reacts to one specific rejection.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Handles the reply to a verification-code request. MobileBindListener later passes the stored
 * mobile and number to PhoneUtils.isCodeValid.
 */
class GetCodeCallback implements ResponseCallback<GetCodeBean> {
    final GuidesActivity activity;

    GetCodeCallback(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<GetCodeBean> responseWrapper) {
        activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            activity.showToast("手机验证码发送成功！");
            GetCodeBean bean = responseWrapper.data;
            // dietDate and sportDate take the mobile and number here, overwriting any values from
            // an earlier code request.
            activity.dietDate = bean.getMobile();
            activity.sportDate = bean.getNumber();
        } else if (responseWrapper.status.message.equals("手机号已经存在")) {
            activity.popupHelper.dismissPopup();
            activity.timeHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
