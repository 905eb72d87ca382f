/*
 * Holds one locally stored measurement row with room for blood pressure (gaoya, diya), glucose,
 * preparedial, spo2, PR and an ECG file path, plus a creation time, an upload flag and a message.
 * Every value is a string except the row id and the flag, and only setters exist.
 */
package com.torriren.sugar.bean.machine;

/**
 * 设备本地测量记录
 */
public class Devices {

    /**
     * _id is an Integer rather than an int, so it can be null, while the int flag defaults to 0.
     */
    private Integer _id;//行id
    private String uploadData;//上传数据
    private String gaoya;//高压
    private String diya;//低压
    private String glucose;//血糖
    private String preparedial;//餐前餐后
    private String spo2;//血氧
    private String PR;//脉率
    private String filepath;//心电文件
    private String createtime;//创建时间
    private int flag;//上传标记
    private String message;//说明

    public void set_Id(Integer _id) {
        this._id = _id;
    }

    public void setUploadData(String uploadData) {
        this.uploadData = uploadData;
    }

    public void setGaoya(String gaoya) {
        this.gaoya = gaoya;
    }

    public void setDiya(String diya) {
        this.diya = diya;
    }

    public void setGlucose(String glucose) {
        this.glucose = glucose;
    }

    public void setPreparedial(String preparedial) {
        this.preparedial = preparedial;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public void setPR(String PR) {
        this.PR = PR;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
