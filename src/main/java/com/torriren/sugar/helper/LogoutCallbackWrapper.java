/*
 * Passes logout results on to an optional caller callback and logs the outcome. Unlike the login
 * wrapper, it checks for a null callback, so logout2 may be given null.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.framework.util.Logger;
import com.hyphenate.EMCallBack;

class LogoutCallbackWrapper implements EMCallBack {
    final ChatManager manager;
    final EMCallBack callback;

    LogoutCallbackWrapper(ChatManager manager, EMCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (null != callback) {
            callback.onSuccess();
        }
        Logger.error("环信退出登录", "成功");
    }

    @Override
    public void onError(int code, String message) {
        // The code and message reach the callback unchanged; the log records only a generic
        // failure.
        if (null != callback) {
            callback.onError(code, message);
        }
        Logger.error("环信退出登录", "失败");
    }

    /**
     * Progress updates are dropped and never reach the caller.
     */
    @Override
    public void onProgress(int progress, String status) {

    }

}
