/*
 * Shows a fixed web page as this screen's content, under a title set from the balance-declaration
 * string resource. onCreate sets the layout and then calls setViews. setViews configures the
 * WebView for JavaScript, zoom, DOM storage and database use, and uncached loading, then loads the
 * page. The init and click hooks are left empty.
 */
package com.torriren.sugar.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;

public class MyCenterBalanceDeclareActivity extends BaseActivity {

	private WebView wv_detail;
	private String url = "http://service.example/html/balance.html";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_mycenter_balance_declare_layout);
		setViews();
	    
	}

	
	@Override
	protected void initVariable() {


	}

	@Override
	protected void setTitleViews() {
		setFinishOnClickBack(true);
		titleIvRight.setVisibility(View.GONE);
		titleText.setText(getString(R.string.mycenter_balance_declare));

	}

	@Override
	protected void setViews() {

		// The view must exist in the layout just set in onCreate, so setViews is only called after
		// setContentViewRes.
		wv_detail = (WebView) findViewById(R.id.activity_balance_declare_webview);
		wv_detail.getSettings().setJavaScriptEnabled(true);
		wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
		wv_detail.getSettings().setAllowFileAccess(true); // 设置允许访问文件数据
		wv_detail.getSettings().setSupportZoom(true);
		wv_detail.getSettings().setBuiltInZoomControls(true);	
		wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes each visit fetch the page from the network rather than from the
		// WebView cache.
		wv_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_detail.getSettings().setDomStorageEnabled(true);
		wv_detail.getSettings().setDatabaseEnabled(true);
		wv_detail.loadUrl(url);

	}


	@Override
	protected void doClickAction(int viewId) {


	}
	
}
