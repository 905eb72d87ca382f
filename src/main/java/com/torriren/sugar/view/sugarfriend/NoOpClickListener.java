package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * NoOpClickListener: 无操作点击
 */
class NoOpClickListener implements View.OnClickListener {

    final SingleVideoSelectorFragment fragment;

    NoOpClickListener(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Setting this listener makes a view clickable, so taps are consumed without any action.
     */
    @Override
    public void onClick(View view) {
        //nothing
    }
}
