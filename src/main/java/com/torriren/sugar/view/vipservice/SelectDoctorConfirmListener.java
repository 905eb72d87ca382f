/*
 * Handles the confirm button on VipSelectDoctorActivity. With a doctor selected, it returns
 * RESULT_OK carrying selectedDoctor and closes with a push-right transition; otherwise it shows a
 * toast and the screen stays open.
 */
package com.torriren.sugar.view.vipservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.framework.util.ActivityTransition;

class SelectDoctorConfirmListener implements View.OnClickListener {
    final VipSelectDoctorActivity activity;

    SelectDoctorConfirmListener(VipSelectDoctorActivity vipSelectDoctorActivity) {
        activity = vipSelectDoctorActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasSelection) {
            // This intent only carries result data through setResult and is never started, so its
            // target class is not opened.
            Intent intent = new Intent(activity, VipBuyServiceActivity.class);
            intent.putExtra("select_doc", activity.selectedDoctor);
            // The caller reads the chosen doctor from the "select_doc" extra.
            activity.setResult(Activity.RESULT_OK, intent);
            ((BaseActivity) activity.activity).finish();
            ActivityTransition.applyPushRightTransition(activity.activity);
        } else {
            activity.showToast("还没有选择医生");
        }
    }
}
