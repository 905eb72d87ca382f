/*
 * Handles the server reply to publishing the ranking-detail article. It reaches the activity
 * through the submit runnable and its publish task, and shows loading while the request runs.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RankingDetailPublishCallback implements ResponseCallback<SugarFriendPublishArticleSucceedBean> {

    final RankingDetailSubmitRunnable runnable;

    RankingDetailPublishCallback(RankingDetailSubmitRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onRequestStart() {
        runnable.task.activity.showLoading();
    }

    @Override
    public void onRequestResult(ResponseWrapper<SugarFriendPublishArticleSucceedBean> wrapper) {
        runnable.task.activity.hideLoading();
        // Only a result code of 1 counts as success; any other code just hides loading. With a
        // positive score, the toast adds the points earned and "refresh_mycenter" is broadcast
        // first. Both branches then broadcast "refresh_sfs_community".
        if (wrapper.result.code == 1) {
            if (wrapper.data.getScore() > 0) {
                runnable.task.activity.sendBroadcast(new Intent("refresh_mycenter"));
                runnable.task.activity.showToast(runnable.task.activity.getString(R.string.sugarfriend_shaicuccess) + " " + runnable.task.activity.getString(R.string.mycenter_integral) + "+" + wrapper.data.getScore());
            } else {
                runnable.task.activity.showToast(runnable.task.activity.getString(R.string.sugarfriend_shaicuccess));
            }
            runnable.task.activity.sendBroadcast(new Intent("refresh_sfs_community"));
        }
    }
}
