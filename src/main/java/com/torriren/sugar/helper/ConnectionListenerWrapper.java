/*
 * Passes each SDK connection event on to the caller's listener, then writes a debug log. The
 * listener must be non-null because both methods call it unconditionally.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.framework.util.Logger;
import com.hyphenate.EMConnectionListener;

class ConnectionListenerWrapper implements EMConnectionListener {
    final ChatManager manager;
    final EMConnectionListener listener;

    ConnectionListenerWrapper(ChatManager manager, EMConnectionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onConnected() {
        listener.onConnected();
        Logger.debug("聊天服务器连接成功", "");
    }

    @Override
    public void onDisconnected(int error) {
        // The error code reaches the listener but is left out of the log.
        listener.onDisconnected(error);
        Logger.debug("聊天服务器连接失败", "");
    }
}
