/*
 * Reports the outcome of a share. It shows the loading indicator when a share starts and hides it
 * on success, error or cancel. Each outcome gets its own toast.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

/**
 * 分享结果回调
 */
class ShareResultListener implements UMShareListener {

    final ShoppingWapActivity activity;

    ShareResultListener(ShoppingWapActivity activity) {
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
        // A result from WEIXIN_FAVORITE gets the tip_collect_suc toast. Every other platform gets
        // tip_share_suc.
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
