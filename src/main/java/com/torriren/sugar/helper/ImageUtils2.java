/*
 * Loads a picture file at reduced size and brings it under a target size in kilobytes.
 * decodeSampledFile reads the EXIF rotation, decodes the image bounds to pick a sample factor
 * against an 800 by 480 box turned to match the rotation, decodes, rotates with rotateBitmap, and
 * finally re-encodes with compressToSize. compressToSize lowers the quality in steps of 10 until
 * the encoded bytes fit or the quality reaches 10, then decodes those bytes into a new bitmap.
 */
package com.torriren.sugar.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils2 {

    /**
     * 计算压缩比压缩图片
     *
     * @param bitmap
     * @param sizeKB 参数是以KB为单位
     * @param imgeType
     * @return
     */
    public static Bitmap compressToSize(Bitmap bitmap, int sizeKB, String imgeType) {
        // Sizes use integer KB, so 205 KB counts as 200. For example, starting at quality 100 with
        // a 200 KB target, it tries 90, then 80, and so on, stopping at the first fit or after the
        // quality-10 attempt. The input bitmap is not recycled here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > sizeKB) {    // 循环判断如果压缩后图片是否大于sizeKB,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            System.out.println("imgeType::::" + imgeType);
            if (imgeType.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            }
            if (options <= 10) {
                break;
            }

        }
        System.out.println("图片的大小：：："+baos.toByteArray().length / 1024);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    public static Bitmap decodeSampledFile(String pathName, int kb) {
        // The type string is the text after the last dot; a path with no dot passes the whole
        // path.
        String[] strings = pathName.split("\\.");
        String s1 = strings[strings.length - 1];

        final BitmapFactory.Options options = new BitmapFactory.Options();

        int ori = readExifRotation(pathName);


        // This first decode only fills outWidth and outHeight, so no pixels are allocated before
        // the sample factor is chosen.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);

        options.inJustDecodeBounds = false;

        int mw = options.outWidth;
        int mh = options.outHeight;

        int md;

        final float srcWidth = 800f;
        final float srcHeight = 480f;

        float mSrcWidth = srcWidth;
        float mSrcHeight = srcHeight;
        // The raw dimensions are measured before rotation, so a 90 or 270 degree image is checked
        // against a landscape box, and all others against a portrait one.
        if (ori != 90 && ori != 270) {
            mSrcWidth = 480f;
            mSrcHeight = 800f;
        }
        Log.e("ll", mSrcWidth + "=====" + mSrcHeight);

        // For example, a 3000 by 4000 file with no rotation is taller than 800, so the factor is
        // 4000/800 = 5. Square images and images within the box keep a factor of 1.
        if (mw > mh && mw > mSrcWidth) {
            float ww = options.outWidth;
            float be = (ww / mSrcWidth);
            md = (int) be;
        } else if (mw < mh && mh > mSrcHeight) {
            float hh = options.outHeight;
            float be = (hh / mSrcHeight);
            md = (int) be;
        } else
            md = 1;
        if (md <= 0)
            md = 1;

        options.inSampleSize = md;
        Bitmap mBitmap = BitmapFactory.decodeFile(pathName, options); //再进行质量压缩
        // A file that cannot be decoded returns null, and no compression is attempted.
        if (mBitmap == null)
            return null;
        mBitmap = rotateBitmap(mBitmap, ori);

        return compressToSize(mBitmap, kb, s1);
    }

    /**
     * Returns 0 for a normal or unrecognised orientation, including mirrored variants, and also
     * when the file's EXIF cannot be read.
     */
    public static int readExifRotation(String pathName) {
        ExifInterface exif = null;
        int ori = 1;
        int degree = 0;
        try {
            exif = new ExifInterface(pathName);
            ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    /**
     * For a non-zero angle it returns a new filtered, rotated copy and recycles the source, so
     * callers must not use the passed bitmap afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotationAngleDegree) {
        Bitmap rotatedBitmap = null;
        if (rotationAngleDegree == 0 || null == bitmap)
            return bitmap;

        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngleDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        if(null != bitmap)
            bitmap.recycle();

        return rotatedBitmap;
    }

}
