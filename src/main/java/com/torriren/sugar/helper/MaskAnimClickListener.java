package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class MaskAnimClickListener implements View.OnClickListener {
    private final SugarFriendPublishDialog owner;
    private final SugarFriendPublishDialog.PickerListener dismissListener;
    private final View maskView;

    MaskAnimClickListener(SugarFriendPublishDialog owner, SugarFriendPublishDialog.PickerListener dismissListener, View maskView) {
        this.owner = owner;
        this.dismissListener = dismissListener;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        // The cancel callback is optional here, and the animation runs even without it.
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
        // The hide animation targets the bg view inside maskView, not the clicked view.
        maskView.findViewById(R.id.bg).startAnimation(owner.hideAnimation);
    }
}
