/*
 * Applies one page of news to HomeNewsActivity. The refresh indicator is always stopped. On an
 * info code of 1, a refresh clears the list first and a non-empty page is appended with pageIndex
 * advanced. An empty or null page shows a toast on refresh, or sets the list state to 3 on
 * load-more. The adapter is notified in every case.
 */
package com.torriren.sugar.view.information;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class HomeNewsDataCallback implements ResponseCallback<List<InformationClassBean>> {
    final HomeNewsActivity activity;
    final boolean loadMore;

    HomeNewsDataCallback(HomeNewsActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(ResponseWrapper<List<InformationClassBean>> dataResponseWrapper) {
        activity.refreshView.stopRefresh();
        if (dataResponseWrapper.info.code == 1) {
            // Clearing happens before the null and size checks, so a refresh that returns nothing
            // leaves the list empty.
            if (!loadMore) {
                activity.newsAdapter.getClasses().clear();
            }
            if (dataResponseWrapper.data != null) {
                if (dataResponseWrapper.data.size() > 0) {
                    activity.newsAdapter.getClasses().addAll(dataResponseWrapper.data);
                    // pageIndex moves only on a non-empty page, so an empty load-more asks for the
                    // same page next time.
                    activity.pageIndex++;
                } else {
                    if (!loadMore) {
                        ToastUtil.getInstance().showShort(activity.getString(R.string.news_null_tip));
                    } else {
                        activity.listView.setState(3);
                    }
                }
            } else {
                if (!loadMore) {
                    ToastUtil.getInstance().showShort(activity.getString(R.string.news_null_tip));
                } else {
                    activity.listView.setState(3);
                }
            }
        }
        activity.newsAdapter.notifyDataSetChanged();
    }
}
