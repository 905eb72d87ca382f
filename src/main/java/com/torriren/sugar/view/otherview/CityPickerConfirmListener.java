/*
 * Forwards the city picker's confirm-button click to the caller's callback, passing the province
 * and city names currently selected in the popup's two pickers.
 */
package com.torriren.sugar.view.otherview;

import android.view.View;

import com.torriren.sugar.helper.PopupHelper;

class CityPickerConfirmListener implements View.OnClickListener {

    /**
     * Read at click time rather than copied at construction, so the callback gets whatever the
     * pickers show when the button is pressed.
     */
    final CityPickerPopup popup;
    final PopupHelper.NoticeCallback callback;

    CityPickerConfirmListener(CityPickerPopup popup, PopupHelper.NoticeCallback callback) {
this.popup = popup;
this.callback = callback;
}

    @Override
    public void onClick(View arg0) {
        // The third argument is always an empty string. The popup is not dismissed here, so
        // closing it is left to the callback or the user.
        callback.onResult(popup.provincePicker.getSelectedValue(),
                popup.cityPicker.getSelectedValue(),"");

    }

}
