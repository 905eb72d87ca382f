/*
 * On click, plays the shared hide animation on the layout child of the helper's notice popup
 * content.
 */
package com.torriren.sugar.helper;

import android.view.View;

import com.torriren.sugar.R;

class LayoutAnimClickListener implements View.OnClickListener {
    final PopupHelper popupHelper;

    LayoutAnimClickListener(PopupHelper popupHelper) {
        this.popupHelper = popupHelper;
    }

    @Override
    public void onClick(View view) {
        // noticePopup is read at click time, so this throws if it is null then.
        this.popupHelper.noticePopup.getContentView().findViewById(R.id.layout).startAnimation(this.popupHelper.hideAnimation);
    }
}
