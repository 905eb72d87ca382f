/*
 * Stores the latest blood glucose record in the private "glu_share" preferences file: username,
 * upload data, preparedial value, glucose, creation time, content and an integer flag. Every save
 * puts one key and commits it synchronously through the single editor made in the constructor.
 * String getters return null, and GetFlag returns 0, for keys never saved.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 血糖share类
 *
 */
public class GlucoseShare {
	SharedPreferences share;
	SharedPreferences.Editor edit;

	public GlucoseShare(Context context) {
		share = context.getSharedPreferences("glu_share",
				Context.MODE_PRIVATE);
		edit = share.edit();
	}

	public void SaveUsername(String result) {
		edit.putString("GlucoseShare_username", result);
		edit.commit();
	}

	public String GetUsername() {
		return share.getString("GlucoseShare_username", null);
	}
	public void SaveUploaddata(String result) {
		edit.putString("GlucoseShare_upload", result);
		edit.commit();
	}

	public String GetUploaddata() {
		return share.getString("GlucoseShare_upload", null);
	}
	public void SavePreparedial(String result) {
		edit.putString("GlucoseShare_preparedial", result);
		edit.commit();
	}

	public String GetPreparedial() {
		return share.getString("GlucoseShare_preparedial", null);
	}

	public void SaveGlucose(String result) {
		edit.putString("GlucoseShare_glucose", result);
		edit.commit();
	}

	public String GetGlucose() {
		return share.getString("GlucoseShare_glucose", null);
	}
	
	public void SaveCreatetime(String result) {
		edit.putString("GlucoseShare_createtime", result);
		edit.commit();
	}

	public String GetCreatetime() {
		return share.getString("GlucoseShare_createtime", null);
	}
	
	/**
	 * The flag is written with putInt, so it must be read with getInt; reading this key as a
	 * string would throw ClassCastException.
	 */
	public void SaveFlag(int result) {
		edit.putInt("GlucoseShare_flag", result);
		edit.commit();
	}

	public int GetFlag() {
		// Zero comes back both for an unsaved flag and for a saved 0, so callers cannot tell the
		// two apart.
		return share.getInt("GlucoseShare_flag",0);
	}
	public void SaveContent(String content) {
		edit.putString("GlucoseShare_content", content);
		edit.commit();
	}

	public String GetContent() {
		return share.getString("GlucoseShare_content", null);
	}

}
