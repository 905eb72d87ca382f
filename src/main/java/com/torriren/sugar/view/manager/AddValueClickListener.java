/*
 * Opens LinesValueActivity on click with an "insertFlag" extra of 0, routing the launch through
 * the list activity's startActivityThrottled rather than a direct startActivity call.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

class AddValueClickListener implements View.OnClickListener {
    final ManagerSugarListActivity activity;

    AddValueClickListener(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.activity, LinesValueActivity.class);
        intent.putExtra("insertFlag", 0);
        this.activity.startActivityThrottled(intent);
    }
}
