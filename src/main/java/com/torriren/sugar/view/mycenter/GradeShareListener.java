/*
 * Reacts to the outcome of each share: shows the activity's loading indicator on start and hides
 * it on every outcome. Success sends a reward request whose reply ShareRewardCallback handles;
 * error and cancel only show a toast.
 */
package com.torriren.sugar.view.mycenter;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.ApiClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

// 分享回调处理
class GradeShareListener implements UMShareListener {
    final GradeDetailsActivity activity;

    GradeShareListener(GradeDetailsActivity activity) {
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
        // Compares the enum's name, so only WEIXIN_FAVORITE adds the collected toast; the reward
        // request below still runs for it as for any platform.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            activity.showToast(activity.getString(R.string.tip_collect_suc));
        }
        // 分享成功，请求积分奖励
        ApiClient.getInstance().addCoinsByModule(activity.activity, 7, new ShareRewardCallback(this));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        activity.hideLoading();
        ToastUtil.getInstance().showShort(activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.hideLoading();
        ToastUtil.getInstance().showShort(activity.getString(R.string.tip_share_user_cancel));
    }
}
