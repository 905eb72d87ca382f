/*
 * Opens the machine history screen when the attached view is clicked. It starts
 * MachineHistoryActivity from OneMachineActivity, then applies ActivityTransition's slide-in
 * transition to that launch.
 */
package com.torriren.sugar.view.machine;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class OpenHistoryClickListener implements View.OnClickListener {

	final OneMachineActivity activity;

	OpenHistoryClickListener(OneMachineActivity oneMachineActivity) {
		this.activity= oneMachineActivity;
	}

	@Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MachineHistoryActivity.class);
        this.activity.startActivity(intent);
        ActivityTransition.applySlideInTransition(this.activity);
    }
}
