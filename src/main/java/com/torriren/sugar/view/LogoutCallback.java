package com.torriren.sugar.view;

import com.hyphenate.EMCallBack;

/**
 * Chat-server logout after being signed in elsewhere. The screen has already gone to the login
 * page, so the result needs no handling.
 */
class LogoutCallback implements EMCallBack {
    final LogOutByOtherUserActivity activity;

    LogoutCallback(LogOutByOtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
