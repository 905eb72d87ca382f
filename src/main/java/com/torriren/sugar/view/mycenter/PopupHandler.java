/*
 * Runs delayed popup steps for GuidesActivity: what=0 shows the change-mobile popup anchored on
 * the window's decor view, what=1 requests permissions, and any other value is ignored.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Handler;
import android.os.Message;

class PopupHandler extends Handler {
    final GuidesActivity activity;

    PopupHandler(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                activity.popupHelper.showChangeMobileBind(activity.getWindow().getDecorView(), new PopupDismissCallback(this));
                break;
            case 1:
                activity.requestPermissions();
                break;
        }

    }
}
