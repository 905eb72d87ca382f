/*
 * Shows a web page inside a WebView and controls how the user leaves it. onCreate picks the
 * address (a content page built from the "id" extra, or the raw "url" extra), then setViews
 * configures the WebView, attaches the page, download and chrome clients, and loads that address.
 * While pages load, a loading indicator is shown; a load error shows the error layout; navigating
 * to the site root closes the screen. The title back button and the system back key share one exit
 * rule based on "from" and "reportjumpflag". StartIntent reads user_share, which initVariable
 * sets.
 */
package com.torriren.sugar.ui.risk;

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
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.utils.AnimUtil;

@SuppressLint("SetJavaScriptEnabled")
public class SugarHomeWebActivity extends BaseActivity{

	private WebView doctorDetail;
	/**
	 * Read from the "reportjumpflag" extra, defaulting to 0. It only matters when from is "risk":
	 * 0 means a plain finish, and any other value routes through StartIntent.
	 */
	private int reportJumpFlag;
	
	private String id;
	private String url;
	private String from;
	private int type;
	private UserSharedData user_share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_doctor_detail_layout);
		id = getIntent().getStringExtra("id");
		reportJumpFlag = getIntent().getIntExtra("reportjumpflag", 0);
		from = getIntent().getStringExtra("from");
		// An id takes priority. When it is present, the URL is built from it and any "url" extra
		// is ignored. When id is null or empty, the "url" extra is used exactly as given.
		if(TextUtils.isEmpty(id)){
			url = getIntent().getStringExtra("url");
		}else {
			url = "http://www.healthsite.example/api/zx/zx_find1.php?id=" + id;
		}
		Log.e("",url);
		setViews();
	}

	@Override
	protected void initVariable() {
		user_share = UserSharedData.getInstance(this);
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("内容详情");
	}

	@Override
	protected void setViews() {
		doctorDetail = (WebView) findViewById(R.id.activity_doctor_detail_webview);
		doctorDetail.getSettings().setJavaScriptEnabled(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		doctorDetail.getSettings().setAllowFileAccess(false);             
        doctorDetail.getSettings().setSupportZoom(true);
        doctorDetail.getSettings().setBuiltInZoomControls(true);
        doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached copies are used even when expired, and the network is used only when nothing is
        // cached.
        doctorDetail.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        doctorDetail.getSettings().setDomStorageEnabled(true);
        doctorDetail.getSettings().setDatabaseEnabled(true);
        doctorDetail.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		Log.e("",url);
        		String resultUrl = "http://www.healthsite.example/";
				// Reaching the site root closes the activity. The method still returns the default
				// result, so the WebView itself goes on handling the load.
				if(resultUrl.equals(url)){
        			finish();
        		}
        		return super.shouldOverrideUrlLoading(view, url);
        	}
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		// The indicator appears at every page start, including redirects, and is dismissed
        		// in onPageFinished.
        		showRequestLoading();
        		super.onPageStarted(view, url, favicon);
        	}
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		dismissLoading();
        	}
        	@Override
        	public void onReceivedError(WebView view, int errorCode,
        			String description, String failingUrl) {
        		super.onReceivedError(view, errorCode, description, failingUrl);
        		showErrorLayout();
        	}
        });
        
        doctorDetail.setWebChromeClient(new WebChromeClient());
        doctorDetail.setDownloadListener(new DownloadListener(){

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not saved here. The download URL is handed to another app through
				// an ACTION_VIEW intent.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				
			}
        	
        });
        doctorDetail.loadUrl(url);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			System.out.println("点击返回按钮:"+from+":" + reportJumpFlag);
			// Only pages opened from "risk" with a nonzero flag go through StartIntent. Every
			// other case just finishes with the right slide animation.
			if ("risk".equals(from)) {
				if (reportJumpFlag == 0) {
					finish();
					AnimUtil.pushRightInAndOut(SugarHomeWebActivity.this);
				} else {
					StartIntent();
				}
			} else {
				finish();
				AnimUtil.pushRightInAndOut(SugarHomeWebActivity.this);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Return to the main screen
	 */
	public void StartIntent(){
		// When isFromLoading is true, a new MainActivity is started. Otherwise a
		// "refresh_main_tab" broadcast asks the existing main screen to show tab position 1. Both
		// branches call exitActivity on RiskSingleInstance and then finish this activity, with a
		// different slide direction in each.
		if(user_share.isFromLoading()){
			Intent intent = new Intent(SugarHomeWebActivity.this,
					MainActivity.class);
			startActivity(intent);
			RiskSingleInstance.getInstance().exitActivity();
			finish();
			AnimUtil.pushLeftInAndOut(SugarHomeWebActivity.this);
		} else {
			/**发送广播回到主页*/
			Intent intent = new Intent("refresh_main_tab");
			intent.putExtra("main_tab_posi", 1);
			sendBroadcast(intent);
			/**跳转页面*/
			RiskSingleInstance.getInstance().exitActivity();
			finish();
			AnimUtil.pushRightInAndOut(SugarHomeWebActivity.this);
		}
	}
	
	@Override
	protected void doBackAction() {
		super.doBackAction();

		// WebView history is used up first, so back leaves the activity only when there is no
		// earlier page. After that, the exit mirrors the title-button logic in doClickAction.
		if (doctorDetail.canGoBack()) {
			doctorDetail.goBack();
		}else if("risk".equals(from)){
			if (reportJumpFlag == 0) {
				finish();
				AnimUtil.pushRightInAndOut(SugarHomeWebActivity.this);
			} else {
				StartIntent();
			}
		}else{
			finish();
			AnimUtil.pushRightInAndOut(SugarHomeWebActivity.this);
		}
	}

	@Override 
    protected void onDestroy() {
	    super.onDestroy();
	    setResult(103);
	}
}
