/*
 * After a post to selected friends succeeds, broadcasts "refresh_mycenter" and shows a toast with
 * the success text and the points earned.
 */
package com.torriren.sugar.view;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;

class ShareResultCallback implements
        PopupHelper.ShareTextCallback {

    final ShareGroupCallback parent;

    ShareResultCallback(ShareGroupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(String points) {
        //我的变更刷新广播
        Intent in = new Intent("refresh_mycenter");
        parent.activity.activity.sendBroadcast(in);
        // The message is the success text, a space, the points label, then "+" and the points; for
        // example, points "5" ends it with "+5".
        String notify = parent.activity.activity.getResources().getString(R.string.sugar_friend_publish_suc) + " "
                + parent.activity.activity.getResources().getString(R.string.mycenter_integral) + "+" + points;
        ToastUtil.getInstance().showShort(notify);
    }
}
