// Stand-in for the Easemob IM 2.x SDK (com.easemob), which no registry serves: only the members the app calls.
// It is a view over the same in-memory conversations as the Hyphenate 3.x stand-in (com.hyphenate).
package com.easemob.chat;

import com.hyphenate.chat.EMTextMessageBody;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    private final com.hyphenate.chat.EMMessage message;

    EMMessage(com.hyphenate.chat.EMMessage message) {
        this.message = message;
    }

    public Type getType() {
        return Type.valueOf(message.getType().name());
    }

    /** Text keeps its text; other bodies carry nothing the app reads. */
    public MessageBody getBody() {
        if (message.getBody() instanceof EMTextMessageBody) {
            return new TextMessageBody(((EMTextMessageBody) message.getBody()).getMessage());
        }
        return new MessageBody();
    }

    public long getMsgTime() {
        return message.getMsgTime();
    }
}
