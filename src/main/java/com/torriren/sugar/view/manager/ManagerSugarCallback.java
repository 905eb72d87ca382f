/*
 * Response callback for the sugar-table request. onStart shows loading. onSuccess hides loading
 * and stops the pull-to-refresh state on every reply. On code 1 it stores the gallery beans and
 * merges them into the activity's month and display day lists according to loadMode, then
 * refreshes the table.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

// 血糖数据接口请求回调
class ManagerSugarCallback implements ResponseCallback<ManagerSugarBean> {
    final ManagerSugarTableActivity activity;

    ManagerSugarCallback(ManagerSugarTableActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(ResponseWrapper<ManagerSugarBean> responseWrapper) {
        //隐藏加载提示框
        activity.hideLoading();
        // 更新刷新控件状态
        activity.refreshView.stopRefresh();
        // 以下为成功（code=1）时读取数据
        if (responseWrapper.status.code == 1) {
            // data is read without a null check, so a code-1 reply must carry a body.
            activity.galleryList = responseWrapper.data.getGalleryBeans();
            activity.mergeRecords(activity.galleryList, activity.monthDays, activity.displayDays,
                    activity.loadMode);
            // The adapter is notified only after mergeRecords has updated the lists it shows, and
            // the list footer is reset last.
            activity.tableAdapter.notifyDataSetChanged();
            activity.listView.resetFooter();
        }
    }

}
