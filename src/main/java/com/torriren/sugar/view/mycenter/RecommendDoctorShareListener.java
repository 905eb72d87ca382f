/*
 * Reports the result of a share from the doctor recommendation screen. A loading indicator is
 * shown when the share starts and hidden on result, error or cancel, so each outcome clears it
 * before showing its own toast.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class RecommendDoctorShareListener implements UMShareListener {

    final RcommendDoctorActivity activity;

    RecommendDoctorShareListener(RcommendDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        activity.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        activity.hideLoading();
        Log.d("plat", "platform" + platform);
        // A result on the WEIXIN_FAVORITE platform gets the tip_collect_suc toast; every other
        // platform gets the share-success toast.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            activity.showToast(activity.getString(R.string.tip_collect_suc));
        } else {
            activity.showToast(activity.getString(R.string.tip_share_suc));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_user_cancel));
    }
}
