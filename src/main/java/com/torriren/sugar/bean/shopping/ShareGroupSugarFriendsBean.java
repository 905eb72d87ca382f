/*
 * Describes one member of the share-to-group friend list: tyhId, tyhName and an ischecked int.
 * ischecked is a plain int that is 0 until set, and the class places no limit on its values.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 1、名称：ShareGroupSugarFriendsBean.java
 * 2、功能：分享群 团友列表对象
 *
 */
public class ShareGroupSugarFriendsBean {
    private String tyhId;
    private String tyhName;
    private int ischecked;

    public String getTyhId() {
        return tyhId;
    }

    public void setTyhId(String tyhId) {
        this.tyhId = tyhId;
    }

    public String getTyhName() {
        return tyhName;
    }

    public void setTyhName(String tyhName) {
        this.tyhName = tyhName;
    }

    public int getIschecked() {
        return ischecked;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
    }
}
