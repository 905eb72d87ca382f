package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * A long press on the article text offers to copy it.
 */
class ShowMenuLongClickListener implements View.OnLongClickListener {
    final SFCInformationActivity activity;

    ShowMenuLongClickListener(SFCInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showCopyPopup(v, activity.contentText.getText().toString());
        return true;
    }
}
