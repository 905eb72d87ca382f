/*
 * Copies the search box text into the activity's keyword field in both onTextChanged and
 * afterTextChanged, so keyword holds the current text after each edit.
 */
package com.torriren.sugar.view.lookdoctor;

class SearchTextWatcher implements android.text.TextWatcher {
    final DLookDoctorSearchListActivity activity;

    SearchTextWatcher(DLookDoctorSearchListActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.keyword = s.toString();
    }
    @Override
    public void afterTextChanged(android.text.Editable s) {
        activity.keyword = s.toString();
    }
}
