/*
 * On click, starts the shared hide animation on the share_li_popwindow child of the content view;
 * the popup itself is not closed here.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class ShareAnimClickListener implements View.OnClickListener {
    final View contentView;
    final PopupHelper popupHelper;

    ShareAnimClickListener(PopupHelper popupHelper, View view) {
        this.popupHelper = popupHelper;
        this.contentView = view;
    }

    @Override
    public void onClick(View v) {
        // contentView must contain this id, or findViewById returns null and this call throws.
        this.contentView.findViewById(R.id.share_li_popwindow).startAnimation(this.popupHelper.hideAnimation);
    }
}
