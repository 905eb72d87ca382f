/*
 * Opens a member's post page from the author's name in the group feed and checks the request it
 * sends. It also checks how the profile fields are shown and the chat intent its bottom button
 * starts. setUp registers the feed reply before openTab, because the feed loads while the tab is
 * set up. The intent the feed starts is handed unchanged to the member page, so the user and group
 * ids it carries are the ones the posts request must send.
 */
package com.torriren.sugar.friends;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.view.huanxin.HuanxinSimpleChatActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendMyPublishActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.torriren.sugar.friends.Community.FEED;
import static com.torriren.sugar.friends.Community.openTab;
import static com.torriren.sugar.friends.Community.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's post page, opened from the author's name in the feed, with the way on to a
 * chat with that member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MemberPostsTest {
    /**
     * The endpoint of the member's post list, shared by the reply and the request lookup.
     */
    static final String POSTS = "tyhArticle_queryTyhArticleV5.do";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        Community.signIn();
        // The feed reply is registered after sign-in and before any test opens the tab.
        backend.answer(FEED, read("feed.json"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void authorsPostsAndChatWithAuthor() {
        SugarFriendsCommunityActivity feed = openTab();
        // The author name in the feed is itself clickable and leads to that author's page, not to
        // the post.
        Screens.withText(feed.getWindow().getDecorView(), "老李").performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(SugarFriendMyPublishActivity.class.getName(), open.getComponent().getClassName());

        // Two articles are given so that seeing the older one proves the whole list was drawn. The
        // tall screen from the Config qualifier leaves room for those rows.
        backend.answer(POSTS, "{\"code\":1,\"msg\":\"\",\"data\":{\"userId\":\"21\",\"userName\":\"老李\","
                + "\"signature\":\"管住嘴迈开腿\",\"gender\":\"0\",\"diagnosisAge\":\"3\",\"modyType\":\"3\",\"education\":\"\",\"manageTyhName\":\"北京糖友汇\",\"articleList\":["
                + "{\"articleId\":\"301\",\"content\":\"今天空腹血糖5.6\",\"publishTime\":\"2024-05-06 08:00:00\"},"
                + "{\"articleId\":\"299\",\"content\":\"周末去爬山\",\"publishTime\":\"2024-05-04 09:00:00\"}]}}");
        SugarFriendMyPublishActivity member = Robolectric.buildActivity(SugarFriendMyPublishActivity.class, open)
                .setup().get();
        Screens.waitShown(member, "周末去爬山");

        BackendStandIn.Request request = backend.last(POSTS);
        assertEquals("21", request.param("userId"));
        assertEquals("10000", request.param("tyhId"));
        // The first load asks for page 1, along with the author's id and the group id carried over
        // from the feed.
        assertEquals("1", request.param("pageNo"));
        List<String> texts = Screens.texts(member);
        assertTrue(texts.contains("今天空腹血糖5.6"));
        assertTrue(texts.contains("老李"));
        // The page turns the coded modyType and diagnosisAge values into labels. These two
        // assertions pin that mapping for the values given in the reply.
        assertTrue(texts.contains("2型"));
        assertTrue(texts.contains("1-3年"));

        // The bottom button opens a chat with the author, passing the author's id and a type extra
        // that the chat screen reads.
        member.findViewById(R.id.btn_bottom).performClick();
        Intent chat = shadowOf(member).getNextStartedActivity();
        assertEquals(HuanxinSimpleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("21", chat.getStringExtra("userId"));
        assertEquals("5", chat.getStringExtra("type"));
    }
}
