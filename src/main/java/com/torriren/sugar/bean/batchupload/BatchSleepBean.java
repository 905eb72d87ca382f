/*
 * Holds one sleep entry as three time strings with plain accessors. Nothing compares or parses
 * them.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 睡眠
 */
public class BatchSleepBean {
    private String sleepTime;
    private String uploadTime;
    /**
     * Renaming this field means renaming getWeakUpTime and setWeakUpTime too, since they are its
     * only access path.
     */
    private String weakUpTime;

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getWeakUpTime() {
        return weakUpTime;
    }

    public void setWeakUpTime(String weakUpTime) {
        this.weakUpTime = weakUpTime;
    }
}
