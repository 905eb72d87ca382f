/*
 * A single Robolectric test walks the web shop page through its steps in order: the URL it loads,
 * the calls its page script makes, two ways to share, and a WeChat payment broadcast. The script
 * calls are made by reflection on the object the page registers on its WebView under the name
 * bsksugar_shop, and each call's effect is read as the next started intent. Sharing is checked
 * through ShareAction's last recorded share and through the requests the backend received. setUp
 * signs in and sets the name and phone the URL carries; tearDown stops the backend and resets the
 * share setting.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;
import com.torriren.sugar.view.shopping.ProductDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;
import com.torriren.sugar.view.shopping.ShoppingWapActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop web page opens with the user's name and phone, its page script opens products and
 * the in-page pay, the page can be shared to WeChat or a followed sugar-friend group, and a WeChat
 * payment made in it shows the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShopWebPageTest {
    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        // Name and phone set here come back as the clientName and clientMobile query parameters of
        // the loaded URL.
        UserPrefs.getInstance(context).setUserName("小王");
        UserPrefs.getInstance(context).setRealMobilePhone("13800000007");
    }

    @After
    public void tearDown() {
        backend.stop();
        // Reset so a later test does not inherit the succeeding shares switched on below.
        ShareAction.setShareSucceeds(false);
    }

    @Test
    public void pageOpensScriptsShareAndPay() throws Exception {
        // shareUrl is the link shared to WeChat and tyhshareurl the one posted to a group, as the
        // assertions below check.
        Intent open = new Intent(context, ShoppingWapActivity.class).putExtra("linkUrl", "http://act.example/1")
                .putExtra("title", "春季活动").putExtra("isNeedShare", 0)
                .putExtra("shareUrl", "http://act.example/s").putExtra("shareTitle", "春季活动")
                .putExtra("tyhshareurl", "http://act.example/t");
        ShoppingWapActivity page = Robolectric.buildActivity(ShoppingWapActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.activity_help_webview);
        // The loaded URL is linkUrl followed by ?clientName=小王&clientMobile=13800000007.
        assertEquals("http://act.example/1?clientName=小王&clientMobile=13800000007", shadowOf(web).getLastLoadedUrl());

        // The page's script opens a product, and its pay button opens the checkout (showType 3).
        Object bridge = shadowOf(web).getJavascriptInterface("bsksugar_shop");
        // The bridge is only held as an Object, so its method is found by reflection;
        // setAccessible lets the call run even when the bridge's class is not public.
        Method product = bridge.getClass().getMethod("productId", String.class);
        product.setAccessible(true);
        product.invoke(bridge, "p9");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p9", detail.getStringExtra("id"));
        Screens.pastJumpGuard();
        Method inspirePay = bridge.getClass().getMethod("inspirePay", String.class, String.class, int.class, String.class);
        inspirePay.setAccessible(true);
        // The arguments come back as the productId and csginviteClientId extras of the checkout
        // intent.
        inspirePay.invoke(bridge, "n5", "c3", 1, "u1");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(ShoppingCarActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3, pay.getIntExtra("showType", 0));
        assertEquals("n5", pay.getStringExtra("productId"));
        assertEquals("c3", pay.getStringExtra("csginviteClientId"));

        // Share the page to WeChat friends.
        ShareAction.setShareSucceeds(true);
        page.findViewById(R.id.title_tv_right).performClick();
        // The popup's WeChat friends entry sends the share.
        Screens.clickInPopup(R.id.shopgroupshare_weixinfriends_li);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLast().getPlatform());
        // The shared link is the shareUrl extra, not the page's linkUrl.
        assertEquals("http://act.example/s", ((UMWeb) ShareAction.getLast().getMedia()).toUrl());

        // Or post it to a followed sugar-friend group.
        backend.answer("tyhUser_queryMyAttentionTyh.do", "{\"code\":1,\"msg\":\"\",\"data\":[{\"tyhId\":\"10001\",\"tyhName\":\"朝阳糖友汇\"}]}");
        backend.answer("tyhArticle_publishV5.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":3}}");
        page.findViewById(R.id.title_tv_right).performClick();
        Screens.clickInPopup(R.id.shopgroupshare_sugarfriend_li);
        Waits.until(() -> Screens.popupView(R.id.sharegroupview_sugarfriends_li) != null);
        ((ListView) Screens.popupView(R.id.sharegroupview_sugarfriends_li)).performItemClick(null, 0, 0);
        Screens.clickInPopup(R.id.sharegroupview_sugarfriends_ok);
        Waits.until(() -> backend.last("tyhArticle_publishV5.do") != null);
        assertEquals("7", backend.last("tyhUser_queryMyAttentionTyh.do").param("userId"));
        assertEquals("8", backend.last("tyhArticle_publishV5.do").param("category"));
        // The post links to the tyhshareurl extra.
        assertTrue(backend.last("tyhArticle_publishV5.do").param("linkUrl").contains("http://act.example/t"));

        // A WeChat payment made from the page: the service now counts the user in.
        backend.answer("isd_queryInspireServiceDetail.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"isVip\":1}}");
        // The action string must match the app's receiver character for character, its mixed case
        // included.
        page.sendBroadcast(new Intent("WXPaySUccess_SUGAR"));
        // peek leaves the intent in place, so the next line can still take it.
        Waits.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PayStatusActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
