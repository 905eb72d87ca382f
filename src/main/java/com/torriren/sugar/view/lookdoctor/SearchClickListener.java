/*
 * Closes the DLookDoctorSearchListActivity search screen with its exit animation when the bound
 * view is clicked.
 */
package com.torriren.sugar.view.lookdoctor;

class SearchClickListener implements android.view.View.OnClickListener {
    final DLookDoctorSearchListActivity activity;

    SearchClickListener(DLookDoctorSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.finishWithAnimation();
    }
}
