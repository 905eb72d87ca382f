/*
 * Click listener that opens Risk1StartActivity through the fragment's jumpTo on every click. It
 * adds no extras and ignores which view was clicked.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.risk.Risk1StartActivity;

class HomeRiskOpenClickListener implements View.OnClickListener {
    final BSKSugarHomeBottomFragment fragment;

    HomeRiskOpenClickListener(BSKSugarHomeBottomFragment bSKSugarHomeBottomFragment) {
        this.fragment = bSKSugarHomeBottomFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, Risk1StartActivity.class);
        this.fragment.jumpTo(intent);
    }
}
