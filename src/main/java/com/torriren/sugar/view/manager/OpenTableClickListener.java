/*
 * On click, calls the list activity's finishActivity first and then launches
 * ManagerSugarTableActivity through startActivityThrottled, using the activity's activity field as
 * context.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

class OpenTableClickListener implements View.OnClickListener {
    final ManagerSugarListActivity activity;

    OpenTableClickListener(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishActivity();
        this.activity.startActivityThrottled(new Intent(this.activity.activity, ManagerSugarTableActivity.class));
    }
}
