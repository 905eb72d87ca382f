package com.torriren.sugar;

import com.hyphenate.EMCallBack;
import com.torriren.sugar.framework.util.Logger;

/**
 * Result of the chat logout that ConnectionListener starts when the connection is lost; it is
 * only logged.
 */
class SearchHandler implements EMCallBack {
    SearchHandler(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Logger.error("环信", "退出成功");
    }

    @Override
    public void onError(int code, String error) {
        Logger.error("环信", "退出失败 " + code + " " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    final ConnectionListener listener;
}
