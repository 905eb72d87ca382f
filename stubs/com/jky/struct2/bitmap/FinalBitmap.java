// Stand-in for the jky struct2 library (com.jky.struct2.bitmap.FinalBitmap): shows an image from
// a URL or a file in an ImageView. The default image shows at once; the image is read on a
// background thread, kept in a memory cache and shown if the view still wants it. URLs go through
// the app's HTTP layer setting (HttpClient2.resolveUrl, the sugar.server property).
package com.jky.struct2.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.torriren.sugar.framework.net.HttpClient2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    FinalBitmap(Context context) {
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, 0);
    }

    /** defaultImage: shown while loading and when the image can't be had (0 for none). */
    public void display(final ImageView imageView, final String uri, final int defaultImage) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(uri);
        Bitmap cached = uri != null ? cache.get(uri) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (defaultImage != 0) {
            imageView.setImageResource(defaultImage);
        }
        if (uri == null || uri.length() == 0) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap == null) {
                    return;
                }
                cache.put(uri, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    void clearCache() {
        cache.evictAll();
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient2.resolveUrl(uri)).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try {
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return null;
                    }
                    InputStream in = conn.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
