/*
 * On click, calls the picker callback's onCancel and then starts the owner's hide animation on the
 * mask's bg view; the popup is not dismissed directly.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class MaskDismissAnimClickListener implements View.OnClickListener {
    private final PopupHelper owner;
    private final PopupHelper.WheelPickerCallback dismissListener;
    private final View maskView;

    MaskDismissAnimClickListener(PopupHelper owner, PopupHelper.WheelPickerCallback dismissListener, View maskView) {
        this.owner = owner;
        this.dismissListener = dismissListener;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        // There is no null check here, so the callback must be set or the click throws before the
        // animation starts.
        dismissListener.onCancel();
        maskView.findViewById(R.id.bg).startAnimation(owner.hideAnimation);
    }
}
