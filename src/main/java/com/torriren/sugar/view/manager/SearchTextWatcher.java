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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Searches on every edit. Empty text skips the search but still refreshes. Whitespace-only
        // text is not empty, so it searches with a trimmed, empty keyword.
        if (!TextUtils.isEmpty(charSequence)) {
            this.activity.keyword = this.activity.searchEdit.getText().toString().trim();
            this.activity.loadSearchResults(false);
        }
        this.activity.searchAdapter.notifyDataSetChanged();
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
