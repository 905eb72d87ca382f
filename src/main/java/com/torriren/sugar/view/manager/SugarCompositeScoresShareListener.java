/*
 * Reports share progress for the composite score screen. It shows loading on start and hides it on
 * every outcome. A success on WEIXIN_CIRCLE or WEIXIN shows a toast and requests that platform's
 * score, and error or cancel show their own toast.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

/**
 * Shows share lifecycle feedback for the composite score activity.
 */
class SugarCompositeScoresShareListener implements UMShareListener
{
    final SugarCompositeScoresActivity activity;

    SugarCompositeScoresShareListener(SugarCompositeScoresActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media)
    {
        this.activity.showLoading();
    }

    @Override
    public void onResult(SHARE_MEDIA platform)
    {
        this.activity.hideLoading();
        Log.d("plat", "platform" + platform);
        // Platforms are told apart by enum name; success on any other platform only hides loading.
        if (platform.name().equals("WEIXIN_CIRCLE")) {
            this.activity.showToast(this.activity.getString(R.string.tip_collect_suc));
            // WEIXIN_CIRCLE uses the collect message and score 14, unlike the WEIXIN case below
            // with 13.
            this.activity.requestScore(14);
        } else if (platform.name().equals("WEIXIN")) {
            this.activity.showToast(this.activity.getString(R.string.tip_share_suc));
            this.activity.requestScore(13);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t)
    {
        // Errors and cancels request no score.
        this.activity.hideLoading();
        this.activity.showToast(this.activity.getString(R.string.tip_share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform)
    {
        this.activity.hideLoading();
        this.activity.showToast(this.activity.getString(R.string.tip_share_user_cancel));
    }
}
