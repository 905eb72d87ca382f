/*
 * Stores one record's fields as strings in the private "blood_share" preferences file. Each setter
 * puts one key and commits it at once.
 */
package com.torriren.sugar.view.machine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class BloodSharePrefs {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public BloodSharePrefs(Context context) {
        pref = context.getSharedPreferences("blood_share",
                Context.MODE_PRIVATE);
        // One Editor, created here, is reused by every setter. Each setter commits right after its
        // put, so no change is left pending between calls, and commit writes to disk synchronously
        // on the calling thread.
        editor = pref.edit();
    }

    /**
     * Writing a key again overwrites it, so only the latest value of each field is kept; passing
     * null removes the key.
     */
    public void setUsername(String username) {
        editor.putString("blood_username", username);
        editor.commit();
    }

    public void setUpload(String upload) {
        editor.putString("blood_upload", upload);
        editor.commit();
    }

    public void setHighPressure(String glucose) {
        editor.putString("blood_gaoya", glucose);
        editor.commit();
    }

    public void setLowPressure(String glucose) {
        editor.putString("blood_diya", glucose);
        editor.commit();
    }

    public void setCreateTime(String time) {
        editor.putString("blood_createtime", time);
        editor.commit();
    }

    public void setTestTime(String time) {
        editor.putString("blood_testtime", time);
        editor.commit();
    }

    public void setContent(String upload) {
        editor.putString("blood_content", upload);
        editor.commit();
    }
}
