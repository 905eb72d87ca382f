/*
 * Starts a fresh search each time the search text changes to something non-empty, using the
 * trimmed field text as the keyword. Each change loads at once, with no delay like the keyboard
 * search path.
 */
package com.torriren.sugar.view.manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Runs a search whenever the keyword changes to a non-empty text.
 */
class SearchSportTextWatcher implements TextWatcher
{
    final SearchSportActivity activity;

    SearchSportTextWatcher(SearchSportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Empty text only redraws the list; the keyword and the current results are left
        // unchanged.
        if (TextUtils.isEmpty(s)) {
            this.activity.resultAdapter.notifyDataSetChanged();
            return;
        }
        // The keyword is read again from searchEdit and trimmed, not taken from s.
        this.activity.keyWord = this.activity.searchEdit.getText().toString().trim();
        this.activity.loadSearchResults(false);
        this.activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
