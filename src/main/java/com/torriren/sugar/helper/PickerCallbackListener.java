package com.torriren.sugar.helper;

import android.text.TextUtils;

import com.torriren.sugar.R;

/**
 * Wraps another notice callback. On a result, it starts the hide animation on the notice popup's
 * layout, normalizes the unit and forwards; on cancel, it closes the popup without forwarding.
 */
class PickerCallbackListener implements PopupHelper.NoticeCallback {
    final PopupHelper.NoticeCallback callbackPara;
    final PopupHelper popupHelper;

    PickerCallbackListener(PopupHelper popupHelper, PopupHelper.NoticeCallback noticeCallback) {
        this.popupHelper = popupHelper;
        this.callbackPara = noticeCallback;
    }

    @Override
    public void onResult(String data, String unit, String source) {
        this.popupHelper.noticePopup.getContentView().findViewById(R.id.layout).startAnimation(this.popupHelper.hideAnimation);
        // Either of these two labels counts as no unit; a null unit throws here.
        if (unit.equals("不限") || unit.equals("其他")) {
            unit = "";
        }
        // The incoming source is replaced: data "5" with unit "kg" forwards source "kg", while an
        // empty unit forwards "5".
        if (!TextUtils.isEmpty(unit)) {
            source = unit;
        } else {
            source = data;
        }
        this.callbackPara.onResult(data, unit, source);
    }

    @Override
    public void onCancel() {
        this.popupHelper.dismissPopup();
    }
}
