/*
 * A TextWatcher that, after each edit, writes the trimmed search box text into the community
 * search activity's keyword; the other two callbacks do nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's keyword equal to the search box text.
 */
class CommunitySearchTextWatcher implements TextWatcher {
    final SugarFriendCommunitySearchListActivity activity;

    CommunitySearchTextWatcher(SugarFriendCommunitySearchListActivity activity) {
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
        // Trimming turns "  sugar " into "sugar", and a box of only spaces gives an empty keyword.
        // No search is started from here.
        activity.keyword = s.toString().trim();
    }
}
