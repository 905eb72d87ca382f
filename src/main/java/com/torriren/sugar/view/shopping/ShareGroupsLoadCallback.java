/*
 * Loads the community groups for sharing. A loading popup covers the window's decor view
 * meanwhile. On status code 1 with data, it opens the group-selection popup with the activity's
 * share URL, content and titles.
 */
package com.torriren.sugar.view.shopping;

import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

/**
 * 分享到糖友社区结果回调
 */
class ShareGroupsLoadCallback implements ResponseCallback<List<ShareGroupSugarFriendsBean>> {

    final ShoppingWapActivity activity;

    ShareGroupsLoadCallback(ShoppingWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.shareHelper.showLoadingPopup(activity.activity.getWindow().getDecorView());
    }

    @Override
    public void onResponse(ResponseWrapper<List<ShareGroupSugarFriendsBean>> wrapper) {
        activity.shareHelper.dismissPopup();
        if (wrapper.status.code == 1) {
            if (wrapper.data != null) {
                // Empty strings fill the unused parameters. GroupSharePublishCallback gets this
                // object so it can reach the activity after publishing.
                activity.shareHelper.showSugarFriendSelect(activity.activity.getWindow().getDecorView(), wrapper.data, "", "", activity.tyhShareUrl, "", activity.tyhShareContent, "", activity.title, activity.tyhShareTitle, new GroupSharePublishCallback(this));
            }
        }
    }
}
