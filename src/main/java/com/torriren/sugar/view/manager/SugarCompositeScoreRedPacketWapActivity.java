/*
 * Shows a web page whose address comes from the "redlink" extra, under the title "红包". The WebView
 * is set up and the link is loaded in initListeners, which onCreate calls right after
 * setContentLayout, so redLink must already have been read by initViews by then.
 */
package com.torriren.sugar.view.manager;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;

public class SugarCompositeScoreRedPacketWapActivity extends BaseActivity {
    private WebView webView;
    private String redLink="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_manager_help_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        // If the extra is absent, getStringExtra returns null and replaces the empty default.
        redLink=this.getIntent().getStringExtra("redlink");
    }

    @Override
    protected void initData() {
        setTitleText("红包");
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_help_webview);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // From Lollipop mixed content is blocked by default. This lets passive http resources such
        // as images load inside https pages, while http scripts stay blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Script, DOM storage and database storage are enabled for the page, and script may open
        // windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets the WebView reach file content on the device.
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE fetches every resource from the network instead of reusing cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setScrollbarFadingEnabled(false);

        Log.e("red",redLink);
        webView.loadUrl(redLink);


    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    @Override
    protected void retryLoad() {

    }


}
