/*
 * Runs as an Android IntentService that keeps per-day health scores for one user, identified by
 * the cid extra, in the local database and exchanges them with the server. onHandleIntent
 * dispatches on the operation extra: one branch asks the server for data since the last stored
 * date, two hand a task to ThreadPool.executor, and one uploads scores still at status 0.
 * saveServerScores splits server day records into blood sugar, meal, sport, step, sleep, smoke and
 * drink rows, while saveHealthScores turns the same records into HealthScoresBean rows with status
 * 1. calculateTodayScore rebuilds today's score from those local tables through
 * HealthScoreCalculator and saves it with status 0, the status the upload branch later selects.
 */
package com.torriren.sugar.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.bean.HealthUploadScoreBean;
import com.torriren.sugar.bean.LevelHealthScoreServerBean;
import com.torriren.sugar.bean.LevelHealthScoreServerSugarBean;
import com.torriren.sugar.bean.manager.ManagerDrinkBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.bean.manager.SmokeRecordBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.HealthReportDao;
import com.torriren.sugar.model.database.HealthScoreDao;
import com.torriren.sugar.model.database.HealthScoreRecalcDao;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.DrinkRecordDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SmokeRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.StepDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 健康分数的计算、保存与上传
 */
public class HealthScoreIntentService extends IntentService {

    /**
     * Meal target used whenever the server leaves a breakfast, lunch or dinner target empty. The
     * field is public, static and not final, so any code in the app can change it for every later
     * save.
     */
    public static int defaultDietTarget = 650;

    /**
     * Sport calorie target used when the server sends no sport target. Like the diet default, it
     * is mutable and shared by all instances.
     */
    public static int defaultSportTarget = 400;
    /**
     * Worked example: 10000 steps times 0.033 gives 330 calories, the figure stored as step
     * calories in both save paths.
     */
    public static double caloriePerStep = 0.033;//步数转卡路里系数

