/*
 * Shows a web page in a WebView and lets the page open product details or start an incentive
 * purchase through a JavaScript bridge. Intent extras supply the page title, link and share texts.
 * initListeners configures the WebView, appends the user's name and mobile to the link and loads
 * it. A broadcast receiver registered in initViews is unregistered in onDestroy, and the back key
 * walks the web history before closing the screen.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.net.URLDecoder;

public class ShoppingWapActivity extends BaseActivity {
    WebView webView;
    /**
     * 1, also the default when the extra is absent, hides the share action; any other value shows
     * a 分享 button.
     */
    private int isNeedShare;
    String shareTitle, shareContent, tyhShareTitle, tyhShareContent, shareImageUrl,title, linkUrl, shareUrl, tyhShareUrl;
    PopupHelper shareHelper;
    /**
     * Receives WXPaySUccess_SUGAR broadcasts for as long as it stays registered, from initViews
     * until onDestroy.
     */
    private BroadcastReceiver shareReceiver = new WxPayResultReceiver(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListeners is called directly after the layout is set, because it looks up the
        // WebView by id.
        setContentLayout(R.layout.activity_manager_help_layout);
        initListeners();

    }

    @Override
    protected void initViews() {
        shareHelper = new PopupHelper(activity);
        // All fields here come from the launching intent. The strings are null when an extra is
        // missing.
        isNeedShare = getIntent().getIntExtra("isNeedShare", 1);
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        tyhShareTitle = getIntent().getStringExtra("tyhShareTitle");
        tyhShareContent = getIntent().getStringExtra("tyhShareContent");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        title = getIntent().getStringExtra("title");
        linkUrl = getIntent().getStringExtra("linkUrl");
        tyhShareUrl = getIntent().getStringExtra("tyhshareurl");

        // This registration must be matched by the unregisterReceiver call in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WXPaySUccess_SUGAR");
        registerReceiver(shareReceiver,intentFilter);

    }

    @Override
    protected void initData() {
        setTitleText(title);
        Logger.error("活动链接title：",title);
        // With isNeedShare 1 the right icon is hidden. Otherwise a 分享 text button opens
        // WapRefreshClickListener.
        if (isNeedShare == 1) {
            setRightIcon(false, 0);
        } else {
            setRightTextWithListener(true, "分享", new WapRefreshClickListener(this));
        }
        setLeftIconWithListener(true, new WapBackClickListener(this));
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_help_webview);
        // API 19 and above draws the WebView on a hardware layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Images load automatically only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        WebSettings setting = webView.getSettings();
        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(false);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDomStorageEnabled(true);
        setting.setSavePassword(false);
        setting.setAppCacheEnabled(false);
        String cacheDirPath = getCacheDir().getAbsolutePath() + "/webViewCache ";
        setting.setDatabaseEnabled(true);
        // The same directory is used for both the database path and the app cache path.
        setting.setDatabasePath(cacheDirPath);
        setting.setAppCachePath(cacheDirPath);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setScrollbarFadingEnabled(false);

        // linkUrl must already be set from the intent, since indexOf is called on it. A link with
        // a query string gets & before the new parameters, otherwise ?. clientName is added only
        // when a user name is stored. For example, page?x=1 with name N and mobile M becomes
        // page?x=1&clientName=N&clientMobile=M, while page with no stored name becomes
        // page?clientMobile=M.
        if (linkUrl.indexOf("?") != -1) {
            if (TextUtils.isEmpty(getDbHelper().getUserName())) {
                linkUrl = linkUrl + "&clientMobile=" + getDbHelper().getRealMobilePhone();
            } else {
                linkUrl = linkUrl + "&clientName=" + getDbHelper().getUserName() +
                        "&clientMobile=" + getDbHelper().getRealMobilePhone();
            }
        } else {
            if (TextUtils.isEmpty(getDbHelper().getUserName())) {
                linkUrl = linkUrl + "?clientMobile=" + getDbHelper().getRealMobilePhone();
            } else {
                linkUrl = linkUrl + "?clientName=" + getDbHelper().getUserName() +
                        "&clientMobile=" + getDbHelper().getRealMobilePhone();
            }
        }
        Logger.error("活动链接：", linkUrl);
        webView.loadUrl(linkUrl);
        // Page scripts reach ShoppingWapJsBridge under the name bsksugar_shop.
        webView.addJavascriptInterface(new ShoppingWapJsBridge(activity), "bsksugar_shop");
        webView.setWebViewClient(new WapWebViewClient(this));
        // This replaces the plain WebChromeClient set earlier in this method.
        webView.setWebChromeClient(new WapWebChromeClient(this));
    }


    /**
     * Decodes a percent-encoded string as UTF-8. If decoding throws, the stack trace is printed
     * and an empty string is returned instead.
     */
    public String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    class ShoppingWapJsBridge {
        Context context;

        public ShoppingWapJsBridge(Context context) {
            this.context = context;
        }


        /**
         * wap页面跳转商品详情
         */
        @JavascriptInterface
        public void productId(String productId) {
            Logger.error("商品Id", productId);
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("id", productId);
            // The outer activity's startActivityThrottled is used, not the stored context.
            startActivityThrottled(intent);
        }


        /**
         * wap页面通知立即支付
         *
         * @param productId     商品id
         * @param inviteClientId 邀请人用户id
         * @param inviteType    邀请人类型
         */
        @JavascriptInterface
        public void inspirePay(String productId, String inviteClientId, int inviteType, String userId) {
            Logger.error("打印：", "js返回的productId：" + productId
                    + "inviteClientId：" + inviteClientId
                    + "inviteType：" + inviteType
                    + "userId：" + userId
            );
            // All four values are passed through unchanged.
            openShoppingCar(productId, inviteClientId, inviteType, userId);

        }


    }


    /**
     * Sets the global Location.sugarMode to 1 and opens ShoppingCarActivity with showType 3. The
     * cart payment callbacks treat 3 as the case that sends results to PayStatusActivity with the
     * incentive data.
     */
    private void openShoppingCar(String productId, String inviteClientId, int inviteType, String userId) {
        Location.sugarMode = 1;
        Intent ic = new Intent(ShoppingWapActivity.this, ShoppingCarActivity.class);
        ic.putExtra("showType", 3);
        ic.putExtra("productId", productId);
        ic.putExtra("ShoppingCarTitle", getString(R.string.shop_pay));
        ic.putExtra("csginviteClientId", inviteClientId);
        ic.putExtra("shoppersoninviteType", inviteType);
        ic.putExtra("shoppersonuserId", userId);
        startActivityThrottled(ic);
    }


    /**
     * Queries the inspire service through ApiClient; VipStatusCallback handles the reply.
     */
    final void requestPermissions() {
        ApiClient.getInstance().queryInspireService(activity, new VipStatusCallback(this));
    }


    final void initTitleBar() {
        // Shows the group share popup anchored to the window's decor view, with the page title and
        // the value 1. The chosen platform is reported to SharePlatformListener.
        shareHelper.showGroupSharePopup(getWindow().getDecorView(), title, 1, new SharePlatformListener(this));
    }


    final void loadAddress() {
        // Asks ApiClient for attention friends; ShareGroupsLoadCallback handles the reply.
        ApiClient.getInstance().queryAttentionFriends(activity, new ShareGroupsLoadCallback(this));
    }





    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any loading indicator still showing is hidden whenever the screen returns to the
        // foreground.
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through web history and closes the screen only when none is left. Every
        // key returns false without reaching super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishWithAnimation();
                }
                return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity. It then unregisters the receiver,
        // which must have been registered in initViews, because unregistering an unknown receiver
        // throws IllegalArgumentException.
        UMShareAPI.get(this).release();
        unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    /**
     * Share result listener built with this activity.
     */
    UMShareListener shareListener = new ShareResultListener(this);




}
