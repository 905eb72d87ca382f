/*
 * Runs when the friend selection popup reports a result: it broadcasts the refresh_mycenter action
 * and toasts the publish-success text plus the integral gain, using the context of the parent
 * callback's popup.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;

// 回调处理
class PublishResultCallback implements PopupHelper.ShareTextCallback {
    final SugarFriendsLoadCallback parentCallback;

    PublishResultCallback(SugarFriendsLoadCallback callback) {
        this.parentCallback = callback;
    }

    @Override
    public void onSelect(String integral) {
        Intent intent = new Intent("refresh_mycenter");
        parentCallback.popup.context.sendBroadcast(intent);
        // With integral "5" the toast reads the success text, a space, the integral label, then
        // "+5".
        ToastUtil.getInstance().showShort(parentCallback.popup.context.getResources().getString(R.string.sugar_friend_publish_suc) + " " + parentCallback.popup.context.getResources().getString(R.string.mycenter_integral) + "+" + integral);
    }
}
