/*
 * Shows the points explanation page in a WebView that loads a fixed address on creation.
 * JavaScript, DOM and database storage, zoom controls and file access are turned on, and the cache
 * is bypassed. The left title icon closes the page with a right-slide animation.
 */
package com.torriren.sugar.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 积分说明
 */
public class IntegralDeclareActivity extends BaseActivity{
	
	private WebView wv_detail;

	/**
	 * Fixed address of the explanation page; nothing in this class changes it.
	 */
	private String url	=	"http://facade.health.example/html/points.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_integral_declare_layout);
		setViews();
	}
	
	@Override
	protected void initVariable() {
		
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.GONE);
		titleText.setText("积分说明");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setViews() {
		wv_detail = (WebView) findViewById(R.id.activity_integral_declare_webview);
		wv_detail.getSettings().setJavaScriptEnabled(true);
		wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv_detail.getSettings().setAllowFileAccess(true);
		wv_detail.getSettings().setSupportZoom(true);
		wv_detail.getSettings().setBuiltInZoomControls(true);
		wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes each visit load the page from the network instead of a cached copy.
		wv_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_detail.getSettings().setDomStorageEnabled(true);
		wv_detail.getSettings().setDatabaseEnabled(true);
		wv_detail.loadUrl(url);  
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		default:
			break;
		}
	}
}
