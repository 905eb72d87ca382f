/*
 * Handles a new blood-sugar entry for a cid. If the entry's date, normalized to yyyy-MM-dd, is
 * today and the current time is before 23:30, the reading is stored through HealthScoreDao;
 * otherwise today's score is recalculated directly. Afterwards, only when online and not a guest,
 * scores with status 0 are uploaded, the same tail as HealthScoreSyncTask.
 */
package com.torriren.sugar.service;

import android.os.Bundle;
import android.util.Log;

import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.address.UserPrefs;

import java.util.Date;
import java.util.List;

class SugarUploadTask implements Runnable {
    final HealthScoreIntentService service;
    final Bundle args;

     SugarUploadTask(HealthScoreIntentService service, Bundle args) {
        this.service = service;
        this.args = args;
    }

    public void run() {
        int cid = args.getInt("cid");
        String date = args.getString("date");
        // A missing sugarValue reads as 0.0, and a missing cid or sugarType reads as 0 from
        // Bundle.getInt.
        double sugar = args.getDouble("sugarValue", 0.0d);
        int sugarType = args.getInt("sugarType");
        String normailizeDate = SugarUtils.normalizeDate("yyyy-MM-dd", date);
        Logger.info("上传血糖时间：", "date: " + normailizeDate);
        // 先判断是否是当天
        if (normailizeDate.equals(SugarUtils.formatDate("yyyy-MM-dd", new Date()))) {
            // 是当天，判断当前时间是否在23:30之前
            Logger.info("上传血糖时间：", "starTime: " + normailizeDate + " " + SugarUtils.formatDate("HH:mm", new Date()) + "---endTime: " + normailizeDate + " 23:30");
            // Both strings carry today's date, so only the current HH:mm is weighed against 23:30;
            // the DAO then receives the original date string, not the normalized one.
            if (DateUtils2.isBefore(normailizeDate + " " + SugarUtils.formatDate("HH:mm", new Date()), normailizeDate + " 23:30")) {
                // 在23:30之前,则将数据存数据库
                HealthScoreDao.getInstance(service).saveSugarRecord(cid, date, sugar, sugarType);
            } else {
                // 如果大于23:30,则直接计算分数
                Logger.info("上传血糖判断：", "是今天,但是大于23:30了");
                service.calculateTodayScore(cid);
            }
        } else {
            // 不是当天，直接计算分数
            Logger.info("上传血糖判断：", "不是今天");
            service.calculateTodayScore(cid);
        }

        //然后判断是否连网,并且不是游客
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
