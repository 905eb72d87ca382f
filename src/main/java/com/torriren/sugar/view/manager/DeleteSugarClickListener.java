/*
 * Turns a delete request from a list row into a confirm dialog; a row with an empty detail id is
 * ignored and gets no dialog.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;

import com.torriren.sugar.adapter.manager.SugarListAdapter;
import com.torriren.sugar.helper.SugarTimeTypeHelper;

class DeleteSugarClickListener implements SugarListAdapter.SugarDeleteListener {
    final ManagerSugarListActivity activity;

    DeleteSugarClickListener(ManagerSugarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteRequested(String detailId, int sugarType, String dateTime, String timeText, int position) {
        if (!TextUtils.isEmpty(detailId)) {
            // The message reads the dateTime, a space, the type's text, a line break, then
            // timeText; the same dateTime later keys the local deletion.
            this.activity.dataHelper.showDialog("您确定要删除", dateTime + " " + SugarTimeTypeHelper.typeTextFromId(sugarType) + "\n" + timeText + "的血糖值吗", "删除", "取消",
                    new DeleteConfirmListener(this, detailId, sugarType, dateTime, position));
        }
    }
}
