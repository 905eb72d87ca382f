/*
 * Help screen that fills a ListView from ManagerHelpAdapter under a title bar reading "帮助". The
 * left title icon closes the screen with a slide-out animation.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.ManagerHelpAdapter;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 帮助activity
 */
public class ManagerHelpActivity extends BaseActivity {
	private ListView lv_listview;
	private ManagerHelpAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setViews must run after the layout is set, because it looks the list view up in that
		// layout.
		setContentViewRes(R.layout.activity_manager_help_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void setTitleViews() {
		// Only the left back icon is shown. The right icon is hidden but keeps its space in the
		// title bar.
		this.titleIvLeft.setVisibility(View.VISIBLE);
		this.titleIvRight.setVisibility(View.INVISIBLE);
		this.titleText.setText("帮助");
	}

	@Override
	protected void setViews() {
		lv_listview = (ListView) findViewById(R.id.activity_help_lv_listview);
		adapter = new ManagerHelpAdapter(this);
		lv_listview.setAdapter(adapter);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left://返回
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		}
	}
}
