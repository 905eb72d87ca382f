/*
 * Handles the friends request started by the popup: a loading popup shows over the Activity while
 * it runs. On a response the loading popup is removed and, when the head code is 1 and data is
 * present, a friend selection popup opens with the two share values, fixed text and a
 * PublishResultCallback.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.app.Activity;

import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.List;

class SugarFriendsLoadCallback implements ResponseCallback<List<ShareGroupSugarFriendsBean>> {
    final RedPacketSharePopup popup;
    final String firstValue;
    final String secondValue;

    SugarFriendsLoadCallback(RedPacketSharePopup popup, String firstValue, String secondValue) {
        this.popup = popup;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onStart() {
        popup.popupHelper.showLoadingPopup(((Activity) popup.context).getWindow().getDecorView());
    }

    @Override
    public void onResponse(ResponseWrapper<List<ShareGroupSugarFriendsBean>> response) {
        popup.popupHelper.dismissPopup();
        // Any other code, or null data, ends with nothing shown.
        if (response.head.code == 1) {
            if (response.data != null) {
                popup.popupHelper.showSugarFriendSelect(
                        ((Activity) popup.context).getWindow().getDecorView(),
                        response.data, firstValue, secondValue, "", "",
                        "发红包啦！团购商品超多优惠，快来抢红包！",
                        "", "", "",
                        new PublishResultCallback(this));
            }
        }
    }
}
