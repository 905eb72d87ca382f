/*
 * Response callback for the device-connect request. It shows loading on start and hides it on
 * result. On status code 1 it marks the user's stored device record, looked up by the current
 * time, with status 1 and saves it. On any other code it shows the server message if there is one.
 * Both outcomes then continue to requestPermissions.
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

class SmtDeviceConnectCallback implements ResponseCallback<NoDataBean> {
    final SmtDeviceConnectActivity activity;

    SmtDeviceConnectCallback(SmtDeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> responseWrapper) {
        // Hidden before branching so the indicator from onStart is cleared whatever the result.
        activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            // The record is looked up by the current time formatted yyyy-MM-dd HH:mm:ss. If no
            // record is found, the status is not updated.
            SMDeviceInfoBean bean = DeviceInfoDao.getInstance(activity.activity).getDeviceInfo(activity.getDbHelper().getUserId(), DateUtils2.format(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
            if (bean != null) {
                bean.setStatus(1);
                DeviceInfoDao.getInstance(activity.activity).save(bean);
            }
            // The permission step runs on success and failure alike, so a server error does not
            // stop the local connect flow.
            activity.requestPermissions();
        } else {
            // An empty or null message shows no toast rather than a blank one.
            if (!TextUtils.isEmpty(responseWrapper.status.message))
                activity.showToast(responseWrapper.status.message);
            activity.requestPermissions();
        }
    }
}
