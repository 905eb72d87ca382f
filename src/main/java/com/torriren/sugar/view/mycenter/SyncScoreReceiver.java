/*
 * Updates the score-sync screen from the service's broadcasts. Success sets progress and syncStep
 * to 2 and turns the button into a confirm. Failure sets both to 1, shows a toast and offers a
 * retry. Other actions change nothing.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;

class SyncScoreReceiver extends BroadcastReceiver {
    final HealthScoreSynchronousActivity activity;

    SyncScoreReceiver(HealthScoreSynchronousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (("synch_score_sucess").equals(action)) {
            // The date is read from HealthScoreRecalcDao by user id after the success broadcast; a
            // null result shows a prompt to sync instead of a time.
            String last_sync_date = HealthScoreRecalcDao.getInstance(activity).getDate(activity.getDbHelper().getUserId());
            activity.progress = 2;
            activity.lastDateText.setText(last_sync_date == null ? "请同步数据" : ("上次同步时间:" + SugarUtils.normalizeDate("yyyy-MM-dd HH:mm", last_sync_date)));
            activity.downloadStatusText.setText("已完成");
            activity.syncStep = 2;
            activity.okText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.okText.setBackgroundResource(R.drawable.bg_blue_rect_selector);
            activity.okText.setText("确定");
        } else if ("synch_score_failed".equals(action)) {
            // lastDateText is left untouched on failure, so the earlier sync time stays visible.
            activity.progress = 1;
            activity.downloadStatusText.setText("下载失败");
            ToastUtil.getInstance().showShort("同步失败");
            activity.syncStep = 1;
            activity.okText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.okText.setBackgroundResource(R.drawable.bg_blue_rect_selector);
            activity.okText.setText("重新同步");
        }
    }
}
