// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

/**
 * Where chat images and videos are kept: under the app's files folder (the system temp folder
 * before EMClient.init).
 */
public class PathUtil {
    private static PathUtil instance;

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    private File dir(String name) {
        File base = EMClient.getInstance().getContext() != null
                ? EMClient.getInstance().getContext().getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "chat/" + name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
