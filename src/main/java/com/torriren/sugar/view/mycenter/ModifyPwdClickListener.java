/*
 * Click handler that calls the password activity's requestPermissions method, whichever view was
 * clicked.
 */
package com.torriren.sugar.view.mycenter;

import android.view.View;

class ModifyPwdClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ModifyPwdClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPermissions();
    }
}
