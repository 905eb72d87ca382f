/*
 * Writes a signed-in user 7, not a guest, into the user preferences; the tests' cart and tag
 * lookups use that id 7.
 */
package com.torriren.sugar.shop;

import android.content.Context;

import com.torriren.sugar.address.UserPrefs;

/** Signs the shop tests in as user 7. */
final class ShopLogin {
    private ShopLogin() {
    }

    static void signIn(Context context) {
        UserPrefs prefs = UserPrefs.getInstance(context);
        prefs.setUserId(7);
        prefs.setGuest(false);
        prefs.setUserFlag(true);
        prefs.setUserPhone("13800000007");
    }
}
