package com.torriren.sugar.friends;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way into the community for the tests: a signed-in user (id 7, 测试员) taps the third tab.
 */
public final class Community {
    public static final String FEED = "tyhArticle_queryTyhMainPageV5.do";

    private Community() {
    }

    /** Signs in user 7 and marks the tab's first-visit guide as seen. */
    public static Context signIn() {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserFlag(true);
        prefs.setGuest(false);
        prefs.setUserId(7);
        prefs.setUserName("测试员");
        PreferenceHelper.getInstance(context).putBoolean2("isSugarFriendFrist446", false);
        // the home tab sets up the image loader when the main screen opens; Robolectric runs no tab
        ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
        return context;
    }

    /** The text of src/test/resources/friends/name. */
    public static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File("src/test/resources/friends/" + name).toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * Taps the third tab of the main screen and starts the page its tab holds (Robolectric runs no
     * activity inside a TabHost: the test starts the tab's own intent), then waits for the feed.
     */
    public static SugarFriendsCommunityActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_home_li_sugar_friend).performClick();
        Waits.advance(500);
        Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(SugarFriendsCommunityActivity.class.getName(), tab.getComponent().getClassName());
        SugarFriendsCommunityActivity page = Robolectric.buildActivity(SugarFriendsCommunityActivity.class, tab)
                .setup().get();
        Screens.waitShown(page, "北京糖友汇");
        Waits.advance(100);
        return page;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        Waits.advance(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
