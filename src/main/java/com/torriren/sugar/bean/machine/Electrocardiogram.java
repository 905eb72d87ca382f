/*
 * Holds one ECG measurement record: record, client and member ids, processing and state codes,
 * result and suggestion text, suggestion, test and upload times as java.util.Date, an attachment
 * URL, average heart rate, filter and measurement modes and a result status. Every field has a
 * setter, and only result has a getter.
 */
package com.torriren.sugar.bean.machine;

import java.util.Date;

/**
 * 心电测量结果
 */
public class Electrocardiogram {

    private int id;//记录id
    private int clientId;//用户id
    private int userId;//成员id
    private int dispose;//处理状态
    private int state;//状态
    private String result;//测量结论
    private String suggestion;//建议
    /**
     * The three times are mutable Date objects stored by reference, so changing a Date after
     * passing it in also changes this record.
     */
    private Date suggestTime;//建议时间
    private Date testDateTime;//测量时间
    private Date uploadDateTime;//上传时间
    private String attachmentUrl;//心电图地址
    /**
     * averageHeartRate holds whole beats only, and nothing checks its range.
     */
    private int averageHeartRate;//平均心率
    private String filteringPattern;//滤波模式
    private String measurementPattern;//测量模式
    /**
     * resultStatus is an int code kept apart from the result text; nothing here keeps the two
     * consistent.
     */
    private int resultStatus;//结论状态

    public void setId(int id) {
        this.id = id;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDispose(int dispose) {
        this.dispose = dispose;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setSuggestTime(Date suggestTime) {
        this.suggestTime = suggestTime;
    }

    public void setTestDateTime(Date testDateTime) {
        this.testDateTime = testDateTime;
    }

    public void setUploadDateTime(Date uploadDateTime) {
        this.uploadDateTime = uploadDateTime;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setFilteringPattern(String filteringPattern) {
        this.filteringPattern = filteringPattern;
    }

    public void setMeasurementPattern(String measurementPattern) {
        this.measurementPattern = measurementPattern;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }
}
