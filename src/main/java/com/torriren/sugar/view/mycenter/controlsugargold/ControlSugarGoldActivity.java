/*
 * Main page of the sugar-control gold feature. A WebView shows the web content, and native buttons
 * open the test-strip application, the withdrawal popup, the rules page and a shop page. Page data
 * comes from queryInspireService through two callbacks: initTitleBar uses
 * ControlSugarGoldDataCallback, and requestPermissions uses ControlSugarGoldCallback, which opens
 * PayStatusActivity for VIP users. A receiver runs these again on the RequestControlSugarGold and
 * WEControlSugarGold broadcasts. Page scripts can call inspirePay through the bsksugar_shop bridge
 * to open the shopping car. Package-visible fields are state shared with the sibling listeners and
 * callbacks.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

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
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;
import com.torriren.sugar.view.shopping.ShoppingWapActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.net.URLDecoder;

/**
 * 控血糖金主页面
 */
public class ControlSugarGoldActivity extends BaseActivity {
    /**
     * Shared with BackClickListener and ControlSugarGoldWebViewClient, which walk its history and
     * load every link into it.
     */
    WebView webView;
    /**
     * Compared, after URL decoding, with each page that starts loading; a match hides the close
     * icon.
     */
    String currentUrl;
    TextView remainPaperAmountText;
    TextView refundedText;
    TextView remainTimeText;
    TextView rewardMoneyText;
    TextView tipText;
    /**
     * While this is null or empty, the strip-application button does nothing.
     */
    String testStripsOrderId;
    /**
     * The withdraw button compares this exact string: "0" shows a no-balance toast, and any other
     * string, "0.00" included, opens the withdrawal popup.
     */
    String remainingAmount = "0";
    TextView productNameText;
    PopupHelper paymentHelper;
    /**
     * Passed to the shop page as intent extras; rewardCount chooses between defaultShareContent
     * and a reward sentence.
     */
    String shareTitle, shareContent, shareImageUrl, shareUrl, linkUrl, tyhShareTitle, rewardCount, defaultShareContent;
    /**
     * A value of 1 picks the 600 rule title for the rules page; any other value, including the
     * default 0, picks the standard rule title.
     */
    int rule600Flag = 0;
    /**
     * Registered in initViews and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver receiver = new ControlSugarGoldReceiver(this);
    /**
     * Reports share progress as a loading indicator and toasts.
     */
    UMShareListener shareListener = new ShareListener(this);

    final void requestPermissions() {
        // Re-queries the inspire service with ControlSugarGoldCallback, which opens
        // PayStatusActivity when the response marks the user as a VIP; it runs on the
        // WEControlSugarGold broadcast.
        ApiClient.getInstance().queryInspireService(activity, new ControlSugarGoldCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_controlsugargold_layout);
        // Views are bound and the WebView is configured before initTitleBar sends the first data
        // request.
        initListeners();
        initTitleBar();
    }

