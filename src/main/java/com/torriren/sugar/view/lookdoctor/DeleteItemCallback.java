/*
 * Confirm handler for the delete dialog of one history row. It reads the free question at the
 * stored position and passes that question's picture id, as a string, to queryDoctors on
 * DLookDoctorMainActivity; cancelling does nothing.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.helper.DialogHelper;

class DeleteItemCallback implements DialogHelper.DialogCallback {

    final DLookDoctorMainActivity activity;
    final int position;

    DeleteItemCallback(DLookDoctorMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.queryDoctors(((DMyHistoryFreeBean) activity.adapter.getHistories().get(position).getObject()).getPictureId() + "");
    }

    @Override
    public void onCancel() {}
}
