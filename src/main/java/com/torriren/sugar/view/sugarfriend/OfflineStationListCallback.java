/*
 * Applies one page of the offline station list to the activity's adapter. The append flag decides
 * whether the page adds to the current list or replaces it, and whether an empty page shows the
 * no-more footer or a toast.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.OfflineServiceStationBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

/**
 * 获取线下服务站列表回调
 */
class OfflineStationListCallback implements ResponseCallback<List<OfflineServiceStationBean>> {

    final OfflineServiceStationActivity activity;
    final boolean append;

    OfflineStationListCallback(OfflineServiceStationActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResult(ResponseWrapper<List<OfflineServiceStationBean>> response) {
        activity.hideLoading();
        activity.listView.showFooterIdle();
        // Only a failed status ends the pull-to-refresh here.
        if (!response.status.success) {
            activity.refreshableView.finishRefresh();
        }
        // Any code other than 1 leaves the list as it was, though the adapter is still notified
        // below.
        if (response.status.code == 1) {
            // A fresh load clears the old stations before the reply is checked, so an empty reply
            // leaves an empty list.
            if (!append) {
                activity.stationAdapter.getStations().clear();
            }
            if (response.data != null) {
                if (response.data.size() > 0) {
                    for (OfflineServiceStationBean bean : response.data) {
                        activity.stationAdapter.getStations().add(bean);
                    }
                    Logger.error("搜索到", "" + activity.stationAdapter.getCount());
                    // The page index grows only when a page returns stations, so an empty page can
                    // be requested again.
                    activity.pageIndex++;
                } else {
                    // An empty reply shows the no-more footer when appending and a toast on a fresh
                    // load. A null list is handled the same way below.
                    if (append) {
                        activity.listView.showNoMoreFooter();
                    } else {
                        ToastUtil.getInstance().showResId(R.string.tip_offlinestation_no_data);
                    }
                }
            } else {
                if (append) {
                    activity.listView.showNoMoreFooter();
                } else {
                    ToastUtil.getInstance().showResId(R.string.tip_offlinestation_no_data);
                }
            }
        }
        // This runs for every reply, including failures.
        activity.stationAdapter.notifyDataSetChanged();
    }
}
