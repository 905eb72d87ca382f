// Stand-in for the Hyphenate (Easemob IM 3.x) SDK, which no registry serves: only the members the app calls.
package com.hyphenate.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Voice recording is a device: this stand-in records no sound. It creates the voice file when
 * recording starts and gives the elapsed whole seconds when it stops.
 */
public class VoiceRecorder {
    private final Handler handler;
    private boolean recording;
    private long startTime;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Returns the path of the new voice file. */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        file = new File(PathUtil.getInstance().getVoicePath(), toChatUsername + System.currentTimeMillis() / 1000 + ".amr");
        try {
            file.createNewFile();
        } catch (IOException e) {
            file = null;
            return null;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        if (recording && file != null) {
            file.delete();
        }
        recording = false;
    }

    /** Returns the length in seconds. */
    public int stopRecoding() {
        recording = false;
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The name of the file being (or last) recorded. */
    public String getVoiceFileName(String username) {
        if (file != null) {
            return file.getName();
        }
        return username + System.currentTimeMillis() / 1000 + ".amr";
    }
}
