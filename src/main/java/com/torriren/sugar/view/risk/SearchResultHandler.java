/*
 * Shows the filter result when MedicineFilterTask signals completion; msg.what is not checked. The
 * empty-state layout is visible only when searchModels is empty, and the search adapter is handed
 * the list itself.
 */
package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

/**
 * 搜索结果Handler
 */
class SearchResultHandler extends Handler {
    private final Risk12SearchMedicineActivity activity;

    SearchResultHandler(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.searchModels.size() == 0) {
            activity.findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.layout_null).setVisibility(View.GONE);
        }
        Logger.error("搜索后", activity.searchModels.size() + "   ");
        // The adapter receives searchModels itself, which may be allModels when the keyword was
        // empty.
        activity.searchAdapter.setSortModels(activity.searchModels);
    }
}
