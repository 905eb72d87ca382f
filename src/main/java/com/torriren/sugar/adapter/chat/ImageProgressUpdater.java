/*
 * Posted by ImageSendCallback.onProgress, it writes the percent into the holder's status icon;
 * progress 45 shows "45%".
 */
package com.torriren.sugar.adapter.chat;

class ImageProgressUpdater implements Runnable {
    final  ImageSendCallback callback;
    final int progress;

     ImageProgressUpdater(ImageSendCallback callback, int progress) {

        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.holder.statusIcon.setText(progress + "%");
    }
}
