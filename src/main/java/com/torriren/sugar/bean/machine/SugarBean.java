/*
 * Caches one glucose meter reading with its upload flag, and converts its text time into epoch
 * milliseconds on demand.
 */
package com.torriren.sugar.bean.machine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 怡成血糖仪读数（本地缓存）
 */
public class SugarBean {

    private int cid;//用户id
    private String val;//血糖值
    private String time;//测量时间，yyyy-MM-dd HH:mm:ss
    private int status;//上传状态：0 未上传，1 已上传

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 测量时间的毫秒值（时间按东八区写入，同 SugarUtils.formatMillis）；时间为空或格式不对时为 0
     */
    public long getTimeInMillis() {
        if (time == null) {
            return 0;
        }
        try {
            // A new formatter is built per call because SimpleDateFormat keeps parse state and is
            // not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Fixing the zone makes the result independent of the phone's zone: text parsed here
            // maps to 8 × 3,600,000 = 28,800,000 ms earlier than the same text parsed as UTC.
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
