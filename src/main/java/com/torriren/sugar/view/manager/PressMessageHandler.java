/*
 * Takes a blood-pressure measurement delivered as a JSON array string under the "msg" key and
 * copies the first entry's time and two pressure values into ManagerPressActivity fields. It then
 * saves or uploads the reading. Guests save locally with status 0. Signed-in users upload when the
 * network is available and leave the result to PressUploadCallback; offline, they save with status
 * 1.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.model.ApiClient;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PressMessageHandler extends Handler {
    final ManagerPressActivity activity;

    PressMessageHandler(ManagerPressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        try {
            JSONArray array = new JSONArray(bundle.getString("msg"));
            // With an empty array or a parse failure the fields keep their previous values, and
            // the bean below is still built from them.
            if (array.length() != 0) {
                JSONObject object = array.getJSONObject(0);
                activity.pageTitle = object.optString("testDateTime");// 测量时间
                // pendingCount holds the sbp value and selectedIndex the dbp value;
                // PressUploadCallback reads both back from these fields.
                activity.pendingCount = (int) object.optDouble("sbp");// 高压
                activity.selectedIndex = (int) object.optDouble("dbp");// 低压

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
        bean.setHigh(activity.pendingCount);
        bean.setLow(activity.selectedIndex);
        bean.setTime(activity.pageTitle);

        if (activity.getDatabase().isGuest()) {
            bean.setStatus(0);
            saveRecord(bean);
        } else {
            if (NetworkUtil.isNetworkAvailable(activity.activity)) {
                ApiClient.getInstance().uploadBloodPressure(activity.activity,
                        bundle.getString("msg"), new PressUploadCallback(this));
            } else {
                bean.setStatus(1);
                saveRecord(bean);
            }
        }
    }

    private void saveRecord(ManagerPressGalleryBean bean) {
        try {
            activity.pressureStore.saveRecord(bean, activity.getDatabase()
                    .getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both refresh broadcasts are sent even when saveRecord threw.
        activity.sendBroadcast(new Intent("refresh_manager_press"));
        activity.sendBroadcast(new Intent("refresh_mycenter"));
    }
}
