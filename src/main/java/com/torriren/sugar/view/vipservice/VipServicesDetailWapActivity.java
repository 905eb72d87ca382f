/*
 * Shows a web page in a WebView whose base address comes from the vipUrl extra. initViews appends
 * source, mobileType, uuid and a request signature as query parameters. initListeners then
 * configures the WebView and loads that address, so initViews has to run first or an empty address
 * is loaded.
 */
package com.torriren.sugar.view.vipservice;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;

public class VipServicesDetailWapActivity extends BaseActivity {

    private WebView webView;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manager_help_layout);
        VipActivityManager.getInstance().push(this);
        initListeners();
    }

    @Override
    protected void initViews() {
        // The signature covers only the source parameter, built from the same version string used
        // in the query. The result reads
        // <vipUrl>?source=bsksugar-<version>&mobileType=android&uuid=<uuid>&sign=<sign>. Because
        // "?" is appended directly, vipUrl must not already carry a query string.
        RequestParams params = new RequestParams();
        params.put("source", "bsksugar-" + PermissionUtils.getAppVersion(activity));
        url = getIntent().getStringExtra("vipUrl") + "?source=bsksugar-" + PermissionUtils.getAppVersion(activity) +
                "&mobileType=android&uuid=" + PermissionUtils.getUuid(activity) + "&sign=" + SugarUtils.signRequestParams(activity, params);
    }

    @Override
    protected void initData() {
        setTitleText("套餐详情");
    }

    @Override
    protected void initListeners() {
        webView = findViewById(R.id.activity_help_webview);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        //https页面不加载http脚本
        if (Build.VERSION.SDK_INT >= 21) {
            // Secure pages load passive content such as images over plain HTTP, but no scripts.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Single-column layout fits the page content to the WebView's width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // No cache is used, so each visit fetches the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setScrollbarFadingEnabled(false);
        webView.loadUrl(url);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {

    }
}
