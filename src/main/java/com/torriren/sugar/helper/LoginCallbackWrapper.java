/*
 * Passes login results on to the caller's callback, which must be non-null. On success it notifies
 * the caller first and then loads every stored conversation and group through the SDK. Errors pass
 * straight through, and progress is logged before it is passed on.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.framework.util.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

class LoginCallbackWrapper implements EMCallBack {
    final ChatManager manager;
    final EMCallBack callback;

    LoginCallbackWrapper(ChatManager manager, EMCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The username comes from the manager's stored credentials, the same ones login2 checked
        // before signing in.
        Logger.error("环信登录成功", "username:"+manager.username);
        callback.onSuccess();

        // 加载所有会话
        EMClient.getInstance().chatManager().loadAllConversations();

        // 加载所有群
        EMClient.getInstance().groupManager().loadAllGroups();
    }

    @Override
    public void onError(int error, String errorMsg) {
        // Errors are passed on without any local logging or loading.
        callback.onError(error, errorMsg);
    }

    @Override
    public void onProgress(int error, String errorMsg) {
        Logger.debug("登录ing", ""+errorMsg);
        callback.onProgress(error, errorMsg);
    }
}
