/*
 * Handles the personal-info save response and shows a toast on success.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class SavePersonalInfoCallback implements ResponseCallback<NoDataBean> {
    final MyCenterEditPersonalInfoActivity activity;

    SavePersonalInfoCallback(MyCenterEditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        this.activity.hideLoading();
        if (response.header.code == 1) {
            this.activity.showToast("保存个人信息成功");
        }
        // initTitleBar runs whatever the response code, so the screen reloads after both success
        // and failure.
        this.activity.initTitleBar();
    }
}
