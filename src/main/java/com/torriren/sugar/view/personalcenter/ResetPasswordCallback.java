/*
 * Handles the password reset reply. On header code 1 it shows a toast, deletes the stored user for
 * the verified mobile, clears the countdown and sent code, and logs out silently.
 */
package com.torriren.sugar.view.personalcenter;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.database.UserDao;

/**
 * 提交密码修改节点
 */
class ResetPasswordCallback implements ResponseCallback<NoDataBean> {

    final LookBackPwdActivity activity;

    ResetPasswordCallback(LookBackPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> wrapper) {
        activity.hideLoading();
        if (wrapper.header.code == 1) {
            activity.showToast("密码重置成功！");
            UserDao.getInstance(activity.activity).deleteUser(activity.verifiedMobile);
            // Zeroing countdown sends any pending countdown message into its reset branch, and the
            // empty sentCode discards the old code.
            activity.countdown = 0;
            activity.sentCode = "";
            SessionUtils.logoutSilently(activity.activity, true, true);
        }
    }

}
