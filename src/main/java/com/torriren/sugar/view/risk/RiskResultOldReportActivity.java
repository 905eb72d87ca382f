/*
 * WebView screen that loads a page and decides where its back action leads. With an id extra it
 * builds a news page URL from that id; otherwise it loads the OldReportUrl extra. Result code 103
 * is set both when the screen is created and when it is destroyed. Back steps through web history
 * first. Once no history is left, a from value of risk with a nonzero mFlag goes to the main tab,
 * and every other case just closes the screen.
 */
package com.torriren.sugar.view.risk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ActivityTransition;

@SuppressLint("SetJavaScriptEnabled")
public class RiskResultOldReportActivity extends BaseActivity {
    private WebView webView;
    private String url;
    String fromSource;
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so that any finish path returns 103 to the caller.
        this.setResult(103);
        setContentLayout(R.layout.activity_webview_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        String id = getIntent().getStringExtra("id");
        // 0 when the extra is absent, which selects the plain close in finishWithAnimation.
        flag = getIntent().getIntExtra("mFlag", 0);
        fromSource = getIntent().getStringExtra("from");
        // An empty or missing id falls back to the OldReportUrl extra.
        if (TextUtils.isEmpty(id)) {
            url = getIntent().getStringExtra("OldReportUrl");
        } else {
            url = "http://health.example/api/news/sugarNewsShow.php?id=" + id;
        }
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initData() {
        setTitleText("内容详情");
        setLeftIconWithListener(true, new OldReportClickListener(this));
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_doctor_detail_webview);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets some insecure subresources load on secure
            // pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached copies are used even when expired, and the network is used only when nothing is
        // cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDatabaseEnabled(true);
        // Page navigation goes through OldReportWebViewClient, and downloads go through
        // OldReportDownloadListener.
        webView.setWebViewClient(new OldReportWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new OldReportDownloadListener(this));

        webView.loadUrl(url);
    }

    /**
     * Signals the main screen through the refresh_main_tab broadcast with goto 1, then clears
     * AppActivityStack. finish() is still needed because onCreate does not register this screen
     * there.
     */
    public void goToMainTab() {
        Intent intent = new Intent("refresh_main_tab");
        intent.putExtra("goto", 1);
        sendBroadcast(intent);
        AppActivityStack.getInstance().finishAll();
        finish();
        ActivityTransition.applyPushRightTransition(RiskResultOldReportActivity.this);
    }

    @Override
    protected void onViewClicked(int id) {

    }

    @Override
    public void finishWithAnimation() {
        // Web history comes first, so back walks through pages opened inside the WebView before
        // leaving.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Only a from value of risk can lead to goToMainTab, and only when mFlag is nonzero.
            if ("risk".equals(fromSource)) {
                if (flag == 0) {
                    finish();
                    ActivityTransition.applyPushRightTransition(RiskResultOldReportActivity.this);
                } else {
                    goToMainTab();
                }
            } else {
                finish();
                ActivityTransition.applyPushRightTransition(RiskResultOldReportActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.setResult(103);
    }
}
