/*
 * Keeps fields as strings in the private "oximeter_share" preferences file. Each setter writes one
 * key prefixed Oximeter_ and commits it synchronously.
 */
package com.torriren.sugar.view.machine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 血氧存储变量
 */
public class OximeterSharePrefs {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public OximeterSharePrefs(Context context) {
        pref = context.getSharedPreferences("oximeter_share",
                Context.MODE_PRIVATE);
        // One Editor serves every setter; committing after each put leaves no change pending
        // between calls.
        editor = pref.edit();
    }

    public void setUsername(String username) {
        editor.putString("Oximeter_username", username);
        editor.commit();
    }

    public void setUpload(String upload) {
        editor.putString("Oximeter_upload", upload);
        editor.commit();
    }

    public void setSpo(String spo) {
        editor.putString("Oximeter_spo", spo);
        editor.commit();
    }

    /**
     * The value is stored under Oximeter_pr whatever the parameter is named.
     */
    public void setPr(String createTime) {
        editor.putString("Oximeter_pr", createTime);
        editor.commit();
    }

    public void setCreateTime(String time) {
        editor.putString("Oximeter_createtime", time);
        editor.commit();
    }
}
