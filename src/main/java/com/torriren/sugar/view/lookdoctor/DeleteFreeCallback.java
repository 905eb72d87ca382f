/*
 * Handles the reply to deleting a free question. On code 1 it broadcasts "deleteFree" with the
 * activity's historyId, which HistoryMessageReceiver uses to drop that question. Only then does it
 * call submitQuestion, so submission waits for the delete to succeed.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class DeleteFreeCallback implements ResponseCallback<NoDataBean> {

    final DFreeAskActivity activity;

    DeleteFreeCallback(DFreeAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            activity.intent = new Intent("deleteFree");
            activity.intent.putExtra("pictureId", activity.historyId);
            activity.sendBroadcast(activity.intent);
            activity.submitQuestion();
        }
    }
}
