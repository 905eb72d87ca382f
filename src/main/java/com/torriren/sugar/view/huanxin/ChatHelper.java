/*
 * Received chat messages go through saveMessages: they are imported into the chat SDK's local
 * store, each one is passed to ChatNotifier, and then every registered ChatListener is told. init
 * must run first so that ChatNotifier gets a context.
 */
package com.torriren.sugar.view.huanxin;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores received chat messages in the chat SDK's local store, notifies of them (ChatNotifier)
 * and tells its listeners.
 */
public class ChatHelper {
    private Context context;
    private final List<ChatListener> listeners = new ArrayList<ChatListener>();

    public void init(Context context) {
        this.context = context;
    }

    public void saveMessages(List<EMMessage> messages) {
        EMClient.getInstance().chatManager().importMessages(messages);
        for (EMMessage message : messages) {
            ChatNotifier.onNewMessage(context, message);
        }
        // Iterates over a copy, so a listener that adds another listener during its callback does
        // not break the loop.
        for (ChatListener listener : new ArrayList<ChatListener>(listeners)) {
            listener.onMessagesSaved(messages);
        }
    }

    public void addChatListener(ChatListener listener) {
        listeners.add(listener);
    }

    public interface ChatListener {
        void onMessagesSaved(List<EMMessage> messages);
    }
}
