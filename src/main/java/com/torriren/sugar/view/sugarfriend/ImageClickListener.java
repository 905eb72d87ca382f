/*
 * Opens the image pager for the single article image. It wraps the HD and thumbnail urls in
 * one-element lists and passes index 1.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener{
	final ArticleLoadCallback callback;
	final String hdUrl,thumbUrl;
	ImageClickListener(ArticleLoadCallback callback,String hdUrl,String thumbUrl){
		this.callback = callback;
		this.hdUrl = hdUrl;
		this.thumbUrl = thumbUrl;
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<String> hdUrls = new ArrayList<String>();
		hdUrls.add(hdUrl);
		ArrayList<String> thumbUrls = new ArrayList<String>();
		thumbUrls.add(thumbUrl);
		callback.activity.openImagePager(v, 1, thumbUrls, hdUrls);
	}

}
