// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every conversation in memory on this machine. There is no chat server: a sent message is
 * stored and reported sent; deliverMessages and the deliver...Acks methods hand in what the other
 * side would send.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();
    private final List<EMConversationListener> conversationListeners = new ArrayList<EMConversationListener>();

    EMChatManager() {
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }


    /** Everything is already in memory. */
    public void loadAllConversations() {
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        boolean removed = conversations.remove(username) != null;
        notifyConversationUpdate();
        return removed;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Stores the message in its conversation and, as the server would answer later, reports
     * progress and success to its status callback on the main thread. Without a login the send
     * fails (EMError.USER_NOT_LOGIN).
     */
    public void sendMessage(final EMMessage message) {
        conversationOf(message).insertMessage(message);
        message.status = EMMessage.Status.INPROGRESS;
        notifyConversationUpdate();
        final boolean loggedIn = EMClient.getInstance().getCurrentUser() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.callback;
                if (!loggedIn) {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                    return;
                }
                if (message.getBody() instanceof EMFileMessageBody) {
                    EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                    body.setRemoteUrl(body.getLocalUrl());
                    if (body instanceof EMVideoMessageBody) {
                        ((EMVideoMessageBody) body).setThumbnailUrl(((EMVideoMessageBody) body).getLocalThumb());
                    }
                }
                message.progress = 100;
                message.status = EMMessage.Status.SUCCESS;
                if (callback != null) {
                    callback.onProgress(100, null);
                    callback.onSuccess();
                }
            }
        });
    }

    /** Marks a received message as read by this user. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMMessage message = getMessage(messageId);
        if (message == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no message " + messageId);
        }
        message.setAcked(true);
        message.setUnread(false);
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationOf(message).insertMessage(message);
        }
        notifyConversationUpdate();
    }

    /**
     * Files are never on a server here: a "remote" path that is a file on this machine is copied to
     * the local path, anything else fails.
     */
    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers,
                             EMCallBack callback) {
        File source = remoteUrl == null ? null : new File(remoteUrl);
        if (source == null || !source.isFile()) {
            callback.onError(EMError.FILE_DOWNLOAD_FAILED, "file not found: " + remoteUrl);
            return;
        }
        try {
            if (!source.getAbsolutePath().equals(new File(localFilePath).getAbsolutePath())) {
                File target = new File(localFilePath);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            }
            callback.onProgress(100, null);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(EMError.FILE_DOWNLOAD_FAILED, e.getMessage());
        }
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }


    public synchronized void addConversationListener(EMConversationListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    /**
     * Hands in messages another user sent (built with EMMessage.createReceiveMessage): they are
     * stored, then every message listener hears of them.
     */
    public void deliverMessages(EMMessage... messages) {
        List<EMMessage> list = new ArrayList<EMMessage>(Arrays.asList(messages));
        importMessages(list);
        for (EMMessageListener listener : listeners()) {
            listener.onMessageReceived(list);
        }
    }

    /** Forgets all conversations and listeners. */
    public synchronized void reset() {
        conversations.clear();
        messageListeners.clear();
        conversationListeners.clear();
    }

    private synchronized List<EMMessageListener> listeners() {
        return new ArrayList<EMMessageListener>(messageListeners);
    }

    private EMConversation conversationOf(EMMessage message) {
        String peer = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        return getConversation(peer, EMConversation.EMConversationType.Chat, true);
    }

    private void notifyConversationUpdate() {
        List<EMConversationListener> copy;
        synchronized (this) {
            copy = new ArrayList<EMConversationListener>(conversationListeners);
        }
        for (EMConversationListener listener : copy) {
            listener.onCoversationUpdate();
        }
    }
}
