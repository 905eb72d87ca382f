/*
 * Dialog callback for the leave prompt shown by JoinCommunityClickListener. Confirming sends
 * quitTopic for the detail screen's communityId with a RefreshSfsMainCallback; cancelling does
 * nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

/**
 * FollowConfirmListener: 确认后请求退出糖友汇
 */
class FollowConfirmListener implements DialogHelper.DialogCallback {

    final JoinCommunityClickListener owner;

    FollowConfirmListener(JoinCommunityClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        ApiClient.getInstance().quitTopic(owner.activity.activity, owner.activity.communityId,
                new RefreshSfsMainCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
