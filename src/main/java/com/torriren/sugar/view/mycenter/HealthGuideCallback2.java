/*
 * Handles the health guide reply for the circular report screen. It stores the guide, strips the
 * query from its URL, copies its score and VIP flag to the activity, then starts the progress
 * animation and refreshes the buttons.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;

import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class HealthGuideCallback2 implements ResponseCallback<HealthGuideBean> {
    final CircleHealthReportActivity activity;

    HealthGuideCallback2(CircleHealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onComplete(ResponseWrapper<HealthGuideBean> wrapper) {
        activity.hideLoading();
        // A failed status or null data leaves the activity unchanged, dataLoaded included.
        if (wrapper.status.code == 1) {
            if (wrapper.data != null) {
                activity.healthGuide = wrapper.data;
                // Strip the query string from the guide URL
                if (!TextUtils.isEmpty(activity.healthGuide.getUrl()) && activity.healthGuide.getUrl().contains("?")) {
                    // lastIndexOf cuts at the final question mark, so "a/b?x=1" becomes "a/b" and
                    // "a?b?c" becomes "a?b".
                    activity.healthGuide.setUrl(activity.healthGuide.getUrl().substring(0, activity.healthGuide.getUrl().lastIndexOf("?")));
                }
                activity.dataStatus = activity.healthGuide.getScore();
                activity.vipStatus = activity.healthGuide.getIsVip();
                // The score drives the circle animation, which ProgressTimerTask2 steps one unit
                // per tick.
                activity.startProgressAnimation(activity.dataStatus, activity.circleProgress);
                activity.refreshButtonStates();
                // dataLoaded is set only after the animation and button refresh have been started.
                activity.dataLoaded = true;
            }
        }
    }
}
