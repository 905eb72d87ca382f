/*
 * After a post to sugar friends is published, broadcasts "refresh_mycenter" and shows a toast with
 * the points earned.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.framework.util.ToastUtil;

class SharePublishCallback implements PopupHelper.ShareTextCallback {

    final ShareGroupCallback owner;

    SharePublishCallback(ShareGroupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(String integral) {
        owner.activity.activity.sendBroadcast(new Intent("refresh_mycenter"));
        // The toast joins the success text, a space, the points label, "+" and the given value, so
        // an integral of "5" ends in "+5".
        ToastUtil.getInstance().showShort(owner.activity.activity.getResources().getString(R.string.sugar_friend_publish_suc) + " " + owner.activity.activity.getResources().getString(R.string.mycenter_integral) + "+" + integral);

    }
}
