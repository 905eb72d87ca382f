/*
 * Reloads one of DLookDoctorActivity's doctor lists when a refresh broadcast arrives.
 * "refresh_attention" rebuilds the followed-doctor list and "refresh_buydoc" rebuilds the
 * bought-doctor list; other actions are ignored.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AttentionRefreshReceiver extends BroadcastReceiver {

    final DLookDoctorActivity activity;

    AttentionRefreshReceiver(DLookDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if ("refresh_attention".equals(action)) {
            // The list is cleared before loading because the load callbacks append pages rather
            // than replace the list.
            activity.attentionDoctors.clear();
            activity.loadAttentionDoctors(true);
        } else if ("refresh_buydoc".equals(action)) {
            activity.privateDoctors.clear();
            activity.loadPrivateDoctors(true);
        }
    }
}
