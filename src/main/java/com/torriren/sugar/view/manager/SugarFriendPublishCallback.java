/*
 * Handles the reply to publishing the score article to the community. It hides loading when the
 * reply arrives. On success it shows a share toast, adding the points and sending
 * "refresh_mycenter" only when points were given, and always sends "refresh_sfs_community".
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

/**
 * Handles sugar friends publish result and broadcasts post refresh updates when accepted.
 */
class SugarFriendPublishCallback implements ResponseCallback<SugarFriendPublishArticleSucceedBean>
{
    /**
     * The activity is reached through two parents: this runnable's parent, the share-image
     * runnable.
     */
    final SugarCompositeScoresPublishRunnable parent;

    SugarFriendPublishCallback(SugarCompositeScoresPublishRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void onStart()
    {
        this.parent.parent.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<SugarFriendPublishArticleSucceedBean> result)
    {
        this.parent.parent.activity.hideLoading();
        if (result.status.code == 1) {
            // Only a positive score adds "+score" to the toast and triggers the "refresh_mycenter"
            // broadcast.
            if (result.data.getScore() > 0) {
                this.parent.parent.activity.sendBroadcast(new Intent("refresh_mycenter"));
                this.parent.parent.activity.showToast(this.parent.parent.activity.getString(R.string.tip_share_suc)
                        + " "
                        + this.parent.parent.activity.getString(R.string.mycenter_integral)
                        + "+" + result.data.getScore());
            } else {
                this.parent.parent.activity.showToast(this.parent.parent.activity.getString(R.string.tip_share_suc));
            }
            // The community refresh is sent on every success, with or without points.
            this.parent.parent.activity.sendBroadcast(new Intent("refresh_sfs_community"));
        }
    }
}
