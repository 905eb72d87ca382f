package com.torriren.sugar.view.sugarfriend;

/**
 * After a day is picked in the calendar, loads that day's ranking (the request goes out on the UI
 * thread).
 */
class RankingListDateTask implements Runnable {
    final SugarFriendRankingListActivity activity;
    final String date;

    RankingListDateTask(SugarFriendRankingListActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.requestPermissions();
            }
        });
    }
}
