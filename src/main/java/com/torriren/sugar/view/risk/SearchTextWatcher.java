/*
 * Debounces typing in the search box. Each non-empty change stores the keyword and reschedules
 * message 0 on uiHandler 200 ms later. Empty text, or text typed before the full list has loaded,
 * clears the search results instead.
 */
package com.torriren.sugar.view.risk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 搜索文本变化监听
 */
class SearchTextWatcher implements TextWatcher {
    private final Risk12SearchMedicineActivity activity;

    SearchTextWatcher(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.allModels != null && !TextUtils.isEmpty(s.toString())) {
            activity.keyword = s.toString();
            // Removing the pending message first means only the last change counts. For example,
            // typing "a" then "ab" 100 ms apart triggers a single search, for "ab", 200 ms after
            // the second keystroke.
            activity.uiHandler.removeMessages(0);
            activity.uiHandler.sendEmptyMessageDelayed(0, 200);
        } else {
            activity.searchModels.clear();
            activity.searchAdapter.setSortModels(activity.searchModels);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
