package com.torriren.sugar.mycenter;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.home.HomeFixture;

import org.robolectric.RuntimeEnvironment;

/**
 * The state the my-centre screens find when the user reaches tab 5: a signed-in user, and the
 * image loader that the first tab (BSKSugarHomeActivity) sets up when MainActivity starts. The
 * singletons holding the previous test's application and database are dropped first.
 */
final class SignedIn {
    private SignedIn() {
    }

    static UserPrefs user() {
        try {
            HomeFixture.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Context context = RuntimeEnvironment.getApplication();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageOptionsHelper.createLoaderConfig(context));
        }
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.clearAll();
        prefs.setUserFlag(true);
        prefs.setUserId(7);
        prefs.setUserPhone("13800000007");
        return prefs;
    }
}
