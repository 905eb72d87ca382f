/*
 * Handles the result of posting a doctor evaluation from DEvaluationDoctorActivity, showing
 * loading while it is pending. On status code 1 it sets result code 101 and broadcasts
 * refreshMyAsk with the question's list position when fromBuy is 0. It then calls
 * onCommentSuccess.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * 评论提交的回调
 *
 */
class EvaluationSubmitListener implements ResponseCallback<NoDataBean> {

    final DEvaluationDoctorActivity evaluationActivity;

    EvaluationSubmitListener(DEvaluationDoctorActivity evaluationActivity) {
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
            evaluationActivity.setResult(101);
            // Any fromBuy value other than 0 skips the broadcast, but the result code 101 is still
            // set.
            if (evaluationActivity.fromBuy == 0) {// 为0时需要刷新我的提问
                Intent intent = new Intent("refreshMyAsk");
                intent.putExtra("position", evaluationActivity.questionPosition);
                evaluationActivity.sendBroadcast(intent);
            }
            evaluationActivity.onCommentSuccess();
        }
    }

}
