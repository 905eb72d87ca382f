/*
 * Back-click handler for LinesValueActivity: it finishes the activity, opens the next screen
 * chosen by nextTabIndex, and applies a push-right transition.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.framework.util.ActivityTransition;

class LinesValueBackClickListener implements View.OnClickListener {
    final LinesValueActivity activity;

    LinesValueBackClickListener(LinesValueActivity linesValueActivity) {
        this.activity = linesValueActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Intent intent;
        // Index 1 goes to ManagerSugarTableActivity; any other value reopens MainActivity with
        // goto set to 2 and the index passed as to.
        if (activity.nextTabIndex == 1) {
            intent = new Intent(activity.activity, ManagerSugarTableActivity.class);
        } else {
            intent = new Intent(activity.activity, MainActivity.class);
            intent.putExtra("goto", 2);
            intent.putExtra("to", activity.nextTabIndex);
        }
        activity.startActivity(intent);
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
}
