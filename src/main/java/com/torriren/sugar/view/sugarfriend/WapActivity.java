/*
 * Shows a web page inside the app and lets the user share it. The WebView is configured and loaded
 * in initListeners, and the page's own title is used when no title extra came in. Unless
 * sf_wapisfrom is 1, the share button opens PopupHelper's group share popup with a
 * WapShareHandler. When text is edited for posting to a group, onRankingEdit takes a snapshot of
 * the WebView and hands the text and bitmap to PublishArticleTask on ThreadPool. UMShareAPI
 * receives activity results and is released in onDestroy.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 糖友圈里的网页：帖子链接、头部广告、健康数据页、隐私政策等。
 * extras：url；title 标题（空则用网页标题）；rank_title、content 分享的标题和描述；
 * sf_wapisfrom 为 1 时（别人的数据、隐私政策）不显示分享。
 * 分享到微信好友、朋友圈，或截取网页晒到糖友汇。
 */
public class WapActivity extends BaseActivity implements PopupHelper.RankingEditCallback {
    WebView webView;
    Context context;
    String url, title, rankTitle, content;
    PopupHelper shareHelper;
    SugarFriendPublishArticleBean articleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugarfriend_wap_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        context = activity;
        shareHelper = new PopupHelper(activity);
        articleBean = new SugarFriendPublishArticleBean();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        rankTitle = getIntent().getStringExtra("rank_title");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        // The extra defaults to 0 when absent, so the share button appears unless the caller set
        // it to exactly 1.
        if (getIntent().getIntExtra("sf_wapisfrom", 0) != 1) {
            setRightTextWithListener(true, getString(R.string.sugarfriend_wap_share), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.showGroupSharePopup(getWindow().getDecorView(), title, 0, new WapShareHandler(WapActivity.this));
                }
            });
        }
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_sf_wap_webview);
        // JavaScript and DOM storage are turned on for pages that need scripts and localStorage;
        // the two viewport settings below make a wide page fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title is used only when the title extra was null or empty, so a
                // caller's title is never overwritten.
                if (TextUtils.isEmpty(title)) {
                    setTitleText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 晒到糖友汇：编辑好的文字
     */
    @Override
    public void onRankingEdit(String text) {
        shareHelper.dismissPopup();
        showLoading();
        // 截图在主线程，发表在后台
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        // Publishing runs on ThreadPool's executor, which keeps the network work off the main
        // thread.
        ThreadPool.executor.execute(new PublishArticleTask(this, text, bitmap));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only on the first page does it fall through to the
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClicked(int id) {
    }

    @Override
    protected void retryLoad() {
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the share SDK so it can complete share requests that went
        // through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * 微信分享的结果
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast(getString(R.string.tip_share_suc));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(getString(R.string.tip_share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(getString(R.string.tip_share_user_cancel));
        }
    };
}
