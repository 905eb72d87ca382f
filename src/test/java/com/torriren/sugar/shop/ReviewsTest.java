/*
 * Walks the review flow for order O3. The goods list comes from the GOODS answer, and a star
 * rating is set on the product's row. The write screen, opened from the list, stores the typed
 * text, and submitting sends one JSON document in the productAppraise parameter. The list and the
 * writer share the draft through the user preferences, keyed by the product id. setUp resets those
 * keys so no earlier draft is shown, and the list is paused and resumed so that it shows what the
 * writer left.
 */
package com.torriren.sugar.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.shopping.GoodsReviewsActivity;
import com.torriren.sugar.view.shopping.WriteGoodsReviewsActivity;

import org.json.JSONObject;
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

/** Review the goods of an order: stars and text per product, then submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ReviewsTest {
    /**
     * GOODS is answered with the order's goods and is expected to carry the order number; SAVE
     * receives the submitted reviews.
     */
    static final String GOODS = "aappraise_gotoProductAppraiseById.do";
    static final String SAVE = "aappraise_addProductAppraise.do";

    private BackendStandIn backend;
    private Context context;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        ShopLogin.signIn(context);
        // Review drafts are kept in the preferences under the product id.
        UserPrefs.getInstance(context).setString("p1", "");
        UserPrefs.getInstance(context).setInt("xp1", 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rateWriteAndSubmit() throws Exception {
        backend.answer(GOODS, "{\"code\":1,\"msg\":\"\",\"data\":[{\"productId\":\"p1\",\"name\":\"血糖试纸\",\"price\":59.5}]}");
        backend.answer(SAVE, OrdersTest.OK);
        // The controller is kept, rather than only the activity, so that the list screen can be
        // paused and resumed later.
        ActivityController<GoodsReviewsActivity> controller = Robolectric.buildActivity(GoodsReviewsActivity.class,
                new Intent(context, GoodsReviewsActivity.class).putExtra("orderNum", "O3").putExtra("isfrom", 1)).setup();
        GoodsReviewsActivity reviews = controller.get();
        Waits.until(() -> Screens.findText(reviews, "血糖试纸") != null);
        assertEquals("O3", backend.last(GOODS).param("orderNum"));

        ListView list = (ListView) reviews.findViewById(R.id.activity_goodsreviews_lv_listview);
        ((RatingBar) Screens.rowOf(list, "血糖试纸").findViewById(R.id.reviews_star)).setRating(4);
        Waits.until(() -> Screens.findText(reviews, "评分：不错") != null);

        Screens.click(reviews, context.getString(R.string.shopping_review_write));
        Intent write = shadowOf(reviews).getNextStartedActivity();
        WriteGoodsReviewsActivity writer = Robolectric.buildActivity(WriteGoodsReviewsActivity.class, write).setup().get();
        assertEquals("血糖试纸", Screens.text(writer.getWindow().getDecorView(), R.id.writereviews_name));
        ((EditText) writer.findViewById(R.id.writereviews_str)).setText("  读数准，用着方便 ");
        // The title's right button saves the text and finishes the writer at once, as isFinishing
        // confirms.
        writer.findViewById(R.id.title_tv_right).performClick();
        assertTrue(writer.isFinishing());

        // Pausing and resuming the list screen makes it show the text saved by the writer, in
        // trimmed form.
        controller.pause().resume();
        Waits.until(() -> Screens.findText(reviews, "读数准，用着方便") != null);
        reviews.findViewById(R.id.goodsreviews_btn).performClick();
        // Submitting sends SAVE and finishes the screen. The sent parameter is JSON holding the
        // order number and one array entry per product, with the id, the trimmed content and the
        // star count 4.
        Waits.until(() -> backend.last(SAVE) != null && reviews.isFinishing());
        JSONObject sent = new JSONObject(backend.last(SAVE).param("productAppraise"));
        assertEquals("O3", sent.getString("orderNum"));
        JSONObject item = sent.getJSONArray("productAppraiseArray").getJSONObject(0);
        assertEquals("p1", item.getString("productId"));
        assertEquals("读数准，用着方便", item.getString("content"));
        assertEquals(4, item.getInt("star"));
    }
}
