/*
 * Runnable posted by ArticleLoadCallback that scrolls the activity's scrollView back to the top,
 * reaching the activity through the callback.
 */
package com.torriren.sugar.view.sugarfriend;

import android.widget.ScrollView;

import com.torriren.sugar.R;

class ScrollToTopTask implements Runnable{
	final ArticleLoadCallback callback;
	ScrollToTopTask(ArticleLoadCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// 滚到头部
		((ScrollView) callback.activity.findViewById(R.id.scrollView)).scrollTo(0, 0);
	}

}