    /**
     * IntentService uses this name for its single worker thread.
     */
    public HealthScoreIntentService() {
        super("HealthScoreIntentService");
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Logs each start; IntentService.onStartCommand calls onStart, so both log lines appear
        // for one start request.
        Log.e("onStart==","onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand==","onStartCommand");
        // By default IntentService returns START_NOT_STICKY here, or START_REDELIVER_INTENT if
        // redelivery was turned on.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time, so the branches below
        // never overlap within this service.
        Log.e("onHandleIntent==","onHandleIntent");
        // Extras must be present, since getString is called on the bundle without a null check.
        final Bundle bundle = intent.getExtras();
        String action = bundle.getString("operation"); //服务类型
        bundle.getString("mobile"); //手机
        int cid = bundle.getInt("cid"); //用户id
        Log.e("operation==",action);

        // The literal is compared first, so a missing operation value just falls through every
        // branch.
        if ("get_servier_score".equals(action)) { //获取上次分数的维护
            HealthScoreRecalcDao healthScoreRecalcDao = HealthScoreRecalcDao.getInstance(this);
            // The stored date is the starting point for the next server query; without one, the
            // whole history is requested from a fixed early date.
            String date = healthScoreRecalcDao.getDate(cid);

            if (date == null) {
                date = "2012-01-01";
                fetchScoresSince(cid, date);
            } else {
                // The stored value carries a time part; only the day part is sent, matching the
                // format used for every other date in this class.
                String mdate = DateUtils2.convertDateString(date,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
                fetchScoresSince(cid, mdate);
            }
        }
        else if("operation_record_sugar".equals(action)){
            // The task gets the whole extras bundle and runs on the shared pool, so this call
            // returns at once and the IntentService may stop before the task ends.
            Bundle mBundle = intent.getExtras();
            SugarUploadTask mTask = new SugarUploadTask(this, mBundle);
            ThreadPool.executor.execute(mTask);
        }
        //执行计算
        else if ("recalculate_today_healthscores".equals(action)) {
            Bundle mBundle = intent.getExtras();
            // Same hand-off as the sugar branch: recalculation runs on ThreadPool.executor, not on
            // this worker thread.
            HealthScoreSyncTask mTask = new HealthScoreSyncTask(this,mBundle);
            ThreadPool.executor.execute(mTask);
        }
        //上传分数给服务器
        else if ("operation_send_server_scores".equals(action)) {
            // Status 0 marks scores computed locally and not yet acknowledged by the server;
            // calculateTodayScore saves with that status.
            List<HealthUploadScoreBean> upload = HealthScoreDao.getInstance(this).getScoresByStatus(cid, 0);
            Log.e("健康分条数==",upload.size()+"条");
            // Nothing is sent when no score is pending, so an empty list never reaches the API.
            if (upload.size() > 0) {
                uploadScores(cid, upload);
            }

        }

    }

    /**
     * Sends the pending scores for one user and leaves the outcome to ScoreUploadCallback, which
     * gets the same cid and list so it can act on exactly the rows that were sent. The method is
     * package-private and final, so code in this package holding the service can call it.
     */
    final void uploadScores(final int cid,final List<HealthUploadScoreBean> list) {
        ApiClient.getInstance().uploadHealthScores(
                HealthScoreIntentService.this,
                cid,
                list,
                new ScoreUploadCallback(HealthScoreIntentService.this, cid, list)
        );
    }

    /**
     * Converts each server day record into local rows, grouped by table, then writes each group in
     * its own transaction. A fresh ArrayList per table means one table's write failing never
     * affects what the others receive.
     */
    final void saveServerScores(final int cid, ArrayList<LevelHealthScoreServerBean> list){
        List<LevelHealthScoreServerSugarBean> store_sugar = new ArrayList<>();
        List<RecordEatBean> store_eat = new ArrayList<>();
        List<RecordSportBean> store_sport = new ArrayList<>();
        List<StepBean> store_step = new ArrayList<>();
        List<SleepRecordBean> store_sleep = new ArrayList<>();
        List<SmokeRecordBean> store_smoke = new ArrayList<>();
        List<ManagerDrinkBean> store_drink = new ArrayList<>();
        /** 保存指标数据 **/
        for (int i = 0; i < list.size(); i++) {
            // Every server record carries one date, and all rows built from it reuse that date as
            // their time.
            LevelHealthScoreServerBean temp = list.get(i);
            List<LevelHealthScoreServerSugarBean> sugarlist = temp.getBloodSugarInfo();
            // A day without blood sugar entries adds nothing here; every reading from every day is
            // collected into one list.
            if(sugarlist !=null && sugarlist.size() >0){
                store_sugar.addAll(sugarlist);
            }
            // A meal row is created only when the day's calorie value is non-empty; the target
            // falls back to defaultDietTarget and stays in the row even when intake is known.
            String mZaocan = temp.getZaocanCal();
            if (!TextUtils.isEmpty(mZaocan)) {
                RecordEatBean bean1 = new RecordEatBean();
                bean1.setCid(cid);
                bean1.setRecordTime(temp.getDate());// 时间
                bean1.setRecordType(1);// 早餐
                bean1.setRecommendedTarget(TextUtils.isEmpty(temp.getZaocanConsumed()) ? defaultDietTarget : Double.parseDouble(temp.getZaocanConsumed()));
                bean1.setCookbook("");
                // Status 1 marks these rows as already known to the server, unlike locally entered
                // rows.
                bean1.setConsumption(TextUtils.isEmpty(temp.getZaocanCal()) ? 0 : Double.parseDouble(temp.getZaocanCal()));
                bean1.setStatus(1);
                store_eat.add(bean1);
            }

            String mLunch = temp.getLunchCal();
            if (!TextUtils.isEmpty(mLunch)) {

                RecordEatBean bean1 = new RecordEatBean();
                bean1.setCid(cid);
                bean1.setRecordTime(temp.getDate());// 时间
                // Lunch uses record type 3, the same value calculateTodayScore sums for noon.
                bean1.setRecordType(3);// 午餐
                bean1.setRecommendedTarget(TextUtils.isEmpty(temp.getLunchConsumed()) ? defaultDietTarget : Double.parseDouble(temp.getLunchConsumed()));
                bean1.setCookbook("");
                bean1.setConsumption(TextUtils.isEmpty(temp.getLunchCal()) ? 0 : Double.parseDouble(temp.getLunchCal()));
                bean1.setStatus(1);
                store_eat.add(bean1);
            }

            String mDinner = temp.getDinnerCal();
            if (!TextUtils.isEmpty(mDinner)) {
                RecordEatBean bean1 = new RecordEatBean();
                bean1.setCid(cid);
                bean1.setRecordTime(temp.getDate());// 时间
                // Type 5 is the value summed for the night meal in calculateTodayScore.
                bean1.setRecordType(5);// 晚间加餐
                bean1.setRecommendedTarget(TextUtils.isEmpty(temp.getDinnerConsumed()) ? defaultDietTarget : Double.parseDouble(temp.getDinnerConsumed()));
                bean1.setConsumption(TextUtils.isEmpty(temp.getDinnerCal()) ? 0 : Double.parseDouble(temp.getDinnerCal()));
                bean1.setCookbook("");
                bean1.setStatus(1);
                store_eat.add(bean1);
            }

            String mSport = temp.getSportType();
            // A sport row exists only when the server named a sport type; its step calories repeat
            // the step count times caloriePerStep, so 6000 steps give 198.
            if (!TextUtils.isEmpty(mSport)) {
                RecordSportBean record = new RecordSportBean();
                record.setCid(cid);
                record.setConsumption(TextUtils.isEmpty(temp.getSportCal()) ? 0 : Double.parseDouble(temp.getSportCal()));
                record.setRecommendedTarget(TextUtils.isEmpty(temp.getSportConsumed()) ? defaultSportTarget : Double.parseDouble(temp.getSportConsumed()));
                record.setRecordTime(temp.getDate());// 时间
                record.setStepCalorie(TextUtils.isEmpty(temp.getStepCount()) ? 0 : (Integer.parseInt(temp.getStepCount()) * caloriePerStep));
                record.setStatus(1);
                record.setTypes(temp.getSportType());
                record.setTimes(temp.getSportTime());
                store_sport.add(record);
            }

            // Steps are stored separately from sport, so a day with steps but no sport type still
            // gets a step row.
            String mStepCount = temp.getStepCount();
            if (!TextUtils.isEmpty(mStepCount)) {
                StepBean bean = new StepBean();
                bean.setCid(cid);// 用户
                bean.setTime(temp.getDate());// 时间
                bean.setStepNum(Integer.parseInt(temp.getStepCount()));// 步数
                // Calorie is derived from the parsed step count, not taken from the server, for
                // example 2000 steps give 66.
                bean.setCalorie(bean.getStepNum() * caloriePerStep);// 卡路里
                bean.setStatus(1);
                store_step.add(bean);
            }

            String wakeUpTime = temp.getSleepTime();
            // The check uses the sleep time value; the wake-up time is copied as is and may be
            // empty.
            if (!TextUtils.isEmpty(wakeUpTime)) {
                SleepRecordBean record = new SleepRecordBean();
                record.setStatus(1);
                record.setSleepTime(temp.getSleepTime());
                record.setWakeUpTime(temp.getWeakUpTime());
                record.setUploadTime(temp.getDate());
                store_sleep.add(record);
            }

            if (!TextUtils.isEmpty(temp.getDrinkInfo())) {    //最新饮酒量

                ManagerDrinkBean record = new ManagerDrinkBean();
                record.setCid(cid);
                // The first two characters pick the drink type; three labels map to 1, 2 and 3,
                // and any other label leaves the type unset.
                String drinktype = temp.getDrinkInfo().substring(0, 2);
                if (drinktype.equals("白酒")) {
                    record.setType(1);
                } else if (drinktype.equals("啤酒")) {
                    record.setType(2);
                } else if (drinktype.equals("红酒")) {
                    record.setType(3);
                }
                // The amount is the text between the two-character label and the last two
                // characters, so a seven-character value yields the three characters at positions
                // 2 to 4, for example 250. Non-numeric text there throws NumberFormatException and
                // aborts the whole save.
                record.setAmount(Integer.parseInt(temp.getDrinkInfo().substring(2, temp.getDrinkInfo().length() - 2)));
                record.setDrinkTime(temp.getDate());
                record.setStatus(1);
                store_drink.add(record);
            }
            // Smoke count must be an integer string when non-empty; zero is stored as a normal
            // row.
            if(!TextUtils.isEmpty(temp.getSmokeCount())){
                SmokeRecordBean smoke = new SmokeRecordBean();
                smoke.setCid(cid);
                smoke.setTime(temp.getDate());
                smoke.setAmount(Integer.parseInt(temp.getSmokeCount()));
                smoke.setStatus(1);
                store_smoke.add(smoke);

            }
        }

        // Blood sugar is the only group guarded by a size check; the other groups open and commit
        // a transaction even when empty.
        if(store_sugar.size() > 0) {
            try {
                BloodSugarDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
                for (int x = 0; x < store_sugar.size(); x++) {
                    LevelHealthScoreServerSugarBean temp = store_sugar.get(x);
                    BloodSugarDao.getInstance(HealthScoreIntentService.this)
                            .saveBloodSugar(
                                    cid,
                                    Integer.parseInt(TextUtils.isEmpty(temp.getBsType())?"1":temp.getBsType()),
                                    temp.getBsTime(),
                                    temp.getBsVal(),
                                    1,
                                    temp.getBloodSugarLevel()
                            );
                }
                // Marking the transaction successful before ending it is what commits the inserts;
                // the catch branch ends without that mark, so SQLite rolls back this group only.
                BloodSugarDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
                BloodSugarDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
            } catch (Exception ex) {
                // The exception is swallowed, so a failed group loses its rows silently while
                // later groups are still attempted.
                BloodSugarDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
            }
        }

        // Meal rows for all days go in one transaction, so a single failed insert discards every
        // meal row from this response.
        try {
            RecordEatDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
            for(int x=0; x<store_eat.size(); x++){
               RecordEatDao.getInstance(HealthScoreIntentService.this).saveRecordEat(store_eat.get(x));
            }
            RecordEatDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
            RecordEatDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }catch(Exception ex){
            RecordEatDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }

        try {
            // Sport rows follow the same all-or-nothing pattern per group.
            SportRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
            for (int x = 0; x < store_sport.size(); x++) {
                SportRecordDao.getInstance(HealthScoreIntentService.this).saveRecord(store_sport.get(x));
            }
            SportRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
            SportRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }catch(Exception ex){
            SportRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }

        try {
            // Step rows are committed independently of sport rows, so one can succeed while the
            // other rolls back.
            StepDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
            for (int x = 0; x < store_step.size(); x++) {
                StepDao.getInstance(HealthScoreIntentService.this).saveStep(store_step.get(x));
            }

            StepDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
            StepDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }catch(Exception ex) {
            StepDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }
        try {
            // Smoke rows use the DAO's generic save in their own transaction.
            SmokeRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
            for(int x=0; x<store_smoke.size(); x++) {
                SmokeRecordDao.getInstance(HealthScoreIntentService.this).save(store_smoke.get(x));
            }
            SmokeRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
            SmokeRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }catch (Exception ex){
            SmokeRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }

        try {
            SleepRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
            for(int x=0; x<store_sleep.size(); x++){
                // The user id is passed to save here because the sleep beans built above never
                // have a cid set on them.
                SleepRecordDao.getInstance(HealthScoreIntentService.this).save(cid, store_sleep.get(x));
            }
            SleepRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
            SleepRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }catch (Exception ex){
            SleepRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }
        try{
            // Drink rows are written last; a failure here leaves everything saved above in place.
            DrinkRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().beginTransaction();
            for(int x=0; x<store_drink.size(); x++) {
                DrinkRecordDao.getInstance(HealthScoreIntentService.this).save(store_drink.get(x));
            }

            DrinkRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().setTransactionSuccessful();
            DrinkRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }catch (Exception ex){
            DrinkRecordDao.getInstance(HealthScoreIntentService.this).getDatabase().endTransaction();
        }
        // Reached even when some groups rolled back, since every exception was caught above.
        Log.e("健康分==", "保存完血糖-饮食-运动数据");
    }

    /**
     * Stores one HealthScoresBean per server day record, taking scores from the server as given
     * and recomputing only the derived calorie fields. Rows are saved with status 1, so the upload
     * branch never selects them.
     */
    final void saveHealthScores(final int cid, final List<LevelHealthScoreServerBean> list) {
        for (int i = 0; i < list.size(); i++) {
            LevelHealthScoreServerBean temp = list.get(i);
            List<LevelHealthScoreServerSugarBean> sugarlist = temp.getBloodSugarInfo();
            HealthScoresBean p = new HealthScoresBean();
            p.setCid(cid);
            p.setDate(temp.getDate());
            // isbase is 1 when the server sent at least one blood sugar reading for the day, and 0
            // otherwise.
            if(sugarlist !=null && sugarlist.size() >0){
                p.setIsbase(1);
            }else{
                p.setIsbase(0);
            }
            // Without drink info the drink score is 0 and type and count stay at their defaults;
            // otherwise the same label and slicing rules as saveServerScores apply.
            if(TextUtils.isEmpty(temp.getDrinkInfo())){
                p.setDrinkscore(0);
            }else{
                String drinktype = temp.getDrinkInfo().substring(0,2);
                if(drinktype.equals("白酒")){
                    p.setDrinktype(1);
                }else if(drinktype.equals("啤酒")){
                    p.setDrinktype(2);
                }else if(drinktype.equals("红酒")){
                    p.setDrinktype(3);
                }
                p.setDrinkcount(Integer.parseInt(temp.getDrinkInfo().substring(2, temp.getDrinkInfo().length()-2)));
                p.setDrinkscore(temp.getDrinkScore());
            }
            // The meal strings are trimmed before the empty check, so they must be non-null; a
            // blank value counts as no intake and falls back to the default target.
            p.setMorningvalue(TextUtils.isEmpty(temp.getZaocanCal().trim()) ? 0 : Double.parseDouble(temp.getZaocanCal()));
            p.setMorningrecommend(TextUtils.isEmpty(temp.getZaocanConsumed().trim()) ? defaultDietTarget : Double.parseDouble(temp.getZaocanConsumed()));
            p.setNoonvalue(TextUtils.isEmpty(temp.getLunchCal().trim()) ? 0 : Double.parseDouble(temp.getLunchCal()));
            p.setNoonrecommend(TextUtils.isEmpty(temp.getLunchConsumed().trim()) ? defaultDietTarget : Double.parseDouble(temp.getLunchConsumed()));
            p.setNightvalue(TextUtils.isEmpty(temp.getDinnerCal().trim())? 0 : Double.parseDouble(temp.getDinnerCal()));
            p.setNightrecommend(TextUtils.isEmpty(temp.getDinnerConsumed().trim())? defaultDietTarget : Double.parseDouble(temp.getDinnerConsumed()));
            p.setSporttype(temp.getSportType());
            p.setSporttime(temp.getSportTime());
            // Recorded sport calories come straight from the server; empty means 0.
            p.setRecordsportalorie(TextUtils.isEmpty(temp.getSportCal()) ? 0 : Double.parseDouble(temp.getSportCal()));
            p.setStepcount(TextUtils.isEmpty(temp.getStepCount()) ? 0 : Integer.parseInt(temp.getStepCount()));
            // Step calories are recomputed here, for example 6000 steps give 198.0.
            p.setStepcalorie(caloriePerStep * p.getStepcount());
            // Total sport calories add the recorded sport calories to the step calories, so 120
            // recorded plus 198 from steps gives 318.
            p.setSportcalorie(p.getRecordsportalorie() + p.getStepcalorie());
            p.setSportrecommend(TextUtils.isEmpty(temp.getSportConsumed()) ? defaultSportTarget : Double.parseDouble(temp.getSportConsumed()));
            p.setSmokeacount(TextUtils.isEmpty(temp.getSmokeCount()) ? 0 : Integer.parseInt(temp.getSmokeCount()));
            p.setWakeuptime(temp.getWeakUpTime());
            p.setSleeptime(temp.getSleepTime());
            p.setStatus(1);
            p.setSugarscore(temp.getBaseScore());
            p.setSportscore(temp.getSportScore());
            p.setMorningscore(temp.getMorningScore());
            p.setNoonscore(temp.getNoonScore());
            p.setNightscore(temp.getNightScore());
            // Diet score is the sum of the three meal scores the server sent, for example 8 plus
            // 10 plus 7 gives 25.
            p.setDietscore(temp.getMorningScore() + temp.getNoonScore() + temp.getNightScore());
            p.setSleepscore(temp.getSleepScore());
            p.setSmokescore(temp.getSmokeScore());
            // The total is the server's own figure, not the sum of the parts set above.
            p.setScore(temp.getTotalScore());
            // One save per day record; there is no transaction around this loop.
            HealthScoreDao.getInstance(HealthScoreIntentService.this).saveScore(p);

        }
    }

    /**
     * Asks the server for monitoring data from the given day on; ScoreFetchCallback receives the
     * user id to store whatever comes back.
     */
    private void fetchScoresSince(final int id, final String date) {
        ApiClient.getInstance().queryHealthMonitoring(
                this, id, date,
                new ScoreFetchCallback(this, id));
    }

    /**
     * 计算函数
     */
    final void calculateTodayScore(final int cid) {
        // Builds today's score from local tables only and saves it with status 0 so it is picked
        // up for upload. Every lookup below uses the same yyyy-MM-dd date string as its key.
        HealthScoresBean bean = new HealthScoresBean();
        bean.setCid(cid);
        // The date is taken once, so all lookups in this call refer to the same day even if it
        // runs past midnight.
        String date = DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd");
        bean.setDate(date);
        // The report supplies the four targets and must not be null, since its getters are called
        // directly.
        HealthReportBean healthReport = HealthReportDao.getInstance(HealthScoreIntentService.this).getReportBeforeDate(date,cid);
        bean.setMorningrecommend(healthReport.getBreakfastCal());
        bean.setNoonrecommend(healthReport.getLunchCal());
        bean.setNightrecommend(healthReport.getDinnerCal());
        bean.setSportrecommend(healthReport.getSportCal());

        // Without a drink record the drink score is 0; otherwise HealthScoreCalculator scores the
        // type and amount.
        ManagerDrinkBean latest_drink = DrinkRecordDao.getInstance(HealthScoreIntentService.this).getLatest(date, cid);
        if (latest_drink == null) {
            bean.setDrinkscore(0);

        } else {
            bean.setDrinktype(latest_drink.getType());
            bean.setDrinkcount(latest_drink.getAmount());
            bean.setDrinkscore(
                    HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                         .getDrinkScore(bean.getDrinktype(), bean.getDrinkcount())
            );
        }

        // Sleep is looked up by upload time for today; with no record the sleep score is 0 and
        // both times stay unset.
        SleepRecordBean sleep = SleepRecordDao.getInstance(HealthScoreIntentService.this).getByUploadTime(cid, date);
        if (sleep == null) {
            bean.setSleepscore(0);
        } else {
            bean.setWakeuptime(sleep.getWakeUpTime());
            bean.setSleeptime(sleep.getSleepTime());
            bean.setSleepscore(
                    HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                         .getSleepScore(bean.getWakeuptime(), bean.getSleeptime())
            );
        }

        // Each cigarette costs one point: an amount of 5 gives a smoke score of minus 5, lowering
        // the total.
        SmokeRecordBean smoke_latest = SmokeRecordDao.getInstance(HealthScoreIntentService.this).getByTimeAndCid(date,cid);
        if (smoke_latest == null) {
            bean.setSmokeacount(0);
            bean.setSmokescore(0);
        } else {
            bean.setSmokeacount(smoke_latest.getAmount());
            bean.setSmokescore(0 - smoke_latest.getAmount());
        }

        //----以上为静态内容计算



        //----------饮食计算
        double morning = RecordEatDao.getInstance(HealthScoreIntentService.this).sumConsumption(date,
                cid, 1);
        // Intake is summed per meal using record types 1, 3 and 5, the same types saveServerScores
        // writes.
        double noon = RecordEatDao.getInstance(HealthScoreIntentService.this).sumConsumption(date,
                cid, 3);
        double night = RecordEatDao.getInstance(HealthScoreIntentService.this).sumConsumption(date,
                cid, 5);

        // The meal scores below use indexes 1, 2 and 3 for these same three meals.
        bean.setMorningvalue(morning);
        bean.setNoonvalue(noon);
        bean.setNightvalue(night);

        //-------------运动计算
        RecordSportBean record = SportRecordDao.getInstance(HealthScoreIntentService.this).getRecord(cid, date);
        // At most one sport record and one step record are fetched for the day; either may be
        // null.
        StepBean step = StepDao.getInstance(HealthScoreIntentService.this).getStep(cid, date);
        int recordCalorie = 0;
        if (record != null) {
            // The value from calcSportScore for the sport type and duration is used as the
            // recorded sport calories and truncated to int.
            recordCalorie = HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                    .calcSportScore(record.getTypes(), record.getTimes());
        }
        int stepCount;
        double stepCalorie;
        if (step != null) {
            stepCount = step.getStepNum();
            // Step calories come from the stored step row rather than being recomputed from the
            // count.
            stepCalorie = step.getCalorie();
        } else {
            stepCount = 0;
            stepCalorie = 0.0;
        }

        // For example, 150 recorded calories plus 330 from steps give 480 sport calories.
        double sportCalorie = recordCalorie + stepCalorie;
        // The ratio of calories to the report's sport target drives this score; sportscore is set
        // again below, where zero calories force 0.
        int sportScore =
                HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                     .getSportScoreByRatio(sportCalorie, bean.getSportrecommend());

        bean.setSportscore(sportScore);
        bean.setRecordsportalorie(recordCalorie);
        bean.setStepcalorie(stepCalorie);
        bean.setSportcalorie(sportCalorie);
        bean.setSporttype(record == null ? "" : record.getTypes());
        bean.setSporttime(record == null ? "" : record.getTimes());
        bean.setStepcount(stepCount);
        // Status 0 marks the row as pending upload for the operation_send_server_scores branch.
        bean.setStatus(0);
        //---------运动分数

        ManagerSugarGalleryBean sugar = BloodSugarDao.getInstance(HealthScoreIntentService.this).getDailyBloodSugar(cid, bean.getDate());

        // With no blood sugar reading for the day the sugar score is a flat 30 and isbase is 0.
        if (sugar == null) {
            bean.setIsbase(0);
            bean.setSugarscore(30);
        } else {
            // 记录时间的日期部分与今天相同
            String[] sugarTimeParts = sugar.getTime().split(" ");
            // The reading's time is split on the first space; isbase is 1 only when its date part
            // equals today.
            if (sugarTimeParts.length > 0 && date.equals(sugarTimeParts[0])) {
                bean.setIsbase(1);
            } else {
                bean.setIsbase(0);
            }
            // The sugar score depends on the reading's value and type, whether or not the
            // reading's date matched today.
            bean.setSugarscore(
                    sugar != null ?
                            HealthScoreCalculator.getInstance(HealthScoreIntentService.this).getSugarScore(sugar.getValue(), sugar.getType()) :
                            30);
        }

        //分数计算
        if (bean.getSportcalorie() == 0.0) {
            // Zero total sport calories give a sport score of 0 without calling the calculator.
            bean.setSportscore(0);
        } else {
            bean.setSportscore(
                    HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                         .getSportScoreByRatio(bean.getSportcalorie(), bean.getSportrecommend())
            );
        }

        // A meal with no recorded intake scores 0; otherwise getMealScore compares intake with
        // that meal's target.
        if (bean.getMorningvalue() == 0.0) {
            bean.setMorningscore(0);
        } else {
            bean.setMorningscore(
                    HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                         .getMealScore(1, bean.getMorningvalue(), bean.getMorningrecommend())
            );
        }

        if (bean.getNoonvalue() == 0.0) {
            bean.setNoonscore(0);
        } else {
            bean.setNoonscore(
                    HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                         .getMealScore(2, bean.getNoonvalue(), bean.getNoonrecommend())
            );
        }

        if (bean.getNightvalue() == 0.0) {
            bean.setNightscore(0);
        } else {
            bean.setNightscore(
                    HealthScoreCalculator.getInstance(HealthScoreIntentService.this)
                                         .getMealScore(3, bean.getNightvalue(), bean.getNightrecommend())
            );
        }
        // Diet score is the sum of the three meal scores, for example 10 plus 0 plus 8 gives 18.
        bean.setDietscore(bean.getMorningscore() + bean.getNoonscore() + bean.getNightscore());


        //总分数计算

        bean.setScore(bean.getSugarscore()
                    + bean.getSportscore()
                    + bean.getDietscore()
                    + bean.getDrinkscore()
                    + bean.getSmokescore()
                    + bean.getSleepscore());

        // The total adds sugar, sport, diet, drink, smoke and sleep scores, for example 30 plus 12
        // plus 18 plus 0 minus 5 plus 10 gives 65, and the bean is saved for this user and day.
        HealthScoreDao.getInstance(HealthScoreIntentService.this).saveScore(bean);

    }

    @Override
    public void onDestroy() {
        // IntentService calls this once its queue is empty, which can happen while pool tasks
        // started above are still running.
        Log.e("onDestroy==","onDestroy");
        super.onDestroy();
    }
}
