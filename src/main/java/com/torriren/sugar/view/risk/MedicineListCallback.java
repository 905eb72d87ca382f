package com.torriren.sugar.view.risk;

import com.torriren.sugar.bean.risk.RistAddMeditionBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.address.AppConfig;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 药品列表请求回调
 */
class MedicineListCallback implements ResponseCallback<List<RistAddMeditionBean>> {
    final Risk12SearchMedicineActivity activity;

    MedicineListCallback(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showLoading();
    }

    @Override
    public void onRequestFinish(ResponseWrapper<List<RistAddMeditionBean>> result) {
        // Only a success with data replaces the executor. The previous executor is shut down, and
        // a one-thread pool runs the sort. Loading is hidden later by DismissLoadingTask, or here
        // when there is nothing to sort.
        if (result.status.code == 1 && result.data != null) {
            AppConfig.networkExecutor.shutdown();
            AppConfig.networkExecutor = Executors.newFixedThreadPool(1);
            AppConfig.networkExecutor.execute(new MedicineListSortTask(this, result));
        } else {
            activity.hideLoading();
        }
    }
}
