package com.torriren.sugar.bean.sugarfriend;

/**
 * One image URL of an article (thumbnail or full size).
 */
public class ThumbnailsBean {
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
