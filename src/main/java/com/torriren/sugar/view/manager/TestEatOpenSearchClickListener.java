/*
 * Starts the food search activity for a result under request code 1, then applies the slide-in
 * transition; the activity must match code 1 when the result comes back.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

/**
 * 打开搜索食物点击监听器
 */
class TestEatOpenSearchClickListener implements View.OnClickListener {
    final TestEatAddFoodActivity activity;

    TestEatOpenSearchClickListener(TestEatAddFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到搜索食物页面
        Intent intent = new Intent(activity, TestEatSearchFoodActivity.class);
        activity.startActivityForResult(intent, 1);
        ActivityTransition.applySlideInTransition(activity);
    }
}
