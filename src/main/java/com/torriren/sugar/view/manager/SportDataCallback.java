/*
 * Handles the sport-record response. On status code 1 it parses the body, saves the records and
 * sets the adapter's chart maximum from the largest calorie value. It then redraws and loads the
 * adapter's current record date. A null body or a null list shows the empty-data toast; other
 * codes only stop the refresh.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.json.ManagerJsonParser;

class SportDataCallback implements ResponseCallback<String> {
    final ManagerSportActivity activity;

    SportDataCallback(ManagerSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void handleResponse(ResponseWrapper<String> response) {
        activity.refreshView.finishRefresh();
        if (response.status.code == 1) {
            if (response.body == null) {
                activity.showToast(activity
                        .getString(R.string.tip_sport_null));
            } else {
                activity.sportBean = ManagerJsonParser
                        .parseSportRecord(response.body);
                if (activity.sportBean.getList() == null) {
                    activity.showToast(activity
                            .getString(R.string.tip_sport_null));
                } else {
                    Logger.error("柱形图数量", ""
                            + activity.sportBean.getList().size());
                    activity.saveSportRecords(activity.sportBean);

                    // selectedIndex receives the largest calorie value and is used below to derive
                    // the ceiling.
                    activity.sportAdapter.selectedIndex = activity.sportBean.getBigCalorie();

                    // With integer values this rounds down to a hundred and adds 100: 250 gives
                    // 300 and 300 gives 400, keeping the ceiling above the largest non-negative
                    // value.
                    activity.sportAdapter.maxValue = ((activity.sportAdapter.selectedIndex / 100) * 100 + 100);

                    // The chart is redrawn and the day record loaded only after the records are
                    // saved and the chart maximum is set.
                    activity.refreshList();
                    activity.loadDayRecord(activity.sportAdapter.recordDate);
                }

            }
        }
    }
}
