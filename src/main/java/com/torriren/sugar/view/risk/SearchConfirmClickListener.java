/*
 * Handles the search screen's confirm button. In add mode it returns the typed keyword to the
 * caller as the drug name and closes the screen. In any other mode it just leaves search mode and
 * stays on the screen.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.manager.TakeMedicineRemindActivity;

/**
 * 搜索确认按钮点击监听
 */
class SearchConfirmClickListener implements View.OnClickListener {
    private final Risk12SearchMedicineActivity activity;

    SearchConfirmClickListener(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromMode == Risk12SearchMedicineActivity.modeAdd) {
            Intent intent = new Intent(activity, TakeMedicineRemindActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("addMedicineName", activity.keyword);
            intent.putExtras(bundle);
            // setResult hands the Intent's extras to whichever activity started this one. The
            // TakeMedicineRemindActivity component set on the Intent does not launch anything.
            activity.setResult(0, intent);
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity);
        } else {
            activity.setSearchMode(false);
        }
    }
}
