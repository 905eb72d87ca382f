/*
 * Shows sport details as an expandable list whose adapter is built from the context alone, under a
 * titled bar with a back action and no right-hand icon.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerSportDetailListAdapter;

public class ManagerSportDetailListActivity extends BaseActivity{
	
	private ExpandableListView mListView;
	private ManagerSportDetailListAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_manager_sportdetail_layout);
		setViews();
		// showData relies on setViews having found the list first; otherwise setAdapter would be
		// called on null.
		showData();
	}
	private void showData() {
		mAdapter=new ManagerSportDetailListAdapter(mContext);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void setTitleViews() {
		setFinishOnClickBack(true);
		titleIvRight.setVisibility(View.GONE);
		titleText.setText(getString(R.string.sport_title));
	}

	@Override
	protected void setViews() {
		mListView=(ExpandableListView)findViewById(R.id.listview);
		// Passing null hides the default group expand indicator.
		mListView.setGroupIndicator(null);
	}

	@Override
	protected void doClickAction(int viewId) {

	}

}
