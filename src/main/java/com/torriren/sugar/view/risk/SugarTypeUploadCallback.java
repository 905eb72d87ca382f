/*
 * Handles the evaluation upload from the sugar-type screen. It shows loading while the request
 * runs and hides it when the request ends. On status code 1 it opens the unconfirmed-result screen
 * with the returned evalId and sets the user's risk flag in the local database.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.bean.risk.UploadEvalutionResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;

/**
 * 上传评估结果回调
 */
class SugarTypeUploadCallback implements ResponseCallback<UploadEvalutionResultBean> {
    private final Risk7SugarTypeActivity activity;

    SugarTypeUploadCallback(Risk7SugarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onRequestFinish(ResponseWrapper<UploadEvalutionResultBean> response) {
        activity.hideLoading();
        // Any status code other than 1 only hides the loading; the user stays on this screen and
        // the flag is left unchanged.
        if (response.status.code == 1) {
            Intent intent = new Intent(activity,
                    RiskOKUnConfirmResultActivity.class);
            intent.putExtra("evalId_int", response.data.getEvalId());
            activity.startActivity(intent);
            ActivityTransition.applySlideInTransition(activity);

            // The flag is set after the result screen has been started.
            activity.getDbHelper().setUserRisk(true);
        }
    }
}
