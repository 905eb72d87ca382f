package com.torriren.sugar.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BSKSugarHomeActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.FoodProhibitionActivity;
import com.torriren.sugar.view.HealthyEatingIndexActivity;
import com.torriren.sugar.view.RainbowJuiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home's diet card, today's recommended meals (and another menu on request),
 * the healthy-eating index for the day and the food taboos.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMealsTest {
    /**
     * Each endpoint is named once because it is both answered before a screen opens and looked up
     * afterwards through backend.last.
     */
    private static final String MEALS = "xtgMealsRecommend_queryXTgMealsRecommend.do";
    private static final String CHANGE = "xtgMealsRecommend_changeClientDayMeals.do";
    private static final String TABOO = "tabooRecord_queryClientTabooRecord.do";

    /**
     * The rule sets the default zone before setUp runs, so the date computed in the test and the
     * dates the screens send are in the same zone.
     */
    @Rule
    public final HomeFixture.ChinaTime chinaTime = new HomeFixture.ChinaTime();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that signIn's UserPrefs.getInstance builds a new instance on this
        // test's application instead of reusing one left over from a previous test.
        HomeFixture.reset();
        backend = BackendStandIn.start();
        // The id 7 is checked later as the cid parameter of the menu-change request.
        HomeFixture.signIn(7);
        HomeFixture.handConnectService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recommendedMealsEatingIndexAndTaboos() {
        // This is formatted in the zone the rule set, so it matches the date parameter the screens
        // send.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The home screen's startup requests get minimal successful answers so that it can finish
        // setting up.
        backend.answer("su_checkSoftwareUpdate.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"versionCode\":\"0\"}}");
        backend.answer("nac_queryClientHomePageInfo.do", "{\"code\":1,\"msg\":\"\",\"data\":{}}");
        // The two menus differ only in the breakfast food, so a change of menu can be seen in the
        // first row.
        backend.answer(MEALS, meals("燕麦粥"));
        backend.answer(CHANGE, meals("全麦面包"));
        // The intro's eight calorie fields add up to 300+100+50+80+40+70+60+90 = 790, which is the
        // total asserted later. There is one list row for each of these fields.
        backend.answer(TABOO, "{\"code\":1,\"msg\":\"\",\"data\":{\"intro\":{\"zhushiCal\":300,\"zhushiDetail\":\"米饭一碗\","
                + "\"rouCal\":100,\"vegetableCal\":50,\"milkCal\":80,\"douCal\":40,\"eggCal\":70,\"fruitCal\":60,\"oilCal\":90},"
                + "\"complications\":\"2\",\"mealsTaboo\":\"少吃油炸食品\"}}");

        BSKSugarHomeActivity home = Robolectric.buildActivity(BSKSugarHomeActivity.class).setup().get();
        // The card may not exist right after setup, so the clicks wait for it to be found.
        Waits.until(() -> home.findViewById(R.id.layout_sugersporteat) != null);
        home.findViewById(R.id.layout_sugersporteat).performClick();
        home.findViewById(R.id.layout_sugermoreinformation).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(RainbowJuiceActivity.class.getName(), opened.getComponent().getClassName());

        RainbowJuiceActivity juice = Robolectric.buildActivity(RainbowJuiceActivity.class, opened).setup().get();
        ListView menu = juice.findViewById(R.id.activity_rainbowjuice_listview);
        // The answer has five meal fields, but the list settles at three rows, and the first row
        // also carries the fruit from the morning-snack array, as the next assertion checks.
        Waits.until(() -> menu.getAdapter().getCount() == 3);
        assertEquals(today, backend.last(MEALS).param("date"));
        List<String> breakfast = texts(menu.getAdapter().getView(0, null, menu));
        assertTrue(breakfast.toString(), breakfast.containsAll(java.util.Arrays.asList("早餐", "燕麦粥", "1碗", "苹果")));
        // The right title button asks for another menu. The wait ends when the first row shows the
        // breakfast from the change answer.
        juice.findViewById(R.id.title_tv_right).performClick();
        Waits.until(() -> texts(menu.getAdapter().getView(0, null, menu)).contains("全麦面包"));
        assertEquals("7", backend.last(CHANGE).param("cid"));

        juice.findViewById(R.id.activity_rainbowjuice_look_btn).performClick();
        opened = shadowOf(juice).getNextStartedActivity();
        HealthyEatingIndexActivity index = Robolectric.buildActivity(HealthyEatingIndexActivity.class, opened).setup().get();
        TextView kcal = index.findViewById(R.id.abooactivity_kcal_txt);
        // The total is the 790 summed from the answer's intro, followed by the unit.
        Waits.until(() -> "790kcal".equals(kcal.getText().toString()));
        assertEquals(today, backend.last(TABOO).param("date"));
        assertEquals("0", backend.last(TABOO).param("isSelf"));
        ListView groups = index.findViewById(R.id.listView);
        assertEquals(8, groups.getAdapter().getCount());
        assertTrue(texts(groups.getAdapter().getView(0, null, groups)).contains("主食"));

        // Because the answer carries complications and a taboo text, this link opens the taboo
        // screen.
        index.findViewById(R.id.activity_lookeat_no_txt).performClick();
        opened = shadowOf(index).getNextStartedActivity();
        FoodProhibitionActivity taboos = Robolectric.buildActivity(FoodProhibitionActivity.class, opened).setup().get();
        // The complications value "2" is shown as part of a longer text, which is why the check
        // uses contains rather than equals.
        assertTrue(((TextView) taboos.findViewById(R.id.abooactivity_complications_txt)).getText().toString().contains("2型糖尿病"));
        assertEquals("少吃油炸食品", ((TextView) taboos.findViewById(R.id.abooactivity_mealsTaboo_txt)).getText().toString());
    }

    @Test
    public void eatingIndexWithoutTaboosOpensNothing() {
        // The intro has only the staple's 300 calories, complications is empty and there is no
        // mealsTaboo, so the total is 300kcal and there are no taboos to show.
        backend.answer(TABOO, "{\"code\":1,\"msg\":\"\",\"data\":{\"intro\":{\"zhushiCal\":300},\"complications\":\"\"}}");
        // The date comes in through this extra, because no home screen starts the activity.
        Intent intent = new Intent().putExtra("mChooseTime", "2026-05-01");
        HealthyEatingIndexActivity index = Robolectric.buildActivity(HealthyEatingIndexActivity.class, intent).setup().get();
        TextView kcal = index.findViewById(R.id.abooactivity_kcal_txt);
        Waits.until(() -> "300kcal".equals(kcal.getText().toString()));

        index.findViewById(R.id.activity_lookeat_no_txt).performClick();
        // A null next intent means that no activity was started. The screen shows the toast
        // checked on the next line instead.
        assertEquals(null, shadowOf(index).getNextStartedActivity());
        assertEquals("亲，您没有饮食禁忌", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Breakfast, lunch and dinner are objects holding a list, while the two snacks are bare
     * arrays. The afternoon snack is empty.
     */
    private static String meals(String breakfast) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"zaocanRecommendFood\":{\"list\":[{\"food\":\"" + breakfast + "\",\"foodQuantity\":\"1碗\"}]},"
                + "\"zaojiaRecommendFood\":[{\"food\":\"苹果\",\"foodQuantity\":\"半个\"}],"
                + "\"lunchRecommendFood\":{\"list\":[{\"food\":\"糙米饭\",\"foodQuantity\":\"1碗\"}]},\"wujiaRecommendFood\":[],"
                + "\"dinnerRecommendFood\":{\"list\":[{\"food\":\"清蒸鱼\",\"foodQuantity\":\"100克\"}]}}}";
    }

    /**
     * Collects text depth-first, in child order, from the visible TextViews under the given view.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so text in hidden
        // parts of the layout never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
