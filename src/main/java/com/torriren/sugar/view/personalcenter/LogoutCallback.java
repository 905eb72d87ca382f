/*
 * Handles the logout reply. It hides the loading view, requests permissions and clears the
 * activity stack, then deletes the current user's health scores and recalculation records before
 * opening the main screen.
 */
package com.torriren.sugar.view.personalcenter;

import android.content.Intent;

import com.torriren.sugar.MainActivity;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;
import com.torriren.sugar.address.UserPrefs;

class LogoutCallback implements ResponseCallback<NoDataBean> {

    final LoginActivity activity;

    LogoutCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<NoDataBean> wrapper) {
        // No header code is checked, so these steps run on any reply.
        activity.hideLoading();
        activity.requestPermissions();
        ActivityStack.getInstance().finishActivitiesUntil((Class) null);
        // Both deletes read the user id from UserPrefs at this point, so they act on whatever id
        // is still stored there.
        HealthScoreDao.getInstance(activity.activity).deleteScores(UserPrefs.getInstance(activity).getUserId());
        HealthScoreRecalcDao.getInstance(activity.activity).deleteRecord(UserPrefs.getInstance(activity).getUserId());
        final Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

}
