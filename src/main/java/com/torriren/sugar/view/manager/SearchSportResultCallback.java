/*
 * Fills the search result list from the server response. It shows loading during the request. A
 * success reply's "list" is turned into beans with image paths prefixed by "baseURL". A fresh
 * search clears the old items first; an append adds the beans as the next page and advances the
 * page number. Empty or missing lists give a toast, and appends also show the no-more footer.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the sport search response and adds the results to the list.
 */
class SearchSportResultCallback implements ResponseCallback<String>
{
    final SearchSportActivity activity;
    /**
     * true when this response is a further page to add below the current items; false when it
     * replaces them.
     */
    final boolean append;

    SearchSportResultCallback(SearchSportActivity activity, boolean append)
    {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onStart()
    {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> result)
    {
        this.activity.hideLoading();
        try {
            if (result.status.code == 1) {
                JSONObject json = new JSONObject(result.data);
                String baseUrl = json.optString("baseURL");
                JSONArray array = json.optJSONArray("list");
                if (array != null) {
                    // Old items are cleared only on a fresh search and only when "list" exists. A
                    // missing "list" leaves the previous results in place.
                    if (!this.append) {
                        this.activity.resultAdapter.getItems().clear();
                    }
                    int size = array.length();
                    if (size > 0) {
                        List<SportNewBean> occupations = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            Object jsonObject = array.get(i);
                            SportNewBean bean = GsonHelper.getInstance().fromJson(jsonObject.toString(), SportNewBean.class);
                            bean.setItemImg(baseUrl + bean.getItemImg());
                            occupations.add(bean);
                        }
                        this.activity.resultAdapter.getItems().addAll(occupations);
                        // pageNo advances only when a page actually brought items, so an empty
                        // page keeps the same page number.
                        this.activity.pageNo++;
                    } else if (this.append) {
                        ToastUtil.getInstance().showResId(R.string.food_search_tip_no_sport_null);
                        this.activity.resultListView.showNoMoreFooter();
                    } else {
                        ToastUtil.getInstance().showResId(R.string.sport_search_tip_null);
                    }
                } else if (this.append) {
                    ToastUtil.getInstance().showResId(R.string.food_search_tip_no_sport_null);
                    this.activity.resultListView.showNoMoreFooter();
                } else {
                    ToastUtil.getInstance().showResId(R.string.sport_search_tip_null);
                }
            }
            // The redraw runs for any status code, as long as nothing above threw.
            this.activity.resultAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
