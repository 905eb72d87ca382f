/*
 * Shows a community's members in pages of 20, with pull-to-refresh and load-more. The community id
 * and join state come from the "id" and "isJoin" intent extras, and they are handed to the
 * MemberAdapter. onCreate starts the refresh view. Refresh reloads from page 1, and load-more
 * reuses the current pageIndex, with a MemberListCallback told which kind of load it was.
 */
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

/**
 * 社区成员列表
 */
public class SugarFriendCommunityAllMemberActivity extends BaseActivity
		implements RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener {

	RefreshableView refreshView;
	FooterListview listView;

	// 适配器
	MemberAdapter adapter;
	private String communityId;
	private int isJoin;
	/**
	 * Pages are 1-based. Only a refresh resets it to 1; loadMembers sends it unchanged on
	 * load-more.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_sugar_friend_community_all_member_layout);
		initListeners();
		// Triggering the refresh view is the first load here; onRefresh then requests page 1.
		refreshView.startRefresh();
	}

	@Override
	protected void initViews() {
		communityId = getIntent().getStringExtra("id");
		// Defaults to 1, unlike the detail screen, which defaults to 0.
		isJoin = getIntent().getIntExtra("isJoin", 1);
	}

	private void loadMembers(boolean isLoadMore) {
		if (!isLoadMore) {
			pageIndex = 1;
		}

		// Arguments: community id, page, page size 20, and an empty string for the last query
		// parameter.
		ApiClient.getInstance().queryTopicMembers(activity,
				communityId, pageIndex, 20, "",
				new MemberListCallback(
						SugarFriendCommunityAllMemberActivity.this, isLoadMore));
	}

	@Override
	protected void initData() {
		setBackEnabled(true);
		setTitleText(getString(R.string.sugar_friend_all_member));
	}

	@Override
	protected void initListeners() {
		refreshView = (RefreshableView) findViewById(R.id.refreshView);
		refreshView.setRefreshListener(this);
		listView = (FooterListview) findViewById(R.id.listView);
		// Sets only the no-more-results footer text; the first text is passed as null.
		listView.setFooterTexts(null, getString(R.string.tip_no_more_result_member));
		adapter = new MemberAdapter(activity);
		adapter.setShowHeader(true);
		// communityId and isJoin are read in initViews and must be set before this point, or the
		// adapter gets null and 0.
		adapter.setTyhId(communityId);
		adapter.setIsJoin(isJoin);
		listView.setOnLoadMoreListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onViewClicked(int id) {
	}

	@Override
	protected void retryLoad() {
		// A retry goes through the refresh view, so it restarts from page 1.
		refreshView.startRefresh();
	}

	@Override
	public void onRefresh(ViewGroup view) {
		loadMembers(false);
	}

	@Override
	public void onLoadMore() {
		loadMembers(true);
	}
}
