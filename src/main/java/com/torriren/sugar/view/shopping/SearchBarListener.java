/*
 * A TextWatcher that copies the search box text into the search activity's searchKeyword field
 * after every edit; the other two callbacks are left empty.
 */
package com.torriren.sugar.view.shopping;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search screen's keyword in step with the search box.
 */
class SearchBarListener implements TextWatcher {
    private final ShoppingSearchActivity activity;

    SearchBarListener(ShoppingSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is stored untrimmed, so a box holding only spaces gives a keyword of spaces,
        // not an empty one, and no search is started here.
        activity.searchKeyword = s.toString();
    }
}
