/*
 * Copies the activity's freshly sorted full drug list into its full-list adapter and redraws it.
 * MedicineListSortTask posts it to the UI thread.
 */
package com.torriren.sugar.view.risk;

/**
 * 列表适配器刷新
 */
class AdapterRefreshTask implements Runnable {
    private final MedicineListSortTask task;

    AdapterRefreshTask(MedicineListSortTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Clearing before addAll replaces the adapter's rows instead of appending a second copy of
        // the list.
        task.callback.activity.allAdapter.getSortModels().clear();
        task.callback.activity.allAdapter.getSortModels().addAll(task.callback.activity.allModels);
        task.callback.activity.allAdapter.notifyDataSetChanged();
    }
}
