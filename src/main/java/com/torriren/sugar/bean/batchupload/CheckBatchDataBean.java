/*
 * Wraps a single int flag, isUpload, which is 0 until set. The class gives no meaning to any
 * particular value.
 */
package com.torriren.sugar.bean.batchupload;

/**
 * 标准察看批量数据返回结果
 */
public class CheckBatchDataBean {
    private int isUpload;

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
