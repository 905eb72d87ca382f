/*
 * Pairs a list of service time strings with one DServiecInfoBean. Both are held by reference and
 * may be null until set.
 */
package com.torriren.sugar.bean.lookdoctor;

import java.util.List;

public class DBuyPhoneBean {
    /**
     * Each entry is kept as raw text, with no parsing or ordering applied.
     */
    private List<String> docServiceTime;
    private DServiecInfoBean serviecInfo;

    public List<String> getDocServiceTime() {
        return docServiceTime;
    }

    public void setDocServiceTime(List<String> docServiceTime) {
        this.docServiceTime = docServiceTime;
    }

    public DServiecInfoBean getServiecInfo() {
        return serviecInfo;
    }

    public void setServiecInfo(DServiecInfoBean serviecInfo) {
        this.serviecInfo = serviecInfo;
    }
}
