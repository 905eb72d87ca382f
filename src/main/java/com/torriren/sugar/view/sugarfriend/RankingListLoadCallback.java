/*
 * Splits the ranking list reply into the adapter's header list and ranking list, and sets
 * activity.rank, which the list page's share handlers read. A non-empty list replaces both lists,
 * and an empty one clears them. A failed code or null data leaves the adapter as it was. Each of
 * these three cases sets rank to 0 and shows the no-list toast.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendsPankingListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.address.UserPrefs;

import java.util.ArrayList;
import java.util.List;

class RankingListLoadCallback implements ResponseCallback<List<SugarFriendsPankingListBean>> {

    final SugarFriendRankingListActivity activity;

    RankingListLoadCallback(SugarFriendRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestResult(ResponseWrapper<List<SugarFriendsPankingListBean>> wrapper) {
        activity.hideLoading();
        // The calendar is marked loaded before the code is checked, so this also happens on
        // failure.
        activity.calendarView.setLoaded(true);
        if (wrapper.result.code == 1) {
            if (wrapper.data != null) {
                List<SugarFriendsPankingListBean> pankingLis = wrapper.data;
                List<SugarFriendsPankingListBean> topList = new ArrayList<>();
                List<SugarFriendsPankingListBean> bottomList = new ArrayList<>();
                if (pankingLis.size() > 0) {

                    // The first entry counts as the user's own row when its client id equals the
                    // user id turned into a string. Rank is then parsed from that row, and the
                    // header takes four entries instead of three.
                    if (pankingLis.get(0).getClientId().equals(UserPrefs.getInstance(activity.activity).getUserId() + "")) {

                        activity.rank = Integer.parseInt(pankingLis.get(0).getRank());
                        // For example, 6 entries with the user's row first give header entries 0
                        // to 3 and ranking entries 4 and 5, while 4 entries all go to the header.
                        if (pankingLis.size() > 4) {

                            topList.add(pankingLis.get(0));
                            topList.add(pankingLis.get(1));
                            topList.add(pankingLis.get(2));
                            topList.add(pankingLis.get(3));
                            for (int i = 4; i < pankingLis.size(); i++) {
                                bottomList.add(pankingLis.get(i));
                            }
                        } else {
                            for (int i = 0; i < pankingLis.size(); i++) {
                                topList.add(pankingLis.get(i));
                            }
                        }

                    } else {

                        activity.rank = 0;
                        // Without the user's row, 5 entries give header entries 0 to 2 and ranking
                        // entries 3 and 4.
                        if (pankingLis.size() > 3) {

                            topList.add(pankingLis.get(0));
                            topList.add(pankingLis.get(1));
                            topList.add(pankingLis.get(2));
                            for (int i = 3; i < pankingLis.size(); i++) {
                                bottomList.add(pankingLis.get(i));
                            }
                        } else {
                            for (int i = 0; i < pankingLis.size(); i++) {
                                topList.add(pankingLis.get(i));
                            }
                        }

                    }

                } else {
                    activity.rank = 0;
                    activity.showToast(activity.getString(R.string.sugarfriend_ranknolist));
                }
                // Clearing before refilling makes each load replace the previous contents instead
                // of appending.
                activity.adapter.getHeaderList().clear();
                activity.adapter.getRankingList().clear();
                activity.adapter.getHeaderList().addAll(topList);
                activity.adapter.getRankingList().addAll(bottomList);
                activity.adapter.setUpdateTime(activity.updateTime);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.rank = 0;
                activity.showToast(activity.getString(R.string.sugarfriend_ranknolist));
            }

        } else {
            activity.rank = 0;
            activity.showToast(activity.getString(R.string.sugarfriend_ranknolist));
        }
    }
}
