// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voice, int length) {
        super(voice.getAbsolutePath());
        this.length = length;
    }

    /** Length in seconds. */
    public int getLength() {
        return length;
    }
}
