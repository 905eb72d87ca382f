/*
 * Handles the server reply to a blood-pressure upload. On status code 0 it reads the health tips
 * and an optional medal, then announces the first list entry's result through pressureHelper. It
 * also saves the measurement locally with status 1 and broadcasts the pressure and my-center
 * refreshes. The saved values come from the fields PressMessageHandler set on the activity, so
 * those fields must still hold the uploaded reading.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class PressUploadCallback implements ResponseCallback<String> {
    final PressMessageHandler handler;

    PressUploadCallback(PressMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        handler.activity.showLoading();
    }

    @Override
    public void handleResponse(ResponseWrapper<String> response) {
        handler.activity.hideLoading();
        // An empty body shows a retry toast, and nothing is saved.
        if (TextUtils.isEmpty(response.body)) {
            handler.activity.showToast("上传数据失败,请重新测量！");
        } else {
            try {
                // Other status codes are dropped without a toast or a local save.
                if (response.status.code == 0) {
                    // 血压上传成功后返回的健康提示
                    JSONObject object = new JSONObject(response.body);
                    // optString yields an empty string if "healthTips" is missing.
                    String bpTips = object.optString("healthTips");
                    // 解析勋章信息
                    handler.activity.returnFlag = object.optInt("isUpgrade");
                    // If "medal" is absent, optJSONObject returns null and the medal data is skipped.
                    JSONObject medal = object.optJSONObject("medal");
                    if (medal != null) {
                        handler.activity.hardResult = GsonHelper.getInstance().fromJson(
                                medal.toString(),
                                MedalHardResultBean.class);
                        Logger.error("勋章内容", medal.toString());
                    }
                    // getString and getJSONObject(0) throw when "list" is missing or empty; the
                    // catch then skips the announcement, the local save and both broadcasts.
                    String stringListServer = object.getString("list");
                    JSONArray jsonArray = new JSONArray(stringListServer);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String bpResult = jsonObject.optString("result");
                    // 播报
                    handler.activity.pressureHelper.show(bpResult, bpTips, handler.activity);
                    // 保存记录本地
                    ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
                    bean.setHigh(handler.activity.pendingCount);
                    bean.setLow(handler.activity.selectedIndex);
                    bean.setTime(handler.activity.pageTitle);
                    bean.setStatus(1);
                    // The record is stored locally only after the server has accepted it and the
                    // result has been announced.
                    handler.activity.pressureStore.saveRecord(bean, handler.activity.getDatabase().getUserId());

                    handler.activity.sendBroadcast(new Intent("refresh_manager_press"));
                    handler.activity.sendBroadcast(new Intent("refresh_mycenter"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
