/*
 * Handles the password-change response. On success it shows a toast, deletes the saved local user
 * record for the current phone, and logs the session out silently.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.database.UserDao;

class ModifyPwdCallback implements ResponseCallback<NoDataBean> {
    final ModifyPwdActivity activity;

    ModifyPwdCallback(ModifyPwdActivity activity) {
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
            this.activity.showToast(this.activity.getString(R.string.settings_modify_pwd_tip_suc));
            // The phone is read from the helper before logoutSilently runs. A failure code only
            // hides the loading indicator.
            UserDao.getInstance(this.activity.activity).deleteUser(this.activity.getDbHelper().getUserPhone());
            SessionUtils.logoutSilently(this.activity.activity, true, true);
        }
    }
}
