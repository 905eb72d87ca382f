/*
 * Holds the evalId from an upload. No setter is declared.
 */
package com.torriren.sugar.bean.risk;

/**
 * 评估上传结果
 */
public class UploadEvalutionResultBean {

    private int evalId;//评估id

    public int getEvalId() {
        return evalId;
    }
}
