package com.torriren.sugar.view.sugarfriend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches places as the user types: the keyword follows the text and one search runs 200 ms after
 * the last change (through the activity's SearchHandler, as the search key does).
 */
class SearchTextWatcher implements TextWatcher {
    final SearchLocationActivity activity;

    SearchTextWatcher(SearchLocationActivity activity) {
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
        activity.keyword = s.toString().trim();
        if (activity.keyword.length() > 0) {
            activity.pageNo = 1;
            activity.searchHandler2.removeMessages(0);
            activity.searchHandler2.sendEmptyMessageDelayed(0, 200);
        }
    }
}
