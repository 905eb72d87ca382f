package com.torriren.sugar.view.vipservice;

import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class SelectDoctorCancelListener implements View.OnClickListener {
    final VipSelectDoctorActivity activity;

    SelectDoctorCancelListener(VipSelectDoctorActivity vipSelectDoctorActivity) {
        activity = vipSelectDoctorActivity;
    }

    @Override
    public void onClick(View v) {
        // 0 is Activity.RESULT_CANCELED, sent with no data. The slide transition is applied after
        // finish.
        activity.setResult(0);
        activity.finish();
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
}
