/*
 * Background thread started by ImageLoader2.loadDrawable. It may save the image to the photo
 * directory, then fetches it as a Drawable, caches it under the URL and hands it to the Handler
 * for delivery on the Handler's thread.
 */
package com.torriren.sugar.adapter.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DownloadThread extends Thread {
    final ImageLoader2 loader;
    final String fileName;
    final String url;
    final Handler handler;
    DownloadThread(ImageLoader2 loader, String fileName, String url, Handler handler) {
        this.loader = loader;
        this.fileName = fileName;
        this.url = url;
        this.handler = handler;
    }
    @Override
    public void run() {
        if (null != fileName && !fileName.equals("")) {
            try {
                loader.downloadPhoto(url, fileName);
            } catch (Exception e) {
                // saving a copy is optional; failures are ignored
            }
        }
        // The image is downloaded a second time here. A null result is still wrapped and cached,
        // which loadDrawable treats as a miss and fetches again.
        Drawable drawable = ImageLoader2.fetchDrawable(url);
        loader.imageCache.put(url, new SoftReference<Drawable>(drawable));
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }
}
