/*
 * Checks the group's health-score ranking screens, the rank-sharing popup and the page shared into
 * a followed group, all run under Robolectric against the `backend` object that records every
 * request and returns set answers per endpoint. Each test opens real activities, clicks their
 * views and then reads back the last request sent to an endpoint. Requests and screen texts are
 * checked against the answers given. `setUp` must run first: it starts the backend, signs in and
 * gives the feed and ranking answers that `openRanking` depends on. `tearDown` stops the backend
 * so the next test starts empty.
 */
package com.torriren.sugar.friends;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendRankingDetailActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendRankingListActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.torriren.sugar.friends.Community.FEED;
import static com.torriren.sugar.friends.Community.openTab;
import static com.torriren.sugar.friends.Community.popup;
import static com.torriren.sugar.friends.Community.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health-score ranking of the group, opened from the feed header, for today and
 * for a day picked in the calendar, and one member's rank detail; sharing one's rank to the group
 * and to WeChat; a message page shared into a followed group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RankingTest {
    /**
     * The ranking endpoint. It is answered in `setUp` and answered again in a test to change what
     * the next load shows.
     */
    static final String RANK = "healthScore_queryHealthScoreRank.do";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The backend must run before sign-in and before any answer is set, because `answer` and
        // `last` work on this instance.
        backend = BackendStandIn.start();
        Community.signIn();
        // `openTab` loads the feed, so the feed answer has to be in place before any test opens
        // the ranking.
        backend.answer(FEED, read("feed.json"));
        backend.answer(RANK, read("ranking.json"));
    }

    @After
    public void tearDown() {
        // Stopping here drops the answers and the recorded requests, so a later test can never see
        // this test's `last` values.
        backend.stop();
    }

    /** Taps the ranking in the feed header and starts the ranking page. */
    static SugarFriendRankingListActivity openRanking() {
        // Opens the community tab with the feed answered in `setUp`. The ranking entry sits in the
        // feed's header.
        SugarFriendsCommunityActivity feed = openTab();
        feed.findViewById(R.id.activity_sfc_bg_rankinglist_li).performClick();
        // A click only records the intent under Robolectric, so the ranking activity is built from
        // that recorded intent. The test then runs the same extras the app would pass.
        Intent open = shadowOf(feed).getNextStartedActivity();
        // The group id travels in the extra `sfRanking_tyhId`. The same "10000" must come back in
        // the rank request's `tyhId`.
        assertEquals("10000", open.getStringExtra("sfRanking_tyhId"));
        return Robolectric.buildActivity(SugarFriendRankingListActivity.class, open).setup().get();
    }

    @Test
    public void rankingOfTodayAnotherDayAndADetail() throws Exception {
        // Waiting for "小赵" from ranking.json confirms that the first rank request has been
        // answered and its list drawn.
        SugarFriendRankingListActivity ranking = openRanking();
        Screens.waitShown(ranking, "小赵");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        BackendStandIn.Request request = backend.last(RANK);
        // On first load the page asks for today's ranking. The date is formatted as yyyy-MM-dd,
        // the same form the request's `updateTime` must carry.
        assertEquals(day.format(calendar.getTime()), request.param("updateTime"));
        assertEquals("10000", request.param("tyhId"));
        List<String> texts = Screens.texts(ranking);
        assertTrue(texts.contains("阿芳"));
        assertTrue(texts.contains("88"));

        // a week ago in the calendar
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        // `DAY_OF_WEEK` runs from 1 for Sunday to 7, so subtracting 1 indexes this array from 日.
        // For example, a Wednesday that falls on the 15th gives the cell label "三\n15".
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        String label = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + calendar.get(Calendar.DAY_OF_MONTH);
        // Changing "88" to "85" makes the second answer tell itself apart. Seeing "85" therefore
        // proves the list was reloaded for the picked day and is not still showing today's data.
        backend.answer(RANK, read("ranking.json").replace("\"88\"", "\"85\""));
        // The calendar cell is found by its exact trimmed text inside the calendar pager, and
        // clicking it fires the new rank request.
        Screens.withText(ranking.findViewById(R.id.activity_sfr_viewPagerCalenderView), label).performClick();
        Screens.waitShown(ranking, "85");
        // `calendar` now holds the day a week back, so the new request must carry that date.
        assertEquals(day.format(calendar.getTime()), backend.last(RANK).param("updateTime"));

        // one member's detail
        ListView list = (ListView) ranking.findViewById(R.id.activity_sfr_listview);
        // Rows are laid out after the adapter fills. Row 1 is used below, so at least two children
        // must exist.
        Waits.until(() -> list.getChildCount() > 1);
        // The second row belongs to the member whose detail opens with user id "31".
        list.getChildAt(1).findViewById(R.id.sf_pankinglist_itemli).performClick();
        Intent detail = shadowOf(ranking).getNextStartedActivity();
        assertEquals(SugarFriendRankingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("sfRankdetail_userId"));
        // The answer is set before the detail page is built, because the page requests its HTML as
        // soon as it is set up.
        backend.answer("healthScore_queryHealthScoreRankDetailV5.do", "<html><body>88</body></html>");
        SugarFriendRankingDetailActivity page = Robolectric.buildActivity(SugarFriendRankingDetailActivity.class, detail)
                .setup().get();
        // The WebView has no id lookup here, so the page's whole view tree is searched for it.
        WebView web = findWebView(page.getWindow().getDecorView());
        Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        BackendStandIn.Request shown = backend.last("healthScore_queryHealthScoreRankDetailV5.do");
        assertEquals("31", shown.param("cid"));
        // The detail request also carries the picked day from a week ago, not today, so the day
        // choice follows the user from the list into the detail page.
        assertEquals(day.format(calendar.getTime()), shown.param("updateTime"));
        // The WebView loads the detail endpoint's address, not the HTML text, so the check looks
        // at the URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("healthScore_queryHealthScoreRankDetailV5.do"));
    }

    @Test
    public void shareScoreToGroupAndWeChat() {
        SugarFriendRankingListActivity ranking = openRanking();
        Screens.waitShown(ranking, "小赵");

        // to the sugar-friend group, with the text edited
        backend.answer("tyhArticle_publishV5.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":0}}");
        ranking.findViewById(R.id.title_tv_right).performClick();
        popup().findViewById(R.id.shopgroupshare_sugarfriend_li).performClick();
        EditText text = (EditText) popup().findViewById(R.id.pop_share_sfranking_edt);
        // The popup's default text starts with the member's rank. The actual text is passed as the
        // failure message so a mismatch shows what was there.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("第5名"));
        // The edited text replaces the default. The check at `content` then proves the user's edit
        // is what gets posted.
        text.setText("我今天第5名！");
        popup().findViewById(R.id.pop_share_sfranking_ok).performClick();
        Waits.until(() -> backend.last("tyhArticle_publishV5.do") != null);
        BackendStandIn.Request post = backend.last("tyhArticle_publishV5.do");
        assertEquals("我今天第5名！", post.param("content"));
        assertEquals("6", post.param("category"));
        // The posted link carries the user id 7 and the group id 10000. The real value is passed
        // as the message so a failure shows it.
        assertTrue(post.param("linkUrl"), post.param("linkUrl").contains("cid=7&tyhId=10000"));
        assertTrue(post.param("imageArray").contains("排行榜.png"));

        // to a WeChat friend through the share service's stand-in; a share earns points
        backend.answer("tgScore_addCoinsByModule.do", "{\"code\":1,\"msg\":\"积分+2\",\"data\":null}");
        // The flag is reset in `finally` so that a failed click cannot leave shares succeeding for
        // later tests.
        ShareAction.setShareSucceeds(true);
        try {
            ranking.findViewById(R.id.title_tv_right).performClick();
            popup().findViewById(R.id.shopgroupshare_weixinfriends_li).performClick();
        } finally {
            ShareAction.setShareSucceeds(false);
        }
        // The last share action must have gone to the WeChat platform, not to the group channel
        // used above.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLast().getPlatform());
        Waits.until(() -> backend.last("tgScore_addCoinsByModule.do") != null);
        // A successful share asks the score endpoint to add coins. This waits for that request and
        // checks the module it names.
        assertEquals("13", backend.last("tgScore_addCoinsByModule.do").param("moduleId"));
    }

    /** A message page (as a post's link opens it) shared into a group the user follows. */
    @Test
    public void messagePageSharedToAFollowedGroup() throws Exception {
        // Two followed groups are answered, so the picker at position 1 has a second group to
        // choose.
        backend.answer("tyhUser_queryMyAttentionTyh.do", "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"tyhId\":\"10000\",\"tyhName\":\"北京糖友汇\"},{\"tyhId\":\"10001\",\"tyhName\":\"朝阳糖友汇\"}]}");
        backend.answer("tyhArticle_publishV5.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"score\":3}}");
        // These extras are those a post's link passes to the message page. The title extra ends up
        // inside the posted link JSON.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PushMessageActivity.class)
                .putExtra("messageLinkUrl", "https://news.example/week").putExtra("shareTitle", "控糖周报")
                .putExtra("wapTitle", "周报").putExtra("shareIsfronType", 2);
        PushMessageActivity page = Robolectric.buildActivity(PushMessageActivity.class, open).setup().get();
        page.findViewById(R.id.title_tv_right).performClick();
        popup().findViewById(R.id.shopgroupshare_sugarfriend_li).performClick();
        // The group list only appears after the followed-groups request is answered, so the test
        // waits for it before reading the popup.
        Waits.until(() -> popup().findViewById(R.id.sharegroupview_sugarfriends_li) != null);
        assertTrue(Screens.texts(popup()).contains("朝阳糖友汇"));
        ListView groups = (ListView) popup().findViewById(R.id.sharegroupview_sugarfriends_li);
        // Position 1 is the second answered group, "朝阳糖友汇" with id 10001. The publish request must
        // then name 10001 and not the user's own group 10000.
        groups.performItemClick(null, 1, 0);
        popup().findViewById(R.id.sharegroupview_sugarfriends_ok).performClick();

        Waits.until(() -> backend.last("tyhArticle_publishV5.do") != null);
        BackendStandIn.Request post = backend.last("tyhArticle_publishV5.do");
        assertEquals("8", post.param("category"));
        assertEquals("10001", post.param("tyhId"));
        // Here `linkUrl` is a JSON object in text form, not a URL. It holds the page address and
        // its share title.
        JSONObject link = new JSONObject(post.param("linkUrl"));
        assertEquals("https://news.example/week", link.getString("linkUrl"));
        assertEquals("控糖周报", link.getString("shareTitle"));
    }

    /**
     * Searches depth first from the given view and returns the first WebView found. It returns
     * null when the tree has none, in which case the wait that follows in the test would time out.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
