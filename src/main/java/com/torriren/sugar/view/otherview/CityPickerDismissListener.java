/*
 * Reports every dismissal of the city picker popup to the caller as a cancel.
 */
package com.torriren.sugar.view.otherview;

import android.widget.PopupWindow;

import com.torriren.sugar.helper.PopupHelper;

class CityPickerDismissListener implements PopupWindow.OnDismissListener {

    final CityPickerPopup popup;
    final PopupHelper.NoticeCallback callback;

    CityPickerDismissListener(CityPickerPopup popup, PopupHelper.NoticeCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        // Fires on any dismissal, including one that follows a confirm, because PopupWindow calls
        // its dismiss listener however the window closes.
        callback.onCancel();

    }

}
