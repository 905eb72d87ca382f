/*
 * Shows the VIP purchase explanation as a web page in a WebView, reusing the red packet
 * explanation layout. setViews configures the WebView and then loads the page. The title back
 * button closes the screen with a slide animation.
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
 * 购买VIP说明界面
 */
public class PurchaseVIPDeclareActivity extends BaseActivity{


    private WebView wv_detail;
    /**
     * Page that setViews loads each time the screen opens.
     */
    private String url = "http://facade.app.example/html/service.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_redpacket_declare_layout);
        setViews();

    }


    @Override
    protected void initVariable() {

    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.GONE);
        titleText.setText("购买VIP说明");
    }

    @Override
    protected void setViews() {
        wv_detail = (WebView) findViewById(R.id.activity_redpacket_declare_webview);
        // Scripts and automatically opened windows are allowed, local file access is turned off,
        // and zoom with built-in controls is enabled.
        wv_detail.getSettings().setJavaScriptEnabled(true);
        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_detail.getSettings().setAllowFileAccess(false); // 设置不允许访问文件数据
        wv_detail.getSettings().setSupportZoom(true);
        wv_detail.getSettings().setBuiltInZoomControls(true);

        //设置如果自动打开新的url，一般要设置
        wv_detail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //判断cache还是在线
        wv_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        wv_detail.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        wv_detail.getSettings().setDatabaseEnabled(true);

        wv_detail.loadUrl(url);

    }

    @Override
    protected void doClickAction(int viewId) {
        switch (viewId) {
            case R.id.title_iv_left:
                // Closes the screen and plays the right-slide exit animation.
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;

            default:
                break;
        }

    }

}
