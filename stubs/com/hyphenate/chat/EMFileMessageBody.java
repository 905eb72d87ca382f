// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.chat;

import java.io.File;

/**
 * A body backed by a file. There is no upload server here: once sent, the remote URL is the file
 * on this machine.
 */
public class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String secret = "";
    String fileName;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new File(localUrl).getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }


    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public String getFileName() {
        return fileName;
    }
}
