/*
 * Has the same fields and accessors as JoinedListBean (an image, a flag, an unread count, an int
 * tyhId and a name), but it is a separate type, so changes to one are not carried over to the
 * other.
 */
package com.torriren.sugar.bean.sugarfriend;

public class ManageListBean {

    private String headImage;
    //是否该模块头部显示
    private int flag;
    //未读话题数量
    private int unread;
    /**
     * As in JoinedListBean, tyhId is an int, unlike the String tyhId of the community beans.
     */
    private int tyhId;
    private String tyhName;

    public String getTyhName() {
        return tyhName;
    }

    public void setTyhName(String tyhName) {
        this.tyhName = tyhName;
    }

    public int getTyhId() {
        return tyhId;
    }

    public void setTyhId(int tyhId) {
        this.tyhId = tyhId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
