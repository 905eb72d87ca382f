/*
 * Shows a pushed message or activity page in a WebView, with an optional share action. initViews
 * reads the intent extras and builds url, initListeners configures the WebView and loads that url,
 * and initData sets the title and adds the share button when isShare is 1. Back steps through the
 * WebView history first. Every finish sets result code 103. Activity results are forwarded to the
 * UMeng share SDK, which is released in onDestroy.
 */
package com.torriren.sugar.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import org.apache.http.util.EncodingUtils;

/**
 * 消息详情
 */
public class PushMessageActivity extends BaseActivity {
    private WebView webView;
    /**
     * url is built in initViews, loaded by initListeners, and posted again when the network-error
     * view is tapped.
     */
    String wapTitle, shareImageUrl, shareTitle, shareContent, url;
    PopupHelper shareTask;
    UMShareListener shareListener = new PushMessageShareListener(this);
    /**
     * Defaults to 1 when the extra is absent, which shows the share button.
     */
    private int isShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manager_help_layout);
        initListeners();
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.activity_net_error_tv_error:
                // The error view is hidden only when the network is available. Otherwise it stays
                // shown.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    hideNetError();
                    String postData = "";
                    // Reloads url as a POST whose body comes from an empty string.
                    webView.postUrl(url, EncodingUtils.getBytes(postData, "base64"));
                } else {
                    showNetError();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        shareTask = new PopupHelper(activity);
        String messageLinkUrl = getIntent().getStringExtra("messageLinkUrl");
        wapTitle = getIntent().getStringExtra("wapTitle");
        shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        String messageId = getIntent().getStringExtra("shareId");
        String messageType = getIntent().getStringExtra("shareType");
        int messageIsfronType = getIntent().getIntExtra("shareIsfronType", 0);
        isShare = getIntent().getIntExtra("isShare", 1);
        // A missing link becomes "", so the indexOf calls below cannot throw and the isEmpty
        // checks treat it as absent.
        if (messageLinkUrl == null) {
            messageLinkUrl = "";
        }
        // A one-pass do/while(false) block. Each branch ends in break once url is decided.
        do {
            // Type 2 uses the link exactly as given, with no extra parameters and no signature.
            if (messageIsfronType == 2) {
                url = messageLinkUrl;
                break;
            } else if (TextUtils.isEmpty(messageId) && TextUtils.isEmpty(messageType)) {
                if (!TextUtils.isEmpty(messageLinkUrl)) {
                    // These params hold the same values appended to the query below, so the sign
                    // value is computed over the same set, minus sign itself.
                    RequestParams params = new RequestParams();
                    params.put("cid", "" + getDbHelper().getUserId());
                    params.put("mobile", getDbHelper().getUserPhone());
                    params.put("mobileType", "android");
                    params.put("source", "demoapp-" + PermissionUtils.getChannelName(activity));
                    params.put("uuid", PermissionUtils.getDeviceUuid(activity));
                    // The separator depends on whether a query already exists. For example,
                    // "page?x=1" becomes "page?x=1&cid=…", while "page" becomes "page?cid=…".
                    if (messageLinkUrl.indexOf("?") != -1) {
                        url = messageLinkUrl + "&cid=" +
                                getDbHelper().getUserId() + "&mobile=" +
                                getDbHelper().getUserPhone() + "&mobileType=android&source=demoapp-" +
                                PermissionUtils.getChannelName(activity)
                                + "&uuid=" + PermissionUtils.getDeviceUuid(activity)
                                + "&sign=" + SugarUtils.signRequestParams(activity, params);
                    } else {
                        url = messageLinkUrl + "?cid=" +
                                getDbHelper().getUserId() + "&mobile=" +
                                getDbHelper().getUserPhone() + "&mobileType=android&source=demoapp-" +
                                PermissionUtils.getChannelName(activity)
                                + "&uuid=" + PermissionUtils.getDeviceUuid(activity)
                                + "&sign=" + SugarUtils.signRequestParams(activity, params);
                    }
                    break;
                } else {
                    break;
                }
            } else {
                // Reached when at least one of id or type is present. The message id and type are
                // appended and signed in place of the user's identity.
                if (!TextUtils.isEmpty(messageLinkUrl)) {
                    RequestParams params = new RequestParams();
                    params.put("id", messageId);
                    params.put("type", messageType);
                    params.put("mobileType", "android");
                    params.put("source", "demoapp-" + PermissionUtils.getChannelName(activity));
                    params.put("uuid", PermissionUtils.getDeviceUuid(activity));
                    // Same separator choice as the identity branch: '&' if the link already has
                    // '?', otherwise '?'.
                    if (messageLinkUrl.indexOf("?") != -1) {
                        url = messageLinkUrl + "&id=" + messageId +
                                "&type=" + messageType +
                                "&mobileType=android&source=demoapp-" +
                                PermissionUtils.getChannelName(activity) + "&uuid=" +
                                PermissionUtils.getDeviceUuid(activity) + "&sign=" +
                                SugarUtils.signRequestParams(activity, params);
                    } else {
                        url = messageLinkUrl + "?id=" + messageId +
                                "&type=" + messageType +
                                "&mobileType=android&source=demoapp-" +
                                PermissionUtils.getChannelName(activity) + "&uuid=" +
                                PermissionUtils.getDeviceUuid(activity) + "&sign=" +
                                SugarUtils.signRequestParams(activity, params);
                    }
                    break;
                } else {
                    break;
                }
            }
        } while (false);
        Logger.error("地址", url);
    }

    @Override
    protected void initData() {
        // Falls back to "活动详情" when wapTitle is null or empty.
        if (!TextUtils.isEmpty(wapTitle)) {
            setTitleText(wapTitle);
        } else {
            setTitleText("活动详情");
        }
        if (isShare == 1) {
            setRightTextWithListener(true, getString(R.string.right_share_txt), new ShareClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator each time the screen returns to the foreground.
        hideLoading();
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_help_webview);
        // Images load automatically only on KitKat and later. On older versions, automatic image
        // loading is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//使用硬件加速层
        }
        // On API 21 and later, mixed HTTP/HTTPS content is allowed in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {    //允许混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is off, and caching is off below, so every load goes to the network.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(false);//隐藏缩放按钮
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);//不保存密码
        webView.getSettings().setDatabaseEnabled(true);
        // Page navigation, downloads and touches are handled by their own listener classes, each
        // built with this activity.
        webView.setWebViewClient(new PushMessageWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new PushMessageDownloadListener(this));
        webView.setOnTouchListener(new PushMessageTouchListener(this));
        webView.loadUrl(url);
    }

    /**
     * Queries the user's followed friends through ApiClient; the reply goes to ShareGroupCallback.
     */
    final void requestPermissions() {
        ApiClient.getInstance().queryAttentionFriends(activity, new ShareGroupCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the UMeng share SDK so it can deliver share outcomes to
        // its listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Result code 103 is set on every finish, including one caused by the back key.
        setResult(103);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first. Only when there is no earlier page does the
        // default back handling finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void retryLoad() {

    }
}
