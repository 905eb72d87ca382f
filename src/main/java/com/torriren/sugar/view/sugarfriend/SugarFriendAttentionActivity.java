/*
 * Lists the communities the user follows, with pull-to-refresh. onCreate registers the screen on
 * the lookdoctor ActivityStack, binds the refresh view and list in initListeners, and sends the
 * first query. An AttentionListCallback receives each result. The title's right text shows the
 * followed count from the database helper, and taps on it go to an AttentionClickListener.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.lookdoctor.ActivityStack;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityListAdapter;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;

/**
 * 我的关注列表
 */
public class SugarFriendAttentionActivity extends BaseActivity implements RefreshableView.RefreshListener {

	RefreshableView refreshView;
	private ListView listView;

	// 适配器
	CommunityListAdapter adapter;
	/**
	 * Passed to the CommunityListAdapter in initListeners, tying the list items to this activity.
	 */
	private Handler handler = new AttentionRefreshHandler(
			SugarFriendAttentionActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_sf_attentionlist_layout);
		initListeners();
		loadAttentionList();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.shopping_product_followed_title));
		requestPermissions();
	}

	final void requestPermissions() {
		// With a stored amount of 3 the label reads "已关注(3)". It is read once when initData runs.
		setSubRightText(
				true,
				"已关注(" + getDbHelper().getTyhAmount() + ")",
				getResources().getColor(R.color.tabtext_color),
				initTitleBar());
	}

	private View.OnClickListener initTitleBar() {
		return new AttentionClickListener(SugarFriendAttentionActivity.this);
	}

	@Override
	protected void initListeners() {
		refreshView = (RefreshableView) findViewById(R.id.myattention_refreshView);
		refreshView.setRefreshListener(this);

		listView = (ListView) findViewById(R.id.activity_sf_attention_list);
		adapter = new CommunityListAdapter(activity, handler);
		listView.setAdapter(adapter);
	}

	final void loadAttentionList() {

		// Fetches the whole list in one request, with no paging.
		ApiClient.getInstance().queryMyAttentionTopics(activity,
				new AttentionListCallback(
						SugarFriendAttentionActivity.this));
	}

	@Override
	protected void onViewClicked(int id) {
	}

	@Override
	public void onRefresh(ViewGroup view) {
		// Pull-to-refresh simply repeats the full query.
		loadAttentionList();
	}

	@Override
	protected void retryLoad() {
	}
}
