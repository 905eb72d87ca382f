/*
 * Receives recorder events for SendVideoActivity and writes the results into its fields. Complete,
 * error and finish clear isRecording, and finish also stores the output path. Progress is posted
 * to the UI thread as a SendVideoProgressTask, the only event that touches views; other events are
 * only logged or ignored.
 */
package com.torriren.sugar.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.recorder.supply.RecordCallback;

class SendVideoRecordCallback implements RecordCallback {
    final SendVideoActivity activity;

    SendVideoRecordCallback(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }

    @Override
    public void onComplete(boolean isValid, long duration) {
        Log.d("video", "onComplete");
        this.activity.isRecording = false;
    }

    @Override
    public void onDrawReady() {
        Log.d("video", "video-onDrawReady--");
    }

    @Override
    public void onError(int errorCode) {
        Log.d("video", "video-onError--" + errorCode);
        this.activity.isRecording = false;
    }

    @Override
    public void onFinish(String outputPath) {
        // Marks the recording as finished, deletes the parts and destroys the recorder. It then
        // stores the path returned as file_path and has the file scanned.
        this.activity.recording = true;
        this.activity.isRecording = false;
        this.activity.recorder.getClipManager().deleteAllPart();
        this.activity.recorder.destroy();
        this.activity.filePath = outputPath;
        this.activity.scanMediaFile(outputPath);
        Log.d("video", "onFinish");
    }

    @Override
    public void onInitReady() {
        Log.d("video", "video-onInitReady--");
    }

    @Override
    public void onMaxDuration() {

    }

    @Override
    public void onPictureBack(Bitmap bitmap) {
        Log.d("video", "video-onPictureBack--");
    }

    @Override
    public void onPictureDataBack(byte[] data) {
        Log.d("video", "video-onPictureDataBack--");
    }

    @Override
    public void onProgress(long duration) {
        Log.d("video", System.currentTimeMillis() + "onProgress------" + duration);
        // Recorder callbacks may arrive off the UI thread, so the progress bar update is posted
        // through runOnUiThread.
        this.activity.runOnUiThread(new SendVideoProgressTask(this, duration));
    }
}
