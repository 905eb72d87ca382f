/*
 * Bundles three search result lists: DSearchChatBean entries, DDoctorListBean entries and
 * CommunityBean entries from the sugarfriend package. Each list is stored and returned by
 * reference.
 */
package com.torriren.sugar.bean.lookdoctor;

import com.torriren.sugar.bean.sugarfriend.CommunityBean;

import java.util.List;

public class DSearchDataBean {
    /**
     * Each list may be null independently of the others, so a caller must check each one before
     * use.
     */
    private List<DSearchChatBean> chat;
    private List<DDoctorListBean> doctorList;
    private List<CommunityBean> tyhList;

    public List<DSearchChatBean> getChat() {
        return chat;
    }

    public void setChat(List<DSearchChatBean> chat) {
        this.chat = chat;
    }

    public List<DDoctorListBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DDoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    public List<CommunityBean> getTyhList() {
        return tyhList;
    }

    public void setTyhList(List<CommunityBean> tyhList) {
        this.tyhList = tyhList;
    }
}
