/*
 * Handles the reply to publishing an article. It hides the loading indicator, and on code 1 shows
 * a success toast. If the reply carries points, it adds the point count to the toast and
 * broadcasts "refresh_mycenter". Every successful publish then broadcasts "refresh_sfs_community".
 * Other codes only hide the loading indicator.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class PublishArticleCallback implements ResponseCallback<SugarFriendPublishArticleSucceedBean> {

    final PublishArticleUiTask uiTask;

    PublishArticleCallback(PublishArticleUiTask uiTask) {
        this.uiTask = uiTask;
    }

    @Override
    public void onStart() {
        uiTask.task.activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<SugarFriendPublishArticleSucceedBean> response) {
        uiTask.task.activity.hideLoading();
        if (response.status.code == 1) {
            // For example, a score of 5 gives the success text, a space, the points label, then
            // "+5".
            if (response.data.getScore() > 0) {
                uiTask.task.activity.sendBroadcast(new Intent("refresh_mycenter"));
                uiTask.task.activity.showToast(uiTask.task.activity.getString(R.string.sugarfriend_shaicuccess) + " "
                        + uiTask.task.activity.getString(R.string.mycenter_integral)
                        + "+" + response.data.getScore());
            } else {
                uiTask.task.activity.showToast(uiTask.task.activity
                        .getString(R.string.sugarfriend_shaicuccess));
            }
            // 分享成功广播通知糖友汇刷新
            uiTask.task.activity.sendBroadcast(new Intent("refresh_sfs_community"));
        }
    }
}
