/*
 * Holds one stored measurement record: an int record id, blood pressure, SpO2, pulse, time,
 * temperature and blood sugar values kept as strings, an int sugar signal flag and a file path. It
 * has only plain getters and setters with no checks, so any string, including null, is accepted.
 */
package com.torriren.sugar.view.machine.db;

/**
 * Values are stored exactly as the caller passes them; no method parses or converts the strings.
 */
public class DataInfo {
    private int recordId;//数据id
    private String sys;
    private String dia;
    private String spo2 ;
    private String pulse;
    private String pi;
    private String time;//测量时间
    private String temp;//体温
    private String sugar;//血糖
    private int wave1;
    private int wave2;
    private int sugarFlag;//血糖测量信号标志
    private String filePath;//文件名
    public String getSugar() {
        return sugar;
    }
    public void setSugar(String sugar) {
        this.sugar = sugar;
    }
    public int getRecordId() {
        return recordId;
    }
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
    public String getSys() {
        return sys;
    }
    public void setSys(String sys) {
        this.sys = sys;
    }
    public String getDia() {
        return dia;
    }
    public void setDia(String dia) {
        this.dia = dia;
    }
    public String getSpo2() {
        return spo2;
    }
    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }
    public String getPulse() {
        return pulse;
    }
    public void setPulse(String pulse) {
        this.pulse = pulse;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getTemp() {
        return temp;
    }
    public void setTemp(String temp) {
        this.temp = temp;
    }
    public int getSugarFlag() {
        return sugarFlag;
    }
    public void setSugarFlag(int sugarFlag) {
        this.sugarFlag = sugarFlag;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Builds a one-line summary for logging; any null string field prints as the text null.
        // The flag and path labels have no "=", so sugarFlag 1 and filePath "a.txt" end the string
        // as "sugar_falg1, filepatha.txt]".
        return "DataInfo [id=" + recordId + ", SYS=" + sys + ", DIA=" + dia + ", SPO2=" + spo2 + ", PULSE=" + pulse + ", PI="
                + pi + ", TIME=" + time + ", TEMP=" + temp + ", SUGAR=" + sugar + ", wave1=" + wave1 + ", "
                + "wave2=" + wave2 + ", sugar_falg"+sugarFlag+", filepath"+filePath+"]";
    }
}
