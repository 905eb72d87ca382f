package com.torriren.sugar.bean.sugarfriend;

/**
 * A member (doctor or client) shown as an avatar in a group summary.
 */
public class ClientListBean {
    private String userImage;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
