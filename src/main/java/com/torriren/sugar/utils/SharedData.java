/*
 * Stores a few integer flags and one login boolean in the private "share_data" preferences file,
 * one key for each Save and Get pair. All Save methods commit through the one editor made in the
 * constructor. The integer getters return 0 for a key never saved, while GetInterLogin returns
 * true.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedData {
	SharedPreferences share;
	SharedPreferences.Editor edit;

	public SharedData(Context context) {
		share = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE);
		// One editor is shared by every Save method, so each commit also writes any edits still
		// pending from the others.
		edit = share.edit();
	}

	public void SaveFlag(int flag) {
		edit.putInt("flag", flag);
		// commit writes synchronously on the calling thread; its success result is not checked.
		edit.commit();
	}

	public int GetFlag() {
		return share.getInt("flag", 0);
	}
	public void SaveInterServer(int interServer) {
		edit.putInt("inter_server", interServer);
		edit.commit();
	}

	public int GetInterServer() {
		return share.getInt("inter_server", 0);
	}

	public void SaveInterSuccess(int Success) {
		edit.putInt("inter_success", Success);
		edit.commit();
	}
	public int GetInterSuccess() {
		return share.getInt("inter_success", 0);
	}
	public void SaveInterDetail(int interDetail) {
		edit.putInt("inter_detail", interDetail);
		edit.commit();
	}

	public int GetInterDetail() {
		return share.getInt("inter_detail", 0);
	}

	public void SaveInterLogin(boolean interlogin) {
		edit.putBoolean("inter_login", interlogin);
		edit.commit();
	}

	public boolean GetInterLogin() {
		return share.getBoolean("inter_login", true);
	}
}
