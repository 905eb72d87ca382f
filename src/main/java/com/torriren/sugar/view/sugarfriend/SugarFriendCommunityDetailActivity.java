/*
 * Shows the inside of one community and lets the user join or leave it from the title bar. The
 * community id and join state come from intent extras. A refresh or a retry queries the topic
 * detail, and a CommunityDetailCallback fills the CommunityDetailAdapter. Taps on the title button
 * go to a JoinCommunityClickListener, and toggleFollow flips the state, updates the adapter and
 * the stored count, and after leaving closes this screen and the community screens. The screen
 * registers on the lookdoctor ActivityStack, while toggleFollow closes screens through the
 * framework ActivityStack imported here.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityDetailAdapter;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

/**
 * 社区内部
 */
public class SugarFriendCommunityDetailActivity extends BaseActivity
		implements RefreshableView.RefreshListener {

	RefreshableView refreshView;
	private ListView listView;

	CommunityDetailAdapter adapter;

	DialogHelper dialogHelper;

	//社区ID
	String communityId;

	// 1、已加入；0、未加入
	int isJoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.torriren.sugar.view.lookdoctor.ActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_sugar_friend_community_detail_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		communityId = getIntent().getStringExtra("id");
		// Defaults to 0, meaning not joined.
		isJoin = getIntent().getIntExtra("isJoin", 0);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.sugar_friend_detail));
		// The label follows isJoin: "follow" when 0 and "followed" otherwise. requestPermissions
		// returns a new listener on each call.
		setSubRightText(true, getString(isJoin == 0 ? R.string.sugar_friend_follow : R.string.sugar_friend_followed), 0, requestPermissions());
		setBackEnabled(true);
	}

	public View.OnClickListener requestPermissions() {
		return new JoinCommunityClickListener(SugarFriendCommunityDetailActivity.this);
	}

	/**
	 * 切换关注按钮
	 */
	final void toggleFollow() {
		// Swaps 1 and 0; any other value, such as 2, becomes 1.
		isJoin = isJoin == 1 ? 0 : 1;
		// The detail may still be null before the first query returns, so the adapter is only
		// updated when it exists.
		if (adapter.getDetail() != null) {
			adapter.getDetail().setIsJoin(isJoin);

			adapter.notifyDataSetChanged();

		}
		// The stored count moves with the new state: 5 becomes 4 after leaving and 6 after
		// joining.
		UserPrefs.getInstance(activity).setTyhAmount(isJoin == 0 ?
				UserPrefs.getInstance(activity).getTyhAmount() - 1 : UserPrefs.getInstance(activity).getTyhAmount() + 1);
		// After leaving, this screen and every open SugarFriendCommunityDetailActivity and
		// SugarFriendsCommunityActivity are closed.
		if (isJoin == 0) {
			finishWithAnimation();
			ActivityStack
					.getInstance()
					.finishActivitiesOf(
							SugarFriendCommunityDetailActivity.class);
			ActivityStack.getInstance()
					.finishActivitiesOf(SugarFriendsCommunityActivity.class);
		}

		// Runs even after leaving, so the label is already correct while the screen animates out.
		updateFollowButton();
	}

	final void updateFollowButton() {
		setSubRightText(true, getString(isJoin == 0 ? R.string.sugar_friend_follow : R.string.sugar_friend_followed), 0, requestPermissions());
	}

	@Override
	protected void initListeners() {
		dialogHelper = new DialogHelper(activity);

		refreshView = (RefreshableView) findViewById(R.id.refreshView);
		refreshView.setRefreshListener(this);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new CommunityDetailAdapter(activity);
		listView.setAdapter(adapter);
		// Starting the refresh here makes the first detail query.
		refreshView.startRefresh();
	}

	/**
	 * Sends the topic-detail query for communityId. Refresh and retry both call it.
	 */
	public void initTitleBar() {

		ApiClient.getInstance().queryTopicDetail(activity, communityId,
				new CommunityDetailCallback(
						SugarFriendCommunityDetailActivity.this));
	}

	@Override
	protected void onViewClicked(int id) {
	}

	@Override
	protected void retryLoad() {
		initTitleBar();
	}

	@Override
	public void onRefresh(ViewGroup view) {
		initTitleBar();
	}
}
