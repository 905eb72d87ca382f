/*
 * Keeps one health-score row per member id and day in the tab_health_scores table. The day is
 * stored as the millisecond value of its "yyyy-MM-dd" string, and the total "score" column is kept
 * in step with the component scores by adding each component's change. The sport, sleep and diet
 * save methods accept only today's date before 23:30. They either adjust the existing row or build
 * a new one from the latest report's recommended calories and the sugar score of the previous row.
 * saveSugarRecord has no date check; it marks its row as a base row and copies the new sugar score
 * into later rows up to the next base row. Every score write sets status to 0, and markUploaded
 * sets status 1 on rows returned by getScoresByStatus once they are sent.
 */
package com.torriren.sugar.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.bean.HealthUploadScoreBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.view.LevelHealthScoreActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HealthScoreDao {
    private Context context;
    private SugarDatabaseHelper dbHelper;
    /**
     * Obtained once in the constructor and shared by every query and write in this class; no
     * method here opens or closes it.
     */
    private SQLiteDatabase database;
    /**
     * Used both to parse a day string into the millis stored in the date column and to format
     * those millis back into a string. Lookups by date match only because both directions use this
     * same pattern.
     */
    private String dateFormat = "yyyy-MM-dd";
    /**
     * Single shared instance; the context passed on the first getInstance call is kept for all
     * later lookups of the other DAOs and the calculator.
     */
    private static HealthScoreDao instance;

    private HealthScoreDao(Context context) {
        this.context = context;
        dbHelper = SugarDatabaseHelper.getInstance(context);
        database = dbHelper.getDatabase();
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each build an
     * instance.
     */
    public static synchronized HealthScoreDao getInstance(Context context) {
        if (instance == null) {
            instance = new HealthScoreDao(context);
        }
        return instance;
    }

    /**
     * 保存分数
     */
    public void saveScore(HealthScoresBean score) {
        String date = score.getDate();
        // Works as an upsert keyed on cid plus the day's millis. hasScore and the update's
        // where-clause both derive the millis from the same date string, so the update targets the
        // row hasScore found. If hasScore's query fails it reports false, and this method then
        // inserts.
        if (hasScore(score.getCid(), date)) {
            Logger.error("更新健康分", "更新健康分"+ GsonHelper.getInstance().toJson(score));
            database.update("tab_health_scores", toContentValues(score), "cid = ? and date = ?",
                    new String[] { score.getCid() +"", SugarUtils.parseToMillis(dateFormat, date)+""});
        } else {
            database.insert("tab_health_scores", null, toContentValues(score));
        }
    }

    /**
     * 保存运动记录
     */
    public void saveSportRecord(int cid, String date) {
        // The incoming date is normalized to the pattern before being compared with today's
        // formatted date, so only a record for the current day can change the score.
        String day = SugarUtils.normalizeDate(dateFormat, date);
        Logger.info("上传运动时间：", "date: " + day);

        if (!day.equals(SugarUtils.formatDate(dateFormat, new Date()))) {
            Logger.info("上传运动判断：", "不是今天");
            return;
        }

        // Builds "day HH:mm" for now and "day 23:30" as the cut-off. For example, at 23:10 the
        // method continues; at 23:45 (or exactly 23:30, which is not before) it returns without
        // saving.
        String current = day + " " + SugarUtils.formatDate("HH:mm", new Date());
        String target = day + " " + "23:30";
        if (!DateUtils2.isBefore(current, target)) {
            Logger.info("上传运动判断：", "是今天,但是大于23:30了");
            return;
        }

        // Either lookup may return null; in that case the sport score, step count and step calorie
        // each stay at zero.
        RecordSportBean bean = SportRecordDao.getInstance(context).getRecord(cid, date);
        StepBean stepBean = StepDao.getInstance(context).getStep(cid, date);
        int sportScore = 0;
        int stepCount = 0;
        double stepCalorie = 0;
        if (bean != null) {
            sportScore = HealthScoreCalculator.getInstance(context).calcSportScore(bean.getTypes(), bean.getTimes());
        }

        if (stepBean != null) {
            stepCount = stepBean.getStepNum();
            stepCalorie = stepBean.getCalorie();
        }

        // When a row exists, the total is shifted by the difference between the new and the stored
        // sport score, so the other components stay untouched. For example, a total of 80 with a
        // stored sport score of 10 and a new one of 15 becomes 85.
        if (hasScore(cid, date)) {
            //曾经有过健康分数记录
            HealthScoresBean score = getOrCreateScore(cid, date);
            score.setStatus(0);
            HealthScoreCalculator calculator = HealthScoreCalculator.getInstance(context);
            // The value from calcSportScore is stored as the recorded-sport calorie and added to
            // the step calorie. For example, 120 + 30 = 150, which is then rated against the row's
            // sportrecommend.
            double recordCal = sportScore;
            double sportCal = recordCal + stepCalorie;
            int sportscore = calculator.getSportScoreByRatio(sportCal, score.getSportrecommend());
            score.setScore(score.getScore() + sportscore - score.getSportscore());
            score.setSportscore(sportscore);
            score.setRecordsportalorie(recordCal);
            score.setStepcalorie(stepCalorie);
            score.setSportcalorie(sportCal);
            score.setSporttype(bean == null ? "" : bean.getTypes());
            score.setSporttime(bean == null ? "" : bean.getTimes());
            score.setStepcount(stepCount);
            saveScore(score);
        } else {
            //之前没有过健康分数的记录
            HealthScoresBean score = new HealthScoresBean();
            score.setCid(cid);
            score.setDate(date);
            score.setStatus(0);

            //推荐热量
            HealthReportDao reportDao = HealthReportDao.getInstance(context);
            // The report's getters are called without a null check, so this path expects
            // getReportBeforeDate to return a bean for every member and date.
            HealthReportBean report = reportDao.getReportBeforeDate(date, cid);
            score.setMorningrecommend(report.getBreakfastCal());
            score.setNoonrecommend(report.getLunchCal());
            score.setNightrecommend(report.getDinnerCal());
            score.setSportrecommend(report.getSportCal());
            //血糖基础分
            HealthScoresBean previousScore = getPreviousScore(cid, date);
            if (previousScore == null) {
                score.setSugarscore(30); // 默认血糖分
            } else {
                score.setSugarscore(previousScore.getSugarscore());
            }
            // 0 means the sugar score was copied rather than set by saveSugarRecord, which marks
            // its rows 1. Rows marked 0 can later be overwritten by updateSugarScoreAfter or
            // updateSugarScoreBetween.
            score.setIsbase(0);

            HealthScoreCalculator calculator = HealthScoreCalculator.getInstance(context);
            double recordCal = sportScore;
            double sportCal = recordCal + stepCalorie;
            int sportscore = calculator.getSportScoreByRatio(sportCal, score.getSportrecommend());

            score.setSportscore(sportscore);
            score.setRecordsportalorie(recordCal);
            score.setStepcalorie(stepCalorie);
            score.setSportcalorie(sportCal);
            score.setSporttype(bean == null ? "" : bean.getTypes());
            score.setSporttime(bean == null ? "" : bean.getTimes());
            score.setStepcount(stepCount);
            // A new row's total is only sugar plus sport. For example, 30 + 15 = 45.
            score.setScore(score.getSugarscore() + score.getSportscore());

            saveScore(score);
        }
    }

    /**
     * Uses the same today-and-before-23:30 gate as saveSportRecord, then rates the pair of times
     * with getSleepScore. The result either adjusts an existing row by its difference or starts a
     * new row.
     */
    public void saveSleepRecord(int cid, String date, String starttime, String endtime) {
        String day = SugarUtils.normalizeDate(dateFormat, date);
        Logger.info("上传睡眠时间：", "date: " + day);

        if (!day.equals(SugarUtils.formatDate(dateFormat, new Date()))) {
            Logger.info("上传睡眠判断：", "不是今天");
            return;
        }

        String current = day + " " + SugarUtils.formatDate("HH:mm", new Date());
        String target = day + " " + "23:30";
        if (!DateUtils2.isBefore(current, target)) {
            Logger.info("上传睡眠判断：", "是今天,但是大于23:30了");
            return;
        }

        int score = HealthScoreCalculator.getInstance(context).getSleepScore(starttime, endtime);
        //保存健康分数
        if (hasScore(cid, date)) {
            //曾经有过健康分数记录
            HealthScoresBean scoresBean = getOrCreateScore(cid, date);
            scoresBean.setStatus(0);
            // Adjusts the total by the sleep delta. For example, a total of 60 with an old sleep
            // score of 10 and a new one of 18 becomes 68.
            scoresBean.setScore(scoresBean.getScore() + score - scoresBean.getSleepscore());
            scoresBean.setSleepscore(score);
            scoresBean.setWakeuptime(starttime);
            scoresBean.setSleeptime(endtime);
            saveScore(scoresBean);
        } else {
            //之前没有过健康分数的记录
            HealthScoresBean scoresBean = new HealthScoresBean();
            scoresBean.setCid(cid);
            scoresBean.setDate(date);
            scoresBean.setStatus(0);

            //推荐热量
            HealthReportDao reportDao = HealthReportDao.getInstance(context);
            HealthReportBean report = reportDao.getReportBeforeDate(date, cid);
            scoresBean.setMorningrecommend(report.getBreakfastCal());
            scoresBean.setNoonrecommend(report.getLunchCal());
            scoresBean.setNightrecommend(report.getDinnerCal());
            scoresBean.setSportrecommend(report.getSportCal());
            //血糖基础分
            HealthScoresBean previousScore = getPreviousScore(cid, date);
            if (previousScore == null) {
                scoresBean.setSugarscore(30); // 默认血糖分
            } else {
                scoresBean.setSugarscore(previousScore.getSugarscore());
            }
            scoresBean.setIsbase(0);

            scoresBean.setSleepscore(score);
            // A new row's total is sleep plus sugar, since no other component has been computed
            // yet.
            scoresBean.setScore(scoresBean.getSleepscore() + scoresBean.getSugarscore());
            scoresBean.setWakeuptime(starttime);
            scoresBean.setSleeptime(endtime);
            saveScore(scoresBean);
        }

    }


    /**
     * type selects the meal: 1 for morning, 2 for noon and 3 for night. getMealScore rates value
     * against that meal's recommended calories. Any other type leaves an existing row unsaved,
     * while a new row is still saved with no meal score set.
     */
    public void saveDietRecord(int cid, String date, int type, double value) {
        String day = SugarUtils.normalizeDate(dateFormat, date);
        Logger.info("上传饮食时间：", "date: " + day);
        if (!day.equals(SugarUtils.formatDate(dateFormat, new Date()))) {
            Logger.info("上传饮食判断：", "不是今天");

            return;
        }

        String current = day + " " + SugarUtils.formatDate("HH:mm", new Date());
        String target = day + " " + "23:30";
        if (!DateUtils2.isBefore(current, target)) {
            Logger.info("上传饮食判断：", "是今天,但是大于23:30了");
            return;
        }

        if (hasScore(cid, date)) {
            //曾经有过健康分数记录
            HealthScoresBean score = getOrCreateScore(cid, date);
            Logger.error("饮食信息  ", type + "   " + value + "    " + "当前信息" + GsonHelper.getInstance().toJson(score));
            switch (type) {
                case 1: {
                    int morningscore = HealthScoreCalculator.getInstance(context).getMealScore(1, value, score.getMorningrecommend());
                    // Both the total and dietscore move by the same meal delta. For example, a
                    // morning score going from 8 to 12 turns a total of 70 into 74 and a dietscore
                    // of 20 into 24.
                    score.setScore(score.getScore() + morningscore - score.getMorningscore());
                    score.setDietscore(score.getDietscore() + morningscore - score.getMorningscore());
                    score.setMorningscore(morningscore);
                    score.setMorningvalue(value);
                    score.setStatus(0);
                    saveScore(score);
                    break;
                }
                case 2: {
                    int noonscore = HealthScoreCalculator.getInstance(context).getMealScore(2, value, score.getNoonrecommend());
                    score.setScore(score.getScore() + noonscore - score.getNoonscore());
                    score.setDietscore(score.getDietscore() + noonscore - score.getNoonscore());
                    score.setNoonscore(noonscore);
                    score.setNoonvalue(value);
                    score.setStatus(0);
                    saveScore(score);
                    break;
                }
                case 3: {
                    int nightscore = HealthScoreCalculator.getInstance(context).getMealScore(3, value, score.getNightrecommend());
                    score.setScore(score.getScore() + nightscore - score.getNightscore());
                    score.setDietscore(score.getDietscore() + nightscore - score.getNightscore());
                    score.setNightscore(nightscore);
                    score.setNightvalue(value);
                    score.setStatus(0);
                    saveScore(score);
                    break;
                }
            }
            // This re-reads today's row for the user id in UserPrefs only to log it.
            // getOrCreateScore may insert a row for today if none exists for that id.
            HealthScoresBean healthScoresBean = getOrCreateScore(UserPrefs.getInstance(context).getUserId(), CurrentTime.getCurrentDate());
            Logger.error("饮食信息  ", "健康愤懑" + GsonHelper.getInstance().toJson(healthScoresBean));
        } else {
            //之前没有过健康分数的记录
            HealthScoresBean score = new HealthScoresBean();
            score.setCid(cid);
            score.setDate(date);
            score.setStatus(0);

            //推荐热量
            HealthReportDao reportDao = HealthReportDao.getInstance(context);
            HealthReportBean report = reportDao.getReportBeforeDate(date, cid);
            score.setMorningrecommend(report.getBreakfastCal());
            score.setNoonrecommend(report.getLunchCal());
            score.setNightrecommend(report.getDinnerCal());
            score.setSportrecommend(report.getSportCal());
            //血糖基础分
            HealthScoresBean previousScore = getPreviousScore(cid, date);
            if (previousScore == null) {
                score.setSugarscore(30); // 默认血糖分
            } else {
                score.setSugarscore(previousScore.getSugarscore());
            }
            score.setIsbase(0);

            // Only the selected meal is scored; the other two meal fields keep the values the new
            // bean starts with.
            switch (type) {
                case 1: {
                    int morningscore = HealthScoreCalculator.getInstance(context).getMealScore(1, value, score.getMorningrecommend());
                    score.setMorningscore(morningscore);
                    score.setMorningvalue(value);
                    break;
                }
                case 2: {
                    int noonscore = HealthScoreCalculator.getInstance(context).getMealScore(2, value, score.getNoonrecommend());
                    score.setNoonscore(noonscore);
                    score.setNoonvalue(value);
                    break;
                }
                case 3:
                    int nightscore = HealthScoreCalculator.getInstance(context).getMealScore(3, value, score.getNightrecommend());
                    score.setNightscore(nightscore);
                    score.setNightvalue(value);
                    break;
            }
            // dietscore is the sum of the three meal scores, and the new total is diet plus sugar.
            score.setDietscore(score.getMorningscore() + score.getNoonscore() + score.getNightscore());
            score.setScore(score.getDietscore() + score.getSugarscore());
            saveScore(score);
        }
    }


    /**
     * Unlike the other save methods, this one checks neither that the date is today nor the 23:30
     * cut-off, so any day can be rescored.
     */
    public void saveSugarRecord(int cid, String date, double sugarValue, int sugarType) {
        Log.e("血糖", "date==" + date + "sugarValue==" + sugarValue + "sugarType" + sugarType);
        if (hasScore(cid, date)) {
            /*曾经有过健康分数记录*/

            HealthScoresBean scoresBean = getOrCreateScore(cid, date);
            // 之前本来就是基础分
            int sugarScore;
            // If the row was already a base row, the score is recomputed from BloodSugarDao's
            // daily reading for the UserPrefs user id on the row's date, instead of from
            // sugarValue and sugarType. That lookup falls back to 30 when it returns null.
            // Otherwise the passed reading is rated directly.
            if (scoresBean.getIsbase() == 1) {
                ManagerSugarGalleryBean sugarGalleryBean = BloodSugarDao.getInstance(context).getDailyBloodSugar(UserPrefs.getInstance(context).getUserId(), scoresBean.getDate());
                if (sugarGalleryBean == null) {
                    sugarScore = 30; // 默认血糖分
                } else {
                    sugarScore = HealthScoreCalculator.getInstance(context).getSugarScore(sugarGalleryBean.getValue(), sugarGalleryBean.getType());

                }
            } else {
                sugarScore = HealthScoreCalculator.getInstance(context).getSugarScore(sugarValue, sugarType);
            }
            // The row becomes a base row, and the total moves by the sugar delta. For example, a
            // total of 70 with a stored sugar score of 30 and a new one of 42 becomes 82.
            scoresBean.setIsbase(1);
            scoresBean.setScore(scoresBean.getScore() + sugarScore - scoresBean.getSugarscore());
            scoresBean.setSugarscore(sugarScore);
            scoresBean.setStatus(0);
            saveScore(scoresBean);

            // The next later base row bounds the copy. Only rows strictly between the two dates
            // take the new sugar score; this row and that base row are left as they are.
            HealthScoresBean nextBaseScore = getNextBaseScore(cid, date, 1);
            if (nextBaseScore == null) {   // 下一个基础分为空，说明之后的所有值都要修改
                Log.e("健康分==", "修改" + date + "之后所有值");
                updateSugarScoreAfter(cid, date, sugarScore);
            } else {
                String nextBaseDate = nextBaseScore.getDate();
                // 下一个基础分不为空，说明两个血糖之间的值都要修改
                Log.e("健康分==", "修改" + date + "至" + nextBaseDate + "之间的所有值");
                updateSugarScoreBetween(cid, date, nextBaseDate, sugarScore);
            }

        } else {
            /*曾经没有健康分数记录*/
            HealthScoresBean scoresBean = new HealthScoresBean();
            // A new row rates the passed reading and is marked as a base row straight away.
            int sugarScore = HealthScoreCalculator.getInstance(context).getSugarScore(sugarValue, sugarType);
            scoresBean.setCid(cid);
            scoresBean.setDate(date);
            scoresBean.setIsbase(1);
            scoresBean.setStatus(0);
            scoresBean.setSugarscore(sugarScore);
            HealthReportDao reportDao = HealthReportDao.getInstance(context);
            HealthReportBean report = reportDao.getReportBeforeDate(date, cid);
            scoresBean.setMorningrecommend(report.getBreakfastCal());
            scoresBean.setNoonrecommend(report.getLunchCal());
            scoresBean.setNightrecommend(report.getDinnerCal());
            scoresBean.setSportrecommend(report.getSportCal());
            // The total sums every component. All components except sugar still hold the new
            // bean's starting values, because only the recommendations and the sugar score were
            // set.
            scoresBean.setScore(scoresBean.getSugarscore() + scoresBean.getSportscore() + scoresBean.getMorningscore() + scoresBean.getNoonscore() + scoresBean.getNightscore() + scoresBean.getSleepscore() + scoresBean.getSmokescore() + scoresBean.getDrinkscore());
            saveScore(scoresBean);

            // For a brand-new base row, later rows are updated up to the next base row.
            // With none, every row after this date takes the new sugar score.
            HealthScoresBean nextBaseScore = getNextBaseScore(cid, date, 1);
            if (nextBaseScore != null) {
                String nextBaseDate = nextBaseScore.getDate();
                updateSugarScoreBetween(cid, date, nextBaseDate, sugarScore);
            } else {
                updateSugarScoreAfter(cid, date, sugarScore);
            }

        }
    }

    /**
     * Returns true when a row exists for cid and the day's millis. Any exception is swallowed and
     * gives false, which makes saveScore insert instead of update.
     */
    private boolean hasScore(int cid, String date) {
        long millis = SugarUtils.parseToMillis(dateFormat, date);

        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and date = ?",
                    new String[]{"" + cid, "" + millis}, null, null, null);
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }

    /**
     * Maps each matching row to an upload bean, with sugarscore sent as the base score. uploadTime
     * is the day string, which markUploaded parses back to millis to find the same row. Rows
     * written by the save methods carry status 0 until markUploaded sets them to 1.
     */
    public List<HealthUploadScoreBean> getScoresByStatus(int cid, int status) {
        List<HealthUploadScoreBean> scores = new ArrayList<HealthUploadScoreBean>();
        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and status = ?",
                    new String[]{"" + cid, "" + status}, null, null, null);
            // On an exception the loop stops and the rows collected so far are returned.
            while (cursor.moveToNext()) {
                HealthUploadScoreBean score = new HealthUploadScoreBean();
                score.setBaseScore(cursor.getInt(cursor.getColumnIndex("sugarscore")));
                score.setSportScore(cursor.getInt(cursor.getColumnIndex("sportscore")));
                score.setMorningScore(cursor.getInt(cursor.getColumnIndex("morningscore")));
                score.setNoonScore(cursor.getInt(cursor.getColumnIndex("noonscore")));
                score.setNightScore(cursor.getInt(cursor.getColumnIndex("nightscore")));
                score.setSleepScore(cursor.getInt(cursor.getColumnIndex("sleepscore")));
                score.setSmokeScore(cursor.getInt(cursor.getColumnIndex("smokescore")));
                score.setDrinkScore(cursor.getInt(cursor.getColumnIndex("drinkscore")));
                score.setTotalScore(cursor.getInt(cursor.getColumnIndex("score")));
                long time = cursor.getLong(cursor.getColumnIndex("date"));
                score.setUploadTime(SugarUtils.formatMillis(dateFormat, time));
                scores.add(score);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return scores;
    }

    /**
     * Rows strictly after the given day, in no requested order. Returns an empty or partial list
     * if the query fails.
     */
    public List<HealthScoresBean> getScoresAfter(int cid, String date) {
        List<HealthScoresBean> scores = new ArrayList<HealthScoresBean>();
        long millis = SugarUtils.parseToMillis(dateFormat, date);
        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and date > ? ",
                    new String[]{"" + cid, "" + millis}, null, null, null);
            while (cursor.moveToNext()) {
                HealthScoresBean scoresBean = new HealthScoresBean();
                fillScore(cursor, scoresBean);
                scores.add(scoresBean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return scores;
    }

    /**
     * Both bounds are exclusive, so rows dated exactly date1 or date2 are not returned.
     */
    public List<HealthScoresBean> getScoresBetween(int cid, String date1, String date2) {
        List<HealthScoresBean> scores = new ArrayList<HealthScoresBean>();
        long millis1 = SugarUtils.parseToMillis(dateFormat, date1);
        long millis2 = SugarUtils.parseToMillis(dateFormat, date2);
        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and date > ? and date < ?",
                    new String[]{"" + cid, "" + millis1, "" + millis2}, null, null, null);
            while (cursor.moveToNext()) {
                HealthScoresBean scoresBean = new HealthScoresBean();
                fillScore(cursor, scoresBean);
                scores.add(scoresBean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return scores;
    }

    /**
     * For each later row, the total is shifted by the sugar delta and the sugar score is replaced.
     * For example, a total of 70 with sugar 30 and a new sugar score of 40 becomes a total of 80
     * with sugar 40. Status is reset to 0 so the row is picked up again by getScoresByStatus.
     */
    public void updateSugarScoreAfter(int cid, String date, int sugarScore) {
        List<HealthScoresBean> list = getScoresAfter(cid, date);
        for (int i = 0; i < list.size(); i++) {
            HealthScoresBean scoresBean = list.get(i);
            scoresBean.setScore(scoresBean.getScore() + sugarScore
                    - scoresBean.getSugarscore());
            scoresBean.setSugarscore(sugarScore);
            scoresBean.setStatus(0);
            // The day string from fillScore is parsed back to millis, so the update matches the
            // row that was read.
            long millis = SugarUtils.parseToMillis(dateFormat, scoresBean.getDate());
            database.update("tab_health_scores", toContentValues(scoresBean), "cid = ? and date = ?",
                    new String[] { scoresBean.getCid() + "", "" + millis });
        }
    }

    /**
     * Same adjustment as updateSugarScoreAfter, limited to rows strictly between the two days.
     */
    public void updateSugarScoreBetween(int cid, String date1, String date2, int sugarScore) {
        List<HealthScoresBean> list = getScoresBetween(cid, date1, date2);
        for (int i = 0; i < list.size(); i++) {
            HealthScoresBean scoresBean = list.get(i);
            scoresBean.setScore(scoresBean.getScore() + sugarScore
                    - scoresBean.getSugarscore());
            scoresBean.setSugarscore(sugarScore);
            scoresBean.setStatus(0);
            long millis = SugarUtils.parseToMillis(dateFormat, scoresBean.getDate());
            database.update("tab_health_scores", toContentValues(scoresBean), "cid = ? and date = ?",
                    new String[] { scoresBean.getCid() + "", "" + millis });
        }
    }

    /**
     * Returns the earliest row after date whose isbase equals base. It returns null when there is
     * none or when the query throws.
     */
    public HealthScoresBean getNextBaseScore(int cid, String date, int base) {
        long millis = SugarUtils.parseToMillis(dateFormat, date);
        Cursor cursor = null;
        HealthScoresBean scoresBean = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and date > ? and isbase = ?",
                    new String[] { cid + "", millis + "", base + "" }, null, null, "date asc");
            if (cursor.moveToFirst()) {
                scoresBean = new HealthScoresBean();
                fillScore(cursor, scoresBean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return scoresBean;
    }

    /**
     * Returns the latest row strictly before date, whether or not it is a base row, or null when
     * there is none.
     */
    public HealthScoresBean getPreviousScore(int cid, String date) {
        long millis = SugarUtils.parseToMillis(dateFormat, date);
        Cursor cursor = null;
        HealthScoresBean scoresBean = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and date < ? ",
                    new String[] { cid + "", millis + "" }, null, null, "date desc");
            if (cursor.moveToFirst()) {
                scoresBean = new HealthScoresBean();
                fillScore(cursor, scoresBean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return scoresBean;
    }

    // 读取某天的健康分；没有记录时按之前的记录或默认值生成，当天生成的分数会写入数据库
    public HealthScoresBean getOrCreateScore(int cid, String date) {
        // If the query throws before any branch assigns a bean, this empty bean is what gets
        // returned.
        HealthScoresBean scoresBean = new HealthScoresBean();
        long millis = SugarUtils.parseToMillis(dateFormat, date);

        Cursor cursor = null;
        try {
            cursor = database.query("tab_health_scores", null, "cid = ? and date = ? ",
                    new String[]{"" + cid, "" + millis}, null, null, null);
            if (cursor.moveToFirst()) {
                scoresBean = new HealthScoresBean();
                Logger.error("饮食信息", "走这里了吗");
                fillScore(cursor, scoresBean);
            } else {
                // The cursor is closed here because the not-today branch below reassigns it to a
                // second query; the finally block then closes whichever cursor is current.
                if (cursor != null) {
                    cursor.close();
                }
                // The raw date string is compared with today's "yyyy-MM-dd". A date for today
                // written in any other form goes to the not-today branch.
                if (date.equals(DateUtils2.formatCalendar(Calendar.getInstance(),
                        "yyyy-MM-dd"))) {
                    scoresBean = new HealthScoresBean();
                    scoresBean.setStatus(0);
                    scoresBean.setCid(cid);
                    scoresBean.setDate(date);
                    //推荐热量
                    HealthReportDao reportDao = HealthReportDao.getInstance(context);
                    HealthReportBean report = reportDao.getReportBeforeDate(date, cid);
                    scoresBean.setMorningrecommend(report.getBreakfastCal());
                    scoresBean.setNoonrecommend(report.getLunchCal());
                    scoresBean.setNightrecommend(report.getDinnerCal());
                    scoresBean.setSportrecommend(report.getSportCal());
                    //血糖基础分
                    HealthScoresBean previousScore = getPreviousScore(cid, date);
                    if (previousScore == null) {
                        scoresBean.setSugarscore(30); // 默认血糖分
                    } else {
                        scoresBean.setSugarscore(previousScore.getSugarscore());
                    }
                    //运动卡路里 要查询数据
                    StepBean stepBean = StepDao.getInstance(context).getStep(cid, date);

                    if (stepBean == null) {
                        scoresBean.setStepcount(0);
                    } else {
                        scoresBean.setStepcount(stepBean.getStepNum());
                    }
                    int stepcount = scoresBean.getStepcount();
                    // Steps are converted at 0.033 calorie each. For example, 10000 steps give
                    // 330.
                    double stepcalorie = stepcount * 0.033;
                    scoresBean.setStepcalorie(stepcalorie);
                    // With no steps the calculator is not called and the sport score is 0.
                    if (scoresBean.getStepcount() == 0) {
                        scoresBean.setSportscore(0);
                    } else {
                        scoresBean.setSportscore(HealthScoreCalculator.getInstance(context).getSportScoreByRatio(scoresBean.getStepcalorie(), scoresBean.getSportrecommend()));
                    }
                    scoresBean.setIsbase(0);
                    // Today's generated total is sugar plus sport, such as 30 + 12 = 42.
                    scoresBean.setScore(scoresBean.getSugarscore() + scoresBean.getSportscore());
                    // The generated row is stored only when HealthScoreRecalcDao has no record for
                    // this cid. Otherwise the bean is returned without being saved.
                    if (!HealthScoreRecalcDao.getInstance(context).hasRecord(cid)) {
                        saveScore(scoresBean);
                    }
                } else {
                    // For a day other than today, the latest row on or before it is used; an exact
                    // match was already ruled out above. Its sugar score and recommendations are
                    // copied, the total equals the sugar score, and nothing is saved.
                    cursor = database.query("tab_health_scores",
                            null, "cid = ? and date <= ?",
                            new String[]{"" + cid, millis + ""}, null, null,
                            "date DESC");
                    if (cursor.moveToFirst()) {
                        HealthScoresBean scoresBeanBase = new HealthScoresBean();
                        fillScore(cursor, scoresBeanBase);
                        scoresBean = new HealthScoresBean();
                        scoresBean.setCid(scoresBeanBase.getCid());
                        scoresBean.setDate(date);
                        scoresBean.setIsbase(0);
                        scoresBean.setSugarscore(scoresBeanBase.getSugarscore());
                        scoresBean.setSportrecommend(scoresBeanBase.getSportrecommend());
                        scoresBean.setMorningrecommend(scoresBeanBase.getMorningrecommend());
                        scoresBean.setNoonrecommend(scoresBeanBase.getNoonrecommend());
                        scoresBean.setNightrecommend(scoresBeanBase.getNightrecommend());
                        scoresBean.setScore(scoresBeanBase.getSugarscore());
                    } else {
                        // With no earlier row at all, the default sugar score of 30 is used and
                        // the recommendations come from LevelHealthScoreActivity's static minScore
                        // and maxScore. This bean is not saved either.
                        scoresBean = new HealthScoresBean();
                        scoresBean.setCid(cid);
                        scoresBean.setDate(date);
                        scoresBean.setIsbase(0);
                        scoresBean.setSugarscore(30);
                        scoresBean.setSportrecommend(LevelHealthScoreActivity.minScore);
                        scoresBean.setMorningrecommend(LevelHealthScoreActivity.maxScore);
                        scoresBean.setNoonrecommend(LevelHealthScoreActivity.maxScore);
                        scoresBean.setNightrecommend(LevelHealthScoreActivity.maxScore);
                        scoresBean.setScore(scoresBean.getSugarscore());
                    }
                }
            }
            Log.e("健康分=", "cid==" + scoresBean.getCid() + "date==" + scoresBean.getDate() + "score==" + scoresBean.getScore() + "sugarScore==" + scoresBean.getSugarscore() + "sportscore==" + scoresBean.getSportscore() + "dietscore==" + scoresBean.getDietscore() + "sleepscore==" + scoresBean.getSleepscore() + "drinkscore==" + scoresBean.getDrinkscore() + "smokescore==" + scoresBean.getSmokescore());
        } catch (Exception e) {
            // Errors are only logged; the caller still gets whatever bean had been assigned up to
            // that point.
            Log.e("获取健康分错误==", "错误：" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return scoresBean;
    }

    public void markUploaded(int cid, List<HealthUploadScoreBean> beans) {
        // A null or empty list does nothing.
        if (beans == null || beans.size() <= 0)
            return;

        // Only the status column is changed, to 1, on the row matched by cid and the upload bean's
        // day. A day string that matches no row updates nothing.
        for (int i = 0; i < beans.size(); i++) {
            HealthUploadScoreBean score = beans.get(i);
            ContentValues values = new ContentValues();
            values.put("status", 1);
            database.update("tab_health_scores", values, "cid = ? and date = ?",
                    new String[]{"" + cid, SugarUtils.parseToMillis(dateFormat, score.getUploadTime()) + ""});
        }
    }

    /**
     * Expects the cursor to be positioned on a row containing all of these columns. The stored
     * millis are formatted back into a day string. The column list must stay the same as in
     * toContentValues, or a read-modify-write through saveScore would lose fields.
     */
    private void fillScore(Cursor cursor, HealthScoresBean scoresBean) {
        scoresBean.setCid(cursor.getInt(
                cursor.getColumnIndex("cid")));
        scoresBean.setDate(SugarUtils.formatMillis(dateFormat,
                cursor.getLong(cursor.getColumnIndex("date"))));
        scoresBean.setIsbase(cursor.getInt(cursor
                .getColumnIndex("isbase")));
        scoresBean.setScore(cursor.getInt(cursor
                .getColumnIndex("score")));
        scoresBean.setSugarscore(cursor.getInt(cursor
                .getColumnIndex("sugarscore")));
        scoresBean.setSportscore(cursor.getInt(cursor
                .getColumnIndex("sportscore")));
        scoresBean.setDietscore(cursor.getInt(cursor
                .getColumnIndex("dietscore")));
        scoresBean.setMorningscore(cursor.getInt(cursor
                .getColumnIndex("morningscore")));
        scoresBean.setNoonscore(cursor.getInt(cursor
                .getColumnIndex("noonscore")));
        scoresBean.setNightscore(cursor.getInt(cursor
                .getColumnIndex("nightscore")));
        scoresBean.setSleepscore(cursor.getInt(cursor
                .getColumnIndex("sleepscore")));
        scoresBean.setSmokescore(cursor.getInt(cursor
                .getColumnIndex("smokescore")));
        scoresBean.setDrinkscore(cursor.getInt(cursor
                .getColumnIndex("drinkscore")));
        scoresBean.setMorningvalue(cursor.getDouble(cursor
                .getColumnIndex("morningvalue")));
        scoresBean.setMorningrecommend(cursor.getDouble(cursor
                .getColumnIndex("morningrecommend")));
        scoresBean.setNoonvalue(cursor.getDouble(cursor
                .getColumnIndex("noonvalue")));
        scoresBean.setNoonrecommend(cursor.getDouble(cursor
                .getColumnIndex("noonrecommend")));
        scoresBean.setNightvalue(cursor.getDouble(cursor
                .getColumnIndex("nightvalue")));
        scoresBean.setNightrecommend(cursor.getDouble(cursor
                .getColumnIndex("nightrecommend")));
        scoresBean.setSporttype(cursor.getString(cursor
                .getColumnIndex("sporttype")));
        scoresBean.setSporttime(cursor.getString(cursor
                .getColumnIndex("sporttime")));
        scoresBean.setRecordsportalorie(cursor.getDouble(cursor
                .getColumnIndex("recordsportalorie")));
        scoresBean.setStepcount(cursor.getInt(cursor
                .getColumnIndex("stepcount")));
        scoresBean.setStepcalorie(cursor.getDouble(cursor
                .getColumnIndex("stepcalorie")));
        scoresBean.setSportcalorie(cursor.getDouble(cursor
                .getColumnIndex("sportcalorie")));
        scoresBean.setSportrecommend(cursor.getDouble(cursor
                .getColumnIndex("sportrecommend")));
        scoresBean.setSmokeacount(cursor.getInt(cursor
                .getColumnIndex("smokeacount")));
        scoresBean.setDrinktype(cursor.getInt(cursor
                .getColumnIndex("drinktype")));
        scoresBean.setWakeuptime(cursor.getString(cursor
                .getColumnIndex("wakeuptime")));
        scoresBean.setDrinkcount(cursor.getInt(cursor
                .getColumnIndex("drinkcount")));
        scoresBean.setSleeptime(cursor.getString(cursor
                .getColumnIndex("sleeptime")));
        scoresBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
    }

    /**
     * Writes the date as millis parsed with the shared pattern. Because cid and date are included,
     * an update rewrites the key columns with the same values it matched on.
     */
    public ContentValues toContentValues(HealthScoresBean scoresBean) {
        ContentValues values = new ContentValues();
        values.put("cid", scoresBean.getCid());
        values.put("date",
                SugarUtils.parseToMillis(dateFormat, scoresBean.getDate()));
        values.put("isbase", scoresBean.getIsbase());
        values.put("score", scoresBean.getScore());
        values.put("sugarscore", scoresBean.getSugarscore());
        values.put("sportscore", scoresBean.getSportscore());
        values.put("dietscore", scoresBean.getDietscore());
        values.put("morningscore", scoresBean.getMorningscore());
        values.put("noonscore", scoresBean.getNoonscore());
        values.put("nightscore", scoresBean.getNightscore());
        values.put("sleepscore", scoresBean.getSleepscore());
        values.put("smokescore", scoresBean.getSmokescore());
        values.put("drinkscore", scoresBean.getDrinkscore());
        values.put("morningvalue", scoresBean.getMorningvalue());
        values.put("morningrecommend", scoresBean.getMorningrecommend());
        values.put("noonvalue", scoresBean.getNoonvalue());
        values.put("noonrecommend", scoresBean.getNoonrecommend());
        values.put("nightvalue", scoresBean.getNightvalue());
        values.put("nightrecommend", scoresBean.getNightrecommend());
        values.put("sporttype", scoresBean.getSporttype());
        values.put("sporttime", scoresBean.getSporttime());
        values.put("recordsportalorie", scoresBean.getRecordsportalorie());
        values.put("stepcount", scoresBean.getStepcount());
        values.put("stepcalorie", scoresBean.getStepcalorie());
        values.put("sportcalorie", scoresBean.getSportcalorie());
        values.put("sportrecommend", scoresBean.getSportrecommend());
        values.put("smokeacount", scoresBean.getSmokeacount());
        values.put("drinktype", scoresBean.getDrinktype());
        values.put("wakeuptime", scoresBean.getWakeuptime());
        values.put("drinkcount", scoresBean.getDrinkcount());
        values.put("sleeptime", scoresBean.getSleeptime());
        values.put("status", scoresBean.getStatus());
        return values;
    }

    /**
     * Removes every day's row for this cid, whatever its status or base flag.
     */
    public void deleteScores(int cid) {
        database.delete("tab_health_scores", "cid = ?", new String[] { "" + cid });
    }

}
