/*
 * Handles the upload of an evaluation for a phone consultation, showing loading while it is
 * pending. On status code 1 it broadcasts refresh_phone_history with the item's list position and
 * calls onCommentSuccess. Unlike EvaluationSubmitListener, it sets no activity result.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 电话评论上传接口的回调
 *
 */
class PhoneHistorySubmitListener implements ResponseCallback<NoDataBean> {

    final DEvaluationDoctorActivity evaluationActivity;

    PhoneHistorySubmitListener(DEvaluationDoctorActivity evaluationActivity) {
        this.evaluationActivity = evaluationActivity;
    }

    @Override
    public void onStart() {
        evaluationActivity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        evaluationActivity.hideLoading();
        if (response.status.code == 1) {
            Intent intent = new Intent("refresh_phone_history");
            intent.putExtra("position", evaluationActivity.questionPosition);
            evaluationActivity.sendBroadcast(intent);
            evaluationActivity.onCommentSuccess();
        }
    }
}
