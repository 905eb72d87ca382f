/*
 * Keeps one temperature reading's user name, value, creation time and result in the private
 * "temp_share" preferences file, one key each. Every Save commits at once through the editor made
 * in the constructor. The string getters return null, and GetTemp returns 0, when nothing has been
 * saved.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 保存测量体温的用户名，体温，和时间
 */
public class TempShare {
	SharedPreferences share;
	SharedPreferences.Editor edit;

	public TempShare(Context context) {
		share = context.getSharedPreferences("temp_share",
				Context.MODE_PRIVATE);
		edit = share.edit();
	}

	public void SaveUsername(String username) {
		edit.putString("temp_username", username);
		edit.commit();
	}

	public String GetUsername() {
		return share.getString("temp_username", null);
	}

	public void SaveTemp(float temp) {
		edit.putFloat("temp_temp", temp);
		edit.commit();
	}

	public float GetTemp() {
		return share.getFloat("temp_temp", 0);
	}

	public void SaveCreatetime(String createtime) {
		edit.putString("temp_createtime", createtime);
		edit.commit();
	}

	public String GetCreatetime() {
		return share.getString("temp_createtime", null);
	}

	/**
	 * The result is saved under "temp_result", the same key that GetResult reads.
	 */
	public void SaveResule(String result) {
		edit.putString("temp_result", result);
		edit.commit();
	}

	public String GetResult() {
		return share.getString("temp_result", null);
	}
}
