/*
 * Parses a location search response body as a JSON array of LocationInfoBean entries. It pushes
 * them to the activity's address list, replacing the list in refresh mode 1 and appending
 * otherwise.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.bean.location.LocationInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LocationSearchCallback2: 搜索位置信息回调
 */
class LocationSearchCallback2 implements ResponseCallback<String> {

    final SelectLocationActivity activity;
    final int refreshMode;

    LocationSearchCallback2(SelectLocationActivity activity, int refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onResponse(ResponseWrapper<String> response) {
        activity.hideLoading();
        try {
            JSONArray array = new JSONArray(response.result.body);
            List<LocationInfoBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // Entries whose "address" value is itself a JSON array are dropped; the rest are
                // converted through Gson.
                if (!(jsonObject.opt("address") instanceof JSONArray)) {
                    LocationInfoBean bean = GsonHelper.getInstance().fromJson(jsonObject.toString(),
                            LocationInfoBean.class);
                    list.add(bean);
                }
            }
            // All parsing finishes before this point, so a malformed body is caught and leaves the
            // list as it was.
            if (refreshMode == 1)
                activity.locations.clear();
            // The city label comes from the first kept entry, or is blanked when none remain.
            activity.cityNameView.setText(list.size() > 0 ? list.get(0).getCityname() : "");
            activity.locations.addAll(list);
            activity.adapter.setLocations(activity.locations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
