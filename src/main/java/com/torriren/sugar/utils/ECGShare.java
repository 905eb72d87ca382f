/*
 * Persists the latest ECG record's username, file path, creation time, test time and content as
 * strings in the private "ecg_share" preferences file. Each save writes one key and commits it at
 * once through a shared editor. Each getter reads that key back and gives null until it has been
 * saved.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ECGShare {
	SharedPreferences share;
	SharedPreferences.Editor edit;

	public ECGShare(Context context) {
		share = context.getSharedPreferences("ecg_share",
				Context.MODE_PRIVATE);
		// One editor serves every save, and each commit writes to disk synchronously before the
		// save method returns.
		edit = share.edit();
	}

	public void SaveUsername(String username) {
		edit.putString("ecg_username", username);
		edit.commit();
	}

	public String GetUsername() {
		return share.getString("ecg_username", null);
	}
	public void SaveFilepath(String filepath) {
		edit.putString("ecg_filepath", filepath);
		edit.commit();
	}

	public String  GetFilepath() {
		return share.getString("ecg_filepath", null);
	}
	public void SaveCreatetime(String createtime) {
		edit.putString("ecg_createtime", createtime);
		edit.commit();
	}

	public String GetCreatetime() {
		return share.getString("ecg_createtime", null);
	}
	
	public void SaveTestTime(String time) {
		edit.putString("ecg_testtime", time);
		edit.commit();
	}

	public String GetTestTime() {
		return share.getString("ecg_testtime", null);
	}
	public void SaveContent(String content) {
		edit.putString("ecg_content", content);
		edit.commit();
	}

	public String GetContent() {
		return share.getString("ecg_content", null);
	}
}
