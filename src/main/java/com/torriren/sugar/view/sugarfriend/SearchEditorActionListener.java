/*
 * Starts a location search when the keyboard's search action fires. It hides the soft keyboard,
 * toasts the trimmed query, stores it as activity.keyword, and schedules message 0 on
 * searchHandler2 for 200 ms later.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torriren.sugar.framework.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchLocationActivity activity;
	SearchEditorActionListener(SearchLocationActivity act){
		this.activity = act;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consumeEvent = false;
		// 对收索事件进行处理
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() must return a view here, or this line throws.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			ToastUtil.getInstance().showShort("搜索" + activity.searchEdit.getText().toString().trim());
			activity.keyword = activity.searchEdit.getText().toString().trim();
			// Clearing any pending message first means repeated search presses within 200 ms lead
			// to one search with the latest keyword.
			activity.searchHandler2.removeMessages(0);
			activity.searchHandler2.sendEmptyMessageDelayed(0, 200);
			// Only the search action is consumed; other actions return false and get default
			// handling.
			consumeEvent = true;
		}
		return consumeEvent;
	}
}
