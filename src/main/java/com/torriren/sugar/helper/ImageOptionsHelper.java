/*
 * Builds the Universal Image Loader configuration and the display-option presets used to load
 * images. The default, loading, scaled and avatar presets are created on first request, kept in
 * static fields and returned again afterwards. The red-circle and per-resource presets are built
 * anew on each call. The class also computes a width-driven scaled size from an image file's
 * bounds, and queues the help-image copy on the shared thread pool.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageOptionsHelper {

    /**
     * Memory cache is 8 * 1024 * 1024 = 8388608 bytes and disc cache is 50 MiB. Loader threads run
     * at NORM_PRIORITY - 2 = 3. Cached files are named by MD5 of the image URI.
     */
    public static ImageLoaderConfiguration createLoaderConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .memoryCacheSize(8 * 1024 * 1024)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheSize(50 * 1024 * 1024)
                .build();
    }

    /**
     * Null until the first getDefaultOptions call, then reused.
     */
    private static DisplayImageOptions defaultOptions;

    /**
     * Shows img_default_icon on failure and for an empty URI but sets no loading placeholder.
     * RGB_565 stores 2 bytes per pixel, half of ARGB_8888.
     */
    public static DisplayImageOptions getDefaultOptions() {
        if (null == defaultOptions) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnFail(R.drawable.img_default_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.img_default_icon)
                    .build();
        }
        return defaultOptions;
    }

    private static DisplayImageOptions loadingOptions;

    /**
     * Same as the default preset, plus img_default_icon while the image is loading.
     */
    public static DisplayImageOptions getLoadingOptions() {
        if (null == loadingOptions) {
            loadingOptions = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(R.drawable.img_default_icon)
                    .showImageOnFail(R.drawable.img_default_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.img_default_icon)
                    .build();
        }
        return loadingOptions;
    }

    /**
     * Not cached, so every call returns a new DisplayImageOptions instance.
     */
    public static DisplayImageOptions getRedCircleOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(R.drawable.red_circle)
                .showImageOnFail(R.drawable.red_circle)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.red_circle)
                .build();
        return options;
    }

    private static DisplayImageOptions scaledOptions;

    /**
     * IN_SAMPLE_INT lets decoding subsample by an integer factor to cut memory for large images.
     */
    public static DisplayImageOptions getScaledOptions() {
        if (null == scaledOptions) {
            scaledOptions = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(R.drawable.img_default_icon)
                    .showImageOnFail(R.drawable.img_default_icon)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageForEmptyUri(R.drawable.img_default_icon)
                    .build();
        }
        return scaledOptions;
    }

    private static DisplayImageOptions avatarOptions;

    /**
     * The default avatar drawable covers the loading, failure and empty-URI states.
     */
    public static DisplayImageOptions getAvatarOptions() {
        if (null == avatarOptions) {
            avatarOptions = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(R.drawable.sugarfriends_defoult_touxiang)
                    .showImageOnFail(R.drawable.sugarfriends_defoult_touxiang)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.sugarfriends_defoult_touxiang)
                    .build();
        }
        return avatarOptions;
    }

    /**
     * One resource id serves as the loading, failure and empty-URI placeholder, and each call
     * builds a new instance.
     */
    public static DisplayImageOptions createOptionsForResource(int resId) {
        return new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(resId)
                .build();
    }

    /**
     * 获得按比例缩放后的图片尺寸，宽度可以通过指定参数获得，高度根据比例缩放
     *
     * @param sizes sizes[0] 为指定宽度
     */
    public static int[] computeScaledSize(String file, int[] sizes) {

        // Only sizes[0] is read; the returned height is derived from it.
        int[] newSize = new int[2];//返回参数<width><height>

        // A path with no dot yields a one-element array, so reading index 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] array1 = file.split("\\.");
        String extension = array1[1];//图片文件的扩展名
        ImageUtils2.readExifRotation(file);

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bitmapOptions);

        bitmapOptions.inJustDecodeBounds = false;

        int width = bitmapOptions.outWidth;//显示原图尺寸的宽度
        int height = bitmapOptions.outHeight;//显示原图尺寸的长度

        //根据指定宽度和原图尺寸，计算缩放结果
        if (width == 0) {
            newSize[0] = sizes[0];
            newSize[1] = sizes[0] * height;
        } else {
            newSize[0] = sizes[0];
            // Integer arithmetic, for example a 1000x750 image with sizes[0] = 300 gives 300 * 750
            // / 1000 = 225.
            newSize[1] = sizes[0] * height / width;
        }

        return newSize;
    }

    public static void preloadHelpImages(Context context) {
        // Runs the copy on the shared executor, so the caller does not wait for the file writes.
        ThreadPool.executor.execute(new HelpImageCopier(context));
    }
}
