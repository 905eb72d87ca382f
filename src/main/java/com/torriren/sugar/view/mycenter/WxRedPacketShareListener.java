/*
 * Reports shares from the red packet page, with loading and toasts like the recommendation share
 * listeners. A successful result also asks ApiClient to add coins for module 7, and that request
 * shows the loading indicator again until WxRedPacketShareCallback hides it. Errors and
 * cancellations award nothing.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.model.ApiClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

class WxRedPacketShareListener implements UMShareListener {

    final MyCenterWxRedPacketWapActivity activity;

    WxRedPacketShareListener(MyCenterWxRedPacketWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        this.activity.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        this.activity.hideLoading();
        Log.d("plat", "platform" + platform);
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            this.activity.showToast(this.activity.getString(R.string.tip_collect_suc));
        } else {
            this.activity.showToast(this.activity.getString(R.string.tip_share_suc));
        }

        // The award is requested for every successful result, the favorite case included, so
        // repeated shares each send a request.
        ApiClient.getInstance().addCoinsByModule(this.activity.activity, 7, new WxRedPacketShareCallback(this));


    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        this.activity.hideLoading();
        this.activity.showToast(this.activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        this.activity.hideLoading();
        this.activity.showToast(this.activity.getString(R.string.tip_share_user_cancel));
    }
}
