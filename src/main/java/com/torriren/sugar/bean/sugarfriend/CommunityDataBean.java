/*
 * Wraps a list of CommunityBean summaries with a joinAmount count; both are stored and returned as
 * set, and joinAmount is not computed from the list.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

public class CommunityDataBean {

    private List<CommunityBean> tyhList;
    private int joinAmount;

    public List<CommunityBean> getTyhList() {
        return tyhList;
    }

    public void setTyhList(List<CommunityBean> tyhList) {
        this.tyhList = tyhList;
    }

    public int getJoinAmount() {
        return joinAmount;
    }

    public void setJoinAmount(int joinAmount) {
        this.joinAmount = joinAmount;
    }
}
