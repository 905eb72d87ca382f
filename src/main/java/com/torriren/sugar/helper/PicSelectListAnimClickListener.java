/*
 * On click, starts the owner's shared hide animation on the view with id
 * activity_personal_center_edit_data_select_pic_lv in the container, with no callback; the popup
 * is not closed here.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class PicSelectListAnimClickListener implements View.OnClickListener{

    private final PopupHelper owner;
    private final View containerView;

    PicSelectListAnimClickListener(PopupHelper owner, View containerView) {
        this.owner = owner;
        this.containerView = containerView;
    }

    @Override
    public void onClick(View v) {
        containerView.findViewById(R.id.activity_personal_center_edit_data_select_pic_lv).startAnimation(owner.hideAnimation);
    }
}
