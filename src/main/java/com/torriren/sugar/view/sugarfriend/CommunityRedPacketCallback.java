/*
 * Serves both as the handler for a group buy's red packet answer and as the handler for the red
 * packet popup's button. A code of 1 with data shows the popup through the activity's popupHelper,
 * passing this object as the popup's callback. Any other answer shows the server's message, and no
 * popup appears.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.bean.sugarfriend.GrouppurchaseSendRedParDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseDetailActivity;

/**
 * The red packet of a shared group buy in the feed: shown in the red packet popup, whose button
 * opens the group buy.
 */
class CommunityRedPacketCallback implements ResponseCallback<GrouppurchaseSendRedParDataBean>,
        PopupHelper.RedParCallback {
    final SugarFriendsCommunityActivity activity;
    final String groupId;

    CommunityRedPacketCallback(SugarFriendsCommunityActivity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onResponse(ResponseWrapper<GrouppurchaseSendRedParDataBean> response) {
        if (response.status.code == 1 && response.data != null) {
            activity.popupHelper.showRedParPopup(activity.getWindow().getDecorView(), response.data, this);
        } else {
            activity.showToast(response.status.message);
        }
    }

    @Override
    public void onRedParOk() {
        // The group id is fixed when this object is made, so the popup leads to the group buy it
        // was created for. orderFrom is passed as 1, and the start goes through
        // startActivityThrottled.
        Intent intent = new Intent(activity.activity, ShoppingGroupPurchaseDetailActivity.class);
        intent.putExtra("groupBuyId", groupId);
        intent.putExtra("orderFrom", 1);
        activity.startActivityThrottled(intent);
    }
}
