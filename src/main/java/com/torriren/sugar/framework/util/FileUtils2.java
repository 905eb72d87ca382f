/*
 * Builds paths under the app's storage root and moves bytes between streams, files and bitmaps.
 * getStoragePath picks the root and getDirPath adds directory creation on top of it; the other
 * path helpers delegate to these two. Stream copying, camera file naming and bitmap compression
 * are separate static helpers that share no state.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具。
 * Paths lie under the app's external files folder, or its internal files folder when there is
 * no external storage.
 */
public class FileUtils2 {

    /**
     * 存储根目录下的路径（目录或文件），不创建
     */
    public static String getStoragePath(Context context, String subPath) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is the fallback; the path is only joined here, never checked or created.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // With a root of /data/x/files and subPath "img" this gives "/data/x/files/img"; no
        // trailing slash is added.
        return root.getAbsolutePath() + "/" + subPath;
    }

    /**
     * 存储根目录下的目录路径（以 "/" 结尾），不存在时创建
     */
    public static String getDirPath(Context context, String dirName) {
        String path = getStoragePath(context, dirName);
        // mkdirs also creates missing parents. Its result is not checked, so the path comes back
        // even when creation fails, and it has no trailing "/".
        new File(path).mkdirs();
        return path;
    }

    public static String getDirectoryPath(Context context, String dirName) {
        return getDirPath(context, dirName);
    }

    /** 下载目录 */
    public static String getDownloadDir(Context context, String dirName) {
        return getDirPath(context, dirName);
    }

    public static boolean isSdCardAvailable(Context context) {
        // Reads the global external storage state; context plays no part in the answer.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    /**
     * 把输入流写入文件（覆盖），写完关闭流
     */
    public static void copyToFile(Context context, File file, InputStream in) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the copy overwrites it rather than
            // appending.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the partly written file so that no truncated file is left
            // behind.
            file.delete();
        } finally {
            try {
                // The input stream is closed here on every path, so callers give up ownership of
                // in.
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveStreamToFile(Context context, File file, InputStream in) {
        copyToFile(context, file, in);
    }

    /**
     * 拍照用的图片文件（图片目录下，按时间命名）
     */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The name has one-second resolution, so two calls within the same second return the same
        // File.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // A null bitmap gives null rather than an empty array, and the public wrappers pass that
        // null through.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /** 图片转 JPEG 字节，bitmap 为空时为 null */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    /** 图片转 PNG 字节，bitmap 为空时为 null */
    public static byte[] compressBytes(Bitmap bitmap, int quality) {
        // PNG is lossless, so Bitmap.compress ignores quality for this format.
        return compress(bitmap, Bitmap.CompressFormat.PNG, quality);
    }

    public static byte[] toBytes(Bitmap bitmap, int quality) {
        return compressBytes(bitmap, quality);
    }
}
