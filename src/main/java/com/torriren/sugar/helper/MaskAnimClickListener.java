/*
 * On click, notifies the optional picker callback's onCancel and then starts the owner's shared
 * hide animation on the mask's bg view; the popup is not dismissed directly here.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class MaskAnimClickListener implements View.OnClickListener {
    private final PopupHelper owner;
    private final PopupHelper.WheelPickerCallback dismissListener;
    private final View maskView;

    MaskAnimClickListener(PopupHelper owner, PopupHelper.WheelPickerCallback dismissListener, View maskView) {
        this.owner = owner;
        this.dismissListener = dismissListener;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        // The callback may be null; in that case only the animation runs.
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
        maskView.findViewById(R.id.bg).startAnimation(owner.hideAnimation);
    }
}
