/*
 * Opens a one-to-one chat from a community post author's page and checks the contact request sent
 * to the server and the messages shown. setUp signs in through Community, stores chat code hx7,
 * and answers the feed and the author's article page. It then deletes any old conversation with
 * FRIEND and logs in to chat through ConsultationChatTest.chatLogin. The test follows the UI from
 * the author's name in the feed, through the member page's bottom button, to
 * HuanxinSimpleChatActivity built from the started intent. It then checks the sent text, the
 * mutual-contact request, the local conversation row and a delivered reply.
 */
package com.torriren.sugar.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.friends.Community;
import com.torriren.sugar.friends.Screens;
import com.torriren.sugar.model.database.HuanxinConversationDao;
import com.torriren.sugar.testing.Waits;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat with a sugar friend, opened from the friend's post page: the first
 * message sent makes the two mutual contacts on the server, and the friend's reply appears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SimpleChatTest {
    /**
     * The chat user name the member page's button opens the chat with; it is also the conversation
     * key.
     */
    static final String FRIEND = "13800000021";
    static final String MUTUAL = "huanxinMutual!addDocHuanxinMutual.action";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        Context context = Community.signIn();
        UserPrefs.getInstance(context).setHuanXinCode("hx7");
        backend.answer(Community.FEED, Community.read("feed.json"));
        // userId 21 in this answer is what becomes clientIdMutual in the mutual-contact request.
        backend.answer("tyhArticle_queryTyhArticleV5.do", "{\"code\":1,\"msg\":\"\",\"data\":{\"userId\":\"21\","
                + "\"userName\":\"老李\",\"gender\":\"0\",\"articleList\":[]}}");
        // Deleted before the chat login so that the last-message and reply checks see only this
        // test's messages.
        EMClient.getInstance().chatManager().deleteConversation(FRIEND, true);
        ConsultationChatTest.chatLogin(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void chatWithSugarFriendFromPostPage() {
        SugarFriendsCommunityActivity feed = Community.openTab();
        Screens.withText(feed.getWindow().getDecorView(), "老李").performClick();
        SugarFriendMyPublishActivity member = Robolectric.buildActivity(SugarFriendMyPublishActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        Screens.waitShown(member, "老李");
        member.findViewById(R.id.btn_bottom).performClick();
        Intent open = shadowOf(member).getNextStartedActivity();
        assertEquals(FRIEND, open.getStringExtra("toChatUsername"));
        HuanxinSimpleChatActivity chat = Robolectric.buildActivity(HuanxinSimpleChatActivity.class, open).setup().get();

        // Set before sending so that the request made after the first message gets a success
        // answer.
        backend.answer(MUTUAL, "{\"code\":1,\"msg\":\"\",\"data\":null}");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("老李，周末一起去爬山吗");
        chat.findViewById(R.id.btn_send).performClick();
        Screens.waitShown(chat, "老李，周末一起去爬山吗");
        // The request is made after the send, so the test waits for it instead of checking at
        // once.
        Waits.until(() -> backend.last(MUTUAL) != null);
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(FRIEND, EMConversation.EMConversationType.Chat, true);
        assertEquals(EMMessage.Status.SUCCESS, conversation.getLastMessage().status());
        BackendStandIn.Request mutual = backend.last(MUTUAL);
        // clientId is the signed-in user's id 7; clientIdMutual 21 comes from the article page
        // answer, and relationType is expected to be 2.
        assertEquals("7", mutual.param("docHuanxinMutual.clientId"));
        assertEquals("21", mutual.param("docHuanxinMutual.clientIdMutual"));
        assertEquals("2", mutual.param("docHuanxinMutual.relationType"));
        // The local conversation row for user 7 and FRIEND, with flag 0, is written in the
        // background, so the test waits for it.
        Waits.until(() -> HuanxinConversationDao.getInstance(chat).exists(7, FRIEND, 0));

        // Marks the chat as the top activity before delivery, as the consultation test does.
        ConsultationChatTest.onTop(chat);
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setFrom(FRIEND);
        reply.addBody(new EMTextMessageBody("好啊，早上八点见"));
        EMClient.getInstance().chatManager().deliverMessages(reply);
        Screens.waitShown(chat, "好啊，早上八点见");
        // The earlier sent text is still shown after the reply arrives.
        assertTrue(Screens.texts(chat).contains("老李，周末一起去爬山吗"));
    }
}
