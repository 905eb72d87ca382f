/*
 * Routes the two actions that ControlSugarGoldActivity registers for. RequestControlSugarGold
 * reloads the page data through initTitleBar, and WEControlSugarGold runs requestPermissions,
 * which can open the pay-status screen for VIP users. Any other action is ignored.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.util.Logger;

class ControlSugarGoldReceiver extends BroadcastReceiver {
    final ControlSugarGoldActivity activity;

    ControlSugarGoldReceiver(ControlSugarGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("RequestControlSugarGold".equals(intent.getAction())) {
            Logger.error("打印：","啦啦到这里了");
            activity.initTitleBar();
        }else if("WEControlSugarGold".equals(intent.getAction())){
            activity.requestPermissions();
        }
    }
}
