/*
 * Persists a single int under inter_server in the private "share_data" preferences file. Each call
 * commits synchronously and overwrites the previous value.
 */
package com.torriren.sugar.view.machine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareDataPrefs {
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public ShareDataPrefs(Context context) {
        pref = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setInterServer(int code) {
        editor.putInt("inter_server", code);
        editor.commit();
    }

}
