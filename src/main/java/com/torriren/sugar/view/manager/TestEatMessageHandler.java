/*
 * Serves two kinds of message for the meal screen. what 0 recomputes the total calories of the
 * adapter's beans and writes the result to allKcalText. what 1 removes one item from the
 * breakfast, lunch or dinner list and then queues a what-0 message, so the total is recomputed
 * after the removal. Other what values are ignored.
 */
package com.torriren.sugar.view.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.bean.manager.TestEatBean;

/**
 * 饮食消息处理器
 */
class TestEatMessageHandler extends Handler {
    final TestEatActivity activity;

    TestEatMessageHandler(TestEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 计算总热量
                if (activity.adapter != null) {
                    double totalCalorie = 0.0;
                    boolean hasBean = false;
                    for (TestEatBean bean : activity.adapter.getBeans()) {
                        double calorie = bean.getCalorie();
                        double grams = (double) bean.getGrams();
                        // 计算该食物的热量
                        double itemCalorie = (calorie * grams) / 100.0;
                        totalCalorie += itemCalorie;
                        hasBean = true;
                        // The text is set inside the loop, so the meal name comes from the last
                        // bean. An empty list shows a zero total for the selected meal.
                        activity.allKcalText.setText(
                            activity.getMealName(bean.getCanci()) +
                            "总热量:" + activity.formatter.format(totalCalorie) + "大卡");
                    }
                    if (!hasBean) {
                        activity.allKcalText.setText(
                            activity.getMealName(activity.mealType) +
                            "总热量:" + activity.formatter.format(totalCalorie) + "大卡");
                    }
                }
                break;
            case 1:
                // 删除饮食项 - 根据type从不同列表中删除
                Bundle bundle = msg.getData();
                // List.remove(int) shifts later items down by one, and an index outside the list
                // throws IndexOutOfBoundsException.
                int index = bundle.getInt("position");
                int type = bundle.getInt("testtype");
                bundle.getString("name");
                // Types 1, 2 and 3 select breakfast, lunch and dinner. Any other type removes
                // nothing, but the adapter refresh and the recount below still run.
                switch (type) {
                    case 1:
                        // 早餐列表
                        activity.breakfastList.remove(index);
                        // setAdapterList receives the shortened list together with the activity's
                        // handler.
                        activity.setAdapterList(activity, activity.breakfastList, activity.handler);
                        break;
                    case 2:
                        // 午餐列表
                        activity.lunchList.remove(index);
                        activity.setAdapterList(activity, activity.lunchList, activity.handler);
                        break;
                    case 3:
                        // 晚餐列表
                        activity.dinnerList.remove(index);
                        activity.setAdapterList(activity, activity.dinnerList, activity.handler);
                        break;
                }
                activity.adapter.notifyDataSetChanged();
                if (activity.adapter != null) {
                    // The total is recomputed through a queued what-0 message rather than a direct
                    // call, so it runs only after this message has been handled.
                    activity.handler.sendEmptyMessage(0);
                }
                break;
        }
    }
}
