package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

/**
 * 相册文件夹
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    /**
     * Two folders are equal when their paths match ignoring case, as in Folder4Video.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
