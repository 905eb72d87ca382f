/*
 * Intercepts every URL the detail web view tries to open and logs it.
 */
package com.torriren.sugar.adapter.shopping;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.framework.util.Logger;

class UrlInterceptClient extends WebViewClient
{
	final GroupPurchaseDetailAdapter adapter;
	
	UrlInterceptClient(GroupPurchaseDetailAdapter adapter)
	{
		this.adapter = adapter;
	}

	  @Override  
	  public boolean shouldOverrideUrlLoading(WebView view, String url) {
	      // only logs the click; navigation is always blocked
	      Logger.error("点击",url);
	      return true;
	  }
}
