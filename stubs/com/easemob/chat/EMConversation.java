// Stand-in for the Easemob IM 2.x SDK (com.easemob), which no registry serves: only the members the app calls.
// It is a view over the same in-memory conversations as the Hyphenate 3.x stand-in (com.hyphenate).
package com.easemob.chat;

public class EMConversation {
    private final com.hyphenate.chat.EMConversation conversation;

    EMConversation(com.hyphenate.chat.EMConversation conversation) {
        this.conversation = conversation;
    }

    public EMMessage getLastMessage() {
        com.hyphenate.chat.EMMessage last = conversation.getLastMessage();
        return last == null ? null : new EMMessage(last);
    }

    public int getUnreadMsgCount() {
        return conversation.getUnreadMsgCount();
    }
}
