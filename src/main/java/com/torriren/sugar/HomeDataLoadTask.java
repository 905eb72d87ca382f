/*
 * Gathers the home screen's figures for the activity's currentDate from the local DAOs into the
 * shared homeBean, then posts UiRefreshTask to the UI thread to draw them. It reads the health
 * report for recommended calories, plus the sport and step records, the meal calories, the blood
 * sugar and the sleep times. It also copies the step counters for selectedDate into the activity.
 * It only writes fields and leaves drawing to runOnUiThread, so it can run off the main thread.
 * The UI post comes last so the views see a complete bean.
 */
package com.torriren.sugar;

import android.text.TextUtils;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.SleepRecordBean;
import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.model.database.HealthReportDao;
import com.torriren.sugar.model.database.RecordEatDao;

import java.util.ArrayList;
import java.util.List;

class HomeDataLoadTask implements Runnable {
        final BSKSugarHomeActivity activity;

        HomeDataLoadTask(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // 推荐的卡洛里
            HealthReportBean healthReportBean = HealthReportDao
                    .getInstance(activity.activity).getReportBeforeDate(
                            activity.currentDate, activity.getDbHelper().getUserId());
            // 运动
            RecordSportBean sportBean = activity.sportDao
                    .getRecord(activity.getDbHelper().getUserId(), activity.currentDate);
            // A missing sport row is replaced by an empty bean, so the consumption read further
            // down still works.
            if (sportBean == null) {
                sportBean = new RecordSportBean();
            }

            // stepNum and lastUploadStepNum come from selectedDate, while the displayed step total
            // and the step calorie come from currentDate, so the two dates can differ.
            StepBean stepBean = activity.stepDao.getStep(
                    activity.getDbHelper().getUserId(), activity.selectedDate);
            StepBean todayStepBean = activity.stepDao.getStep(
                    activity.getDbHelper().getUserId(), activity.currentDate);

            if (stepBean == null) {
                stepBean = new StepBean();
            }
            if (todayStepBean == null) {
                todayStepBean = new StepBean();
            }

            activity.stepNum = stepBean.getStepNum();
            activity.lastUploadStepNum = stepBean.getLastUploadStepNum();
            // Logs the steps not yet uploaded today, e.g. 8000 counted and 5000 uploaded gives
            // 3000, followed by today's step calorie.
            Logger.error("今日可走步数", todayStepBean.getStepNum() - todayStepBean.getLastUploadStepNum() + "   " + todayStepBean.getCalorie());

            if (!TextUtils.isEmpty(sportBean.getTimes())) {


                // times and types are parallel comma-separated lists in which entry i of each
                // describes one activity. Each time entry must be an integer, or Integer.valueOf
                // throws.
                List<String> times = CommaListParser.parse(sportBean.getTimes());
                List<String> types = CommaListParser.parse(sportBean.getTypes());

                ArrayList<RecordSportBean> sportList = new ArrayList<>();
                HealthScoreCalculator healthScoreCalculator = HealthScoreCalculator.getInstance(activity.activity);
                // The loop is bounded by types but reads times at the same index, so times needs
                // at least as many entries as types.
                for (int i = 0; i < types.size(); i++) {
                    //转为数字
                    int time = Integer.valueOf(times.get(i));


                    RecordSportBean sportBean1 = new RecordSportBean();


                    sportBean1.setCid(activity.getDbHelper().getUserId());
                    // An unknown sport name gives a negative index, which leaves that entry's
                    // consumption at the bean's default.
                    int index = healthScoreCalculator.indexOfSport(types.get(i));
                    if(index>=0){
                        // Consumption is the rate at that index times the minutes, divided by 60,
                        // e.g. a rate of 300 for 30 minutes gives 300*30/60 = 150.
                        sportBean1.setConsumption(healthScoreCalculator.getSportTimes()[index]*time / 60);

                    }
                    sportBean1.setTypes(types.get(i));
                    sportBean1.setTimes(time+"");
                    sportList.add(sportBean1);
                }
                // todaySport is replaced only when times is non-empty. Otherwise, any list left in
                // homeBean from an earlier load stays in place and is counted below.
                activity.homeBean.setTodaySport(sportList);
            }

            int step = 0;
            if (activity.homeBean.getTodaySport() != null) {
                for (RecordSportBean sportBean2 : activity.homeBean.getTodaySport()) {
                    // 运动消耗折算为步数
                    int sportStep = (int) (sportBean2.getConsumption()*1000.0 / 33);

                    step = step + sportStep;


                }
            }

            // The displayed step count is today's pedometer steps plus the steps derived from
            // sport.
            activity.homeBean.setStep(todayStepBean.getStepNum() + step);





            // healthReportBean is used here without a null check, so the report lookup must return
            // a bean.
            activity.homeBean.setSportRecommendCal((int) healthReportBean
                    .getSportCal());

            // Consumed sport calories are the stored sport consumption plus today's step calorie,
            // truncated to an int.
            activity.homeBean.setSportConsumedCal((int) (sportBean
                    .getConsumption() + todayStepBean.getCalorie()));

            // Meal codes 1, 3 and 5 fill the breakfast, lunch and dinner totals for currentDate.
            activity.homeBean.setBreakfastConsumedCal((int) RecordEatDao.getInstance(activity.activity)
                    .sumConsumption(activity.currentDate, activity.getDbHelper().getUserId(), 1));

            activity.homeBean.setLunchConsumedCal((int) RecordEatDao.getInstance(activity.activity)
                    .sumConsumption(activity.currentDate, activity.getDbHelper().getUserId(), 3));

            activity.homeBean.setDinnerConsumedCal((int) RecordEatDao.getInstance(activity.activity)
                    .sumConsumption(activity.currentDate, activity.getDbHelper().getUserId(), 5));

            // The meal total adds three values that were already truncated to int, so it can come
            // out slightly below a sum of the raw consumption.
            activity.homeBean.setMealsConsumedCal(activity.homeBean.getBreakfastConsumedCal() + activity.homeBean.getLunchConsumedCal() + activity.homeBean.getDinnerConsumedCal());

            // The recommended total, by contrast, adds the three raw report values before one int
            // cast, e.g. 300.6 + 400.6 + 300.6 gives 1001, while the per-meal fields hold 300, 400
            // and 300.
            activity.homeBean.setBreakfastRecommendCal((int) healthReportBean
                    .getBreakfastCal());
            activity.homeBean.setLunchRecommendCal((int) healthReportBean
                    .getLunchCal());
            activity.homeBean.setDinnerRecommendCal((int) healthReportBean
                    .getDinnerCal());
            //推荐总热卡
            activity.homeBean.setMealsRecommendCal((int) (healthReportBean
                    .getBreakfastCal() + healthReportBean
                    .getLunchCal() + healthReportBean
                    .getDinnerCal()));

            //健康分析中的饮食颜色（consumedCal已摄入热卡，recommendCal推荐热卡）
            activity.homeBean.setEat_color(HealthScoreCalculator.getInstance(activity.activity).
                    getGlucoseGradeFasting(activity.homeBean.getMealsConsumedCal(),activity.homeBean.getMealsRecommendCal()));
            Logger.error("饮食信息  早餐",activity.homeBean.getBreakfastConsumedCal()+"  午餐"+activity.homeBean.getLunchConsumedCal()+"  晚餐"+activity.homeBean.getDinnerConsumedCal()+
                    "  早餐推荐"+activity.homeBean.getBreakfastRecommendCal()+"  午餐"+activity.homeBean.getLunchRecommendCal()+"  "+activity.homeBean.getDinnerRecommendCal()+"   颜色"+
                    activity.homeBean.getEat_color());
            ManagerSugarGalleryBean sugarBean = activity.sugarDao
                    .getDailyBloodSugar(activity.getDbHelper().getUserId(), activity.currentDate);
            // val is set only when a daily sugar row exists; otherwise it keeps whatever value
            // homeBean already held.
            if (sugarBean != null) {
                activity.homeBean.setVal(sugarBean.getValue());
            }

            SleepRecordBean sleepBean = activity.sleepDao.getByUploadTime(
                    activity.getDbHelper().getUserId(), activity.currentDate);
            if (sleepBean == null) {
                activity.homeBean.setWakeUpTime("");
                activity.homeBean.setSleepTime("");
            } else {
                // Stored sleep and wake times are a date part and a time part separated by one
                // space. Only the time part is shown, and a string of any other shape shows as
                // empty.
                String sleepTmp[] = sleepBean.getSleepTime().split(" ");
                String wakeTimeTmp[] = sleepBean.getWakeUpTime().split(" ");
                if (sleepTmp.length == 2) {
                    activity.homeBean.setSleepTime(sleepTmp[1]);
                } else {
                    activity.homeBean.setSleepTime("");
                }
                if (wakeTimeTmp.length == 2) {
                    activity.homeBean.setWakeUpTime(wakeTimeTmp[1]);
                } else {
                    activity.homeBean.setWakeUpTime("");
                }
            }
            // Posting to the UI thread last ensures updateHomeViews sees every field set above.
            activity.runOnUiThread(new UiRefreshTask(this));
        }
    }
