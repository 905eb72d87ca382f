/*
 * doInBackground decodes on a worker thread, and onPostExecute caches and shows the result on the
 * main thread. A null result leaves both the view and the cache untouched.
 */
package com.torriren.sugar.adapter.chat;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torriren.sugar.model.huanxin.utils.ImageCache;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.ImageUtils;

import java.io.File;

/**
 * Loads a chat image's thumbnail (the thumbnail file, else the image scaled down), caches it
 * under the thumbnail path and shows it.
 */
class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Bound passed as both width and height to decodeScaleImage, whichever source file is used.
     */
    private static final int THUMB_SIZE = 160;

    final ChatMessageAdapter2 adapter;
    final String thumbnailPath;
    final EMImageMessageBody body;
    final EMMessage message;
    final String localPath;
    final ImageView imageView;

    LoadImageTask(ChatMessageAdapter2 adapter, String thumbnailPath, EMImageMessageBody body, EMMessage message,
                  String localPath, ImageView imageView) {
        this.adapter = adapter;
        this.thumbnailPath = thumbnailPath;
        this.body = body;
        this.message = message;
        this.localPath = localPath;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (new File(thumbnailPath).exists()) {
            // The thumbnail file wins when present, even if the full image is also on disk.
            return ImageUtils.decodeScaleImage(thumbnailPath, THUMB_SIZE, THUMB_SIZE);
        }
        if (localPath != null && new File(localPath).exists()) {
            return ImageUtils.decodeScaleImage(localPath, THUMB_SIZE, THUMB_SIZE);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            // The key is thumbnailPath even when the bitmap came from the full local image, so
            // later lookups by thumbnail path find it.
            ImageCache.getInstance().put(thumbnailPath, bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
}
