/*
 * Click handler for the popup's delete view; like the cancel handler, it only dismisses the share
 * popup.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.view.View;

class PopupDeleteClickListener implements View.OnClickListener {
    final RedPacketSharePopup popup;

    PopupDeleteClickListener(RedPacketSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
