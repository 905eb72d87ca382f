/*
 * Sends the prepared articleBean with ApiClient.publishArticle and handles the answer in an inline
 * callback. Loading is hidden on every answer. A result code of 1 shows a success toast and
 * broadcasts refresh_sfs_community; any other code shows nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.ApiClient;

/**
 * Runs on the UI thread and sends the article RankingListCaptureTask prepared; the answer is shown
 * as the ranking detail's RankingDetailPublishCallback shows it.
 */
class RankingListPublishRunnable implements Runnable {
    final SugarFriendRankingListActivity activity;

    RankingListPublishRunnable(SugarFriendRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.getInstance().publishArticle(activity.activity, activity.articleBean,
                new ResponseCallback<SugarFriendPublishArticleSucceedBean>() {
                    @Override
                    public void onResponse(ResponseWrapper<SugarFriendPublishArticleSucceedBean> wrapper) {
                        // hideLoading comes before the code check, so a failed publish still ends
                        // the loading view, though without any message.
                        activity.hideLoading();
                        if (wrapper.result.code == 1) {
                            // Only a score above zero adds the points to the toast and also
                            // broadcasts refresh_mycenter. For a score of 10 the toast reads the
                            // success text, a space, the points text and "+10". The feed refresh
                            // broadcast goes out whether or not points were earned.
                            if (wrapper.data != null && wrapper.data.getScore() > 0) {
                                activity.sendBroadcast(new Intent("refresh_mycenter"));
                                activity.showToast(activity.getString(R.string.sugarfriend_shaicuccess) + " "
                                        + activity.getString(R.string.mycenter_integral) + "+" + wrapper.data.getScore());
                            } else {
                                activity.showToast(activity.getString(R.string.sugarfriend_shaicuccess));
                            }
                            activity.sendBroadcast(new Intent("refresh_sfs_community"));
                        }
                    }
                });
    }
}
