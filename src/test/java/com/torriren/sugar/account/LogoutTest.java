/*
 * Covers the two ways a signed-in user reaches the login screen: the exit entry in SettingActivity
 * after its prompt is confirmed, and a chat-client disconnect with USER_LOGIN_ANOTHER_DEVICE that
 * starts LogOutByOtherUserActivity. setUp seeds UserPrefs with user 81 signed in. Each test checks
 * that the user flag is cleared and that the login intent carries showJump true. No backend is
 * started here.
 */
package com.torriren.sugar.account;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.LogOutByOtherUserActivity;
import com.torriren.sugar.view.mycenter.SettingActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torriren.sugar.account.AccountFixture.nextScreen;
import static com.torriren.sugar.account.AccountFixture.popupView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log out from Settings back to the login screen, or be sent there after the chat server
 * reports that the account signed in on another device.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private UserPrefs prefs;

    @Before
    public void setUp() {
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.clearAll();
        // The user flag is the state both paths must turn off.
        prefs.setUserFlag(true);
        prefs.setUserId(81);
        prefs.setUserPhone("13800000081");
        prefs.setRealMobilePhone("13800000081");
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_exit).performClick();
        popupView(R.id.dialog_prompt_btn_ok).performClick();

        Intent next = nextScreen(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both paths pass showJump true to the login screen, as the password reset does in
        // PasswordTest.
        assertTrue(next.getBooleanExtra("showJump", false));
        assertTrue(settings.isFinishing());
        assertFalse(prefs.isUserFlag());
        assertEquals(0, prefs.getUserId());
        assertEquals("", prefs.getUserPhone());
    }

    @Test
    public void signInElsewhereShowsNoticeThenLogin() {
        Application app = RuntimeEnvironment.getApplication();
        EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        // The notice is started from the application context rather than from an activity, so the
        // application's started activities are polled.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(LogOutByOtherUserActivity.class.getName(), notice.getComponent().getClassName());
        // The sign-in flag is already cleared before the user acknowledges the notice.
        assertFalse(prefs.isUserFlag());

        LogOutByOtherUserActivity screen = Robolectric.buildActivity(LogOutByOtherUserActivity.class, notice).setup().get();
        assertEquals(app.getString(R.string.tips_other_login),
                ((TextView) screen.findViewById(R.id.beforcedunregister_tv_msg)).getText().toString());
        screen.findViewById(R.id.beforcedunregister_btn_ok).performClick();
        Intent next = nextScreen(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showJump", false));
    }
}
