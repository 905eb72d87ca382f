package com.torriren.sugar.view.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PressRefreshReceiver extends BroadcastReceiver {
    final ManagerPressActivity activity;

    PressRefreshReceiver(ManagerPressActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads the gallery at its current index, so the selected position is kept.
        if (intent.getAction().equals("refresh_manager_press"))
            activity.updateGallery(activity.getGalleryState().getIndex());
    }
}
