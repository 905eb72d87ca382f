/*
 * Plain data holder for the blood-sugar task card, split into an init group and an uploaded group
 * plus a task time and an int completion flag. Both groups carry header, image and footer text;
 * init adds a message, while uploaded adds an int type and a float value. The fields are declared
 * in alphabetical order, while the accessors follow a different order. Strings start as null, and
 * the numeric fields start at 0 or 0.0.
 */
package com.torriren.sugar.bean;

public class HomeSugarBean {

    private String initFooter;
    private String initHeader;
    private String initImgs;
    private String initMsg;
    private int isFinish;
    private String taskTime;
    private String uploadedFooter;
    private String uploadedHeader;
    private String uploadedImgs;
    /**
     * This class gives the type codes no meaning; it is 0 until set, so an unset type looks the
     * same as type 0.
     */
    private int uploadedType;
    /**
     * A float reading that defaults to 0.0, so an unset value cannot be told apart from a recorded
     * zero.
     */
    private float uploadedVal;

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

    public String getUploadedHeader() {
        return uploadedHeader;
    }

    public void setUploadedHeader(String uploadedHeader) {
        this.uploadedHeader = uploadedHeader;
    }

    public String getUploadedImgs() {
        return uploadedImgs;
    }

    public void setUploadedImgs(String uploadedImgs) {
        this.uploadedImgs = uploadedImgs;
    }

    public String getUploadedFooter() {
        return uploadedFooter;
    }

    public void setUploadedFooter(String uploadedFooter) {
        this.uploadedFooter = uploadedFooter;
    }

    public int getUploadedType() {
        return uploadedType;
    }

    public void setUploadedType(int uploadedType) {
        this.uploadedType = uploadedType;
    }

    public float getUploadedVal() {
        return uploadedVal;
    }

    public void setUploadedVal(float uploadedVal) {
        this.uploadedVal = uploadedVal;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

}
