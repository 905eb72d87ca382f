/*
 * On click, opens the doctor search popup over the activity's window through dataStore, with
 * QueryNameCallback handling the entered name.
 */
package com.torriren.sugar.view.lookdoctor;

import android.view.View;

class SharePopupClickListener implements View.OnClickListener {

    final DLookDoctorActivity activity;

    SharePopupClickListener(DLookDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dataStore.showDoctorSearch(activity.getWindow().getDecorView(), new QueryNameCallback(this));
    }
}
