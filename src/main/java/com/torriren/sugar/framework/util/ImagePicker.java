/*
 * Runs a take-photo-then-crop flow through system activities and hands the resulting file to
 * ImagePickerCallback. pickImage launches the camera, which writes to photoFile. The host activity
 * must forward its onActivityResult here. On REQUEST_CAMERA that method calls startCrop on the
 * photo, and startCrop either delivers it at once (crop off) or launches the crop activity writing
 * to cropFile, whose REQUEST_CROP result is then delivered. photoFile and cropFile carry state
 * between these steps.
 */
package com.torriren.sugar.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或选好的图片交给系统裁剪，裁剪结果以文件路径和字节交给 ImagePickerCallback。
 */
public class ImagePicker {

    /** 拍照和裁剪页的请求码（0 和 2 已被调用页占用）。 */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 3;

    public interface ImagePickerCallback {
        void onImageBytes(byte[] imageBytes);

        void onImagePath(String path);
    }

    private final Activity activity;
    private ImagePickerCallback callback;
    /**
     * Defaults to false, so until setCropOptions turns it on, startCrop delivers the photo
     * uncropped.
     */
    private boolean crop;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private File cropFile;
    private File photoFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** 是否裁剪，裁剪框比例和输出大小（像素）。 */
    public void setCropOptions(boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
        this.crop = crop;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** 用相机拍一张，拍好后裁剪。 */
    public void pickImage() {
        // Files are named by millisecond time in the cache directory, so each call gets a new
        // file; earlier ones are not removed here.
        photoFile = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 裁剪 uri 指向的图片；不裁剪时直接交出这张图。 */
    public void startCrop(Uri uri) {
        if (!crop) {
            // uri.getPath() is used as a file path; if nothing exists there, deliver reports
            // nothing.
            deliver(new File(uri.getPath()));
            return;
        }
        cropFile = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With return-data false the cropped image is expected only in cropFile, which is the file
        // the REQUEST_CROP branch reads.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the flow silently, with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The null checks drop results whose file was never set on this instance, such as after
        // reset.
        if (requestCode == REQUEST_CAMERA && photoFile != null) {
            startCrop(Uri.fromFile(photoFile));
        } else if (requestCode == REQUEST_CROP && cropFile != null) {
            deliver(cropFile);
        }
    }

    /** 丢掉上一次的照片和裁剪结果。 */
    public void reset() {
        photoFile = null;
        cropFile = null;
    }

    private void deliver(File file) {
        // A missing file, for example when the camera or crop produced nothing, yields no callback
        // at all.
        if (callback == null || !file.exists()) {
            return;
        }
        callback.onImagePath(file.getAbsolutePath());
        // readBytes returns null on a read error, so onImageBytes can receive null after
        // onImagePath has already been called.
        callback.onImageBytes(readBytes(file));
    }

    private static byte[] readBytes(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
