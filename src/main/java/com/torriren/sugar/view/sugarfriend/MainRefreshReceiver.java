package com.torriren.sugar.view.sugarfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainRefreshReceiver extends BroadcastReceiver {
    final SugarFriendMainActivity activity;

    MainRefreshReceiver(SugarFriendMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions do the same full reload. The joined list is cleared first so requestPermissions
        // starts from empty.
        if ("refresh_sfs_main".equals(
                intent.getAction())) {
            // 重新载入 
            activity.joinedList.clear();
            activity.requestPermissions();
        } else if ("unread_sugarfriend".equals(
                intent.getAction())) {
            activity.joinedList.clear();
            activity.requestPermissions();
        }
    }
}
