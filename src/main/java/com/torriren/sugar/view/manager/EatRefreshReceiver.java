/*
 * Broadcast receiver that reloads the eat activity's data with argument 1 when it receives the
 * refresh_manager_eat action; it ignores every other action.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EatRefreshReceiver extends BroadcastReceiver {
	final ManagerEatActivity activity;

	EatRefreshReceiver(ManagerEatActivity eatActivity) {
		super();
		this.activity = eatActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("refresh_manager_eat".equals(intent.getAction())) {
			activity.reloadData(1);
		}
	}
}
