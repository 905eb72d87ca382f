/*
 * Handles the meal-time setting request for ManagerSugarListDetailActivity. onStart shows loading.
 * onSuccess hides it, stores the returned setting on the activity and saves it as JSON in
 * UserPrefs when it is non-null. It then scrolls to the meal time using the date text, position
 * and meal type captured at construction.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.SettingEatTimeBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

// 饮食时段设置请求回调
class EatTimeSettingCallback implements ResponseCallback<SettingEatTimeBean> {
    // 外部 Activity 引用
    final ManagerSugarListDetailActivity activity;
    // 以下三个参数在请求成功后原样传给 scrollToMealTime
    final String dateText;
    final int position;
    final int mealType;
    EatTimeSettingCallback(ManagerSugarListDetailActivity activity, String dateText, int position, int mealType){
        this.activity = activity;
        this.dateText =dateText;
        this.position =position;
        this.mealType =mealType;
    }

    @Override
    public void onStart() {
        //显示加载提示
        activity.showLoading();
    }

    @Override
    public void onSuccess(ResponseWrapper<SettingEatTimeBean> responseWrapper) {
        // 隐藏加载提示
        activity.hideLoading();
        // 响应状态码为 1 表示成功
        if(responseWrapper.status.code == 1){
            // Assigned even when data is null, so a code-1 reply without a body leaves
            // mealTimeSetting null on the activity.
            activity.mealTimeSetting = responseWrapper.data;
            // 若响应体中包含饮食时段配置
            if(activity.mealTimeSetting !=null){
                // 以 JSON 字符串形式保存
                UserPrefs.getInstance(activity.activity).setMeatTimeScope(GsonHelper.getInstance().toJson(activity.mealTimeSetting));
            }
            // Runs for every code-1 reply, whether or not a setting came back; for any other code
            // only the loading hint is hidden.
            activity.scrollToMealTime(dateText,position,mealType);
        }
    }

}
