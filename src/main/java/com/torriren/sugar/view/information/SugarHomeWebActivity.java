/*
 * Shows one news article in a WebView and lets the user share it. onCreate builds a signed article
 * URL and a plain share URL from the id extra, and initListeners loads the signed one. The
 * title-bar share button opens the share popup with WebShareHandler. UMShareAPI receives activity
 * results and is released on destroy.
 */
package com.torriren.sugar.view.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

@SuppressLint("SetJavaScriptEnabled")
public class SugarHomeWebActivity extends BaseActivity {

    private WebView webView;
    private String newsId;
    private String signedUrl;
    /**
     * Unsigned article address that carries only the id.
     */
    String shareUrl;
    PopupHelper shareHelper;
    String title;
    UMShareListener shareListener = new WebShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_webview_layout);
        RequestParams params = new RequestParams();
        params.put("id", newsId);
        // newsId must already be set by initViews; if it is not, both URLs hold id=null. The sign
        // is computed from params, which hold only id, and the channel, mobileType and uuid values
        // are appended beside it.
        signedUrl = "http://www.newsportal.example/api/news/sugarNewsShow.php?id=" + newsId
                + "&source=bsksugar-" + PermissionUtils.getChannel(activity)
                + "&mobileType=android"
                + "&uuid=" + PermissionUtils.getUuid(activity)
                + "&sign=" + SugarUtils.signRequestParams(activity, params);
        shareUrl = "http://www.newsportal.example/api/news/NewsShow.php?id=" + newsId;
        Log.e("糖糖资讯分享", signedUrl);
        // initListeners must run after signedUrl is built, because it loads that URL.
        initListeners();
    }

    @Override
    protected void initViews() {
        newsId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("url_name");
        shareHelper = new PopupHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText("内容详情");
        // The right-hand title text opens the share popup through SugarHomeShareClickListener.
        setRightTextWithListener(true, "分享", new SugarHomeShareClickListener(this));
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_doctor_detail_webview);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置 缓存模式
        webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webView.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能

        webView.setWebViewClient(new SugarHomeWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient());

        webView.setDownloadListener(new SugarHomeDownloadListener(this));

        // Loads the signed URL; shareUrl is kept separately and is not loaded here.
        webView.loadUrl(signedUrl);
    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    /**
     * 弹出分享面板
     */
    final void requestPermissions() {
        // Shows the share popup anchored to the window's decor view, with WebShareHandler handling
        // the chosen item.
        shareHelper.showShareGradePopup(getWindow().getDecorView(), new WebShareHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loading overlay each time the screen returns to the foreground, for example
        // after a share screen closes.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share library can complete a share that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(103);
        // Releases the UMShareAPI resources tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void retryLoad() {
        Logger.error("网络错误点击重试", "===" + signedUrl);
        // A retry reloads the current page; signedUrl is only logged.
        webView.reload();
    }

}
