package com.torriren.sugar;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.helper.PopupHelper;

/**
 * Shows a guide web popup over MainActivity's decor view, picked by the message's what value, and
 * switches tab when that popup is dismissed.
 */
class MainPopupHandler extends Handler {
    MainPopupHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Mapping: what 0 shows guide 1 then tab 2, what 1 shows guide 3 then tab 5, what 2 shows
        // guide 2 then tab 3; other values do nothing.
        switch (msg.what) {
            case 0:
                new PopupHelper(activity.context).showLeadWebview(activity.getWindow().getDecorView(),
                        1, new PopupDismissToTab2(this));
                break;
            case 1:
                new PopupHelper(activity.context).showLeadWebview(activity.getWindow().getDecorView(),
                        3, new PopupDismissToTab5(this));
                break;
            case 2:
                new PopupHelper(activity.context).showLeadWebview(activity.getWindow().getDecorView(),
                        2, new PopupDismissToTab3(this));
                break;

        }
    }

    final MainActivity activity;
}
