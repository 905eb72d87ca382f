/*
 * The upload form of a meter reading holds value and time as text, set through setters only.
 */
package com.torriren.sugar.bean.machine;

/**
 * 上传的怡成血糖读数
 */
public class YcUploadBloodSugarBean {

    private String val;//血糖值
    private String time;//测量时间，yyyy-MM-dd HH:mm:ss

    public void setVal(String val) {
        this.val = val;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
