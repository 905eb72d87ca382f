/*
 * Decodes the downloaded image at the local path, scaled against the screen's pixel width and
 * height. On success it shows the image, caches it under the remote path and marks the screen as
 * loaded; if decoding fails, it shows the error image instead. Either way, the progress dialog is
 * dismissed while the screen is still alive.
 */
package com.torriren.sugar.view.huanxin;

import android.util.DisplayMetrics;

import com.torriren.sugar.model.huanxin.utils.ImageCache;
import com.hyphenate.util.ImageUtils;

class ImageDecodeTask implements Runnable {
    final OfflineFileCallback outer;

    ImageDecodeTask(OfflineFileCallback outerInstance) {
        this.outer = outerInstance;
    }

    @Override
    public void run() {
        final DisplayMetrics metrics = new DisplayMetrics();
        outer.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        outer.activity.bitmap = ImageUtils.decodeScaleImage(outer.localPath, screenWidth, screenHeight);

        if (outer.activity.bitmap != null) {
            outer.activity.imageView.setImageBitmap(outer.activity.bitmap);
            // Caching by remote path lets a later lookup for the same remote image reuse this
            // bitmap.
            ImageCache.getInstance().put(outer.remotePath, outer.activity.bitmap);
            outer.activity.loaded = true;
        } else {
            outer.activity.imageView.setImageResource(outer.activity.errorResId);
        }
        // The lifecycle check keeps dismiss from running while the activity is finishing or
        // already destroyed.
        if (!outer.activity.isFinishing() && !outer.activity.isDestroyed()) {
            if (outer.activity.progressDialog != null) {
                outer.activity.progressDialog.dismiss();
            }
        }
    }
}
