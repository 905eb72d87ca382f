/*
 * Handles the registration reply: it clears the busy flag on any reply so registration can be
 * tried again, and on code 1 copies the user id and phone from the JSON data into the user
 * session, then closes the screen.
 */
package com.torriren.sugar.view.personalcenter;

import org.json.JSONObject;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RegisterCallback implements ResponseCallback<String> {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onStart() {
        activity.showLoading();
    }

	@Override
	public void onResponse(ResponseWrapper<String> result) {
		activity.hideLoading();
		activity.registerIdle = true;
		if(result.result.code ==1){
			activity.showToast("注册成功");
            try {
                // A missing cid or mobile key, or data that is not a JSON object, throws before
                // any session value is written; the exception is caught and the screen stays open.
                JSONObject object=new JSONObject(result.data);
                int userId=object.getInt("cid");
				String mobile=object.getString("mobile");
				activity.userSession.setUserName(activity.phoneEdit.getText().toString().trim());
				activity.userSession.setUserPassword(activity.pwdEdit.getText().toString().trim());
				// A guest keeps the guest's id, which the login after it uses to offer the guest's records
				if (!activity.userSession.isGuest())
					activity.userSession.setUserId(userId);
				activity.userSession.setUserPhone(mobile);
				activity.userSession.setUserTag(mobile);
				activity.userSession.setUserFlag(true);

                activity.finishWithAnimation();
			} catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
}
