package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.lookdoctor.ActivityStack;
import android.os.Bundle;
import android.os.Handler;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityListAdapter;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class SugarFriendCommunitySearchListActivity extends BaseActivity {

    FooterListview listView;
    CommunityListAdapter communityAdapter;
    String keyword = "";
    int page = 1;

    private Handler messageHandler = new CommunitySearchMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_sugar_friend_community_search_list_layout);
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    final void loadSearchResults(boolean fromLoadMore) {
        if(!fromLoadMore) {
            page = 1;
        }
        ApiClient.getInstance().searchTangYouHui(activity, keyword, page, new CommunitySearchPageCallback(this, fromLoadMore));
    }

    @Override
    protected void initData() {
        setRightIconVisible(false);
        setSubRightText(true, getString(R.string.cancel), getResources().getColor(R.color.tabtext_color), new CommunitySearchClickListener(this));
        setBackEnabled(true);
        showSearchBar("", new CommunitySearchEditorListener(this), new CommunitySearchTextWatcher(this), true);
    }

    @Override
    protected void initListeners() {
        listView = (FooterListview) findViewById(R.id.listView);
        communityAdapter = new CommunityListAdapter(activity, messageHandler);
        listView.setAdapter(communityAdapter);
        listView.setOnLoadMoreListener(new FooterLoadMoreListener(this));
        loadSearchResults(false);
    }

    /**
     * The cancel button: the search screen closes.
     */
    final void clearSearch() {
        finish();
    }

    @Override
    protected void onViewClicked(int v) {

    }

    @Override
    protected void retryLoad() {

    }
}
