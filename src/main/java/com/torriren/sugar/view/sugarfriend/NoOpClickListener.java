/*
 * Click listener whose onClick does nothing; the fragment it holds is not read by this code.
 */
package com.torriren.sugar.view.sugarfriend;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * NoOpClickListener: 无操作点击
 */
class NoOpClickListener implements View.OnClickListener {

    final Fragment fragment;

    NoOpClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //nothing
    }
}
