/*
 * Click listener that does nothing; it is set on the network-error layout of HalfPriceView.
 */
package com.torriren.sugar.view.shopping;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final HalfPriceView view;

    EmptyClickListener(HalfPriceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
    }
}
