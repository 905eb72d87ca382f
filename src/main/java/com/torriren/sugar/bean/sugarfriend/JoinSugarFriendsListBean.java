/*
 * Groups a JoinedListBean list, a ManageListBean list and a TyhIntroBean list. Each getter returns
 * the list object itself, so a caller that changes a returned list changes the one this bean
 * holds.
 */
package com.torriren.sugar.bean.sugarfriend;

import java.util.List;

public class JoinSugarFriendsListBean {


    private List<JoinedListBean> joinedList;
    private List<ManageListBean> manageList;
    private List<TyhIntroBean> tyhIntro;

    public List<JoinedListBean> getJoinedList() {
        return joinedList;
    }

    public void setJoinedList(List<JoinedListBean> joinedList) {
        this.joinedList = joinedList;
    }

    public List<ManageListBean> getManageList() {
        return manageList;
    }

    public void setManageList(List<ManageListBean> manageList) {
        this.manageList = manageList;
    }

    public List<TyhIntroBean> getTyhIntro() {
        return tyhIntro;
    }

    public void setTyhIntro(List<TyhIntroBean> tyhIntro) {
        this.tyhIntro = tyhIntro;
    }
}
