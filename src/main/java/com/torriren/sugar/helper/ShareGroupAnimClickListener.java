/*
 * On click, starts the shared hide animation on the sharegroup_li_popwindow child of the content
 * view; the popup itself is not closed here.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class ShareGroupAnimClickListener implements View.OnClickListener {
    final View contentView;
    final PopupHelper popupHelper;

    ShareGroupAnimClickListener(PopupHelper popupHelper, View view) {
        this.popupHelper = popupHelper;
        this.contentView = view;
    }

    @Override
    public void onClick(View v) {
        // contentView must contain this id, or findViewById returns null and this call throws.
        this.contentView.findViewById(R.id.sharegroup_li_popwindow).startAnimation(this.popupHelper.hideAnimation);
    }
}
