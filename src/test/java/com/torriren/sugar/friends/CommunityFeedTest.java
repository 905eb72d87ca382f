/*
 * Exercises the sugar-friends community screens against canned backend answers. setUp signs in
 * user 7 through Community and registers feed.json for the feed action, so each test can open the
 * third tab, act on a post, and check the requests and screens that follow. Post details come from
 * detail.json, edited per test by string replacement to make the post the user's own or a
 * group-buy post. Activities started by a tap are built by the test from the recorded intent, and
 * popups and the comment-box fragment are looked up after short clock advances.
 */
package com.torriren.sugar.friends;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.otherview.support.friendCircle.SugarFriendCRefreshView;
import com.torriren.sugar.model.database.SugarFriendReadMessageDao;
import com.torriren.sugar.view.sugarfriend.SFCInformationActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendUnReadMessagesActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;
import com.torriren.sugar.view.sugarfriend.WapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.torriren.sugar.friends.Community.FEED;
import static com.torriren.sugar.friends.Community.openTab;
import static com.torriren.sugar.friends.Community.popup;
import static com.torriren.sugar.friends.Community.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed: the third tab shows the joined group's posts with their likes and
 * comments; a post is liked, commented and a comment answered there; a post opened from it is
 * liked, commented and a comment deleted; one's own post opens its link and is deleted; a group-buy
 * post shows its red packet; the header's unread messages open their list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityFeedTest {
    /**
     * Action paths for the post detail, like, comment save, comment delete and unread-reminder
     * requests.
     */
    static final String DETAIL = "tyhArticle_queryArticleDetail.do";
    static final String LIKE = "tyhLikes_likeTyhArticle.do";
    static final String COMMENT = "tyhArtCo_saveTyhArticleComments.do";
    static final String DELETE = "tyhArtCo_deleteTyhArticleComments.do";
    static final String REMINDS = "tyhReminds_queryTyhReminds.do";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        Community.signIn();
        // Registered before any test opens the tab, since openTab waits for the feed to show.
        backend.answer(FEED, read("feed.json"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tabShowsJoinedGroupFeed() {
        SugarFriendsCommunityActivity page = openTab();

        // The first feed request asks for group 10000, user 7 and page 1.
        BackendStandIn.Request request = backend.last(FEED);
        assertEquals("10000", request.param("tyhId"));
        assertEquals("7", request.param("userId"));
        assertEquals("1", request.param("pageNo"));
        // Screens.texts returns a list, so each contains below needs an entry equal to the
        // expected text. The detail test checks the liker's name by substring instead.
        List<String> texts = Screens.texts(page);
        assertTrue(texts.contains("今天空腹血糖5.6"));
        assertTrue(texts.contains("老李"));
        assertTrue(texts.contains("2"));
        assertTrue(texts.contains("控制得真好"));
        assertTrue(texts.contains("2条未读消息"));
    }

    @Test
    public void likeAndCommentInTheFeed() {
        SugarFriendsCommunityActivity feed = openTab();
        ListView posts = ((SugarFriendCRefreshView) feed.findViewById(R.id.activity_sfc_refreshview)).getListView();
        // Counts the feed loads so far, so the wait after commenting only looks at new loads.
        int loads = backend.requests(FEED).size();

        backend.answer(LIKE, "{\"code\":1,\"msg\":\"点赞成功\",\"data\":{\"score\":0}}");
        // Child 1 is the first post row after the header, which the tall window from Config keeps
        // laid out. It is the post with id 301.
        posts.getChildAt(1).findViewById(R.id.item_sugarfriends_popping).performClick();
        popup().findViewById(R.id.pop_sf_like_lin).performClick();
        // The toast carries the msg from the like answer.
        Waits.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("301", backend.last(LIKE).param("articleId"));

        backend.answer(COMMENT, "{\"code\":1,\"msg\":\"\",\"data\":{\"commentId\":\"914\",\"score\":0}}");
        posts.getChildAt(1).findViewById(R.id.item_sugarfriends_popping).performClick();
        popup().findViewById(R.id.pop_sf_comment_lin).performClick();
        Waits.advance(100);
        // The comment box is a fragment tagged "custom". The short advance lets it be added before
        // it is looked up.
        View box = feed.getSupportFragmentManager().findFragmentByTag("custom").getView();
        ((EditText) box.findViewById(R.id.commentEdit)).setText("向你学习");
        box.findViewById(R.id.viewpager_sendbtn).performClick();
        // The send counts as done once the comment request is recorded and the feed has loaded at
        // least two more times than before the like.
        Waits.until(() -> backend.last(COMMENT) != null && backend.requests(FEED).size() >= loads + 2);
        assertEquals("301", backend.last(COMMENT).param("articleId"));
        assertEquals("向你学习", backend.last(COMMENT).param("comment"));
        assertEquals("10000", backend.last(COMMENT).param("tyhId"));

        // a reply to 小王's comment under the post
        ListView comments = (ListView) posts.getChildAt(1).findViewById(R.id.item_sugarfriends_listview);
        // Tapping the first comment under the post opens the same box as a reply. The request then
        // names that comment's author, user 22, as replyedUserId and keeps the post id 301.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        Waits.advance(100);
        View reply = feed.getSupportFragmentManager().findFragmentByTag("custom").getView();
        ((EditText) reply.findViewById(R.id.commentEdit)).setText("谢谢鼓励");
        reply.findViewById(R.id.viewpager_sendbtn).performClick();
        Waits.until(() -> "谢谢鼓励".equals(backend.last(COMMENT).param("comment")));
        assertEquals("22", backend.last(COMMENT).param("replyedUserId"));
        assertEquals("301", backend.last(COMMENT).param("articleId"));
    }

    @Test
    public void postDetailLikeCommentAndDeleteComment() throws Exception {
        SugarFriendsCommunityActivity feed = openTab();
        // scroll to the third post (after the header)
        ((SugarFriendCRefreshView) feed.findViewById(R.id.activity_sfc_refreshview)).getListView().setSelection(3);
        Waits.advance(100);
        // Clicks the first view showing 查看全文 after the scroll. It starts the detail screen for
        // post 303.
        Screens.withText(feed.getWindow().getDecorView(), "查看全文").performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(SFCInformationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("303", open.getStringExtra("articleId"));

        // The detail loads while the activity is built, so the answer is registered first.
        backend.answer(DETAIL, read("detail.json"));
        SFCInformationActivity post = Robolectric.buildActivity(SFCInformationActivity.class, open).setup().get();
        Screens.waitShown(post, "谢谢大家");
        assertEquals("10000", backend.last(DETAIL).param("tyhId"));
        assertTrue(Screens.texts(post).contains("加油"));

        // like: the menu beside the post, then 赞
        backend.answer(LIKE, "{\"code\":1,\"msg\":\"点赞成功\",\"data\":{\"score\":0}}");
        post.findViewById(R.id.sfc_information_popping).performClick();
        popup().findViewById(R.id.pop_sf_like_lin).performClick();
        Waits.until(() -> backend.last(LIKE) != null);
        assertEquals("303", backend.last(LIKE).param("articleId"));
        // The user's name appears inside a longer text after the like, so this check matches
        // substrings of each entry.
        Waits.until(() -> Screens.texts(post).stream().anyMatch(t -> t.contains("测试员")));

        // comment: the menu, then 评论, type and send
        backend.answer(COMMENT, "{\"code\":1,\"msg\":\"\",\"data\":{\"commentId\":\"913\",\"score\":0}}");
        post.findViewById(R.id.sfc_information_popping).performClick();
        popup().findViewById(R.id.pop_sf_comment_lin).performClick();
        Waits.advance(100);
        View box = post.getSupportFragmentManager().findFragmentByTag("custom").getView();
        ((EditText) box.findViewById(R.id.commentEdit)).setText("我也在控糖");
        box.findViewById(R.id.viewpager_sendbtn).performClick();
        // The new comment shows on screen once the save has been answered.
        Screens.waitShown(post, "我也在控糖");
        BackendStandIn.Request sent = backend.last(COMMENT);
        assertEquals("我也在控糖", sent.param("comment"));
        assertEquals("303", sent.param("articleId"));

        // delete my own comment: tap it, confirm
        backend.answer(DELETE, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        ListView comments = (ListView) post.findViewById(R.id.sfc_information_listview);
        // Tapping the comment at position 1 asks for confirmation in a popup. After OK, the delete
        // request names comment 912, and only that comment's text, 谢谢大家, leaves the screen.
        comments.performItemClick(null, 1, 0);
        popup().findViewById(R.id.dialog_prompt_btn_ok).performClick();
        Waits.until(() -> !Screens.texts(post).contains("谢谢大家"));
        assertEquals("912", backend.last(DELETE).param("commentId"));
        assertTrue(Screens.texts(post).contains("加油"));
    }

    @Test
    public void unreadMessagesFromFeedHeader() {
        SugarFriendsCommunityActivity feed = openTab();
        // The header's unread line starts the unread list for group 10000.
        feed.findViewById(R.id.activity_sfc_newMessage_li).performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals("10000", open.getStringExtra("tyhId"));

        // Two reminders on post 302: one with a comment from 小王, user 22, and one from user 23
        // without a comment.
        backend.answer(REMINDS, "{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"remindsId\":51,\"userId\":22,\"userName\":\"小王\",\"articleId\":302,\"comment\":\"坚持就是胜利\","
                + "\"abbreviatedContent\":\"晚饭后散步半小时\",\"remindsTime\":\"10:20\",\"type\":1},"
                + "{\"remindsId\":52,\"userId\":23,\"userName\":\"阿芳\",\"articleId\":302,\"comment\":\"\","
                + "\"abbreviatedContent\":\"晚饭后散步半小时\",\"remindsTime\":\"10:05\",\"type\":2}]}");
        SugarFriendUnReadMessagesActivity unread = Robolectric.buildActivity(SugarFriendUnReadMessagesActivity.class, open)
                .setup().get();
        Screens.waitShown(unread, "坚持就是胜利");
        assertEquals("10000", backend.last(REMINDS).param("tyhId"));
        assertEquals("7", backend.last(REMINDS).param("userId"));
        assertTrue(Screens.texts(unread).contains("赞了这条帖子"));
        // After the list loads, the read-message DAO holds one message for user 22 in group 10000.
        assertEquals(1, SugarFriendReadMessageDao.getInstance(unread).getMessages(22, "10000").size());

        ((ListView) unread.findViewById(R.id.activity_sf_unread_lv)).performItemClick(null, 0, 0);
        // Tapping the first row opens the detail of the post it refers to, 302.
        Intent post = shadowOf(unread).getNextStartedActivity();
        assertEquals(SFCInformationActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("302", post.getStringExtra("articleId"));
    }

    @Test
    public void ownPostOpensItsLinkAndIsDeleted() throws Exception {
        // Changes the author id from 21 to 7, the signed-in user, and adds a linkUrl after the
        // category field, so the post becomes the user's own and shows a link.
        backend.answer(DETAIL, read("detail.json").replaceFirst("\"userId\":\"21\"", "\"userId\":\"7\"")
                .replace("\"category\":2,", "\"category\":2,\"linkUrl\":\"https://news.example/walk\","));
        SFCInformationActivity post = CommunityRulesTest.open(SFCInformationActivity.class, "articleId", "303");
        Screens.waitShown(post, "https://news.example/walk");
        // Tapping the link row starts WapActivity, whose WebView loads the post's link.
        post.findViewById(R.id.sfc_information_mytextlinkli).performClick();
        Intent link = shadowOf(post).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), link.getComponent().getClassName());
        WapActivity page = Robolectric.buildActivity(WapActivity.class, link).setup().get();
        assertEquals("https://news.example/walk",
                shadowOf((WebView) page.findViewById(R.id.activity_sf_wap_webview)).getLastLoadedUrl());

        backend.answer("tyhArticle_deleteTyhArticle.do", "{\"code\":1,\"msg\":\"\",\"data\":null}");
        // Deleting asks for confirmation in a popup. After OK, the screen finishes, the delete
        // request carries 303, and the app broadcasts delete_article with the post id.
        post.findViewById(R.id.sfc_information_deletearticle).performClick();
        popup().findViewById(R.id.dialog_prompt_btn_ok).performClick();
        Waits.until(post::isFinishing);
        assertEquals("303", backend.last("tyhArticle_deleteTyhArticle.do").param("articleId"));
        assertTrue(shadowOf(post.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "delete_article".equals(i.getAction()) && "303".equals(i.getStringExtra("articleId"))));
    }

    @Test
    public void groupBuyRedPacketPostShowsThePacket() throws Exception {
        // Switches to category 7 with linkUrl holding a JSON object as a string. After the Java
        // and JSON escapes, linkUrl reads {"orderNum":"O1","groupId":"G9"}.
        backend.answer(DETAIL, read("detail.json").replace("\"category\":2,",
                "\"category\":7,\"linkUrl\":\"{\\\"orderNum\\\":\\\"O1\\\",\\\"groupId\\\":\\\"G9\\\"}\","));
        backend.answer("groupPurchaseRed_queryXmGroupPurchaseRed.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"clientPar\":15.5,"
                + "\"limitMoney\":\"满100可用\",\"expiresTime\":\"2099-01-01 00:00:00\",\"count\":2,"
                + "\"detail\":[{\"nickname\":\"小王\",\"redPar\":3.5,\"headPortrait\":\"\"}]}}");
        SFCInformationActivity post = CommunityRulesTest.open(SFCInformationActivity.class, "articleId", "303");
        Screens.waitShown(post, "谢谢大家");
        // For this post, tapping the link row sends the red-packet query with the orderNum and
        // groupId taken from linkUrl.
        post.findViewById(R.id.sfc_information_mytextlinkli).performClick();
        Waits.until(() -> backend.last("groupPurchaseRed_queryXmGroupPurchaseRed.do") != null);
        assertEquals("O1", backend.last("groupPurchaseRed_queryXmGroupPurchaseRed.do").param("orderNum"));
        assertEquals("G9", backend.last("groupPurchaseRed_queryXmGroupPurchaseRed.do").param("groupId"));
        // The null check comes first, since no popup may have been shown when the wait starts. The
        // popup must then show the packet's limit text and a helper's nickname.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Screens.texts(popup()).contains("满100可用"));
        assertTrue(Screens.texts(popup()).contains("小王"));

        // The popup's OK starts the group-buy screen with G9 from linkUrl as groupBuyId.
        popup().findViewById(R.id.btn_ok).performClick();
        Intent group = shadowOf(post).getNextStartedActivity();
        assertEquals("G9", group.getStringExtra("groupBuyId"));
    }
}
