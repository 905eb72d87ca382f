/*
 * Parses a sport list response and spreads its items into one of three tab lists on
 * AddSportActivity. The target tab comes from activity.currentTab: 1 fills stapleSports shown in
 * foodListView, 2 fills meatSports in meatListView, and 3 fills vegetableSports in
 * vegetableListView. Each list gets its SportListAdapter lazily, when it is still empty, and that
 * adapter is wired to a check listener that refreshes the matching count view. A missing list or a
 * head code other than 1 shows the no-more footer on all three lists.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.adapter.manager.SportListAdapter;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class AddSportLoadCallback implements ResponseCallback<String> {
    final AddSportActivity activity;

    AddSportLoadCallback(AddSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        activity.showLoading();
    }

    @Override
    public void onLoadResult(ResponseWrapper<String> result) {
        activity.hideLoading();
        ResponseWrapper<String> bean = result;
        try {
            // Only head code 1 is parsed; any other code falls through to the no-more handling in
            // the else branch.
            if (bean.head.code == 1) {
                JSONObject json = new JSONObject(bean.data);
                // baseURL is prepended to every item's image path in the loop below.
                String baseUrl = json.optString("baseURL");
                JSONArray arr = json.optJSONArray("list");
                // optJSONArray returns null when list is missing or is not an array, and that case
                // is treated as the end of data for every tab at once.
                if (arr == null) {
                    activity.foodListView.showNoMoreFooter();
                    activity.meatListView.showNoMoreFooter();
                    activity.vegetableListView.showNoMoreFooter();
                    ToastUtil.getInstance().showShort("没有更多的数据了");
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        Object json2 = arr.get(i);
                        // Each element is turned back into a JSON string and mapped onto
                        // SportNewBean through Gson.
                        SportNewBean b = GsonHelper.getInstance().fromJson(json2.toString(), SportNewBean.class);
                        b.setItemImg(baseUrl + b.getItemImg());
                        // currentTab is read per item, so each item goes to whichever tab is
                        // current when it is processed; a value other than 1, 2 or 3 drops the
                        // item.
                        int currentTab = activity.currentTab;
                        if (currentTab != 1) {
                            if (currentTab != 2) {
                                if (currentTab == 3) {
                                    // For tab 3 the adapter is built while the list is still
                                    // empty, and the first item is then added through the same
                                    // contains check as the later ones.
                                    if (activity.vegetableSports.size() == 0) {
                                        activity.vegetableAdapter = new SportListAdapter(activity.activity, activity.vegetableSports, new AddSportThirdFlagListener(this), activity.sportHelper);
                                        activity.vegetableAdapter.setListView(activity.vegetableListView);
                                        activity.vegetableListView.setAdapter(activity.vegetableAdapter);
                                    }
                                    // contains uses SportNewBean's equals, so an item that is
                                    // already listed is not added a second time.
                                    if (!activity.vegetableSports.contains(b)) {
                                        activity.vegetableSports.add(b);
                                    }
                                    // notifyDataSetChanged runs once per item, so the list redraws
                                    // after every addition.
                                    activity.vegetableAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // For tabs 2 and 1 the first item is added before the adapter is
                                // created, so the adapter starts with one entry; later items are
                                // appended only if not already present.
                                if (activity.meatSports.size() == 0) {
                                    activity.meatSports.add(b);
                                    activity.meatAdapter = new SportListAdapter(activity.activity, activity.meatSports, new AddSportSecondFlagListener(this), activity.sportHelper);
                                    activity.meatAdapter.setListView(activity.meatListView);
                                    activity.meatListView.setAdapter(activity.meatAdapter);
                                } else if (!activity.meatSports.contains(b)) {
                                    activity.meatSports.add(b);
                                }
                                activity.meatAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (activity.stapleSports.size() == 0) {
                                activity.stapleSports.add(b);
                                activity.stapleAdapter = new SportListAdapter(activity.activity, activity.stapleSports, new AddSportFirstFlagListener(this), activity.sportHelper);
                                activity.stapleAdapter.setListView(activity.foodListView);
                                activity.foodListView.setAdapter(activity.stapleAdapter);
                            } else if (!activity.stapleSports.contains(b)) {
                                activity.stapleSports.add(b);
                            }
                            activity.stapleAdapter.notifyDataSetChanged();
                        }
                    }
                    System.out.println("搜到的条数为：：：：" + arr.length());
                }
            } else {
                activity.foodListView.showNoMoreFooter();
                activity.meatListView.showNoMoreFooter();
                activity.vegetableListView.showNoMoreFooter();
                ToastUtil.getInstance().showShort("没有更多的数据了");
            }
        } catch (Exception e) {
            // A JSON or Gson failure is only printed; loading is already hidden, and items added
            // before the failure stay in their lists.
            e.printStackTrace();
        }
    }
}
