/*
 * Conversation listener added by the ChatManager constructor; each update only writes a debug log,
 * and the stored manager is never read.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.framework.util.Logger;
import com.hyphenate.EMConversationListener;

class ConversationListenerWrapper implements EMConversationListener {
    final ChatManager manager;

    ConversationListenerWrapper(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCoversationUpdate() {
        Logger.debug("消息队列", "");
    }
}
