/*
 * Holds one user in a doctor's consultation history: id, name, phone, photo, huanXinCode account
 * and the last message time. Every field has a getter, and lastMessageTime is the only one with a
 * setter, so it is the one value that can be changed through this class.
 */
package com.torriren.sugar.bean.lookdoctor;

/**
 * 医生端的咨询用户
 */
public class DMyHistoryUserBean {

    private int clientId;//用户id
    private String clientName;//用户名
    private String clientPhone;//用户手机
    private String clientImage;//用户头像
    private String huanXinCode;//聊天账号
    private String lastMessageTime;//最后消息时间

    public int getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public String getClientImage() {
        return clientImage;
    }

    public String getHuanXinCode() {
        return huanXinCode;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
