/*
 * Merges one page of grouped sugar readings into the list adapter according to loadMode: modes 2
 * and 3 replace the list, mode 1 merges the page above the current groups, and any other mode
 * appends it below. Afterwards it records selectedDate, the first detail of the first group, and
 * bottomTime, the last detail of the last group.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.bean.manager.ManagerSugarListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

class SugarListCallback implements ResponseCallback<List<ManagerSugarListBean>> {

    final ManagerSugarListActivity activity;
    /**
     * SugarListRefreshListener passes 1 and SugarListRequestReceiver passes 2.
     */
    final int loadMode;

    SugarListCallback(ManagerSugarListActivity activity, int mode) {
        this.activity = activity;
        this.loadMode = mode;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<List<ManagerSugarListBean>> response) {
        this.activity.hideLoading();
        // The refresh indicator and the loader stop on every reply, before the code check.
        this.activity.refreshView.finishRefresh();
        if (response.header.code == 1) {
            List<ManagerSugarListBean> newList = response.data;
            if (newList != null) {
                List<ManagerSugarListBean> oldList;
                // Every group must hold at least one detail, because the first and last details
                // are read directly.
                if (loadMode == 2 || loadMode == 3) {
                    activity.adapter.getSugarLists().clear();
                    activity.adapter.getSugarLists().addAll(newList);
                    if (!newList.isEmpty()) {
                        activity.selectedDate = newList.get(0).getBloodSugarDetail().get(0).getTestDateTime();
                        int lastSugarSize = newList.size() - 1;
                        activity.bottomTime = newList.get(lastSugarSize).getBloodSugarDetail()
                                .get(newList.get(lastSugarSize).getBloodSugarDetail().size() - 1).getTestDateTime();
                        if (this.loadMode == 2) {
                            // Only a mode-2 load sets todayTime, to the same value as bottomTime.
                            activity.todayTime = activity.bottomTime;
                        }
                    }
                } else if (loadMode == 1) {
                    List<ManagerSugarListBean> mergedTopList = new ArrayList();
                    // oldList is a copy of the adapter list, but the group objects are shared, so
                    // adding details to its first group changes that group in the adapter too.
                    oldList = new ArrayList();
                    oldList.addAll(activity.adapter.getSugarLists());

                    // When the page's last group has the same testTime as the first current group,
                    // the page group's details are appended to the current group and the page
                    // group is dropped; page [A, B] and current [C, D], with B and C matching,
                    // become [A, C plus B's details, D].
                    if (!newList.isEmpty() && !oldList.isEmpty() && newList.get(newList.size() - 1).getTestTime().equals(oldList.get(0).getTestTime())) {
                        for (int i = 0; i < newList.get(newList.size() - 1).getBloodSugarDetail().size(); i++) {
                            oldList.get(0).getBloodSugarDetail().add(newList.get(newList.size() - 1).getBloodSugarDetail().get(i));
                        }
                        newList.remove(newList.size() - 1);
                    }
                    mergedTopList.addAll(newList);
                    mergedTopList.addAll(oldList);
                    activity.adapter.getSugarLists().clear();
                    activity.adapter.getSugarLists().addAll(mergedTopList);

                    if (!mergedTopList.isEmpty()) {
                        activity.selectedDate = mergedTopList.get(0).getBloodSugarDetail().get(0)
                                .getTestDateTime();
                        int lastSize = mergedTopList.size() - 1;
                        activity.bottomTime = mergedTopList.get(lastSize).getBloodSugarDetail()
                                .get(mergedTopList.get(lastSize).getBloodSugarDetail().size() - 1).getTestDateTime();
                    }
                } else {
                    // Here oldList is the adapter's own list, so the merge and the addAll below
                    // change it in place.
                    oldList = activity.adapter.getSugarLists();
                    List<ManagerSugarListBean> mergedBottomList = new ArrayList();

                    // Mirror of the mode-1 join: a page whose first group shares testTime with the
                    // current last group has its details appended to that group; current [C, D]
                    // and page [E, F], with D and E matching, become [C, D plus E's details, F].
                    if (!newList.isEmpty() && !oldList.isEmpty() && newList.get(0).getTestTime().equals(oldList.get(oldList.size() - 1).getTestTime())) {
                        for (int i = 0; i < newList.get(0).getBloodSugarDetail().size(); i++) {
                            oldList.get(oldList.size() - 1).getBloodSugarDetail().add(newList.get(0).getBloodSugarDetail().get(i));
                        }
                        newList.remove(0);
                    }
                    activity.adapter.getSugarLists().addAll(newList);
                    // Times are read from the whole adapter list, so an empty page still refreshes
                    // them from the current groups.
                    if (!activity.adapter.getSugarLists().isEmpty()) {
                        activity.selectedDate = activity.adapter.getSugarLists().get(0).getBloodSugarDetail()
                                .get(0).getTestDateTime();
                        int lastSize = activity.adapter.getSugarLists().size() - 1;
                        activity.bottomTime = activity.adapter.getSugarLists().get(lastSize).getBloodSugarDetail()
                                .get(activity.adapter.getSugarLists().get(lastSize).getBloodSugarDetail().size() - 1).getTestDateTime();
                    }
                }
                Logger.error("请求时间：", "strTopBloodSugarTime：" + activity.selectedDate + "strBottomBloodSugarTime：" + activity.bottomTime);
                activity.adapter.notifyDataSetChanged();
            } else {
                // Null data and a non-1 code both put the list view into state 3 without touching
                // the adapter.
                this.activity.listView.setState(3);
            }
        } else {
            this.activity.listView.setState(3);
        }
    }
}
