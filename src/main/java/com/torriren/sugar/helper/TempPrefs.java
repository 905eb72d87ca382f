package com.torriren.sugar.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes single values to the private "temp_share" preferences file, one key per setter. Every
 * setter uses the editor created in the constructor and calls commit at once, so each call blocks
 * until its write finishes.
 */
public class TempPrefs {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public TempPrefs(Context context){
        prefs = context.getSharedPreferences("temp_share",Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    public void setUsername(String str){
        editor.putString("temp_username",str);
        editor.commit();
    }
    public void setTemperature(float temp){
        editor.putFloat("temp_temp",temp);
        editor.commit();
    }
    public void setCreateTime(String str){
        editor.putString("tempe_createtime",str);
        editor.commit();
    }
    public void setResult(String str){
        editor.putString("temp_result",str);
        editor.commit();
    }
}
