/*
 * Keeps fields as strings in the private "glu_share" preferences file. Each setter writes one key
 * prefixed GlucoseShare_ and commits at once.
 */
package com.torriren.sugar.view.machine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class GlucoseSharePrefs {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public GlucoseSharePrefs(Context context) {
        pref = context.getSharedPreferences("glu_share",
                Context.MODE_PRIVATE);
        // All setters share this Editor. A later put to the same key overwrites it, so only the
        // newest value of each field is kept.
        editor = pref.edit();
    }

    public void setUsername(String username) {
        editor.putString("GlucoseShare_username", username);
        editor.commit();
    }

    public void setUpload(String upload) {
        editor.putString("GlucoseShare_upload", upload);
        editor.commit();
    }

    public void setPrepareDial(String glucose) {
        editor.putString("GlucoseShare_preparedial", glucose);
        editor.commit();
    }

    /**
     * Passing null for any value removes that key, as putString with null does.
     */
    public void setGlucose(String glucose) {
        editor.putString("GlucoseShare_glucose", glucose);
        editor.commit();
    }

    public void setCreateTime(String time) {
        editor.putString("GlucoseShare_createtime", time);
        editor.commit();
    }

    public void setContent(String upload) {
        editor.putString("GlucoseShare_content", upload);
        editor.commit();
    }
}
