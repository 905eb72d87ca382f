/*
 * Builds the search results from the full drug list and runs off the UI thread. An empty keyword
 * reuses the whole list. Otherwise a drug matches when its name contains the keyword or its pinyin
 * starts with it. The results are sorted with the activity's comparator, and SearchResultHandler
 * is then sent message 0.
 */
package com.torriren.sugar.view.risk;

import android.text.TextUtils;

import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.bean.risk.SortModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 药品筛选任务
 * 根据keyword过滤allModels，排序后发送结果到resultHandler
 */
class MedicineFilterTask implements Runnable {
    private final Risk12SearchMedicineActivity activity;

    MedicineFilterTask(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(activity.keyword)) {
                // This points searchModels at allModels rather than copying it, so the sort below
                // also reorders allModels.
                activity.searchModels = activity.allModels;
            } else {
                activity.searchModels = new ArrayList<>();
                for (SortModel sortModel : activity.allModels) {
                    String name = sortModel.getName();
                    // A drug matches if either test passes. For example, the keyword "zh" matches
                    // any name whose pinyin begins with "zh", even when the name itself does not
                    // contain "zh".
                    if (name.indexOf(activity.keyword.toString()) != -1
                            || activity.pinyinHelper.toPinyin(name).startsWith(activity.keyword.toString())) {
                        activity.searchModels.add(sortModel);
                    }
                }
            }
            // Each step is skipped once networkExecutor has been shut down, so a shutdown between
            // sorting and signalling stops the stale result from reaching the handler.
            if (!AppConfig.networkExecutor.isShutdown()) {
                Collections.sort(activity.searchModels, activity.searcher);
            }
            if (!AppConfig.networkExecutor.isShutdown()) {
                activity.resultHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
