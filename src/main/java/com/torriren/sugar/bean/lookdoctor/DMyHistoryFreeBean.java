/*
 * Holds one entry of DLookDoctorMainBean's free list: two int ids, three strings and two int state
 * values. Each field has a plain getter and setter with no checks.
 */
package com.torriren.sugar.bean.lookdoctor;

public class DMyHistoryFreeBean {
    /**
     * An int here, while DSearchChatBean keeps clientId as a String, so moving a value between
     * them needs a conversion.
     */
    private int    clientId;
    private int    pictureId;
    private String topic;           //   服务名称
    private String pictureUrl;              //   图标地址
    /**
     * Kept as raw text; nothing here parses it or orders entries by it.
     */
    private String conTime;           //   申请时间
    /**
     * finishState and flag are plain ints that default to 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int    finishState;           //    结束状态
    private int    flag;

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getConTime() {
        return conTime;
    }

    public void setConTime(String conTime) {
        this.conTime = conTime;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
