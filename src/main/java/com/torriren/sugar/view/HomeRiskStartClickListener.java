/*
 * Click listener that launches Risk1StartActivity through the fragment's jumpTo with no extras. It
 * behaves the same for whichever view it is attached to.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.view.risk.Risk1StartActivity;

class HomeRiskStartClickListener implements View.OnClickListener {
    final BSKSugarHomeBottomFragment fragment;

    HomeRiskStartClickListener(BSKSugarHomeBottomFragment bSKSugarHomeBottomFragment) {
        this.fragment = bSKSugarHomeBottomFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, Risk1StartActivity.class);
        this.fragment.jumpTo(intent);
    }
}
