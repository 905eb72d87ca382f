/*
 * Loads one day's diet records from the server. On status code 1 it clears that day's stored meal
 * records, normalises each bean, sorts the beans into breakfast, lunch and dinner lists by canci,
 * and saves them again. It then binds the list for mealType to a new adapter. When the body is
 * null it clears the three lists and shows a toast instead, and any other status code only hides
 * loading.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.adapter.manager.TestEatRulerAdapter;
import com.torriren.sugar.bean.manager.TestEatBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

/**
 * 饮食记录加载回调
 */
class TestEatRecordsLoadCallback implements ResponseCallback<List<TestEatBean>> {
    final TestEatActivity activity;
    final String recordTime;

    TestEatRecordsLoadCallback(TestEatActivity activity, String recordTime) {
        this.activity = activity;
        this.recordTime = recordTime;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<TestEatBean>> response) {
        activity.hideLoading();
        if (response.status.code == 1) {
            // 清空数据库中的用餐记录
            activity.clearMealRecords(activity.getDbHelper().getUserId(), recordTime);

            if (response.body != null) {
                List<TestEatBean> beans = response.body;
                // 遍历饮食记录并按餐次分组
                for (int i = 0; i < beans.size(); i++) {
                    // The server's calorie and recCalorie are swapped here: after these lines
                    // calorie holds the former recCalorie, and recCalorie holds the former
                    // calorie.
                    double calorie = beans.get(i).getRecCalorie();
                    double recCalorie = beans.get(i).getCalorie();
                    beans.get(i).setCalorie(calorie);
                    beans.get(i).setRecCalorie(recCalorie);
                    beans.get(i).setRecordTime(recordTime);
                    // grams is derived from the swapped values as recCalorie * 100 / calorie and
                    // truncated to int; recCalorie 120 with calorie 300 gives 40.
                    beans.get(i).setGrams((int)(beans.get(i).getRecCalorie() * 100.0 / beans.get(i).getCalorie()));
                    // A canci other than 1, 2 or 3 keeps the bean out of all three lists, but it
                    // still reaches updateStatus.
                    if (beans.get(i).getCanci() == 1) {
                        activity.breakfastList.add(beans.get(i));
                    } else if (beans.get(i).getCanci() == 2) {
                        activity.lunchList.add(beans.get(i));
                    } else if (beans.get(i).getCanci() == 3) {
                        activity.dinnerList.add(beans.get(i));
                    }
                }
                // updateStatus receives the whole response list with status 2, and the three
                // per-meal lists are then saved with that same status.
                activity.updateStatus(beans, 2);

                // 保存各餐类型记录
                activity.saveMealRecord(1, activity.breakfastList, 2);
                activity.saveMealRecord(2, activity.lunchList, 2);
                activity.saveMealRecord(3, activity.dinnerList, 2);

                // 根据饮食类型设置适配器
                switch (activity.mealType) {
                    case 1:
                        activity.adapter = new TestEatRulerAdapter(activity.activity, activity.breakfastList, activity.handler);
                        activity.listView.setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        activity.adapter = new TestEatRulerAdapter(activity.activity, activity.lunchList, activity.handler);
                        activity.listView.setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        activity.adapter = new TestEatRulerAdapter(activity.activity, activity.dinnerList, activity.handler);
                        activity.listView.setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                        break;
                }

                // 发送广播刷新
                activity.sendBroadcast(new Intent("refresh_manager_eat"));
            } else {
                // With a null body the lists are emptied and an existing adapter is refreshed;
                // nothing is saved and nothing is broadcast.
                activity.breakfastList.clear();
                activity.lunchList.clear();
                activity.dinnerList.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                ToastUtil.getInstance().showShort("今天还没有上传饮食信息哦");
            }
        }
    }
}
