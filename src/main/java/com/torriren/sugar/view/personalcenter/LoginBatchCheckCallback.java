/*
 * Handles the server check on data recorded before login. When data comes back, a confirm dialog
 * asks the user whether to sync that data to the account or upload it.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.bean.batchupload.CheckBatchDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class LoginBatchCheckCallback implements ResponseCallback<CheckBatchDataBean> {

    final LoginActivity activity;


    LoginBatchCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<CheckBatchDataBean> wrapper) {
        activity.hideLoading();
        if (wrapper.data != null) {
            activity.hideLoading();
            // An isUpload value of 1 picks the sync prompt and SyncConfirmListener; any other
            // value picks the upload prompt and UploadConfirmListener.
            if (wrapper.data.getIsUpload() == 1) {
                activity.dialogHelper.showDialog("是否将登录前数据同步至该账号", "确定", "取消", new SyncConfirmListener(this));
            } else {
                activity.dialogHelper.showDialog("是否将登录前数据上传至该账号", "确定", "取消", new UploadConfirmListener(this));
            }
        }
    }

}
