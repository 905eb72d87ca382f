/*
 * Recalculates today's health score for the cid in args, then, only when online and not a guest,
 * reads the scores stored with status 0 and hands any it finds to the service's upload. The score
 * is recalculated even when offline.
 */
package com.torriren.sugar.service;

import android.os.Bundle;
import android.util.Log;

import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.address.UserPrefs;

import java.util.List;

class HealthScoreSyncTask implements Runnable {
    final HealthScoreIntentService service;
    final Bundle args;

     HealthScoreSyncTask(HealthScoreIntentService service, Bundle args) {
        this.service = service;
        this.args = args;
    }

    public void run() {
        int cid = args.getInt("cid");
        service.calculateTodayScore(cid);

        //判断是否连网,并且不是游客
        if (!NetworkUtil.isConnected(service) || UserPrefs.getInstance(service).isGuest()) {
            return;
        }
        List todo = HealthScoreDao.getInstance(service).getScoresByStatus(cid, 0);
        Log.e("健康分条数==", todo.size() + "条");
        if (todo.size() > 0) {
            service.uploadScores(cid, todo);
        }
    }
}
