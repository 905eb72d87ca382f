package com.torriren.sugar.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: the server's account answer and a few screen steps. */
final class AccountFixture {
    private AccountFixture() {
    }

    /** The answer of the login calls (nac_login, nac_loginRegFree, nac_visitorLogin). */
    static String account(int cid, String mobile) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"cid\":" + cid + ",\"mobile\":\"" + mobile + "\","
                + "\"realPhone\":\"" + mobile + "\",\"name\":\"糖友\",\"nickName\":\"小糖\",\"isEvaluate\":1,"
                + "\"initiativeinvite\":\"AB12\",\"headPortrait\":\"\",\"signature\":\"\",\"modyType\":\"1\","
                + "\"diagnosisAge\":\"3\",\"huanXinCode\":\"\",\"deliverAddress\":[]}}";
    }

    static String code(String mobile, String number) {
        return "{\"code\":1,\"msg\":\"\",\"data\":{\"mobile\":\"" + mobile + "\",\"number\":\"" + number + "\"}}";
    }

    /** The login screen as the splash opens it. */
    static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("showJump", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until the screen starts another one and returns that intent. */
    static Intent nextScreen(Activity screen) {
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A view of the popup shown last (PopupHelper and DialogHelper show popups). */
    static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView().findViewById(id);
    }
}
