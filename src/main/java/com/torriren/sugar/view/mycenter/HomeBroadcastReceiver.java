/*
 * Listens for two broadcasts on the personal-center home screen. "refresh_mycenter" reruns
 * requestPermissions. "mycenter_charBadgeView" sets whether the free-doctor tip text is visible.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.bean.NotificationTagBean;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final MyCenterHomeActivity activity;

    HomeBroadcastReceiver(MyCenterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh_mycenter".equals(intent.getAction())) {
            this.activity.requestPermissions();
        } else if ("mycenter_charBadgeView".equals(intent.getAction())) {
            // Without the "mycenterlocationInten" extra, visibility follows the current user's
            // stored tag of type 3. The tip shows only when that tag's count is above zero and
            // hides when the tag is missing or zero. Any non-empty extra shows the tip directly.
            if (TextUtils.isEmpty(intent.getStringExtra("mycenterlocationInten"))) {
                NotificationTagBean tagBean = this.activity.notificationModel.getTagBean(this.activity.getDbHelper().getUserId(), 3);
                if (tagBean == null || tagBean.getTagnum() <= 0) {
                    this.activity.freeDoctorTipText.setVisibility(View.GONE);
                } else {
                    this.activity.freeDoctorTipText.setVisibility(View.VISIBLE);
                }
            } else {
                this.activity.freeDoctorTipText.setVisibility(View.VISIBLE);
            }
        }
    }
}
