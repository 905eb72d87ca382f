/*
 * Callback for the medicine upload request. onStart shows the activity's loading indicator.
 * onSuccess hides it and, only when the response header code is 1, opens
 * RiskOKConfirmResultActivity with the returned evaluation id under evalId_int, applies the
 * slide-in transition and sets the user risk flag to true through the activity's database helper.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;

import com.torriren.sugar.bean.risk.UploadEvalutionResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;

class AddMedicineResultCallback implements ResponseCallback<UploadEvalutionResultBean> {
    final Risk11AddMedicineListActivity activity;

    AddMedicineResultCallback(Risk11AddMedicineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(ResponseWrapper<UploadEvalutionResultBean> response) {
        activity.hideLoading();
        if (response.header.code == 1) {
            Intent intent = new Intent(activity, RiskOKConfirmResultActivity.class);
            intent.putExtra("evalId_int", response.data.getEvalId());
            activity.startActivity(intent);
            ActivityTransition.applySlideInTransition(activity);
            activity.getDbHelper().setUserRisk(true);
        }
    }
}
