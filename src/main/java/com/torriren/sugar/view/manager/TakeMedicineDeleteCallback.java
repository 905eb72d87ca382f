/*
 * Handles the network response for deleting a reminder and shows loading while the request runs.
 * On status code 1 it removes the reminder's records and the reminder itself from local storage,
 * cancels its alarms, broadcasts refresh actions and closes the screen. Any other code only hides
 * loading.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.MedicineRemindDao;

/**
 * 用药删除回调
 */
class TakeMedicineDeleteCallback implements ResponseCallback<String> {
    final TakeMedicineRemindActivity activity;

    TakeMedicineDeleteCallback(TakeMedicineRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.showToast(activity.getString(R.string.tip_delete_suc));

            // 删除用药记录
            activity.recordDao.deleteByCidAndRemindId(activity.userSession.getUserId(), activity.remindId);
            // Both deletes use the same remindId and user id, and the medicine records are removed
            // before the reminder row.
            MedicineRemindDao.getInstance(activity.activity).deleteRemind(
                activity.remindId, activity.userSession.getUserId());

            // 取消闹钟
            activity.cancelAlarms();

            // Two separate broadcasts let listeners for the record list and for the reminder list
            // each refresh.
            activity.sendBroadcast(new android.content.Intent("refresh_medicine_record"));
            activity.sendBroadcast(new android.content.Intent("refresh_medicine"));
            activity.finishWithAnimation();
        }
    }
}
