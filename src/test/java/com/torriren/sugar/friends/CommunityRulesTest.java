/*
 * Checks how the community screens react to error answers and rule breaks. Each test gives the
 * backend one canned reply, opens a single screen through open, and asserts the toast text. Some
 * tests also check that nothing went further: no request was sent, no screen was started, or no
 * popup was shown. setUp and tearDown give every test its own backend and a signed-in user.
 */
package com.torriren.sugar.friends;

import android.content.Intent;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.sugarfriend.SFCInformationActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityDetailActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendPublishArticlesActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendRankingListActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error answers the community jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {
    /**
     * Started anew in setUp and stopped in tearDown, so replies registered by one test never reach
     * the next.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        Community.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts the activity with one string extra, the way the screen is normally reached. setup()
     * runs it through create, start and resume, so its first requests go out before the test
     * asserts.
     */
    static <T extends android.app.Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void feedAnswerWithOtherCodeShowsServerMessage() {
        // code 0 is not the success code 1 that the other replies use. The feed is expected to
        // show msg verbatim rather than a message of its own.
        backend.answer(Community.FEED, "{\"code\":0,\"msg\":\"糖友汇已解散\",\"data\":null}");
        open(SugarFriendsCommunityActivity.class, "join_sf_tyhId", "10000");
        Waits.until(() -> "糖友汇已解散".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shortTextAloneIsNotPublished() {
        SugarFriendPublishArticlesActivity editor = open(SugarFriendPublishArticlesActivity.class, "tyhId", "10000");
        ((EditText) editor.findViewById(R.id.activity_sugar_friend_publish_articles_edt_content)).setText("今天还好");
        // The content is only four characters and there is no picture. The publish button must
        // stop at the length rule, which needs more than 10 characters for text-only posts.
        editor.findViewById(R.id.title_tv_right).performClick();
        Waits.advance(500);

        assertEquals("纯文字消息需大于10个字符", ShadowToast.getTextOfLatestToast());
        // Zero requests to the publish endpoint proves the check runs before any network call, not
        // after a failed one.
        assertEquals(0, backend.requests("tyhArticle_publishV5.do").size());
    }

    @Test
    public void deletedPostIsReported() {
        // A success code with an empty data array is how a removed article answers. The detail
        // screen must treat it as deleted rather than as an error.
        backend.answer("tyhArticle_queryArticleDetail.do", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        open(SFCInformationActivity.class, "articleId", "404");
        Waits.until(() -> "亲，这篇文章已经被删除了哟".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void groupWithoutMembersOpensNoMemberList() {
        // userAmount 0 is the value the member tap is checked against. The intro text is used
        // below as the sign that the page has loaded.
        backend.answer("tangYouHui!tyhDetailInfo.action", "{\"code\":1,\"msg\":\"\",\"data\":{\"tyhId\":\"10003\","
                + "\"tyhName\":\"新糖友汇\",\"intro\":\"刚成立\",\"userAmount\":0,\"isJoin\":0,\"doctorList\":[]}}");
        SugarFriendCommunityDetailActivity group = open(SugarFriendCommunityDetailActivity.class, "id", "10003");
        Screens.waitShown(group, "刚成立");
        group.findViewById(R.id.layout_member).performClick();

        assertEquals("暂无成员", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: no member list may be started either.
        assertNull(shadowOf(group).getNextStartedActivity());
    }

    @Test
    public void userNotInRankingCannotShare() throws Exception {
        // the list's first entry is not this user, so the user has no rank
        backend.answer("healthScore_queryHealthScoreRank.do",
                Community.read("ranking.json").replace("\"clientId\":\"7\"", "\"clientId\":\"77\""));
        SugarFriendRankingListActivity ranking = open(SugarFriendRankingListActivity.class, "sfRanking_tyhId", "10000");
        Screens.waitShown(ranking, "阿芳");
        // The share button is on the title's right. With the user absent from the first entry, it
        // must refuse instead of opening the share popup, which the null popup check confirms.
        ranking.findViewById(R.id.title_tv_right).performClick();

        assertEquals(ranking.getString(R.string.sugarfriend_clickshainorank), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
