/*
 * Click handler that forwards a tap to the group-share callback's QQ action and does not close the
 * popup itself.
 */
package com.torriren.sugar.helper;

import android.view.View;

class SheetItemClickListener implements View.OnClickListener {
    final PopupHelper.GroupShareCallback callback;
    final PopupHelper popupHelper;

    SheetItemClickListener(PopupHelper popupHelper, PopupHelper.GroupShareCallback groupShareCallback) {
        this.popupHelper = popupHelper;
        this.callback = groupShareCallback;
    }

    @Override
    public void onClick(View view) {
        // There is no null check, so the callback must be non-null by the time of the click.
        this.callback.onQq();
    }
}
