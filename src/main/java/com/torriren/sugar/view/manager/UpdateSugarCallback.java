/*
 * Completes an edit of a blood-sugar reading on ManagerSugarListDetailActivity. On a code-1 reply
 * with data, it deletes the local row for the original type and date-time and saves the edited
 * reading with the server's level. It then records the reading again in HealthScoreCalculator,
 * sends two refresh broadcasts and closes the screen. Any other reply only hides the loading
 * indicator.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.manager.ModifyUploadBloodSugar;
import com.torriren.sugar.bean.manager.UpdateSugarResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.SugarTimeTypeHelper;

// 修改血糖值请求回调
class UpdateSugarCallback implements ResponseCallback<UpdateSugarResultBean> {
    final ManagerSugarListDetailActivity activity;
    // 用户修改后的血糖数据
    final ModifyUploadBloodSugar sugar;
    /**
     * sugar holds the edited values. The activity's original* fields still hold the values from
     * before the edit, which is what lets the old row be found.
     */
    UpdateSugarCallback(ManagerSugarListDetailActivity activity, ModifyUploadBloodSugar sugar){
        this.activity = activity;
        this.sugar = sugar;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(ResponseWrapper<UpdateSugarResultBean> responseWrapper) {
        // 隐藏加载提示
        activity.hideLoading();
        // 业务成功（code=1）且返回了有效数据
        if(responseWrapper.status.code == 1 ){
            UpdateSugarResultBean updateSugarResultBean = responseWrapper.data;
            // A code-1 reply without data stops here, with loading hidden, no toast and the screen
            // left open. The database calls take the user id from getDbHelper, while
            // HealthScoreCalculator takes it from UserPrefs.
            if(updateSugarResultBean !=null){
                // 先处理本地数据库中修改前的记录
                activity.sugarDataManager.deleteRecord(activity.getDbHelper().getUserId(), SugarTimeTypeHelper.typeIdFromText(activity.originalSugarType),
                        activity.originalTestDate + " " + activity.originalTestTimeHour + ":00");
                // The old row, keyed by the original type and time, is removed before the new
                // one is saved, so a changed type or date does not leave two rows.
                // Double.parseDouble below throws if the value is not a numeric string.
                activity.showToast("修改成功");

                // 再写入修改后的记录
                activity.sugarDataManager.saveBloodSugar(activity.getDbHelper().getUserId(), sugar.getBloodSugarType(),
                        sugar.getTestDateTime(),
                        sugar.getBloodSugarValue() + "", 1,
                        updateSugarResultBean.getBloodSugarLevel());
                //重新记录血糖
                HealthScoreCalculator.getInstance(activity.activity).recordSugar(UserPrefs.getInstance(activity.activity).getUserId(),SugarUtils.normalizeDate("yyyy-MM-dd", sugar.getTestDateTime()),Double.parseDouble(sugar.getBloodSugarValue()),sugar.getBloodSugarType());
                // 发送广播通知刷新血糖列表
                activity.sendBroadcast(new Intent("RequestSugarList"));
                // Two separate actions are broadcast, RequestSugarList and refresh_manager_sugar,
                // so receivers listening for either one learn of the change.
                activity.sendBroadcast(new Intent("refresh_manager_sugar"));
                // Runs only after the delete, save, score update and both broadcasts have
                // completed without throwing.
                activity.finishWithAnimation();
            }
        }
    }
}
