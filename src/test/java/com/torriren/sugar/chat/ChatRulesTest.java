/*
 * Checks three guards around chat for signed-in user 7 with no chat session. Opening
 * HuanxinChatActivity triggers the chat login with the stored code. A START_LOGIN_HUAN_XIN
 * broadcast with no account leaves no chat user. A blank rating comment is refused. setUp marks
 * the user as logged in without a chat code, logs the chat client out, resets AppConfig.isTestMode
 * and initialises ImageLoader before any screen is built.
 */
package com.torriren.sugar.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.lookdoctor.DEvaluationDoctorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the chat jobs rest on: a chat opened before the chat login asks for it; a login without
 * any account fails for good after its retries; a rating needs a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private BackendStandIn backend;
    private Context context;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
        prefs = UserPrefs.getInstance(context);
        prefs.clearAll();
        // Only the user flag and id are set here; chatOpenedBeforeChatLoginAsksForIt adds a chat
        // code, and the other tests leave it empty.
        prefs.setUserFlag(true);
        prefs.setUserId(7);
        EMClient.getInstance().logout(false, null);
        AppConfig.isTestMode = false;
        ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void chatOpenedBeforeChatLoginAsksForIt() {
        prefs.setHuanXinCode("hx7");
        // buyTime is passed to the screen as text in this pattern; using the current time keeps it
        // at the moment of the test run.
        String bought = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Intent intent = new Intent(context, HuanxinChatActivity.class).putExtra("toChatUsername", "doc9")
                .putExtra("docName", "赵医生").putExtra("buyTime", bought).putExtra("units", 2).putExtra("eval", 1);
        Robolectric.buildActivity(HuanxinChatActivity.class, intent).setup();

        // The test calls no chat login itself, so a current user of hx7 can only come from the
        // activity asking for one with the stored code.
        Waits.until(() -> "hx7".equals(EMClient.getInstance().getCurrentUser()));
        assertTrue(AppConfig.isTestMode);
    }

    @Test
    public void chatLoginWithoutAnyAccountGivesUp() {
        context.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
        // Advances the main looper by a second so that the retries the receiver schedules can run;
        // afterwards there is still no user and the flag is still off.
        Waits.advance(1000);

        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(AppConfig.isTestMode);
    }

    @Test
    public void ratingWithoutCommentIsNotSent() {
        Intent intent = new Intent(context, DEvaluationDoctorActivity.class).putExtra("evaluationId", "5")
                .putExtra("phone", "13900000005");
        DEvaluationDoctorActivity rating = Robolectric.buildActivity(DEvaluationDoctorActivity.class, intent).setup().get();
        ((EditText) rating.findViewById(R.id.activity_evaluation_doc_et)).setText("   ");
        rating.findViewById(R.id.activity_evaluation_doc_bt).performClick();
        Waits.advance(500);

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // No request reached the backend and the screen stays open, so the refusal happens before
        // any network call.
        assertEquals(0, backend.requests("pictureConsulting!updateQuestionEvaluateState.action").size());
        assertFalse(rating.isFinishing());
    }
}
