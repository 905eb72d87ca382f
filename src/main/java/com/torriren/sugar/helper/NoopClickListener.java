package com.torriren.sugar.helper;

import android.view.View;

/**
 * Click handler that does nothing, so the view it is set on takes clicks without any effect.
 */
class NoopClickListener implements View.OnClickListener {
    final PopupHelper popupHelper;

    NoopClickListener(PopupHelper popupHelper) {
        this.popupHelper = popupHelper;
    }

    @Override
    public void onClick(View view) {
    }
}
