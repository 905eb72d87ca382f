/*
 * Handles the server reply to a delete: it shows a loader on start and hides it on any reply, and
 * on success it removes the record from the local store and the adapter, recomputes today's scores
 * and broadcasts "refresh_manager_sugar".
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.address.UserPrefs;

class DeleteSugarCallback implements ResponseCallback<NoDataBean> {
    final DeleteConfirmListener owner;

    DeleteSugarCallback(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The owner chain leads through DeleteConfirmListener and DeleteSugarClickListener to the
        // list activity.
        this.owner.owner.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        // The local removal runs only when the server answers header.code 1.
        this.owner.owner.activity.hideLoading();
        if (response.header.code == 1) {
            // The local row is matched by user id, sugar type and the dateTime string shown in the
            // dialog, while the adapter row is removed by the captured position and record id.
            this.owner.owner.activity.sugarDao.deleteRecord(this.owner.owner.activity.getDbHelper().getUserId(), this.owner.type, this.owner.time);
            this.owner.owner.activity.adapter.deleteRecord(this.owner.position, this.owner.recordId);
            this.owner.owner.activity.showToast("删除成功");
            HealthScoreCalculator.getInstance(this.owner.owner.activity.activity)
                    .recalculateTodayScores(UserPrefs.getInstance(this.owner.owner.activity.activity).getUserId());
            this.owner.owner.activity.sendBroadcast(new Intent("refresh_manager_sugar"));
        }
    }
}
