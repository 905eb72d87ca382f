/*
 * Search entry screen that shows hot keywords and the user's search history in two lists, and lets
 * the user clear the history. Both lists are reloaded from the server on each resume through one
 * querySearchHistory call, whose callback is handed this activity. Clearing asks for confirmation
 * first, and only when history exists; initTitleBar sends the actual clear request.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ShoppingHistoryAdapter;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

/** 搜索页面 */
public class ShoppingSearchActivity extends BaseActivity {
	private ScrollListView hotListView, historyListView;

	ShoppingHistoryAdapter hotAdapter, historyAdapter;
	/** 清除搜索历史记录对话框 */
	private DialogHelper confirmDialog;
	/** 搜索框关键词 */
	String searchKeyword="";
	
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		// Logs a shop_search analytics event whose time value is cut down to the hour, so minutes
		// and seconds are dropped.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
		MobclickAgent.onEvent(this, "shop_search", map);

		setContentLayout(R.layout.activity_shopping_search_layout);
		initListeners();
	}

	protected void initViews() {
		confirmDialog = new DialogHelper(activity);
	}

	protected void onResume() {
		super.onResume();
		
		// Reloading on each resume, not only once at creation, keeps both lists current after
		// returning from another screen.
		requestPermissions();
	}

	protected void initData() {
		setRightIconVisible(false);
		setSubRightText(true, getString(R.string.cancel), getResources().getColor(R.color.tabtext_color), new SearchClickListener(this));
		setBackEnabled(true);
		showSearchBar(getString(R.string.shopsearchhint), 
				new SearchEditorActionListener(this),new SearchBarListener(this) ,true);
	}

	/**
	 * 设置监听
	 */
	protected void initListeners() {
		hotListView = (ScrollListView) this.findViewById(R.id.listview_hot);
		
		// Both lists use the same adapter class and differ only in the item click listener passed
		// to it.
		hotAdapter = new ShoppingHistoryAdapter(activity, new SearchHotItemClickListener(this));
		hotListView.setAdapter(hotAdapter);
		historyListView = (ScrollListView) this.findViewById(R.id.activity_shoppingsearch_history_listview);
		historyAdapter = new ShoppingHistoryAdapter(activity, new SearchHistoryItemClickListener(this));
		historyListView.setAdapter(historyAdapter);
		this.findViewById(R.id.activity_shoppingsearch_clearhistorydate_btn).setOnClickListener(this);
	}

	private void requestPermissions() {
		ApiClient.getInstance().querySearchHistory(activity, new HotAndHistoryCallback(this));
	}

	/**
	 * 清除历史记录数据
	 */
	final void initTitleBar() {
		ApiClient.getInstance().clearSearchHistory(activity,
				new ClearHistoryCallback(this));
	}

	protected void retryLoad() {
	}

	@Override
	protected void onViewClicked(int vID) {
		if (vID == R.id.activity_shoppingsearch_clearhistorydate_btn) {
			// An empty history shows a toast instead of the dialog; otherwise SearchLoginCallback
			// is handed to the confirmation dialog.
			if (historyAdapter.getKeywords().size() > 0) {
				confirmDialog.showDialog(getString(R.string.shoppingsearch_clearhistory),
						getString(R.string.ensure), getString(R.string.cancel), new SearchLoginCallback(this));
			} else {
				showToast("您还没有历史搜索记录哟");
			}
		}
		
	}

}
