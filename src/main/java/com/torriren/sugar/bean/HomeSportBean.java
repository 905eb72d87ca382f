/*
 * Plain data holder for the sport task card, split into an init group and an uploaded group plus a
 * task time and an int completion flag. The init group carries header, image and footer text, a
 * heart-rate string, a mode string and an int calorie value. The uploaded group carries its own
 * header, image and footer text with best and actual int calorie values. The accessors only pass
 * values through, with no conversion or validation.
 */
package com.torriren.sugar.bean;

public class HomeSportBean {

    private String initHeader;
    private String initImgs;
    private String initFooter;
    /**
     * Heart rate and mode are kept as strings, so any numeric handling happens in the caller.
     */
    private String initHeartRate;
    private String initMode;
    /**
     * Calories here are ints, unlike the float calories in the meal bean, so values must be whole
     * numbers when set; every int reads 0 until set.
     */
    private int initCal;
    private String uploadedHeader;
    private String uploadedImgs;
    private String uploadedFooter;
    private int uploadedBestCal;
    /**
     * The field and its accessors share the spelling Autual, so renaming one means renaming all
     * three together.
     */
    private int uploadedAutualCal;
    private String taskTime;
    private int isFinish;

    public String getInitHeader() {
        return initHeader;
    }

    public void setInitHeader(String initHeader) {
        this.initHeader = initHeader;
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

    public String getInitHeartRate() {
        return initHeartRate;
    }

    public void setInitHeartRate(String initHeartRate) {
        this.initHeartRate = initHeartRate;
    }

    public String getInitMode() {
        return initMode;
    }

    public void setInitMode(String initMode) {
        this.initMode = initMode;
    }

    public int getInitCal() {
        return initCal;
    }

    public void setInitCal(int initCal) {
        this.initCal = initCal;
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

    public int getUploadedBestCal() {
        return uploadedBestCal;
    }

    public void setUploadedBestCal(int uploadedBestCal) {
        this.uploadedBestCal = uploadedBestCal;
    }

    public int getUploadedAutualCal() {
        return uploadedAutualCal;
    }

    public void setUploadedAutualCal(int uploadedAutualCal) {
        this.uploadedAutualCal = uploadedAutualCal;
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
