/*
 * One item of the home page's reminder timeline, with its flag, name, time as HH:mm text, content,
 * on/off switch and alarm request code. Every field has a plain getter and setter with no checks,
 * so a time that is not HH:mm is stored as given. A noticeSwitch of 1 means the reminder is on.
 */
package com.torriren.sugar.bean;

/**
 * 首页时间轴提醒项（起床、三餐、血糖、运动、睡觉）
 */
public class HomeWheelBean {

    private String flag;//提醒标识
    private String name;//名称
    private String time;//时间 HH:mm
    private String content;//提醒内容
    private int noticeSwitch;//提醒开关 1开
    private int noticeCode;//闹钟请求码

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNoticeSwitch() {
        return noticeSwitch;
    }

    public void setNoticeSwitch(int noticeSwitch) {
        this.noticeSwitch = noticeSwitch;
    }

    public int getNoticeCode() {
        return noticeCode;
    }

    public void setNoticeCode(int noticeCode) {
        this.noticeCode = noticeCode;
    }
}
