/*
 * Applies one page of offline service-station search results to the search activity's station
 * adapter and list footer. The activity passes loadMore to say whether this response extends the
 * current list or replaces it. Only a status code of 1 changes the list, and pageIndex advances
 * only when a non-empty page is appended. The adapter is notified at the end in every case,
 * including non-success codes.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.Iterator;
import java.util.List;

class OfflineStationLoadCallback implements ResponseCallback<List<OfflineServiceStationBean>> {

    final OfflineServiceStationSearchActivity activity;
    /**
     * True when this request fetches the next page; false when a new search should replace the
     * stations already shown.
     */
    final boolean loadMore;

    OfflineStationLoadCallback(OfflineServiceStationSearchActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onError() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<OfflineServiceStationBean>> result) {
        activity.hideLoading();
        activity.listView.showNoMoreFooter();
        // Any other status code leaves the station list and pageIndex unchanged.
        if (result.status.code == 1) {
            if (!this.loadMore) {
                // A fresh search empties the list before filling it, so old and new results never
                // mix.
                activity.stationAdapter.getStations().clear();
            }
            // Null data and an empty list are handled alike: a load-more resets the footer to
            // idle, and a new search shows the no-data toast.
            if (result.data == null) {
                if (this.loadMore) {
                    activity.listView.showFooterIdle();
                } else {
                    ToastUtil.getInstance().showResId(R.string.tip_offlinestation_no_data);
                }
            } else if (result.data.size() > 0) {
                Iterator it = result.data.iterator();
                while (it.hasNext()) {
                    activity.stationAdapter.getStations().add((OfflineServiceStationBean) it.next());
                }
                // Only non-empty pages count, e.g. pageIndex 2 becomes 3 after ten stations
                // arrive, while an empty reply keeps it at 2.
                activity.pageIndex++;
            } else {
                if (this.loadMore) {
                    activity.listView.showFooterIdle();
                } else {
                    ToastUtil.getInstance().showResId(R.string.tip_offlinestation_no_data);
                }
            }
        }
        activity.stationAdapter.notifyDataSetChanged();
    }
}
