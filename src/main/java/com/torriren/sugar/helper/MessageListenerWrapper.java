/*
 * Sits between the SDK and the listener given to ChatManager.addMessageListener2. Received
 * messages are imported through the SDK chat manager before the listener sees them, while command,
 * read-ack, delivery-ack and change events go straight through. The listener must be non-null
 * because every method calls it.
 */
package com.torriren.sugar.helper;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Wrap the listener so that the messages are saved to EM database.
 *
 */
class MessageListenerWrapper implements EMMessageListener {
    final ChatManager manager;
    final EMMessageListener listener;

    MessageListenerWrapper(ChatManager manager, EMMessageListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The import call returns before the listener runs, so the listener is called after the
        // import has been issued.
        EMClient.getInstance().chatManager().importMessages(messages);
        listener.onMessageReceived(messages);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // Command messages are passed on without being imported.
        listener.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        listener.onMessageReadAckReceived(messages);
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        listener.onMessageDeliveryAckReceived(messages);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        listener.onMessageChanged(message, change);
    }
}
