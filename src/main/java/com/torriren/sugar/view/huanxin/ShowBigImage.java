/*
 * Shows the image from the first source it finds: the in-memory ImageCache keyed by remote path,
 * then the local file decoded to screen size, then a download from the chat server into localPath.
 * When none of these applies, the default image is shown. loaded is set only when a real bitmap is
 * put on screen.
 */
package com.torriren.sugar.view.huanxin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.torriren.sugar.R;
import com.torriren.sugar.model.huanxin.utils.ImageCache;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a chat image full screen. Extras: "localpath" (where the image is or is to be kept),
 * "remotepath" and "secret" (to download it when it is not there yet). A tap closes it.
 */
public class ShowBigImage extends Activity {
    String TAG = "ShowBigImage";
    ImageView imageView;
    Bitmap bitmap;
    boolean loaded;
    /**
     * Shown when there is no source at all or the local file cannot be decoded.
     */
    int errorResId = R.drawable.default_image;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        imageView = (ImageView) findViewById(R.id.image);
        imageView.setOnClickListener(new ShowBigImageCloseListener(this));

        String localPath = getIntent().getStringExtra("localpath");
        String remotePath = getIntent().getStringExtra("remotepath");
        String secret = getIntent().getStringExtra("secret");
        // A null remote path skips the cache lookup entirely.
        Bitmap cached = remotePath == null ? null : ImageCache.getInstance().get(remotePath);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            loaded = true;
        } else if (localPath != null && new File(localPath).exists()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Decodes scaled toward the screen's pixel size, so a large photo is not loaded at
            // full resolution.
            bitmap = ImageUtils.decodeScaleImage(localPath, metrics.widthPixels, metrics.heightPixels);
            if (bitmap == null) {
                imageView.setImageResource(errorResId);
            } else {
                imageView.setImageBitmap(bitmap);
                loaded = true;
            }
        } else if (!TextUtils.isEmpty(remotePath) && localPath != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            // Progress text starts at 0%; the download's progress and result go to
            // OfflineFileCallback, which is given this activity and both paths.
            progressDialog.setMessage(getString(R.string.download) + "0%");
            progressDialog.show();
            Map<String, String> headers = new HashMap<String, String>();
            if (!TextUtils.isEmpty(secret)) {
                // The secret is sent as the share-secret header only when it is present.
                headers.put("share-secret", secret);
            }
            EMClient.getInstance().chatManager().downloadFile(remotePath, localPath, headers,
                    new OfflineFileCallback(this, localPath, remotePath));
        } else {
            imageView.setImageResource(errorResId);
        }
    }
}
