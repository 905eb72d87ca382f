// Stand-in for the Easemob IM 2.x SDK (com.easemob), which no registry serves: only the members the app calls.
// It is a view over the same in-memory conversations as the Hyphenate 3.x stand-in (com.hyphenate).
package com.easemob.chat;

import com.hyphenate.chat.EMClient;

public class EMChatManager {
    private static EMChatManager instance;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /** The conversation with this user, created empty if there is none yet. */
    public EMConversation getConversation(String username) {
        return new EMConversation(EMClient.getInstance().chatManager().getConversation(username,
                com.hyphenate.chat.EMConversation.EMConversationType.Chat, true));
    }
}
