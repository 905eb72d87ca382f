/*
 * Fills SugarFriendMyPublishActivity with one page of a user's published articles and that user's
 * profile. On code 1 with data, it copies the profile fields into the adapter's user info and sets
 * the title. It then appends the articles, marking the ones that start a new day and splitting
 * their thumbnail strings into image lists. pageIndex advances once for each page that has an
 * article list. Missing data or a missing list only changes the footer, and only for a load-more.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.TextUtils;

import com.torriren.sugar.bean.sugarfriend.MyPublishBean;
import com.torriren.sugar.bean.sugarfriend.MyPublishDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MyPublishPageCallback implements ResponseCallback<MyPublishDataBean> {
    final SugarFriendMyPublishActivity activity;
    final boolean loadMore;

    MyPublishPageCallback(SugarFriendMyPublishActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }
    
    @Override
    public void onResponse(ResponseWrapper<MyPublishDataBean> response) {
        activity.refreshableView.finishRefresh();
        activity.listView.showNoMoreFooter();
        if (response.header.code == 1) {
            if (!loadMore) {
                activity.adapter.getPublishList().clear();
            }
            
            if (response.data != null) {
                // 更新标题 
                activity.publishData = response.data;
                activity.adapter.getUserInfo().setUserId(activity.userId);
                activity.adapter.getUserInfo().setUserType(activity.userType);
                activity.adapter.getUserInfo().setManageTyhName(activity.publishData.getManageTyhName());
                activity.adapter.getUserInfo().setUserImage(activity.publishData.getUserImage());
                activity.adapter.getUserInfo().setUserName(activity.publishData.getUserName());
                // An empty user name falls back to the masked phone number as the title.
                if (TextUtils.isEmpty(activity.publishData.getUserName())) {
                    activity.setTitleText(
                            SugarUtils.maskPhone(activity.phone));
                } else {
                    activity.setTitleText(
                            activity.publishData.getUserName());
                }
                activity.adapter.getUserInfo().setDiagnosisAge(activity.publishData.getDiagnosisAge());
                activity.adapter.getUserInfo().setEducation(activity.publishData.getEducation());
                activity.adapter.getUserInfo().setGender(activity.publishData.getGender());
                activity.adapter.getUserInfo().setModyType(activity.publishData.getModyType());
                activity.adapter.getUserInfo().setSignature(activity.publishData.getSignature());
                
                // 更新主列表 
                if (activity.publishData.getArticleList() != null) {
                    // s holds the last day key seen. It starts empty for each page, so the first
                    // article of every page shows its time even when the previous page ended on
                    // the same day.
                    String s = "";
                    for (MyPublishBean b : activity.publishData.getArticleList()) {
                        // 解析时间 
                        Date date = SugarUtils.parseDateOrNow(
                                "yyyy-MM-dd HH:mm:ss", b.getPublishTime());
                        // The month-day key is only compared, never displayed, so the zero-based
                        // getMonth does not show. Two articles with the same month and day get the
                        // same key and only the first shows its time; the year is not part of the
                        // key.
                        String day = date.getMonth() + "-" + date.getDate();
                        if (!day.equals(s)) {
                            s = day;
                            b.setShowTime(true);
                        } else {
                            b.setShowTime(false);
                        }
                        if (!TextUtils.isEmpty(b.getThumbnails())) {
                            // Thumbnails are joined by ##, so a value a##b becomes the list [a,
                            // b]. An empty value leaves imgs unset.
                            String[] ss = b.getThumbnails().split("##");
                            List<String> list = new ArrayList<String>();
                            for (String ss2 : ss) {
                                list.add(ss2);
                            }
                            b.setImgs(list);
                        }
                        activity.adapter.getPublishList().add(b);
                    }
                    // pageIndex advances whenever the article list is non-null, even if that list
                    // is empty.
                    activity.pageIndex ++;
                } else {
                	if(loadMore){
                		activity.listView.showFooterIdle();
                	}
                }
                // This runs only when data is present, so a null-data reply does not redraw the
                // list even after a first-load clear.
                activity.adapter.notifyDataSetChanged();
            } else {
                if(loadMore){
            		activity.listView.showFooterIdle();
            	}
            }
        }
    }

    @Override
    public void onError() {
    }
}
