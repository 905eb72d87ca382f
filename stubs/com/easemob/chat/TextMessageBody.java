// Stand-in for the Easemob IM 2.x SDK (com.easemob), which no registry serves: only the members the app calls.
// It is a view over the same in-memory conversations as the Hyphenate 3.x stand-in (com.hyphenate).
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
