/*
 * Click handler that forwards a tap to the share callback's Weibo action and does not close the
 * popup itself.
 */
package com.torriren.sugar.helper;

import android.view.View;

class CallbackDispatchClickListener4 implements View.OnClickListener {
    final PopupHelper.ShareCallback callback;
    final PopupHelper popupHelper;

    CallbackDispatchClickListener4(PopupHelper popupHelper, PopupHelper.ShareCallback shareCallback) {
        this.popupHelper = popupHelper;
        this.callback = shareCallback;
    }

    @Override
    public void onClick(View view) {
        // There is no null check, so the callback must be non-null by the time of the click.
        this.callback.onWeibo();
    }
}
