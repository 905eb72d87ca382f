/*
 * Hands a letter array to the search activity's side bar. It updates a view, so it must be run on
 * the UI thread.
 */
package com.torriren.sugar.view.risk;

/**
 * 更新字母列表任务
 */
class SearchListUpdateTask implements Runnable {
    private final Risk12SearchMedicineActivity activity;
    private final String[] keywords;

    SearchListUpdateTask(Risk12SearchMedicineActivity activity, String[] keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public void run() {
        activity.sideBar.setLetters(keywords);
    }
}
