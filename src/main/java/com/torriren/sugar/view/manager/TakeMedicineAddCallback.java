package com.torriren.sugar.view.manager;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用药添加回调
 */
class TakeMedicineAddCallback implements ResponseCallback<String> {
    /**
     * Result of adding a reminder.
     */
    final TakeMedicineRemindActivity activity;

    TakeMedicineAddCallback(TakeMedicineRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        activity.hideLoading();
        // initTitleBar is this screen's local save: code 400 saves the reminder on this device
        // only, and closes the screen. Codes other than 400 and 1 just hide loading.
        if (response.status.code == 400) {
            activity.initTitleBar();
        } else if (response.status.code == 1) {
            activity.showToast("添加成功");
            try {
                org.json.JSONObject json = new org.json.JSONObject(response.body);
                // optInt gives 0 when "remindId" is missing.
                int remindId = json.optInt("remindId");
                // fillRemindBean runs before the id and status are set; initTitleBar then saves the
                // reminder with the server's id and schedules its alarms, once.
                activity.fillRemindBean();
                activity.newRemindBean.setRemindId(remindId);
                // 设置状态为开启(1)
                activity.newRemindBean.setStatus(1);
                activity.initTitleBar();
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            activity.finishWithAnimation();
        }
    }
}
