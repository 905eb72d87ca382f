/*
 * Drives the shop's main screen against a scripted backend. The first test scripts the cart, hot,
 * half-price and cart-update answers. It then checks the banner pager, the hot goods row, the
 * links to the detail and orders screens, the plus button's cart update, and the half-price page
 * with its category column. The second test stores an order-message tag for user 7. It checks that
 * the dot beside the orders entry shows, and that it is hidden once the orders screen has run and
 * the main screen resumes. goodsRow and halfRow lay their lists out before reading rows.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.ProductDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingMainActivity;
import com.torriren.sugar.view.shopping.ShoppingOrderActivity;
import com.torriren.sugar.view.shopping.ShoppingWapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop home shows the banners, hot goods and half-price goods by category that the
 * server gives, and a tap on a hot good's plus adds it to the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShopHomeTest {
    static final String HOT = "aproduct_queryshopMallHot.do";
    static final String HALF = "aproduct_queryAllProductInfo.do";
    static final String CART = "ashoppingCart_queryClientShoppingCart.do";
    /**
     * UPDATE is also used by the other shop tests, which read its productId and count parameters.
     */
    static final String UPDATE = "ashoppingCart_updateShoppingCart.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        ShoppingCarDao.getInstance(context).clearAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeShowsGoodsAndAddsOneToTheCart() {
        // An empty cart answer, so the home screen starts with no items in the cart.
        backend.answer(CART, "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":[],\"total\":0,\"freight\":0}}");
        // Two banners: the first has openMode 1 and a link, the second openMode 2 and a productId.
        // The two goods are expected side by side in one row, as cells 1 and 2.
        backend.answer(HOT, "{\"code\":1,\"msg\":\"\",\"data\":{\"baseUrl\":\"http://img.example/\","
                + "\"bannerArray\":[{\"imageUrl\":\"b1.png\",\"linkUrl\":\"http://act.example/1\",\"title\":\"春季活动\",\"openMode\":1},"
                + "{\"imageUrl\":\"b2.png\",\"openMode\":2,\"productId\":\"p9\"}],"
                + "\"recommendArray\":[],\"groupPurchaseArray\":[],"
                + "\"goodsArray\":[{\"productId\":\"p1\",\"title\":\"血糖试纸\",\"imageUrl\":\"g1.png\",\"price\":59.5,\"stockQuantity\":10},"
                + "{\"productId\":\"p2\",\"title\":\"采血针\",\"imageUrl\":\"g2.png\",\"price\":12,\"stockQuantity\":3}]}}");
        // Two categories with one product each. The first category's good is expected as the first
        // row of the half-price list.
        backend.answer(HALF, "{\"code\":1,\"msg\":\"\",\"data\":{\"productList\":[{\"typeName\":\"五折专区\","
                + "\"productTypeList\":[{\"productId\":\"p5\",\"name\":\"无糖饼干\",\"title\":\"无糖饼干\",\"primaryPrice\":20,"
                + "\"currentPrice\":10,\"stockQuantity\":8}]},{\"typeName\":\"控糖主食\",\"productTypeList\":[{\"productId\":\"p6\","
                + "\"name\":\"荞麦面\",\"title\":\"荞麦面\",\"primaryPrice\":30,\"currentPrice\":15,\"stockQuantity\":8}]}]}}");
        // The update answer reports amount 1 for p1, which the local cart is expected to store.
        backend.answer(UPDATE, "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":\"p1\",\"amount\":1}}");

        ShoppingMainActivity shop = Robolectric.buildActivity(ShoppingMainActivity.class).setup().get();
        // Waits for the hot request and for its goods being bound into a row.
        Waits.until(() -> backend.last(HOT) != null && goodsRow(shop) != null);

        // Two banners from the answer, the first opening its web page.
        ViewPager banners = (ViewPager) ((android.view.ViewGroup) shop.findViewById(R.id.activity_shopping_hot_bannerview)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        // Tapping the first banner, the one with openMode 1, starts the web screen with its link
        // in the linkUrl extra.
        banners.getChildAt(0).performClick();
        Intent web = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShoppingWapActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://act.example/1", web.getStringExtra("linkUrl"));

        View row = goodsRow(shop);
        assertEquals("血糖试纸", Screens.text(row, R.id.adapter_shopping_hot_mall_tv_title_1));
        // The price shows a ¥ sign before the number as sent, so 59.5 stays 59.5.
        assertEquals("¥59.5", Screens.text(row, R.id.adapter_shopping_hot_mall_tv_price_1));
        assertEquals("采血针", Screens.text(row, R.id.adapter_shopping_hot_mall_tv_title_2));
        // The good's cell has a size on the laid-out row, and a tap on it opens the good's detail.
        assertTrue(row.findViewById(R.id.adapter_shopping_hot_mall_lv_product1).getHeight() > 0);
        // The click climbs from the title to the nearest clickable parent, which starts the detail
        // screen with the id extra p1.
        Screens.click(row, "血糖试纸");
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("id"));

        // The first cell's plus sends count 1 for p1 and stores amount 1 in the local cart for
        // user 7. The cell's number then reads 1 once the row is fetched again.
        row.findViewById(R.id.adapter_shopping_hot_mall_iv_plus_1).performClick();
        Waits.until(() -> backend.last(UPDATE) != null
                && ShoppingCarDao.getInstance(context).findCartItem(7, "p1") != null);
        assertEquals("p1", backend.last(UPDATE).param("productId"));
        assertEquals("1", backend.last(UPDATE).param("count"));
        assertEquals(1, ShoppingCarDao.getInstance(context).findCartItem(7, "p1").getAmount());
        Waits.until(() -> "1".equals(Screens.text(goodsRow(shop), R.id.adapter_shopping_hot_mall_tv_num_1)));

        // The header leads to the user's orders.
        Screens.click(shop, shop.getString(R.string.shop_home_orders));
        // The header's orders text is expected to open the orders screen.
        assertEquals(ShoppingOrderActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // The second page lists the half-price goods.
        ViewPager pages = (ViewPager) shop.findViewById(R.id.activity_shopping_viewpager);
        // After switching the outer pager to its second page, the wait checks that HALF was asked
        // and that the right list has a row.
        pages.setCurrentItem(1);
        Waits.until(() -> backend.last(HALF) != null && halfRow(shop) != null);
        assertEquals("无糖饼干", Screens.text(halfRow(shop), R.id.halfitem_name));
        // currentPrice 10 is shown as ¥10; the primaryPrice from the answer is not the shown
        // value.
        assertEquals("¥10", Screens.text(halfRow(shop), R.id.halfitem_price));

        // The left column lists the categories; a tap moves the goods to that category.
        ListView categories = (ListView) shop.findViewById(R.id.halfprice_left);
        // The adapter builds row 1 directly, without a layout, and that row must show the second
        // category's name.
        assertEquals("控糖主食", Screens.text(categories.getAdapter().getView(1, null, categories), R.id.left_friends_item));
        // Clicking category 1 moves the right list so that its first visible position is 1. After
        // a layout, child 0 is that first visible row, the second category's good.
        categories.performItemClick(null, 1, 1);
        ListView goods = (ListView) shop.findViewById(R.id.halfprice_right);
        goods.layout(0, 0, 1080, 100);
        assertEquals(1, goods.getFirstVisiblePosition());
        assertEquals("荞麦面", Screens.text(goods.getChildAt(0), R.id.halfitem_name));
    }

    /** An order message (stored by the push receiver) marks the orders entry until the orders are opened. */
    @Test
    public void orderMessageDotClearsOnceOrdersAreOpened() {
        // A tag for user 7 with type 1 and count 1, which marks the orders entry when the main
        // screen starts.
        NotificationTagBean tag = new NotificationTagBean();
        tag.setCid(7);
        tag.setType(1);
        tag.setTagnum(1);
        NotificationTagDao.getInstance(context).save(tag);
        // Answers the message query of the orders screen; that query is checked below to carry
        // type 1.
        backend.answer("ipushMsg_queryMessages.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        ActivityController<ShoppingMainActivity> controller = Robolectric.buildActivity(ShoppingMainActivity.class).setup();
        View orders = controller.get().findViewById(R.id.activity_shopping_hot_ordertxt);
        // The dot is taken as the second child of the orders text's parent. It is read once, so
        // the same view is checked after the resume.
        View dot = ((ViewGroup) orders.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Pauses the main screen and runs the orders screen, which brings the stored count for
        // user 7 and type 1 to zero. Resuming the main screen then hides the dot.
        controller.pause();
        Robolectric.buildActivity(ShoppingOrderActivity.class).setup();
        Waits.until(() -> NotificationTagDao.getInstance(context).find(7, 1).getTagnum() == 0);
        assertEquals("1", backend.last("ipushMsg_queryMessages.do").param("type"));
        controller.resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * Measures the list with unspecified sizes and lays it out at 1080 by 4000 pixels. It returns
     * the first child holding the first cell's title view, or null before the hot goods are bound.
     */
    private static View goodsRow(ShoppingMainActivity shop) {
        ListView list = (ListView) shop.findViewById(R.id.activity_shopping_lv_hot_mall);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.adapter_shopping_hot_mall_tv_title_1) != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Lays the right list out at 1080 by 4000 pixels and returns child 0 when the adapter has
     * items, or null while it is empty.
     */
    private static View halfRow(ShoppingMainActivity shop) {
        ListView list = (ListView) shop.findViewById(R.id.halfprice_right);
        list.layout(0, 0, 1080, 4000);
        return list.getCount() > 0 ? list.getChildAt(0) : null;
    }
}
