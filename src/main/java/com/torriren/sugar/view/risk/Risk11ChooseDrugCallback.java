/*
 * Handles the evaluation upload started from the drug-choice screen. It shows loading while the
 * request runs and hides it when the request ends. On status code 1 it opens the confirmed-result
 * screen with the returned evalId and marks the user's risk flag in the local database.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.bean.risk.UploadEvalutionResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;

class Risk11ChooseDrugCallback implements ResponseCallback<UploadEvalutionResultBean> {

    private final Risk11ChooseDrugActivity activity;

    Risk11ChooseDrugCallback(Risk11ChooseDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onRequestFinish(ResponseWrapper<UploadEvalutionResultBean> response) {
        activity.hideLoading();
        // Any status code other than 1 only hides the loading; no screen change and no flag update
        // happen.
        if (response.status.code == 1) {
            Intent intent = new Intent(activity, RiskOKConfirmResultActivity.class);
            // The evalId is passed as an int extra under "evalId_int" for the result screen to
            // read.
            intent.putExtra("evalId_int", response.data.getEvalId());
            activity.startActivity(intent);
            ActivityTransition.applySlideInTransition(activity);
            activity.getDbHelper().setUserRisk(true);
        }
    }
}
