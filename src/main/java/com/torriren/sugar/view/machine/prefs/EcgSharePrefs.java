/*
 * Stores one record's fields as strings in the private "ecg_share" preferences file. Each setter
 * puts one key through a shared Editor and commits it synchronously on the calling thread.
 */
package com.torriren.sugar.view.machine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 心电存储变量
 */
public class EcgSharePrefs {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public EcgSharePrefs(Context context) {
        pref = context.getSharedPreferences("ecg_share",
                Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setUsername(String username) {
        editor.putString("ecg_username", username);
        editor.commit();
    }

    /**
     * The path is stored exactly as passed; nothing here checks that the file exists.
     */
    public void setFilePath(String file_path) {
        editor.putString("ecg_filepath", file_path);
        editor.commit();
    }

    public void setCreateTime(String createTime) {
        editor.putString("ecg_createtime", createTime);
        editor.commit();
    }

    public void setContent(String upload) {
        editor.putString("ecg_content", upload);
        editor.commit();
    }
}
