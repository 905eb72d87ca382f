package com.torriren.sugar;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.backend.BackendStandIn;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.testing.Waits;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app from its launcher (LoadingActivity) against the backend
 * stand-in, which answers with the files in src/test/resources/tour, follows the screens the app
 * opens, writes a PNG of each (target/screens/NN-Class.png) and prints each screen's class and
 * visible texts. It starts once as a guest (user flag unset: splash, then login) and once as a
 * signed-in user (flag set: splash, then the main screen and each of its five tabs).
 * Run: mvn test -Dtest=StartTourTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTourTest {
    private static final File SCREENS = new File("target/screens");
    private static int shot = 0;

    /** The tabs of MainActivity, with the preference of the guide shown on a tab's first visit. */
    private static final int[] TABS = {R.id.activity_home_li_home, R.id.activity_home_li_manageSugar,
            R.id.activity_home_li_sugar_friend, R.id.activity_home_li_shop, R.id.activity_home_li_myself};
    private static final String[] TAB_GUIDES = {null, "isSugarFrist446", "isSugarFriendFrist446", null,
            "isCenterFrist446"};

    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        backend.answerFrom(new File("src/test/resources/tour"));
        // The home tab binds the meter service; the system would hand it the service's binder.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ConnectService.class),
                Robolectric.buildService(ConnectService.class).create().get().onBind(null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void guestStart() throws Exception {
        assertEquals(LoginActivity.class, tour(false).getClass());
    }

    @Test
    public void userStart() throws Exception {
        assertEquals(MainActivity.class, tour(true).getClass());
        assertEquals(new ArrayList<String>(), failedTabs);
    }

    /** The tab screens that threw while they were built. */
    private final List<String> failedTabs = new ArrayList<>();

    /** Starts the app and follows the screens it opens; returns the last one. */
    private Activity tour(boolean userFlag) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.getInstance(context).setUserFlag(userFlag);
        System.out.println("=== start, user flag " + userFlag);

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Activity screen = loading;
        Waits.until(() -> backend.last("sportItems_queryItemList.do") != null && !loading.isLoading());
        Waits.advance(300);
        show(screen, "");
        Waits.advance(2000);
        for (int step = 0; step < 6; step++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<?> type = Class.forName(next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity opened = Robolectric.buildActivity((Class<Activity>) type, next).setup().get();
            screen = opened;
            Waits.advance(1000);
            show(screen, "");
            if (screen instanceof MainActivity) {
                visitTabs(screen, context);
                break;
            }
        }
        System.out.println("requests: " + backend.requests());
        return screen;
    }

    /** Taps each bottom tab; a tab that first shows its guide is marked seen and tapped again. */
    private void visitTabs(Activity main, Context context) throws IOException {
        TabHost tabHost = ((MainActivity) main).getTabHost();
        for (int i = 0; i < TABS.length; i++) {
            String before = tabHost.getCurrentTabTag();
            main.findViewById(TABS[i]).performClick();
            Waits.advance(1000);
            if (TAB_GUIDES[i] != null && before.equals(tabHost.getCurrentTabTag())) {
                show(main, "-guide");
                PreferenceHelper.getInstance(context).putBoolean2(TAB_GUIDES[i], false);
                main.findViewById(TABS[i]).performClick();
                Waits.advance(1000);
            }
            show(main, "-" + tabHost.getCurrentTabTag());
            showTabScreen(tabHost);
        }
    }

    /**
     * Robolectric's TabHost keeps each tab's intent but starts no activity for it (on a phone the
     * TabActivity's LocalActivityManager does), so the tab's screen is built from that intent.
     */
    private void showTabScreen(TabHost tabHost) throws IOException {
        Intent content = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(content.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, content).setup().get();
            Waits.advance(1000);
            show(screen, "");
        } catch (Exception | LinkageError e) {
            System.out.println("tab " + content.getComponent().getShortClassName() + " failed: " + e);
            failedTabs.add(content.getComponent().getShortClassName());
        }
    }

    /** Draws the screen (and a dialog it shows) to a PNG and prints its visible texts. */
    private void show(Activity activity, String suffix) throws IOException {
        String name = activity.getClass().getSimpleName() + suffix;
        View decor = activity.getWindow().getDecorView();
        print(name, decor);
        draw(decor, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            print(name + " (dialog)", dialogDecor);
            draw(dialogDecor, name + "-dialog");
        }
    }

    private static void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(String.format("%02d %s: %s", shot + 1, name, texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void draw(View root, String name) throws IOException {
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        int width = root.getWidth() > 0 ? root.getWidth() : metrics.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : metrics.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        shot++;
        File file = new File(SCREENS, String.format("%02d-%s.png", shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
