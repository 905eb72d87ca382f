/*
 * Handles the reply to a free-question submission from DFreeAskActivity. A loading indicator runs
 * from onStart until onResult. A code of 1 with data becomes an "addFree" broadcast, and then the
 * screen closes.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.lookdoctor.DFreeAskBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class AddFreeCallback implements ResponseCallback<DFreeAskBean> {

    final DFreeAskActivity activity;

    AddFreeCallback(DFreeAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<DFreeAskBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            if (response.data != null) {
                // The intent is stored on the activity. It carries the new question's id, the
                // typed topic, the image URL, the creation time and finishState 0.
                // HistoryMessageReceiver reads these same keys to add the question to the history
                // list.
                activity.intent = new Intent("addFree");
                activity.intent.putExtra("pictureId", response.data.getProductId());
                activity.intent.putExtra("topic", activity.questionEdit.getText().toString() + "");
                activity.intent.putExtra("pictureUrl", response.data.getPictureUrl());
                activity.intent.putExtra("conTime", response.data.getCreateTime());
                activity.intent.putExtra("finishState", 0);
                activity.sendBroadcast(activity.intent);
                activity.finishWithAnimation();
            }
        }
    }
}