    @Override
    protected void onViewClicked(int clickId) {
        switch (clickId) {
            case R.id.activity_csg_teststripsapplybtn: {
                // With no order id yet, the tap is ignored instead of opening the application
                // screen with an empty extra.
                if (!TextUtils.isEmpty(testStripsOrderId)) {
                    Intent intent = new Intent(ControlSugarGoldActivity.this, ApplyTestStripsActivity.class);
                    intent.putExtra("ApplyTestOrderId", testStripsOrderId);
                    startActivityThrottled(intent);
                }
                break;
            }
            case R.id.activity_csg_rolloutbalancebtn:
                if (remainingAmount.equals("0")) {
                    showToast("您没有可以提现的金额");
                } else {
                    // The decor view anchors the popup, the current amount is shown in it, and
                    // WithdrawCallback handles the outcome.
                    paymentHelper.showRollOutBalance(getWindow().getDecorView(), remainingAmount, new WithdrawCallback(this));
                }
                break;
            case R.id.activity_csg_explainbtn:
                Intent aboutIntent = new Intent(ControlSugarGoldActivity.this, RulesWebViewActivity.class);
                // The rules page gets only a title extra, and the flag decides which title it is.
                if (rule600Flag == 1) {
                    aboutIntent.putExtra("title", getString(R.string.controlsugargold600_rule));
                } else {
                    aboutIntent.putExtra("title", getString(R.string.controlsugargold_rule));
                }
                startActivityThrottled(aboutIntent);
                break;
            case R.id.activity_csg_elsesugargold_btn:
                Intent intent5 = new Intent(activity, ShoppingWapActivity.class);
                intent5.putExtra("linkUrl", linkUrl);//跳转地址
                intent5.putExtra("isNeedShare", 0);
                intent5.putExtra("shareTitle", shareTitle);
                intent5.putExtra("shareContent", shareContent);
                intent5.putExtra("tyhShareTitle", tyhShareTitle);
                // Share text chosen from rewardCount: null, empty or "0" gives
                // defaultShareContent; for example, "5" gives poptxt3 + "5" + poptxt4.
                intent5.putExtra("tyhShareContent", TextUtils.isEmpty(rewardCount) ? defaultShareContent
                        : rewardCount.equals("0") ? defaultShareContent
                        : getString(R.string.controlsugargold_poptxt3) + rewardCount + getString(R.string.controlsugargold_poptxt4));
                intent5.putExtra("shareImageUrl", shareImageUrl);
                intent5.putExtra("shareUrl", shareUrl);
                // The tyh share link reuses linkUrl, the page address, instead of shareUrl.
                intent5.putExtra("tyhshareurl", linkUrl);
                startActivityThrottled(intent5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Created here because onViewClicked and share both use it for popups.
        paymentHelper = new PopupHelper(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("RequestControlSugarGold");
        filter.addAction("WEControlSugarGold");
        // One receiver handles both actions; ControlSugarGoldReceiver tells them apart by action.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_controlsugargoldstr));
        setRightTextWithListener(true, "分享", new ShareClickListener(this));
        setLeftIconWithListener(true, new BackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator still showing when the screen returns to the front.
        hideLoading();
    }

    @Override
    protected void initListeners() {
        webView = (WebView) findViewById(R.id.activity_controlsugargold_webview);
        remainPaperAmountText = (TextView) findViewById(R.id.activity_csg_remainPaperAmount);
        refundedText = (TextView) findViewById(R.id.activity_csg_remainRefunded);
        remainTimeText = (TextView) findViewById(R.id.activity_csg_remainTime);
        rewardMoneyText = (TextView) findViewById(R.id.activity_csg_rewardMoney);
        tipText = (TextView) findViewById(R.id.controlsugargold_tiptxt);
        productNameText= (TextView) findViewById(R.id.activity_csg_productName);
        // This activity is the listener for all four buttons, and onViewClicked dispatches them by
        // id.
        findViewById(R.id.activity_csg_teststripsapplybtn).setOnClickListener(this);
        findViewById(R.id.activity_csg_rolloutbalancebtn).setOnClickListener(this);
        findViewById(R.id.activity_csg_explainbtn).setOnClickListener(this);
        findViewById(R.id.activity_csg_elsesugargold_btn).setOnClickListener(this);
        // The hardware layer is used only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        WebSettings ws = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets a secure page load some insecure content,
            // which stricter defaults would block.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 为支持alert js 如果有需要。
        webView.setWebChromeClient(new WebChromeClient());
        // Lets the page load file URLs.
        ws.setAllowFileAccess(true);
        // 设置支持缩放
        ws.setSupportZoom(true);
        // 设置是否使用内置的缩放机制
        ws.setBuiltInZoomControls(false);
        // 不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用DOM Storage Api
        ws.setDomStorageEnabled(true);// localstrage可以存数据了
        ws.setDatabaseEnabled(true);// js可以使用getsql来执行本地数据库
        // 不保存密码
        ws.setSavePassword(false);
        // 将图片调整到适合WebView的大小 大到屏幕的适合的大小
        ws.setUseWideViewPort(true);
        // 屏幕加载网页
        ws.setLoadWithOverviewMode(true);

        // Exposes ShopJsBridge to page scripts as bsksugar_shop; only methods marked
        // @JavascriptInterface, here inspirePay, can be called from JavaScript.
        webView.addJavascriptInterface(new ShopJsBridge(activity), "bsksugar_shop");
        //把所链接的打开方式改成webView方式。
        webView.setWebViewClient(new ControlSugarGoldWebViewClient(this));
    }

    /**
     * Object handed to the WebView; inspirePay logs the values from the page and forwards them to
     * the outer activity's startShoppingCar.
     */
    class ShopJsBridge {

        Context context;

        public ShopJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void inspirePay(String productId, String inviteClientId, int inviteType, String userId) {
            Logger.error("打印：", "js返回的productId：" + productId + "inviteClientId：" + inviteClientId + "inviteType：" + inviteType + "userId：" + userId);
            startShoppingCar(productId, inviteClientId, inviteType, userId);
        }
    }

    private void startShoppingCar(String productId, String inviteClientId, int inviteType, String userId) {
        // Sets the global sugarMode to 3 before opening the shopping car with showType 3 and the
        // ids passed from the page.
        Location.sugarMode = 3;
        Intent orderIntent = new Intent(ControlSugarGoldActivity.this, ShoppingCarActivity.class);
        orderIntent.putExtra("showType", 3);
        orderIntent.putExtra("productId", productId);
        orderIntent.putExtra("ShoppingCarTitle", getString(R.string.shop_pay));
        orderIntent.putExtra("csginviteClientId", inviteClientId);
        orderIntent.putExtra("shoppersoninviteType", inviteType);
        orderIntent.putExtra("shoppersonuserId", userId);
        startActivityThrottled(orderIntent);

    }

    /**
     * Decodes percent-encoding and plus signs as UTF-8, so encoded and plain forms of an address
     * compare equal; for example, "a%2Fb" and "a/b" both give "a/b". Any exception, including the
     * one from a null url, is caught and returns "".
     */
    public String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Loads the page data through ControlSugarGoldDataCallback; it runs again on the
     * RequestControlSugarGold broadcast.
     */
    final void initTitleBar() {
        ApiClient.getInstance().queryInspireService(activity, new ControlSugarGoldDataCallback(this));
    }

    final void share() {
        // Opens the group share popup anchored on the decor view, with ShareCallback handling the
        // choice.
        paymentHelper.showGroupSharePopup(getWindow().getDecorView(), getString(R.string.mycenter_controlsugargoldstr), 1, new ShareCallback(this));
    }

    final void loadPayConfig() {
        // Queries the attention-friends list and hands it to ShareGroupCallback.
        ApiClient.getInstance().queryAttentionFriends(activity, new ShareGroupCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so shares that leave for another app can
        // report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView with the activity; the receiver and the share SDK are released
        // after it.
        webView.destroy();
        unregisterReceiver(receiver);
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same behavior as BackClickListener for the hardware back key; other keys are not handled
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面

            } else {
                finishWithAnimation();
            }
        }
        return false;
    }

    @Override
    protected void retryLoad() {

    }
}
