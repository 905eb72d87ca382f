/*
 * Forwards every click on the view it is set on to the owning activity's showExitConfirm, so this
 * listener holds no logic of its own.
 */
package com.torriren.sugar.view.risk;

import android.view.View;

class BingFaZhengClickListener implements View.OnClickListener {
    final Risk9ChooseBingFaZhengActivity activity;

    BingFaZhengClickListener(Risk9ChooseBingFaZhengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitConfirm();
    }
}
