/*
 * Loads a questionnaire page in a WebView. initViews takes the QuestionnaireUrl extra and appends
 * the user id as cid. initListeners configures the WebView, attaches the page, loading and
 * download handlers, and loads that URL. A JavaScript bridge lets the page report a submission,
 * which is rebroadcast as RequestHealthReports.
 */
package com.torriren.sugar.view.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

@SuppressLint("SetJavaScriptEnabled")
public class QuestionnaireActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_webview_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("QuestionnaireUrl");
        // The extra must be present, since indexOf on a null url throws. If a query string is
        // already there the id is joined with &, else with ?: for q?a=1 and user 42 the result is
        // q?a=1&cid=42, and for q it is q?cid=42.
        if (url.indexOf("?") != -1) {
            url = url + "&cid=" + getDbHelper().getUserId();
        } else
            url = url + "?cid=" + getDbHelper().getUserId();
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.healtyquestionnaireStr));
        setBackEnabled(true);
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_doctor_detail_webview);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Mixed-content mode is set only on API 21 and up, where setMixedContentMode exists;
        // ALWAYS_ALLOW lets http resources load inside https pages.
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

        webView.setWebViewClient(new QuestionnaireWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient());

        webView.setDownloadListener(new QuestionnaireDownloadListener(this));

        // url must already hold the cid-extended value from initViews when this runs.
        webView.loadUrl(url);

        // Pages reach QuestionnaireJsBridge under the JavaScript name bsksugar_shop.
        webView.addJavascriptInterface(new QuestionnaireJsBridge(activity), "bsksugar_shop");
    }

    @Override
    protected void onViewClicked(int viewId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(103);
    }

    @Override
    protected void retryLoad() {
        Logger.error("网络错误点击重试", "===" + url);
        // A retry reloads the current page and does not rebuild url.
        webView.reload();
    }

    /**
     * Object exposed to page JavaScript; only methods marked with JavascriptInterface, here
     * wenjuanpost, can be called from the page.
     */
    class QuestionnaireJsBridge {

        Context context;

        public QuestionnaireJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void wenjuanpost() {
            Logger.error("打印：", "健康调查问卷提交了");
            sendBroadcast(new Intent("RequestHealthReports"));
        }

    }

}
