/*
 * Generic reply of the older API: a numeric code, a message, and the data kept as an unparsed
 * string that the caller must parse itself.
 */
package com.torriren.sugar.bean;

/**
 * 旧接口的通用返回：code、msg 和 data 原文
 */
public class BaseBean {

    private int code;//返回码
    private String msg;//提示信息
    private String data;//数据原文

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
