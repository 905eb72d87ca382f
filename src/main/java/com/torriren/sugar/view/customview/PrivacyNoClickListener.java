/*
 * Handles the decline button. It calls ActivityStack's finishActivitiesUntil with a null class,
 * drops the shared dialog instance so the next getInstance creates a new one, and dismisses this
 * dialog.
 */
package com.torriren.sugar.view.customview;

import android.view.View;

import com.torriren.sugar.framework.activity.ActivityStack;

class PrivacyNoClickListener implements View.OnClickListener {
    final PrivacyDialog dialog;


    PrivacyNoClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishActivitiesUntil((Class) null);
        PrivacyDialog.instance = null;
        System.gc();
        dialog.dismiss();
    }
}
