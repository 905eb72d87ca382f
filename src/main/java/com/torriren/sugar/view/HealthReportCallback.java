/*
 * Handles the guidance-values response in the health assessment. It moves activity.currentStep
 * along, stores each returned report under cid and starts the result sequence. It then reloads the
 * latest stored report, copies its recommended meal and sport calories into today's score row, and
 * recomputes the sport, meal, diet and total scores. Finally it saves the row and uploads scores
 * for cid and date. On a non-success status it marks every list item with state 3.
 */
package com.torriren.sugar.view;

import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.HealthScoresBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.model.database.HealthReportDao;
import com.torriren.sugar.model.database.HealthScoreDao;

import java.util.Calendar;
import java.util.List;

/**
 * 健康测评 Activity - 健康报告接口回调，处理指导参考值数据
 */
class HealthReportCallback implements ResponseCallback<List<HealthReportBean>> {

    final LevelHealthScoreActivity activity;
    /**
     * Client id stamped on each saved report and used for both local lookups.
     */
    final int cid;
    /**
     * Date passed to the server upload; the local score row is keyed by today's date instead.
     */
    final String date;

    HealthReportCallback(LevelHealthScoreActivity activity, int cid, String date) {
        this.activity = activity;
        this.cid = cid;
        this.date = date;
    }

    @Override
    public void onRequestStart() {
        // Set when the request starts; any response then overwrites it with stepEat or stepSmoke.
        activity.currentStep = activity.stepSport;
    }

    @Override
    public void onResponse(ResponseWrapper<List<HealthReportBean>> result) {
        if (result.status.code == 1) {
            activity.currentStep = activity.stepEat;

            List<HealthReportBean> reports = result.data;
            if (reports != null && reports.size() > 0) {
                for (HealthReportBean item : reports) {
                    item.setCid(cid);
                    HealthReportDao.getInstance(activity.activity).saveReport(item);
                }
            }
            // Posted after the reports are saved, so anything the receiver triggers can already
            // read them.
            activity.resultHandler.sendEmptyMessage(0);

            //将推荐摄入值同步到本地分数表
            String timestamp = DateUtils2.format(Calendar.getInstance(), "yyyy-MM-dd");
            HealthReportBean healthReportBean = HealthReportDao.getInstance(activity.activity).getReportBeforeDate(timestamp, cid);
            // getOrCreateScore gives the row for cid and today's date; its status is set to 0
            // before the recommendations are copied in.
            HealthScoresBean csBean = HealthScoreDao.getInstance(activity).getOrCreateScore(cid, timestamp);
            csBean.setStatus(0);
            csBean.setMorningrecommend(healthReportBean.getBreakfastCal());
            csBean.setNoonrecommend(healthReportBean.getLunchCal());
            csBean.setNightrecommend(healthReportBean.getDinnerCal());
            csBean.setSportrecommend(healthReportBean.getSportCal());

            // A zero actual value gives a zero score without calling the calculator. The meals
            // below follow the same rule, passing codes 1, 2 and 3 with the morning, noon and
            // night values.
            if (csBean.getSportcalorie() == 0){
                csBean.setSportscore(0);
            }else{
                csBean.setSportscore(HealthScoreCalculator.getInstance(activity.activity).
                        getSportScoreByRatio(csBean.getSportcalorie(), csBean.getSportrecommend()));
            }
            if (csBean.getMorningvalue() == 0){
                csBean.setMorningscore(0);
            }else{
                csBean.setMorningscore(HealthScoreCalculator.getInstance(activity.activity).
                        getMealScore(1,csBean.getMorningvalue(),csBean.getMorningrecommend()));
            }
            if (csBean.getNoonvalue() == 0){
                csBean.setNoonscore(0);
            }else{
                csBean.setNoonscore(HealthScoreCalculator.getInstance(activity.activity).
                        getMealScore(2,csBean.getNoonvalue(),csBean.getNoonrecommend()));
            }
            if (csBean.getNightvalue() == 0){
                csBean.setNightscore(0);
            }else{
                csBean.setNightscore(HealthScoreCalculator.getInstance(activity.activity).
                        getMealScore(3,csBean.getNightvalue(),csBean.getNightrecommend()));
            }
            // The diet score is the sum of the three meal scores, e.g. 10 + 8 + 0 = 18. It then
            // feeds the total together with the sugar, drink, sleep, smoke and sport scores.
            csBean.setDietscore(csBean.getMorningscore()+csBean.getNoonscore()+csBean.getNightscore());
            csBean.setScore(csBean.getSugarscore()+csBean.getDrinkscore()+csBean.getSleepscore()+csBean.getSmokescore()+csBean.getSportscore()+csBean.getDietscore());
            HealthScoreDao.getInstance(activity).saveScore(csBean);
            HealthScoreCalculator.getInstance(activity).sendServerScores(cid,date);
        } else {
            activity.currentStep = activity.stepSmoke;
            // notifyDataSetChanged runs once per item inside the loop, after that item's state is
            // set.
            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                activity.adapter.getData().get(i).setState(3);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
