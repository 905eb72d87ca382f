/*
 * Handler created for each loadDrawable call that holds the callback, URL and file name. It casts
 * message.obj to a Drawable, which may be null, and passes it to onImageLoaded on the thread whose
 * looper created the handler.
 */
package com.torriren.sugar.adapter.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final  ImageLoader2 loader;
    final ImageLoader2.ImageCallback callback;
    final String url;
    final String fileName;

    ImageHandler(ImageLoader2 loader, ImageLoader2.ImageCallback callback, String url, String fileName) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void handleMessage(Message message) {
        callback.onImageLoaded((Drawable) message.obj, url, fileName);
    }
}
