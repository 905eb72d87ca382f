/*
 * Hosts the web page for the WeChat group-share red packet invitation and lets that page call back
 * into the app. initListeners configures the WebView, loads a signed query page built from the
 * stored user id and phone, registers ShareJsBridge under the name bsksugar, and installs the page
 * client. A share call from the page is moved onto the UI thread as a
 * MyCenterWxRedPacketRefreshRunnable, and copyPass puts text on the clipboard. The back key walks
 * the WebView history before closing, and the share SDK is released on destroy.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

/**
 * 社群分享裂变
 */
public class MyCenterWxRedPacketWapActivity extends BaseActivity {

    WebView webView;

    PopupHelper inviteApi;
    String inviteUrl;

    /**
     * Read from the launching intent's myhardresurt extra; it is null when the intent has no such
     * extra.
     */
    MedalHardResultBean medalResult;  //勋章

    UMShareListener shareListener = new WxRedPacketShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.pop_lead_webview_layout);
        initListeners();
    }


    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_wx_red_title));
        // The title-bar back icon is handled by MyCenterWxRedPacketBackListener, apart from the
        // hardware back key handled in onKeyDown.
        setLeftIconWithListener(true, new MyCenterWxRedPacketBackListener(this));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        inviteApi = new PopupHelper(activity);

        webView = (WebView) findViewById(R.id.webview);
        // The hardware layer is applied only from API 19 on; older devices keep their default
        // layer type.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // setMixedContentMode exists only from API 21, hence the guard; compatibility mode lets a
        // secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // With no cache, every load of the page is fetched from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setSavePassword(false);
        webView.setScrollbarFadingEnabled(false);


        medalResult = (MedalHardResultBean) getIntent().getSerializableExtra("myhardresurt");

        inviteUrl = "https://facade.healthapp.example/adic_redirectClientInviteClient.do?source=healthapp-" + PermissionUtils.getChannelId(activity) + "&passivityinvite=" + UserPrefs.getInstance(activity).getInvitationCode() + "&type=1";

        // sign is computed over the params after cid and mobile are put and before it is added
        // itself, so a param put after it would not be part of what was signed; the full set then
        // becomes the page URL's query string.
        RequestParams params = new RequestParams();
        params.put("cid", UserPrefs.getInstance(activity).getUserId() + "");
        params.put("mobile", UserPrefs.getInstance(activity).getUserPhone());
        params.put("sign", SugarUtils.signRequestParams(activity,params));
        webView.loadUrl("https://facade.healthapp.example/nac_queryClientInviteClientInfo.do?" + params.toString());
        // Script on the page reaches ShareJsBridge through the global object bsksugar.
        webView.addJavascriptInterface(new ShareJsBridge(activity), "bsksugar");

        webView.setWebViewClient(new MyCenterWxRedPacketWebViewClient(this));
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onViewClicked(int viewId) {

    }

    private void requestPermissions() {
        // Bridge methods are invoked on a WebView background thread, not the main thread, so the
        // work is posted to the UI thread here.
        runOnUiThread(new MyCenterWxRedPacketRefreshRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and closes the activity only when there is
        // none; either way this key never reaches the default handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finishWithAnimation();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources tied to this activity.
        UMShareAPI.get(this ).release();
    }


    public class ShareJsBridge {
        Context context;

        public ShareJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void share(String content) {
            requestPermissions();
        }

        //复制
        @JavascriptInterface
        public void copyPass(String password) {
            SugarUtils.copyToClipboard(activity, password);
            //此处需要提示复制成功toast
            ToastUtil.getInstance().showShort(MyCenterWxRedPacketWapActivity.this.getString(R.string.copy_suc));
        }
    }
}
