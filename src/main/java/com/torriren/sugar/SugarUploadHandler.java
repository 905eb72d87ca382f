/*
 * Turns a blood-sugar reading carried in a message into the activity's shared sugarRecord, then
 * uploads it or saves it locally. The bundle's msg string is parsed as a JSON array whose first
 * object supplies the time, type and value; the upload time comes from the current clock. With a
 * network and a non-guest user, the raw string is sent and CompositeScoreCallback handles the
 * reply. Otherwise, the record is saved locally with status 0.
 */
package com.torriren.sugar;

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

class SugarUploadHandler extends Handler {
        final BSKSugarHomeActivity activity;

        SugarUploadHandler(BSKSugarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.popupHelper != null) {
                activity.popupHelper.dismissPopup();
            }
            // 以蓝牙提交的数据更新血糖记录
            Bundle bundle = msg.getData();
            try {
                JSONArray jsonBean = new JSONArray(bundle.getString("msg"));
                // An empty array or unparsable JSON leaves sugarRecord with its earlier values,
                // and the upload or local save below still runs with them.
                if (jsonBean.length() != 0) {
                    JSONObject json = jsonBean.getJSONObject(0);
                    activity.sugarRecord.setTime(json
                            .optString("testDateTime"));
                    activity.sugarRecord.setUploadtime(DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
                    // When a key is missing, optInt falls back to 0 and optDouble falls back to
                    // NaN.
                    activity.sugarRecord.setType(json.optInt("bloodSugarType"));
                    activity.sugarRecord.setValue(json
                            .optDouble("bloodSugarValue"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (NetworkUtil.isNetworkConnected(activity.activity) && !activity.getDbHelper().isGuest()) { //网络不可用或游客时，缓存本地（添加本地推送）
                // The raw message string is uploaded as received, not the record rebuilt from it.
                ApiClient.getInstance().uploadBloodSugar(activity.activity, bundle.getString("msg"),
                        new CompositeScoreCallback(this));
            } else {
                activity.sugarRecord.setStatus(0);
                activity.saveSugarRecord(activity.sugarRecord);
            }
        }
    }
