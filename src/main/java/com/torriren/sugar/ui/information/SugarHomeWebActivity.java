/*
 * Shows one article or page in a WebView. The address is built from the "id" extra when present,
 * otherwise taken from the "url" extra. When the device is offline, an error layout is shown
 * instead, and tapping it retries once a network is available. Navigating to the site root closes
 * the screen, and result 103 is set when the activity is destroyed.
 */
package com.torriren.sugar.ui.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.HttpUtil;

@SuppressLint("SetJavaScriptEnabled")
public class SugarHomeWebActivity extends BaseActivity {

	private WebView doctorDetail;
	private int type;
	private String url;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_doctor_detail_layout);
		id = getIntent().getStringExtra("id");
		if (HttpUtil.isNetworkAvailable(this)) {
			// A non-empty id takes precedence over any "url" extra.
			if (TextUtils.isEmpty(id)) {
				url = getIntent().getStringExtra("url");
			} else {
				url = "http://www.vendor.example/api/zx/zx_find1.php?id=" + id;
			}
			Log.e("", url);
		} else {
			// Offline, no address is chosen here. Tapping the error layout runs the same choice
			// again in doClickAction.
			showErrorLayout();
		}

		setViews();
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("内容详情");
	}

	@Override
	protected void setViews() {

		doctorDetail = (WebView) this.findViewById(R.id.activity_doctor_detail_webview);
		doctorDetail.getSettings().setJavaScriptEnabled(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		doctorDetail.getSettings().setAllowFileAccess(true);
		doctorDetail.getSettings().setSupportZoom(true);
		doctorDetail.getSettings().setBuiltInZoomControls(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE fetches every page from the network and ignores cached copies.
		doctorDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		doctorDetail.getSettings().setDomStorageEnabled(true);
		doctorDetail.getSettings().setDatabaseEnabled(true);

		doctorDetail.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("", url);
				String resultUrl = "http://www.vendor.example/";

				// Reaching the site root closes the screen. The navigation still falls through to
				// the default handling.
				if (resultUrl.equals(url)) {
					SugarHomeWebActivity.this.finish();
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showLoading();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				dismissLoading();
			}

		});

		doctorDetail.setWebChromeClient(new WebChromeClient());
		// Downloads are passed to another app through ACTION_VIEW.
		doctorDetail.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		doctorDetail.loadUrl(url);
	}

	@Override
	protected void doClickAction(int viewID) {
		switch (viewID) {
		case R.id.activity_net_error_ll:
			// With no network the tap does nothing and the error layout stays.
			if (HttpUtil.isNetworkAvailable(this)) {
				dismissErrorLayout();
				if (TextUtils.isEmpty(id)) {
					url = getIntent().getStringExtra("url");
				} else {
					url = "http://www.vendor.example/api/zx/zx_find1.php?id=" + id;
				}
				// setViews applies the settings to the same WebView again and loads the newly
				// chosen address.
				setViews();
			}
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		}
	}

	/**
	 * 返回事件处理
	 */
	@Override
	protected void doBackAction() {
		super.doBackAction();
		// Back steps through the WebView's history before closing the screen.
		if (doctorDetail.canGoBack()) {
			doctorDetail.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Result 103 is set on every destroy, however the page was left.
		setResult(103);
	}

}
