/*
 * Processes a drug list response on a background thread. It builds sort models from the drug names
 * and sorts them with the activity's comparator. It then copies each drug's id onto the model with
 * the same name. Finally it posts an adapter refresh and a loading dismissal to the UI thread.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.bean.risk.RistAddMeditionBean;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 药品列表排序任务
 */
class MedicineListSortTask implements Runnable {
    final MedicineListCallback callback;
    final ResponseWrapper<List<RistAddMeditionBean>> result;

    MedicineListSortTask(MedicineListCallback callback, ResponseWrapper<List<RistAddMeditionBean>> result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        List<String> params = new ArrayList<>();
        // With null data the refresh is skipped, and only the loading dismissal below is posted.
        if (result.data != null) {
            for (int i = 0; i < result.data.size(); i++) {
                params.add(result.data.get(i).getName());
            }
            callback.activity.allModels = callback.activity.buildSortModels(params);
            Collections.sort(callback.activity.allModels, callback.activity.searcher);
            // Ids are matched by name with a nested loop over every drug and every model. If two
            // drugs share a name, all models with that name end up with the id of the last such
            // drug in result.data.
            for (int j = 0; j < result.data.size(); j++) {
                for (int i = 0; i < callback.activity.allModels.size(); i++) {
                    if (result.data.get(j).getName().equals(callback.activity.allModels.get(i).getName())) {
                        callback.activity.allModels.get(i).setId(result.data.get(j).getId());
                    }
                }
            }
            // The refresh is posted before the dismissal. UI-thread posts run in order, so the
            // list is already updated when the loading indicator goes away.
            callback.activity.runOnUiThread(new AdapterRefreshTask(this));
        }
        // 始终关闭加载
        callback.activity.runOnUiThread(new DismissLoadingTask(this));
    }
}
