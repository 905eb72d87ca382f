/*
 * Hides the search screen's loading indicator. MedicineListSortTask posts it to the UI thread at
 * the end of every run, whether or not data arrived.
 */
package com.torriren.sugar.view.risk;

/**
 * 关闭加载
 */
class DismissLoadingTask implements Runnable {
    private final MedicineListSortTask task;

    DismissLoadingTask(MedicineListSortTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.activity.hideLoading();
    }
}
