/*
 * Plain data holder for the get-up task card. It holds two parallel sets of header, message,
 * images and footer text, one prefixed init and one prefixed active, along with a task time and an
 * int completion flag. The accessors only pass values through and do not choose between the two
 * sets, so callers decide which set to display. Strings start as null and isFinish starts at 0.
 */
package com.torriren.sugar.bean;

public class HomeGetUpBean {

    private String initHeader;
    private String initMsg;
    private String initImgs;
    private String initFooter;
    /**
     * The active group mirrors the init group field for field, so a change to one set's shape
     * usually belongs in the other too.
     */
    private String activeHeader;
    private String activeMsg;
    private String activeImgs;
    private String activeFooter;
    /**
     * An int, not a boolean, with no range check; it reads 0 until set.
     */
    private int isFinish;
    private String taskTime;

    public String getInitHeader() {
        return initHeader;
    }

    public void setInitHeader(String initHeader) {
        this.initHeader = initHeader;
    }

    public String getInitMsg() {
        return initMsg;
    }

    public void setInitMsg(String initMsg) {
        this.initMsg = initMsg;
    }

    public String getInitImgs() {
        return initImgs;
    }

    public void setInitImgs(String initImgs) {
        this.initImgs = initImgs;
    }

    public String getInitFooter() {
        return initFooter;
    }

    public void setInitFooter(String initFooter) {
        this.initFooter = initFooter;
    }

    public String getActiveHeader() {
        return activeHeader;
    }

    public void setActiveHeader(String activeHeader) {
        this.activeHeader = activeHeader;
    }

    public String getActiveMsg() {
        return activeMsg;
    }

    public void setActiveMsg(String activeMsg) {
        this.activeMsg = activeMsg;
    }

    public String getActiveImgs() {
        return activeImgs;
    }

    public void setActiveImgs(String activeImgs) {
        this.activeImgs = activeImgs;
    }

    public String getActiveFooter() {
        return activeFooter;
    }

    public void setActiveFooter(String activeFooter) {
        this.activeFooter = activeFooter;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

}
