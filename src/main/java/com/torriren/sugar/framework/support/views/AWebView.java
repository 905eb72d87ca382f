/*
 * A web view that can probe a URL over HTTP before showing it. requestUrl hands the URL to the
 * shared HTTP client, and UrlCallback then loads the page or reports failure through the
 * LoadListener. Only the single-argument constructor enables hardware layers and mixed-content
 * compatibility.
 */
package com.torriren.sugar.framework.support.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.framework.net.HttpClient2;

public class AWebView extends WebView {

	@SuppressLint("NewApi")
	public AWebView(Context context) {
		super(context);

		// Hardware layering is applied only on API 19 and above, and only from this constructor,
		// not from the XML one.
		if (Build.VERSION.SDK_INT >= 19) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		// 混合模式
		if (Build.VERSION.SDK_INT >= 21) {
			getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	public AWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	/**
	 * UrlCallback calls this directly from both of its outcomes, so it must be set before
	 * requestUrl's response arrives.
	 */
	LoadListener listener;

	/**
	 * 检测页面是否可用 可用的话加载 不可用的话 回调错误
	 * 
	 * @param url
	 */
	public void requestUrl(String url) {
		// The page is not loaded here; loading happens in UrlCallback once the probe request
		// succeeds or fails with a 5xx status.
		HttpClient2.getInstance().request(url, null, new UrlCallback(this, url));
	}

	public interface LoadListener {
		public void onLoadSuccess();

		public void onLoadFailure();
	}
}
