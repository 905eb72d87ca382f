package com.torriren.sugar.view.sugarfriend;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.JoinedFriendAdapter;
import com.torriren.sugar.adapter.sugarfriend.TyhIntroAdapter;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.bean.sugarfriend.JoinSugarFriendsListBean;
import com.torriren.sugar.bean.sugarfriend.JoinedListBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.view.otherview.support.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SugarFriendMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, RefreshableView.RefreshListener {

    ScrollListView tyhIntroListView;
    ScrollListView sugarSinkListView;
    TyhIntroAdapter tyhIntroAdapter;
    JoinedFriendAdapter joinedFriendAdapter;
    RefreshableView refreshView;

    private BroadcastReceiver refreshReceiver = new MainRefreshReceiver(this);

    List<JoinedListBean> joinedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sugar_friend_main_layout);
        initListeners();
        refreshView.autoRefresh();
    }

    @Override
    protected void initViews() {
        joinedList = new ArrayList<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_sfs_main");
        filter.addAction("unread_sugarfriend");
        registerReceiver(refreshReceiver, filter);
    }


    /*
    * 设置标题
    * */
    @Override
    protected void initData() {
        setGoToMainOnBack(true);
        setLeftIconVisible(false);
        setRightIconVisible(false);
        setTitleText(getResources().getString(R.string.mainsugarfriend_txt));

    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.sf_main_refreshView);
        refreshView.setTextColor(R.color.tabtext_color);
        refreshView.setBgColor(R.color.common_bg);
        refreshView.setRefreshListener(this);
        sugarSinkListView = (ScrollListView) findViewById(R.id.activity_sugersink_lv);
        tyhIntroListView = (ScrollListView) findViewById(R.id.activity_tyhIntro_lv);
        findViewById(R.id.activity_sugersink_yesattention_btn).setOnClickListener(this);
        findViewById(R.id.activity_sugersink_noattention_btn).setOnClickListener(this);
    }


    @Override
    protected void onViewClicked(int v) {
        switch (v) {
            case R.id.activity_sugersink_yesattention_btn:
                startActivityThrottled(new Intent(activity, SugarFriendCommunityListActivity.class));
                break;
            case R.id.activity_sugersink_noattention_btn:
                startActivityThrottled(new Intent(activity, SugarFriendCommunityListActivity.class));
                break;
        }
    }

    /*
    * 圈子的加入
    * */
    final void requestPermissions() {

        ApiClient.getInstance().queryJoinedUsers(activity, new JoinedFriendsCallback(this));
    }

    /**
     * 刷新未读条数
     *
     * @param bean
     */
    final void updateUnreadBadge(JoinSugarFriendsListBean bean) {
        if (bean != null) {
            int unread = 0;
            for (int i = 0; i < bean.getJoinedList().size(); i++) {
                JoinedListBean bean_joined = bean.getJoinedList().get(i);
                int flag = bean_joined.getFlag();
                int u = bean_joined.getUnread(); //未读条数
                unread +=  flag+ u;
            }

            if (unread > 0) {
                Logger.error("未读：", "有未读" + unread);
                //点亮未读圈子小红点
                NotificationTagBean bean_tag = new NotificationTagBean();
                bean_tag.setCid(getDbHelper().getUserId());
                bean_tag.setTagnum(unread);
                bean_tag.setType(2);
                NotificationTagDao.getInstance(activity).save(bean_tag);
                sendBroadcast(new Intent("unread_open"));
            } else {
                Logger.error("未读：", "没有未读1");
                sendBroadcast(new Intent("unread_close"));
            }
        } else {
            Logger.error("未读：", "没有未读2");
            sendBroadcast(new Intent("unread_close"));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void retryLoad() {
        requestPermissions();
    }

    @Override
    public void onRefresh(ViewGroup refreshableView) {
        requestPermissions();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent("refresh_main_tab");
        intent.putExtra("goto", 3);
        sendBroadcast(intent);
    }


    @Override
    protected void onStop() {
        super.onStop();
        refreshView.stopRefresh();
    }
}
