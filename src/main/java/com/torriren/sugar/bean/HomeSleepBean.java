/*
 * The sleep reminder of the older home page, with its title, images, closing text, reminder time,
 * a finished flag stored as an int, and the message. The class has setters only, so none of these
 * fields is read back through it.
 */
package com.torriren.sugar.bean;

/**
 * 首页"睡觉"提醒（旧版首页）：标题、图片、结尾语、提醒时间、是否完成和提醒内容
 */
public class HomeSleepBean {

    private String header;
    private String imgs;
    private String footer;
    private String taskTime;
    private int isFinish;
    private String msg;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
