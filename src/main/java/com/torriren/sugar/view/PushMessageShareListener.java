/*
 * Relays the share SDK's callbacks to the push-message screen. Starting a share shows the
 * activity's loading indicator, and each of the three outcomes hides it again and shows a toast
 * for success, failure or user cancellation.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class PushMessageShareListener implements UMShareListener {
    final PushMessageActivity activity;


    PushMessageShareListener(PushMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        activity.hideLoading();
        Log.d("plat", "platform" + platform);
        activity.showToast(activity.getString(R.string.tip_share_suc));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable passed to onError is neither logged nor shown.
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.hideLoading();
        activity.showToast(activity.getString(R.string.tip_share_user_cancel));
    }
}
