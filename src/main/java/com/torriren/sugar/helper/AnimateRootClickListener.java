/*
 * On click, plays the helper's shared hide animation on the bg child of the given root view,
 * without closing the popup directly.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class AnimateRootClickListener implements View.OnClickListener {
    final View root;
    final PopupHelper popupHelper;

    AnimateRootClickListener(PopupHelper popupHelper, View view) {
        this.popupHelper = popupHelper;
        this.root = view;
    }

    @Override
    public void onClick(View view) {
        // Throws if root has no bg child, because findViewById then returns null.
        this.root.findViewById(R.id.bg).startAnimation(this.popupHelper.hideAnimation);
    }
}
