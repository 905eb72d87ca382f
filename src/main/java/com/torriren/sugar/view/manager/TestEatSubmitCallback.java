/*
 * Handles the result of a diet submission. On status code 1 it replaces the day's stored meal
 * records with the current breakfast, lunch and dinner lists, refreshes the intake text and
 * broadcasts a refresh. It then reads score and upgrade data from the JSON body before closing the
 * screen and sending health scores. Any other code only hides loading.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 饮食提交回调
 */
class TestEatSubmitCallback implements ResponseCallback<String> {
    final TestEatActivity activity;

    TestEatSubmitCallback(TestEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            activity.adapter.notifyDataSetChanged();
            // 清除并重新保存用餐记录
            activity.clearMealRecords(activity.getDbHelper().getUserId(), activity.recordDate);
            List<TestEatBean> allBeans = new ArrayList<>();
            allBeans.addAll(activity.breakfastList);
            allBeans.addAll(activity.lunchList);
            allBeans.addAll(activity.dinnerList);
            // allBeans keeps breakfast, then lunch, then dinner, and updateStatus marks every
            // submitted bean with status 1.
            activity.updateStatus(allBeans, 1);

            activity.saveMealRecord(1, activity.breakfastList, 1);
            activity.saveMealRecord(2, activity.lunchList, 1);
            activity.saveMealRecord(3, activity.dinnerList, 1);

            double sumCalorie = activity.eatDao.sumCalorie(activity.recordDate, activity.getDbHelper().getUserId());
            // Intake is re-read from eatDao after the save so that it includes the new records; a
            // negative totalCalorie is shown as 0.0.
            activity.rateText.setText("当日摄入量:" + activity.formatter.format(sumCalorie) + "/" + (activity.totalCalorie < 0.0 ? 0.0 : activity.totalCalorie) + "大卡");

            // 发送广播刷新
            activity.sendBroadcast(new Intent("refresh_manager_eat"));

            // 解析服务器返回的积分和勋章信息
            try {
                JSONObject json = new JSONObject(response.body);
                int score = json.optInt("score");
                // optInt returns 0 when score is missing, so in that case no toast and no mycenter
                // refresh are sent.
                if (score != 0) {
                    activity.showToast("饮食数据记录成功！积分+" + score);
                    activity.sendBroadcast(new Intent("refresh_mycenter"));
                }
                if (json.optInt("isUpgrade") == 1) {
                    // 跳转到等级详情页
                    Intent intent = new Intent(activity.activity, GradeDetailsActivity.class);
                    intent.putExtra("type_int", 1);
                    // The medal JSON object is turned into a MedalHardResultBean through Gson and
                    // passed as a Serializable extra.
                    intent.putExtra("myhardResurt", (Serializable) GsonHelper.getInstance().fromJson(json.optJSONObject("medal").toString(), MedalHardResultBean.class));
                    activity.startActivityThrottled(intent);
                }
            } catch (JSONException e) {
                // A body that is not valid JSON skips the score and upgrade handling, but the
                // sleep, the finish and the score upload below still run.
                e.printStackTrace();
            }

            try {
                // 延时500ms
                new Thread();
                // The 500 ms sleep blocks the calling thread before finishWithAnimation is called.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.finishWithAnimation();

            // Health scores are sent after the screen finishes, using the user id and phone from
            // UserPrefs rather than from the activity's dbHelper.
            HealthScoreCalculator.getInstance(activity.activity).sendServerScores(
                UserPrefs.getInstance(activity.activity).getUserId(),
                UserPrefs.getInstance(activity.activity).getUserPhone());
        }
    }
}
