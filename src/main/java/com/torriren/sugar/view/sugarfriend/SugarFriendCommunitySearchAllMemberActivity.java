package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.lookdoctor.ActivityStack;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.MemberAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

/*
 * 圈子中人员列表
 * */
public class SugarFriendCommunitySearchAllMemberActivity extends BaseActivity implements RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener {

    private String tyhId;
    private int isJoin;
    int page = 1;
    String keyword = "";

    RefreshableView refreshView;
    FooterListview listView;
    MemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_sugar_friend_community_all_member_layout);
        initListeners();
        refreshView.autoRefresh();
    }

    @Override
    protected void initViews() {
        tyhId = getIntent().getStringExtra("id");
        isJoin = getIntent().getIntExtra("isJoin", 0);
    }

    final void loadMembers(boolean fromLoadMore) {
        if(!fromLoadMore) {
            page = 1;
        }
        ApiClient.getInstance().queryTopicMembers(activity, tyhId, page, 20, keyword, new MemberSearchPageCallback(this, fromLoadMore));
    }

    @Override
    protected void initData() {
        showSearchBarSimple(getString(R.string.searchstr), new MemberSearchEditorListener(this), new MemberSearchTextWatcher(this));
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.refreshView);
        refreshView.setRefreshListener(this);
        listView = (FooterListview) findViewById(R.id.listView);
        memberAdapter = new MemberAdapter(activity);
        memberAdapter.setTyhId(tyhId);
        memberAdapter.setIsJoin(isJoin);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(memberAdapter);
    }

    @Override
    protected void onViewClicked(int v) {

    }

    @Override
    protected void retryLoad() {
        refreshView.autoRefresh();
    }

    @Override
    public void onRefresh(ViewGroup refreshableView) {
        loadMembers(false);
    }

    @Override
    public void onLoadMore() {
        loadMembers(true);
    }
}
