package com.torriren.sugar.model.huanxin.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torriren.sugar.model.huanxin.utils.ImageCache;

import java.io.File;

/**
 * Loads a video message's thumbnail from its file. Arguments: thumbnail path, remote thumbnail
 * path, image view, activity, message, adapter. Once cached, the adapter is refreshed so the row
 * binds again from the cache (with its click listener).
 */
public class LoadVideoImageTask extends AsyncTask<Object, Void, Bitmap> {
    private ImageView imageView;
    private String thumbnailPath;
    private BaseAdapter adapter;

    @Override
    protected Bitmap doInBackground(Object... params) {
        thumbnailPath = (String) params[0];
        imageView = (ImageView) params[2];
        adapter = (BaseAdapter) params[5];
        if (thumbnailPath != null && new File(thumbnailPath).exists()) {
            return BitmapFactory.decodeFile(thumbnailPath);
        }
        String remote = (String) params[1];
        if (remote != null && new File(remote).exists()) {
            return BitmapFactory.decodeFile(remote);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            imageView.setImageBitmap(result);
            if (thumbnailPath != null) {
                ImageCache.getInstance().put(thumbnailPath, result);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
