/*
 * Search page for offline service stations. It sets up a search bar with editor and text
 * listeners, a cancel text button and a load-more listener on the list. loadStations queries
 * ApiClient with the current keyword and an empty region for one page.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

/*
 * 线下服务站搜索页面
 */
public class OfflineServiceStationSearchActivity extends BaseActivity {
    FooterListview listView;
    com.torriren.sugar.adapter.sugarfriend.OfflineServiceStationAdapter stationAdapter;

    /**
     * Read by loadStations; the keyword starts empty and the page starts at 1.
     */
    String keyword = "";
    int pageIndex = 1;

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugar_friend_community_search_list_layout);
        // Called after the layout is set so the list view can be found.
        initListeners();
    }

    @Override
    protected void initViews() {
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initData() {
        setRightIconVisible(false);
        setSubRightText(true,getString(R.string.cancel),getResources().getColor(R.color.tabtext_color),new SearchButtonClickListener(this));
        setBackEnabled(true);

        showSearchBar(getString(R.string.offlineservicestationsearch_hint),new OfflineStationSearchEditorListener(this),
                new OfflineStationSearchTextListener(this),true);
    }

    @Override
    protected void initListeners() {
        listView = (FooterListview) findViewById(R.id.listView);
        stationAdapter = new com.torriren.sugar.adapter.sugarfriend.OfflineServiceStationAdapter(activity);
        listView.setAdapter(stationAdapter);


        listView.setOnLoadMoreListener(new OfflineStationLoadMoreListener(this));

    }
    /**
     * needSwitch false restarts at page 1, true keeps the current page. The region is always sent
     * empty, so only the keyword narrows results.
     */
    final void loadStations(boolean needSwitch){
        if(!needSwitch){
            pageIndex = 1;
        }

        ApiClient.getInstance()
                .queryOfflineServices(activity, keyword, "", pageIndex,
                        new OfflineStationLoadCallback(this,needSwitch));

        stationAdapter.notifyDataSetChanged();
    }

}
