/*
 * Finishes the ShowBigImage screen whenever the view it is attached to is clicked.
 */
package com.torriren.sugar.view.huanxin;

import android.view.View;

class ShowBigImageCloseListener implements View.OnClickListener {
    final ShowBigImage image;

    ShowBigImageCloseListener(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View p1) {
        image.finish();
    }
}
