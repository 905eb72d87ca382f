package com.torriren.sugar.bean.sugarfriend;

/**
 * One image of an article to publish, Base64 encoded; sent as JSON in imageArray.
 */
public class SugarFriendPublishArticleUploadImageBean {
    private String imageName;
    private String imageData;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
