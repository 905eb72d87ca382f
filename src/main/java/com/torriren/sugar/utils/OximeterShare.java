/*
 * Keeps the latest oximeter reading in the private "oximeter_share" preferences file: username,
 * upload data, SpO2 and PR strings, creation time, content and an int flag. Each save method puts
 * one key and commits it synchronously through the editor made in the constructor. String getters
 * yield null, and GetFlag yields 0, when nothing was saved.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class OximeterShare {
	SharedPreferences share;
	SharedPreferences.Editor edit;

	public OximeterShare(Context context) {
		share = context.getSharedPreferences("oximeter_share",
				Context.MODE_PRIVATE);
		// Shared by every save; any OximeterShare in the app sees the same values because all of
		// them open one file name.
		edit = share.edit();
	}

	public void SaveUsername(String name) {
		edit.putString("Oximeter_username", name);
		edit.commit();
	}

	public String GetUsername() {
		return share.getString("Oximeter_username", null);
	}
	
	public void SaveUploaddata(String result) {
		edit.putString("Oximeter_upload", result);
		edit.commit();
	}

	public String GetUploaddata() {
		return share.getString("Oximeter_upload", null);
	}
	
	public void SaveSpo2(String result) {
		edit.putString("Oximeter_spo", result);
		edit.commit();
	}

	public String GetSpo2() {
		return share.getString("Oximeter_spo", null);
	}
	
	public void SavePR(String result) {
		edit.putString("Oximeter_pr", result);
		edit.commit();
	}

	public String GetPR() {
		return share.getString("Oximeter_pr", null);
	}

	
	public void SaveCreatetime(String result) {
		edit.putString("Oximeter_createtime", result);
		edit.commit();
	}

	public String GetCreatetime() {
		return share.getString("Oximeter_createtime", null);
	}
	
	public void SaveFlag(int result) {
		edit.putInt("Oximeter_flag", result);
		edit.commit();
	}

	public int GetFlag() {
		return share.getInt("Oximeter_flag",0);
	}

	
	public void SaveContent(String content) {
		edit.putString("Oximeter_content", content);
		edit.commit();
	}

	public String GetContent() {
		return share.getString("Oximeter_content", null);
	}
}
