/*
 * On a RequestGuides broadcast, drops all three guides cached on GuidesActivity and switches to
 * tab 3 via updateTabs; other actions are ignored.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 广播接收器 - 接收请求指导信息的通知
class GuidesRequestReceiver extends BroadcastReceiver {
    final GuidesActivity activity;

    GuidesRequestReceiver(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("RequestGuides".equals(intent.getAction())) {
            // 清空数据
            activity.dietGuide = null;
            // All three are nulled, not only the current one, so no tab keeps a guide from before
            // the broadcast.
            activity.sportGuide = null;
            activity.doctorGuide = null;
            activity.currentType = 3;
            activity.updateTabs(activity.currentType);
        }
    }
}
