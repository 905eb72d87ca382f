/*
 * Handles the reply to a network call that returns NoDataBean on the line-main screen. Loading
 * shows at the start and is cleared, with the refresh state, when the result arrives. Code 1 marks
 * today's stored device record with status 1 and saves it; any other code shows the server message
 * if there is one.
 */
package com.torriren.sugar.view.machine.smt;

import android.text.TextUtils;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.bean.machine.SMDeviceInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.model.database.DeviceInfoDao;

import java.util.Calendar;

class SmtResultCallback implements ResponseCallback<NoDataBean> {
    final SmtLineMainActivity activity;

    SmtResultCallback(SmtLineMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> responseWrapper) {
        activity.showRefresh(false);
        activity.hideLoading();
        int code = responseWrapper.result.code;

        if (code == 1) {
            // The record is looked up by current user id plus today's date in datePattern, so a
            // reply arriving after midnight updates the new day's record, not the one the call
            // began on.
            SMDeviceInfoBean deviceInfo = activity.deviceInfoDao
                    .getDeviceInfo(activity.getDbHelper().getUserId(), DateUtils2.format
                            (Calendar.getInstance(), activity.datePattern));
            deviceInfo.setStatus(1);
            DeviceInfoDao.getInstance(activity.activity).save(deviceInfo);
        } else {
            // Any code other than 1 counts as failure; a null or empty message shows no toast.
            if (!TextUtils.isEmpty(responseWrapper.result.message)) {
                activity.showToast(responseWrapper.result.message);
            }
        }
    }
}
