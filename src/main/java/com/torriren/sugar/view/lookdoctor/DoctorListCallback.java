/*
 * Applies a page of recommended doctors to one of three sorted tabs of DLookDoctorActivity, chosen
 * by the sort type: "1" is power, "2" is price and "5" is star. Each tab has its own refresh view,
 * list, adapter, doctor list and max-page field. A failed or empty reply shows a toast and only
 * stops that tab's spinner and footer, while a good one appends the page.
 */
package com.torriren.sugar.view.lookdoctor;

import com.torriren.sugar.bean.lookdoctor.DDoctorListDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;

class DoctorListCallback implements ResponseCallback<DDoctorListDataBean> {

    final DLookDoctorActivity activity;
    final boolean showLoading;
    /**
     * The sort type is copied at construction rather than read at reply time. A value other than
     * "1", "2" or "5" matches no branch, so such a reply only hides the loading indicator and, on
     * failure, shows the toast.
     */
    final String sortType;

    DoctorListCallback(DLookDoctorActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.sortType = activity.sortType;
    }

    /**
     * Stops the chosen tab's refresh spinner and resets its footer; the success branches do the
     * same inline.
     */
    private void finishLoading() {
        if ("1".equals(sortType)) {
            activity.recommendPowerRefresh.finishRefresh();
            activity.powerList.resetFooter();
        } else if ("2".equals(sortType)) {
            activity.recommendPriceRefresh.finishRefresh();
            activity.priceList.resetFooter();
        } else if ("5".equals(sortType)) {
            activity.recommendStarRefresh.finishRefresh();
            activity.starList.resetFooter();
        }
    }

    @Override
    public void onStart() {
        if (showLoading) {
            activity.showLoading();
        }
    }

    @Override
    public void onResult(ResponseWrapper<DDoctorListDataBean> response) {
        activity.hideLoading();
        // Any code other than 1, or a code-1 reply with no data, ends here. The checks below are
        // therefore reached only with code 1 and data present.
        if (response.header.code != 1 || response.data == null) {
            activity.showToast("加载失败");
            finishLoading();
            return;
        }
        if (response.header.code == 1) {
            if (response.data != null) {
                activity.pendingDoctors = new ArrayList<>();
                if (response.data == null) {
                    activity.showToast("沒有更多数据");
                } else {
                    activity.pendingDoctors = response.data.getDatas();

                    // sortType is captured when the request is made, so a tab switch in between
                    // still sends the page to the list that requested it.
                    if ("1".equals(sortType)) {
                        activity.recommendPowerRefresh.finishRefresh();
                        // The max-page field takes the reply's total record count. The page is
                        // appended before the adapter gets the image base URL and redraws.
                        activity.powerMaxPage = response.data.getTotalRecord();
                        activity.powerDoctors.addAll(activity.pendingDoctors);
                        activity.powerAdapter.setImageBaseUrl(response.data.getBaseImageUrl());
                        activity.powerAdapter.notifyDataSetChanged();
                        activity.powerList.resetFooter();
                    } else if ("2".equals(sortType)) {
                        activity.recommendPriceRefresh.finishRefresh();
                        activity.priceMaxPage = response.data.getTotalRecord();
                        activity.priceDoctors.addAll(activity.pendingDoctors);
                        activity.priceAdapter.setImageBaseUrl(response.data.getBaseImageUrl());
                        activity.priceAdapter.notifyDataSetChanged();
                        activity.priceList.resetFooter();
                    } else if ("5".equals(sortType)) {
                        activity.recommendStarRefresh.finishRefresh();
                        activity.starMaxPage = response.data.getTotalRecord();
                        activity.starDoctors.addAll(activity.pendingDoctors);
                        activity.starAdapter.setImageBaseUrl(response.data.getBaseImageUrl());
                        activity.starAdapter.notifyDataSetChanged();
                        activity.starList.resetFooter();
                    }
                }
            }
        }
    }
}
