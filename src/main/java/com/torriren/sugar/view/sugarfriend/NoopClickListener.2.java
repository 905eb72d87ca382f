package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * Does nothing. Setting it makes a view clickable, so its taps stop there.
 */
class NoopClickListener implements View.OnClickListener {

    final MultiImageSelectorFragment fragment;

    NoopClickListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
