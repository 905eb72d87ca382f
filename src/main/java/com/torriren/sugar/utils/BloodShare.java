/*
 * Keeps a few string values and one int flag in a private SharedPreferences file named
 * "blood_share", each under its own fixed key with a paired save and get method. All save methods
 * share the one editor made in the constructor and commit right away, so a get that follows sees
 * the new value. Getters return null, or 0 for the flag, when nothing has been saved under that
 * key.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class BloodShare {
	SharedPreferences share;
	SharedPreferences.Editor edit;

	public BloodShare(Context context) {
		share = context.getSharedPreferences("blood_share",
				Context.MODE_PRIVATE);
		// One editor serves every save method; each put is followed by commit, which writes
		// synchronously and ignores the returned success flag.
		edit = share.edit();
	}

	public void SaveUsername(String username) {
		edit.putString("blood_username", username);
		edit.commit();
	}

	public String GetUsername() {
		return share.getString("blood_username", null);
	}

	public void SaveUploaddata(String uploaddata) {
		edit.putString("blood_upload", uploaddata);
		edit.commit();
	}

	public String GetUploaddata() {
		return share.getString("blood_upload", null);
	}

	public void SaveGaoya(String gaoya) {
		edit.putString("blood_gaoya", gaoya);
		edit.commit();
	}

	public String GetGaoya() {
		return share.getString("blood_gaoya", null);
	}

	public void SaveDiya(String diya) {
		edit.putString("blood_diya", diya);
		edit.commit();
	}

	public String GetDiya() {
		return share.getString("blood_diya", null);
	}

	/**
	 * Writes the same "blood_createtime" key as SaveCreatetime, so whichever of the two runs last
	 * wins.
	 */
	public void username(String createtime) {
		edit.putString("blood_createtime", createtime);
		edit.commit();
	}

	public void SaveCreatetime(String createtime) {
		edit.putString("blood_createtime", createtime);
		edit.commit();
	}

	public String GetCreatetime() {
		return share.getString("blood_createtime", null);
	}

	public void SaveTestTime(String testtime) {
		edit.putString("blood_testtime", testtime);
		edit.commit();
	}

	public String GetTestTime() {
		return share.getString("blood_testtime", null);
	}

	public void SaveFlag(int flag) {
		edit.putInt("blood_flag", flag);
		edit.commit();
	}

	public int GetFlag() {
		// A missing flag reads as 0, the same as a saved 0.
		return share.getInt("blood_flag", 0);
	}

	public void SaveContent(String content) {
		edit.putString("blood_content", content);
		edit.commit();
	}

	public String GetContent() {
		return share.getString("blood_content", null);
	}

}
