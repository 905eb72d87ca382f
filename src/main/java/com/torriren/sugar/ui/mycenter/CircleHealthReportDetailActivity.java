/*
 * Displays one health report page in a WebView, loading the URL passed in the "url" extra.
 * initVariable reads the extra, and setViews configures the WebView and loads it. The only click
 * handled is the back arrow.
 */
package com.torriren.sugar.ui.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 圈子健康报告详情
 */
public class CircleHealthReportDetailActivity extends BaseActivity {
    private WebView wv_detail;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_doctor_detail_layout);
        setViews();
    }

    @Override
    protected void initVariable() {
        // Must be read before setViews calls loadUrl, since the loaded address comes from this
        // field.
        url = getIntent().getStringExtra("url");
        System.out.println("url::::::::" + url);
    }

    @Override
    protected void setTitleViews() {
        titleText.setText("健康报告");
        titleIvRight.setVisibility(View.GONE);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    @SuppressWarnings("deprecation")
    protected void setViews() {
        wv_detail = (WebView) findViewById(R.id.activity_doctor_detail_webview);
        // JavaScript, window opening, file access, zoom, DOM storage and database storage are
        // switched on for the report page.
        wv_detail.getSettings().setJavaScriptEnabled(true);
        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_detail.getSettings().setAllowFileAccess(true); // 允许访问文件
        wv_detail.getSettings().setSupportZoom(true);// 支持缩放
        wv_detail.getSettings().setBuiltInZoomControls(true);// 启用内置缩放装置
        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许javascript自动打开窗口
        // Skips the cache, so each visit fetches the page from the network.
        wv_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        wv_detail.getSettings().setDomStorageEnabled(true);
        // 开启 database storage API 功能
        wv_detail.getSettings().setDatabaseEnabled(true);

        // Loads whatever address the extra held when the activity was created.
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
