/*
 * Takes a blood-sugar measurement as a JSON array string under "msg" and copies the first entry's
 * time, type and value into the activity's galleryBean, stamping the current time as the upload
 * time. It then saves or uploads. Guests and offline users save locally with status 0. Otherwise
 * the raw string is uploaded with UploadCompositeScoreCallback.
 */
package com.torriren.sugar.view.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.model.ApiClient;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SugarMessageHandler extends Handler {
    final ManagerSugarActivity activity;

    SugarMessageHandler(ManagerSugarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        try {
            JSONArray array = new JSONArray(bundle.getString("msg"));
            // An empty array or a parse failure leaves galleryBean with its previous values, and
            // it is still saved or uploaded below.
            if (array.length() != 0) {
                JSONObject object = array.getJSONObject(0);
                activity.uploadTime = object.optString("testDateTime");// 测量时间
                // optInt yields 0 when the type is missing; the value is turned into a string here
                // and parsed back into an int below.
                activity.bsType = object.optInt("bloodSugarType") + "";
                activity.bsValue = object.optDouble("bloodSugarValue");// 血糖值
                activity.galleryBean.setTime(activity.uploadTime);
                activity.galleryBean.setUploadtime(DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
                activity.galleryBean.setType(Integer.parseInt(activity.bsType));
                activity.galleryBean.setValue(activity.bsValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity.getDatabase().isGuest()) {// 游客
            activity.galleryBean.setStatus(0);
            activity.saveGalleryBean(activity.galleryBean);
        } else {
            if (NetworkUtil.isNetworkAvailable(activity.activity)) {
                ApiClient.getInstance().uploadBloodSugar(activity.activity,
                        bundle.getString("msg"), new UploadCompositeScoreCallback(this));
            } else {
                // Unlike the pressure handler, offline sugar readings are saved with status 0, the
                // same as guest readings.
                activity.galleryBean.setStatus(0);
                activity.saveGalleryBean(activity.galleryBean);
            }
        }
    }
}
