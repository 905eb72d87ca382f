/*
 * Click listener on the manager home tab that opens SelectDeviceActivity, building its intent from
 * the application context. It first registers the push-left-in and push-left-out animation pair
 * with ActivityTransition, then starts the activity through the home tab activity.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.machine.SelectDeviceActivity;

class DeviceSelectClickListener implements View.OnClickListener {
    final ManagerHomeTabActivity activity;

    DeviceSelectClickListener(ManagerHomeTabActivity managerHomeTabActivity) {
        this.activity = managerHomeTabActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), SelectDeviceActivity.class);
        ActivityTransition.setTransitionAnims(R.anim.push_left_in, R.anim.push_left_out);
        activity.startActivity(intent);
    }
}
