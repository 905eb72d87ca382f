/*
 * Finishes the simple chat screen when a closeChat broadcast arrives and logs it under the
 * activity's tag; any other action is ignored.
 */
package com.torriren.sugar.view.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SimpleCloseReceiver extends BroadcastReceiver {
    final HuanxinSimpleChatActivity activity;

    SimpleCloseReceiver(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();
        if ("closeChat".equals(actionName)) {
            Log.e(activity.tag, "closeChat");
            activity.finish();
        }
    }
}
