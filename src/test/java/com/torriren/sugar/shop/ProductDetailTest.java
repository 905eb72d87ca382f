/*
 * Drives a product detail screen under Robolectric against a scripted backend that answers the
 * info, follow and cart-update requests. The test opens the page for product p1, then checks the
 * request parameters and what each tap changes on screen. Before each test, setUp signs in as user
 * 7 and empties the local cart, so the cart lookups for user 7 start with no item; tearDown stops
 * the backend. The helper infoRow lays the list out and picks the row that carries the title view.
 * It is called again after each wait, so every check reads the row the list currently holds.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A product page and its pictures, following it, adding it to the cart and taking it out again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProductDetailTest {
    /**
     * Request names that the backend is told to answer and later asked about, to read back the
     * parameters it received.
     */
    static final String INFO = "aproduct_queryProductInfoById.do";
    static final String FOLLOW = "attentionProduct_attentionOrCancleAttentionProduct.do";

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
    public void followAddAndRemove() {
        // Answers for p1 with isAttention 0, so the follow icon starts unfollowed, and with no
        // reviews. The two picture names are joined by a comma; the pager is expected to show them
        // as two pages, each prefixed with baseUrl.
        backend.answer(INFO, "{\"code\":1,\"msg\":\"\",\"data\":{\"baseUrl\":\"file:///img/\",\"isAttention\":0,"
                + "\"productDetail\":{\"productId\":\"p1\",\"name\":\"血糖试纸\",\"imageUrl\":\"a.jpg,b.jpg\","
                + "\"currentPrice\":\"59.5\",\"brand\":\"安稳\",\"size\":\"50片\",\"stockQuantity\":10},"
                + "\"appraise\":{\"totalAppraise\":0,\"appraiseDetail\":{\"productAppraiseList\":[]}}}}");
        backend.answer(FOLLOW, "{\"code\":1,\"msg\":\"\",\"data\":\"\"}");
        backend.answer(ShopHomeTest.UPDATE, "{\"code\":1,\"msg\":\"\",\"data\":{\"productId\":\"p1\",\"amount\":1}}");

        // The product id travels in the "id" extra, and setup takes the activity through create,
        // start and resume; the info request is then expected to carry productId p1.
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(context, ProductDetailActivity.class).putExtra("id", "p1")).setup().get();
        // Waits until a row exists and shows the name from the answer, which tells us the answer
        // has been bound.
        Waits.until(() -> infoRow(page) != null && "血糖试纸".equals(Screens.text(infoRow(page), R.id.tv_title)));
        assertEquals("p1", backend.last(INFO).param("productId"));
        assertEquals("59.5", Screens.text(infoRow(page), R.id.tv_price));

        // The product's two pictures; a tap opens them full screen.
        ViewPager pictures = (ViewPager) ((ViewGroup) page.findViewById(R.id.bannerview)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        // A tap on the first page starts the full-screen viewer. The second URL in its list is the
        // base URL plus b.jpg, so the list keeps the answer's order.
        pictures.getChildAt(0).performClick();
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("file:///img/b.jpg", full.getStringArrayListExtra("image_urls").get(1));
        // The viewer loads them with the image loader the home tab sets up at the start.
        ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
        // The viewer is built from the very intent the page started, so its pager should hold the
        // same two pictures.
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, full).setup().get();
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        ImageView follow = (ImageView) page.findViewById(R.id.title_iv_right);
        // The icon's resource id is read back through the drawable's shadow, because an ImageView
        // exposes no resource id.
        assertEquals(R.drawable.ic_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        // Waits for both the follow request reaching the backend and the icon switching to the
        // followed drawable.
        Waits.until(() -> backend.last(FOLLOW) != null
                && shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ic_followed);
        assertEquals("p1", backend.last(FOLLOW).param("productId"));

        // Adding sends the update with count 1 and stores the item in the local cart under user 7.
        // The row then shows the number 1 and the minus button.
        infoRow(page).findViewById(R.id.btn_add).performClick();
        Waits.until(() -> ShoppingCarDao.getInstance(context).findCartItem(7, "p1") != null);
        assertEquals("1", backend.last(ShopHomeTest.UPDATE).param("count"));
        Waits.until(() -> "1".equals(Screens.text(infoRow(page), R.id.tv_num))
                && infoRow(page).findViewById(R.id.btn_del).getVisibility() == View.VISIBLE);

        // Starting from an amount of 1, removing sends count -1, deletes the item from the local
        // cart and hides the minus button again.
        infoRow(page).findViewById(R.id.btn_del).performClick();
        Waits.until(() -> "-1".equals(backend.last(ShopHomeTest.UPDATE).param("count"))
                && ShoppingCarDao.getInstance(context).findCartItem(7, "p1") == null);
        Waits.until(() -> infoRow(page).findViewById(R.id.btn_del).getVisibility() == View.GONE);
        assertNull(ShoppingCarDao.getInstance(context).findCartItem(7, "p1"));
    }

    /**
     * Measures the list with unspecified sizes and lays it out at 1080 by 6000 pixels, so every
     * row is built. It then returns the first child that holds a title view, or null when no row
     * has one.
     */
    private static View infoRow(ProductDetailActivity page) {
        ListView list = (ListView) page.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
