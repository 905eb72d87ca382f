/*
 * Closes the like/comment popup and sends a like request for the article, and the server's reply
 * decides the outcome. On code 1 it shows the server's message and broadcasts
 * "refresh_sfs_community" so the feed reloads. Any other code is dropped without a message.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.ApiClient;

/**
 * Likes the article, or takes the like back (the server decides which); the feed then reloads so
 * the likes show as the server has them.
 */
class PopupDismissClickListener implements View.OnClickListener {
    final CommunityArticleAdapter adapter;
    final String articleId;

    PopupDismissClickListener(CommunityArticleAdapter adapter, String articleId) {
        this.adapter = adapter;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View v) {
        // The popup may already be gone, so it is dismissed only when it still shows.
        if (adapter.alternatePopup != null && adapter.alternatePopup.isShowing()) {
            adapter.alternatePopup.dismiss();
        }
        ApiClient.getInstance().likeArticle(adapter.context, articleId, new ResponseCallback<UploadSucDataBean>() {
            @Override
            public void onResponse(ResponseWrapper<UploadSucDataBean> result) {
                // Only code 1 counts as success, and no toast or refresh happens otherwise.
                if (result.head.code == 1) {
                    ToastUtil.getInstance().showShort(result.head.message);
                    adapter.context.sendBroadcast(new Intent("refresh_sfs_community"));
                }
            }
        });
    }
}
