/*
 * Fills the login form from a clicked row of saved accounts: the row's text becomes the phone
 * number, and when that number is among the saved phones, the matching saved password is filled in
 * and focused.
 */
package com.torriren.sugar.view.personalcenter;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AccountItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final LoginActivity activity;

	AccountItemClickListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		TextView tv = (TextView) view;
		Log.e(activity.logTag, tv.getText().toString().trim() + "-----------");
		String nameStr = tv.getText().toString().trim();
		activity.phoneInput.setText(nameStr);
		// userList is read at this same index, so it must keep the same order as phoneList; an
		// index of -1 leaves the password field untouched.
		int index = activity.phoneList.indexOf(nameStr);

		if (index >= 0) {
			activity.pwdInput.setText(activity.userList.get(index).getPassword());
			int len = activity.pwdInput.getText().length();
			if (len > 0)
				activity.pwdInput.setSelection(len);
			activity.pwdInput.setFocusable(true);
			activity.pwdInput.setFocusableInTouchMode(true);
			activity.pwdInput.requestFocus();
		}
	}

}
