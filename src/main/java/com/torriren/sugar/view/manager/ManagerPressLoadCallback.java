/*
 * Handles the blood-pressure list response. It picks a chart ceiling from the reported peak and
 * stores every returned reading locally inside one database transaction. It then rebuilds the
 * gallery from the day records read back from the store and redraws it. It writes
 * ManagerPressActivity fields (peakValue, chartMax, commonBeans, galleryBeans) that
 * PressLayoutListener also reads. Any exception, including a JSON parse failure, ends in the same
 * empty-data toast.
 */
package com.torriren.sugar.view.manager;

import android.text.TextUtils;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerPressGalleryBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.json.ManagerJsonParser;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

class ManagerPressLoadCallback implements ResponseCallback<String> {
    final ManagerPressActivity activity;

    ManagerPressLoadCallback(ManagerPressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void handleResponse(ResponseWrapper<String> response) {
        // The refresh indicator is stopped first, so it ends even when parsing fails below.
        activity.refreshView.finishRefresh();
        try {
            if (response.body != null || !TextUtils.isEmpty(response.body)) {
                JSONObject list = new JSONObject(response.body);
                // optInt yields 0 when "bpMax" is missing, which gives the lowest ceiling of 100.
                activity.peakValue = list.optInt("bpMax");
                // When "list" is absent or empty, commonBeans keeps whatever it held before.
                if (!"".equals(list.optString("list"))) {
                    activity.commonBeans = ManagerJsonParser.parseCommonList(list
                            .optString("list"));
                }

                // An empty list still runs everything below, so the chart is rebuilt from stored
                // day records and placeholders.
                if (activity.commonBeans.size() == 0) {
                    activity.showToast(activity
                            .getString(R.string.tip_press_null));
                    activity.updateScaleLabels();
                }


                // Ceilings step with the peak: 120 gives 150, 180 gives 200, and 250 gives 300.
                if (activity.peakValue <= 100) {
                    activity.chartMax = 100;
                } else if (activity.peakValue > 100 && activity.peakValue <= 150) {
                    activity.chartMax = 150;
                } else if (activity.peakValue > 150 && activity.peakValue <= 200) {
                    activity.chartMax = 200;
                } else if (activity.peakValue > 200) {
                    activity.chartMax = 300;
                }

                // The gallery is rebuilt from scratch: it is cleared and padded by
                // fillPlaceholders, then day records from the database are appended and it is
                // padded again.
                activity.galleryBeans.clear();
                activity.fillPlaceholders();
                // All readings are saved in one transaction. If a save throws, endTransaction runs
                // without setTransactionSuccessful, so the batch is not marked successful.
                activity.pressureStore.getDatabase()
                        .beginTransaction();
                try {
                    for (int i = 0; i < activity.commonBeans
                            .size(); i++) {
                        ManagerPressGalleryBean bean = new ManagerPressGalleryBean();
                        bean.setTime(activity.commonBeans
                                .get(i).getTestDate());
                        bean.setLow(activity.commonBeans.get(i)
                                .getLow());
                        bean.setHigh(activity.commonBeans.get(i)
                                .getHigh());
                        // Status 1 is the same value PressUploadCallback gives a reading saved
                        // after a successful upload.
                        bean.setStatus(1);
                        activity.pressureStore.saveRecord(
                                bean, activity.getDatabase()
                                        .getUserId());

                    }
                    activity.pressureStore.getDatabase()
                            .setTransactionSuccessful();
                    activity.pressureStore.getDatabase()
                            .endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.pressureStore.getDatabase()
                            .endTransaction();
                }

                List<ManagerPressGalleryBean> list1 = activity.pressureStore
                        .getDayRecords(Calendar.getInstance(),
                                activity.getDatabase().getUserId());
                for (int i = 0; i < list1.size(); i++) {
                    activity.galleryBeans.add(list1.get(i));
                }
                activity.fillPlaceholders();

                activity.galleryAdapter.setMaxValue(activity.chartMax);
                activity.galleryAdapter.setSize(activity.lowBound,
                        activity.highBound);
                // Selecting size - 8 matches PressLayoutListener; for example, 30 entries select
                // index 22.
                activity.galleryAdapter.setSelectedPosition(activity.galleryBeans.size() - 8);
                activity.galleryAdapter.notifyDataSetChanged();
                activity.updateScaleLabels();
                // The list jumps to its last item only when the server returned readings.
                if (activity.commonBeans.size() > 0) {
                    activity.galleryView.scrollToPosition(activity.galleryView.getAdapter()
                            .getItemCount() - 1);
                }
            } else {
                activity.showToast(activity.getString(R.string.tip_press_null));
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(activity.getString(R.string.tip_press_null));
        }
    }
}
