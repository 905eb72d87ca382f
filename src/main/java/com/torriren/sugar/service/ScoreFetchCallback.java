/*
 * Handles the server's health-score list for one cid. On code 1, a null or empty list sends the
 * sync-success broadcast at once, and a non-empty list is saved on the thread pool by
 * ScoreBroadcastTask; either way the current time is stored as the refresh time. Any other code
 * sends the failure broadcast and records no time.
 */
package com.torriren.sugar.service;

import android.content.Intent;

import com.torriren.sugar.bean.LevelHealthScoreServerBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;

import java.util.ArrayList;
import java.util.Calendar;

class ScoreFetchCallback implements ResponseCallback<ArrayList<LevelHealthScoreServerBean>> {
    final HealthScoreIntentService service;
    final int cid;

     ScoreFetchCallback(HealthScoreIntentService service, int cid) {
        this.service = service;
        this.cid = cid;
    }

    public void onFinish() {
    }

    public void onResponse(ResponseWrapper<ArrayList<LevelHealthScoreServerBean>> response) {
        //获取健康分数据成功
        if (response.result.code == 1) {
            //保存服务器端返回的所有分数,并通知home页面刷新ui
            ArrayList<LevelHealthScoreServerBean> serverScores = response.data;
            if (serverScores == null || serverScores.size() <= 0) {
                service.sendBroadcast(new Intent("synch_score_sucess"));
            } else {
                // Only queued here, so the refresh time below can be written before the scores are
                // saved.
                ThreadPool.executor.execute(new ScoreBroadcastTask(this, serverScores));
            }
            //保存刷新时间
            HealthScoreRecalcDao.getInstance(service).saveDate(cid, DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            service.sendBroadcast(new Intent("synch_score_failed"));
        }
    }
}
