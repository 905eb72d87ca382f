/*
 * Handles the outcome of an upload held in activity.uploadResult. It hides the loading view, then
 * reports a null, empty or "time_out" result with a toast; otherwise it parses a JSON reply. When
 * code is 1, each of the five per-kind codes equal to 1 removes the first stored row of that kind
 * from dataManager; pressure and sugar are also saved to the app's records and announced by
 * broadcasts. Code 0 offers a retry dialog through UploadResultCallback.
 */
package com.torriren.sugar.view.machine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.framework.util.Logger;

import org.json.JSONObject;

class UploadResultHandler extends Handler {

    final OneMachineActivity activity;

    UploadResultHandler(OneMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.error(activity.tag + "-result", "" + activity.uploadResult);
        activity.hideLoading();
        if (activity.uploadResult != null && !"".equals(activity.uploadResult)) {
            if ("time_out".equals(activity.uploadResult)) {
                activity.showToast("上传数据超时,请重新上传！");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(activity.uploadResult);
                    // All six integers are read before any branch. A reply missing any of them
                    // throws into the catch below, and nothing is shown beyond hiding the loading
                    // view.
                    int code = jsonObject.getInt("code");
                    Log.e("code", "" + code);
                    int i_bpCode = jsonObject.getInt("bpCode");
                    int i_boCode = jsonObject.getInt("boCode");
                    int i_bsCode = jsonObject.getInt("bsCode");
                    int i_edCode = jsonObject.getInt("edCode");
                    int i_tpCode = jsonObject.getInt("tpCode");
                    if (code == 1) {
                        // Success with all five per-kind codes at 0 means nothing was uploaded,
                        // which is reported as an empty-data toast.
                        if (i_bpCode == 0 && i_bsCode == 0 && i_boCode == 0 && i_edCode == 0 && i_tpCode == 0) {
                            activity.showToast("上传数据为空，请测试！");
                        } else {
                            activity.showToast("上传成功,请注意查看！");
                            // Pressure accepted: the record is stored with high from getSdp, low
                            // from getDbp and status 1, and refresh_manager_press listeners are
                            // told to reload.
                            if (i_bpCode == 1) {
                                ManagerPressGalleryBean managerPressGalleryBean = new ManagerPressGalleryBean();
                                managerPressGalleryBean.setHigh(activity.uploadBean.getSdp());
                                managerPressGalleryBean.setLow(activity.uploadBean.getDbp());
                                managerPressGalleryBean.setTime(activity.uploadBean.getTestDateTime());
                                managerPressGalleryBean.setStatus(1);
                                activity.machineModel.saveRecord(managerPressGalleryBean, activity.userInfo.getUserId());
                                activity.sendBroadcast(new Intent("refresh_manager_press"));
                                OneMachineActivity.dataManager.deleteFirstPressure();
                            }
                            if (i_boCode == 1) {
                                OneMachineActivity.dataManager.deleteFirstOximeter();
                            }
                            // Sugar accepted: the value is broadcast, graded, saved to the user
                            // model and scored, and then the home view is told to refresh.
                            if (i_bsCode == 1) {
                                Intent refreshIntent = new Intent("refresh_manager_sugar");
                                refreshIntent.putExtra("sugar_time", activity.uploadBean.getTestDateTime());
                                refreshIntent.putExtra("sugar_type", activity.sugarType);
                                refreshIntent.putExtra("sugar_value", Double.valueOf(activity.uploadBean.getBloodSugarValue()));
                                activity.sendBroadcast(refreshIntent);
                                activity.judgeSugarLevel(activity.uploadBean.getBloodSugarType(), Double.valueOf(activity.uploadBean.getBloodSugarValue()));
                                activity.userModel.saveBloodSugar(activity.userInfo.getUserId(), activity.uploadBean.getBloodSugarType(), activity.uploadBean.getTestDateTime(), activity.uploadBean.getBloodSugarValue() + "", 0, activity.uploadBean.getBloodSugarType());
                                // Scoring uses only the first space-separated token of the test
                                // time; for example, "A B" gives "A".
                                HealthScoreCalculator.getInstance(activity.activity).recordSugar(activity.userInfo.getUserId(), activity.uploadBean.getTestDateTime().split(" ")[0], Double.valueOf(activity.uploadBean.getBloodSugarValue()), activity.uploadBean.getBloodSugarType());
                                activity.sendBroadcast(new Intent("refresh_home"));
                                OneMachineActivity.dataManager.deleteFirstSugar();
                            }
                            if (i_edCode == 1) {
                                OneMachineActivity.dataManager.deleteFirstEcg();
                            }
                            if (i_tpCode == 1) {
                                OneMachineActivity.dataManager.deleteFirstTemp();
                            }
                            // The display is reset only after a successful, non-empty upload.
                            activity.resetDisplay();
                        }
                    } else if (code == 0) {
                        // Codes other than 0 and 1 produce no message.
                        activity.cacheHelper.showDialog("上传失败，是否重新上传？", "上传", "取消", new UploadResultCallback(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            activity.showToast("上传数据失败,请重新测量！");
        }
    }
}
