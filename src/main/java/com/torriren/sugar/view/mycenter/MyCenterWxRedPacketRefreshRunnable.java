/*
 * Runnable for the WeChat red-packet page that opens the share-grade popup over the decor view,
 * with a SharePlatformListener for the chosen platform. It does nothing when the activity holds no
 * medal result.
 */
package com.torriren.sugar.view.mycenter;

class MyCenterWxRedPacketRefreshRunnable implements Runnable {

    final MyCenterWxRedPacketWapActivity activity;

    MyCenterWxRedPacketRefreshRunnable(MyCenterWxRedPacketWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.medalResult != null) {
            activity.inviteApi.showShareGradePopup(
                activity.getWindow().getDecorView(), new SharePlatformListener(this));
        }
    }
}
