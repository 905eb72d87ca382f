/*
 * Opens TakeMedicineRemindActivity with "from" set to "addDrug" and plays the slide-in transition.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

/**
 * Opens the medication reminder form in create mode.
 */
class TakeMedicineAddClickListener implements View.OnClickListener
{
    final TakeMedicineActivity activity;

    TakeMedicineAddClickListener(TakeMedicineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent createIntent = new Intent(this.activity.activity, TakeMedicineRemindActivity.class);
        // "addDrug" is how the form is told to create rather than to load an existing record.
        createIntent.putExtra("from", "addDrug");
        this.activity.startActivity(createIntent);
        // The transition must follow startActivity so it applies to this launch.
        ActivityTransition.applySlideInTransition(this.activity);
    }
}
