package com.torriren.sugar.view.vipservice;

import android.app.Activity;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class SelectDoctorCancelListener implements View.OnClickListener {
    final VipSelectDoctorActivity activity;

    SelectDoctorCancelListener(VipSelectDoctorActivity vipSelectDoctorActivity) {
        activity = vipSelectDoctorActivity;
    }

    @Override
    public void onClick(View v) {
        // RESULT_CANCELED is sent with no data. The slide transition is applied after finish.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
}
