/*
 * Handles the blood-sugar response. On status code 1 it stores the bean and its maximum, saves the
 * gallery list, refreshes the UI for the current user and recalculates today's health scores. An
 * empty list shows a toast but still runs the rest. Any exception shows the same toast.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.HealthScoreCalculator;

class SugarDataCallback implements ResponseCallback<ManagerSugarBean> {
    final ManagerSugarActivity activity;

    SugarDataCallback(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void handleResponse(ResponseWrapper<ManagerSugarBean> response) {
        activity.refreshView.finishRefresh();
        if (response.status.code == 1) {
            try {
                // A null body throws at getGalleryBeans and ends in the catch's toast.
                activity.sugarBean = response.body;
                if (activity.sugarBean.getGalleryBeans().size() == 0) {
                    ToastUtil.getInstance().showResId(R.string.tip_sugar_null);
                }
                activity.sugarMax = activity.sugarBean.getSugarMax();
                activity.saveGalleryList(activity.sugarBean
                        .getGalleryBeans());
                activity.refreshUi(activity.getDatabase().getUserId());
                // The score recalculation takes its user id from UserPrefs, while refreshUi takes
                // it from the database.
                HealthScoreCalculator.getInstance(activity.activity).recalculateTodayScores(UserPrefs.getInstance(activity.activity).getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.getInstance().showResId(R.string.tip_sugar_null);
            }
        }
    }
}
