/*
 * On click, starts the owner's shared hide animation on the bg view inside the mask, with no
 * callback; the popup itself is not dismissed here.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class MaskAnimClickListener2 implements View.OnClickListener{
    private final PopupHelper owner;
    private final View maskView;

    MaskAnimClickListener2(PopupHelper owner, View maskView) {
        this.owner = owner;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        maskView.findViewById(R.id.bg).startAnimation(owner.hideAnimation);
    }
}
