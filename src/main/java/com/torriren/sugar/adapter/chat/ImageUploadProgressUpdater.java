/*
 * Writes the percent posted by ImageUploadCallback.onProgress into the holder's status icon on the
 * UI thread; 80 becomes "80%".
 */
package com.torriren.sugar.adapter.chat;

class ImageUploadProgressUpdater implements Runnable {
    final ImageUploadCallback callback;
    final int progress;

    ImageUploadProgressUpdater(ImageUploadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {

        callback.holder.statusIcon.setText(progress + "%");
    }
}
