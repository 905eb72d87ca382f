/*
 * Opens the image pager at the tapped grid position, passing the thumbnail and HD url lists built
 * in ArticleLoadCallback. position indexes both lists, so they must match the grid's order and
 * length.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ThumbnailItemClickListener implements AdapterView.OnItemClickListener{
	final ArticleLoadCallback callback;
	final ArrayList<String> thumbUrls,hdUrls;
	ThumbnailItemClickListener(ArticleLoadCallback callback,ArrayList<String> thumbUrls,ArrayList<String> hdUrls){
		this.callback = callback;
		this.thumbUrls = thumbUrls;
		this.hdUrls = hdUrls;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		callback.activity.openImagePager(view, position, thumbUrls, hdUrls);
	}
}
