/*
 * On a refresh_manager_press broadcast, it redraws ManagerPressActivity's gallery for the cid read
 * from the activity's database. Any other action does nothing.
 */
package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PressRefreshReceiver extends BroadcastReceiver {
    final ManagerPressActivity activity;

    PressRefreshReceiver(ManagerPressActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Redraws the gallery from the local records of the signed-in user.
        if (intent.getAction().equals("refresh_manager_press"))
            activity.updateGallery(activity.getDatabase().getCid());
    }
}
