/*
 * Shows a feedback chat: it loads past feedback from page 0 into a refreshable list and sends new
 * text to the server. The sent text is also added locally as a "me" entry, stamped with the send
 * time in a fixed GMT+8 zone.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.FeedBackAdapter;
import com.torriren.sugar.bean.mycenter.FeedBackContentListBean;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.WaderRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    private EditText contentEdit;
    WaderRefreshListView feedListView;//反馈列表
    FeedBackAdapter feedAdapter;//反馈列表适配器
    List<FeedBackContentListBean> feedList;//反馈列表数据
    boolean loading = false;
    String userName;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feedback_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        feedList = new ArrayList<>();
        feedAdapter = new FeedBackAdapter(this, feedList, userName);
        //自定义时间
        calendar = Calendar.getInstance();
        // Fixing the zone means the local timestamp is formatted in GMT+8, whatever zone the
        // device uses.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.settings_title_feedback));
    }

    @Override
    protected void initListeners() {
        feedListView = (WaderRefreshListView) findViewById(R.id.activity_feedback_lv_talk_list);
        contentEdit = (EditText) findViewById(R.id.activity_feedback_edt_content);
        findViewById(R.id.activity_feedback_btn_send).setOnClickListener(this);
        feedListView.setRefreshListener(new FeedBackRefreshListener(this));
        // Loads the first page, page 0, as soon as the list is bound.
        loadFeedPage(0);
        feedListView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }

    @Override
    protected void onViewClicked(int v) {
        switch (v) {
            case R.id.activity_feedback_btn_send:
                String content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                // The server request goes out first, but the local entry below is added right away
                // without waiting for the reply.
                submitFeedback(content);
                // 使用发送时的当前时间
                calendar.setTimeInMillis(System.currentTimeMillis());
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);//0代表1月
                String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String min = String.valueOf(calendar.get(Calendar.MINUTE));
                // Each part is padded to two characters; for example, month 7 and minute 5 give
                // "07" and "05", giving a stamp like yyyy-07-dd hh:05.
                String calendarDate = padZero(year) + "-" + padZero(month) + "-" + padZero(day) + " " + padZero(hour) + ":" + padZero(min);
                FeedBackContentListBean feed = new FeedBackContentListBean();
                feed.setSuggestion(content);
                feed.setType(1);//1:我
                feed.setFlag(true);
                feed.setCreateTime(calendarDate);
                feedList.add(feed);
                feedAdapter.notifyDataSetChanged();//刷新
                feedListView.setSelection(feedList.size());//刷新到底部
                contentEdit.setText("");//清空内容
                break;
        }
    }

    /**
     * 加载历史纪录
     */
    void loadFeedPage(int page) {
        // The page number goes straight to queryFeedbacks, and the results go to
        // FeedBackListCallback.
        ApiClient.getInstance().queryFeedbacks(activity, page, new FeedBackListCallback(this));
    }

    /**
     * 提交反馈
     */
    private void submitFeedback(String content) {
        ApiClient.getInstance().sendSuggestion(activity, content, new FeedBackCallback(this));
    }


    //辅助布局--------------------------
    private String padZero(String dateStr) {
        // Only strings of length 1 get a leading zero, so "9" becomes "09", while "12" and longer
        // strings stay as they are.
        dateStr = dateStr + "";
        if (dateStr.length() == 1) {
            dateStr = "0" + dateStr;
        }
        return dateStr;
    }

    @Override
    protected void retryLoad() {

    }
}
