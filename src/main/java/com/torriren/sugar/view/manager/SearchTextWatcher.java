/*
 * Starts a first-page search as the user types: each change that leaves non-empty text stores the
 * trimmed field text as keyword and calls loadSearchResults(false).
 */
package com.torriren.sugar.view.manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final TestEatSearchFoodActivity activity;

    SearchTextWatcher(TestEatSearchFoodActivity testEatSearchFoodActivity) {
        this.activity = testEatSearchFoodActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field starts no search, so the adapter keeps its current beans; it is
        // notified in both cases.
        if (!TextUtils.isEmpty(s)) {
            this.activity.keyword = this.activity.searchEdit.getText().toString().trim();
            this.activity.loadSearchResults(false);
        }
        this.activity.searchAdapter.notifyDataSetChanged();
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
