/*
 * Closes the activity's popup window on any click.
 */
package com.torriren.sugar.view.manager;

import android.view.View;

/**
 * Dismisses the activity's popup window.
 */
class TakeMedicineDismissClickListener implements View.OnClickListener
{
    final TakeMedicineActivity activity;

    TakeMedicineDismissClickListener(TakeMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.popupWindow.dismiss();
    }
}
