/*
 * Runs after a share to a community group is published. It broadcasts a refresh_mycenter intent
 * and shows a short toast with the success text, then the points text, then "+" and the points
 * earned.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;

/**
 * 分享到糖友社区发表事件
 */
class GroupSharePublishCallback implements PopupHelper.ShareTextCallback {

    final ShareGroupsLoadCallback parent;

    GroupSharePublishCallback(ShareGroupsLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(String points) {
        parent.activity.activity.sendBroadcast(new Intent("refresh_mycenter"));
        ToastUtil.getInstance().showShort(parent.activity.activity.getResources().getString(R.string.sugar_friend_publish_suc) + " " + parent.activity.activity.getResources().getString(R.string.mycenter_integral) + "+" + points);
    }
}
