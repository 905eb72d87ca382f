/*
 * Receives one guide request's response for GuidesActivity and, on success, stores the result in
 * the activity field matching guideType and displays it.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.bean.mycenter.OtherGuideBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

// 指导信息加载回调
class GuideLoadCallback implements ResponseCallback<OtherGuideBean> {
    final GuidesActivity activity;
    final int guideType;  // 1=饮食, 2=运动, 3=医嘱

    GuideLoadCallback(GuidesActivity activity, int guideType) {
        this.activity = activity;
        this.guideType = guideType;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<OtherGuideBean> data) {
        activity.hideLoading();
        // Only status code 1 with non-null data is used; any other reply, or a guideType outside 1
        // to 3, just hides the loading indicator and leaves stored guides and display unchanged.
        if (data.status.code == 1 && data.data != null) {
            if (guideType == 1) {
                activity.dietGuide = data.data;
                activity.showGuide(activity.dietGuide);
            } else if (guideType == 2) {
                activity.sportGuide = data.data;
                activity.showGuide(activity.sportGuide);
            } else if (guideType == 3) {
                activity.doctorGuide = data.data;
                activity.showGuide(activity.doctorGuide);
            }
        }
    }
}
