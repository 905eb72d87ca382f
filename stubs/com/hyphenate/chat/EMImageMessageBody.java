// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    boolean sendOriginalImage;

    public EMImageMessageBody(File image) {
        super(image.getAbsolutePath());
    }

    /** The thumbnail is the image itself: nothing scales it on a server. */
    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
