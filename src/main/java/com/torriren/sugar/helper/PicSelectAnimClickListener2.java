/*
 * Calls the camera callback's onPick on click and then starts the owner's shared hide animation on
 * the container's view with id activity_personal_center_edit_data_select_pic_lv; closing is not
 * done here.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class PicSelectAnimClickListener2 implements View.OnClickListener{
    private final PopupHelper owner;
    private final PopupHelper.CameraCallback picSelectListener;
    private final View containerView;

    PicSelectAnimClickListener2(PopupHelper owner, PopupHelper.CameraCallback picSelectListener, View containerView) {
        this.owner = owner;
        this.picSelectListener = picSelectListener;
        this.containerView = containerView;
    }

    @Override
    public void onClick(View v) {
        // The callback is not null-checked, so it must be set; onPick runs before the animation
        // starts.
        picSelectListener.onPick();
        containerView.findViewById(R.id.activity_personal_center_edit_data_select_pic_lv).startAnimation(owner.hideAnimation);
    }
}
