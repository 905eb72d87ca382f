/*
 * Click handler that only dismisses the given share popup through its guarded dismiss method.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final RedPacketSharePopup popup;

    PopupCancelClickListener(RedPacketSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
