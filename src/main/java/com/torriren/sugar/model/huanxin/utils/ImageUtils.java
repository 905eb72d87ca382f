package com.torriren.sugar.model.huanxin.utils;

import com.hyphenate.util.PathUtil;

/**
 * Where the thumbnail of a chat image is kept.
 */
public class ImageUtils {
    /** The thumbnail's path: "th" plus the image's file name, in the chat image folder. */
    public static String getThumbnailImagePath(String imagePath) {
        String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        return PathUtil.getInstance().getImagePath() + "/th" + name;
    }
}
