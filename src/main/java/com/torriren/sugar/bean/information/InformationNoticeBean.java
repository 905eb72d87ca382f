/*
 * Holds one notification: its id, the owner's client id and mobile, title, content, send time, a
 * status, a type and a link. Title, content and send time have a getter and a setter; type and
 * linkUrl have only getters, so they stay 0 and null unless filled by reflection.
 */
package com.torriren.sugar.bean.information;

/**
 * 通知消息
 */
public class InformationNoticeBean {

    private int id;//消息id
    private int clientId;//用户id
    private String mobile;//手机号
    private String title;//标题
    private String content;//内容
    private String sendTime;//发送时间
    private int status;//状态
    /**
     * type reads 0 when never filled, which is not the link value 4.
     */
    private int type;//类型，4 为链接消息
    private String linkUrl;//链接

    public void setId(int id) {
        this.id = id;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
