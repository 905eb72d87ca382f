/*
 * Closes the share popup, then asks it to load the friends list, passing on the two values given
 * to setShareData.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.view.View;

// 好友
class SugarFriendShareClickListener implements View.OnClickListener {
    final RedPacketSharePopup popup;
    final String firstValue;
    final String secondValue;

    SugarFriendShareClickListener(RedPacketSharePopup popup, String firstValue, String secondValue) {
        this.popup = popup;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        popup.shareToSugarFriends(firstValue, secondValue);
    }
}
