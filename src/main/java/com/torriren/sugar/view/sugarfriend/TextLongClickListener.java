package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * A long press on the article's link offers to copy the link.
 */
class TextLongClickListener implements View.OnLongClickListener {
    final SFCInformationActivity activity;

    TextLongClickListener(SFCInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showCopyPopup(v, activity.linkText.getText().toString());
        return true;
    }
}
