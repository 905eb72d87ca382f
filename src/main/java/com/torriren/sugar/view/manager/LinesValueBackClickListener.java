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
        Intent intent2;
        // Tab index 1 returns to the sugar table screen. Any other index reopens MainActivity with
        // goto 2 and the index under "to".
        if (activity.nextTabIndex == 1) {
            intent2 = new Intent(activity.activity, ManagerSugarTableActivity.class);
        } else {
            intent2 = new Intent(activity.activity, MainActivity.class);
            intent2.putExtra("goto", 2);
            intent2.putExtra("to", activity.nextTabIndex);
        }
        activity.startActivity(intent2);
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
}
