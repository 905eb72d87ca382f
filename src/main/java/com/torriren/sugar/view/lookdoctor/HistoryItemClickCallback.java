/*
 * Confirm handler for a tapped history row. It opens DFreeAskActivity through
 * startActivityThrottled, passing the row's free-question picture id as the "id" extra; cancelling
 * does nothing.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryBean;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.helper.DialogHelper;

class HistoryItemClickCallback implements DialogHelper.DialogCallback {

    final DLookDoctorMainActivity activity;
    final DMyHistoryBean bean;

    HistoryItemClickCallback(DLookDoctorMainActivity activity, DMyHistoryBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        try {
            // The cast expects the row to hold a free question. Any other object throws here, and
            // the catch below logs the exception, so nothing opens.
            int pictureId = ((DMyHistoryFreeBean) bean.getObject()).getPictureId();
            Intent intent = new Intent(activity.activity, DFreeAskActivity.class);
            intent.putExtra("id", pictureId);
            activity.startActivityThrottled(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {}
}
