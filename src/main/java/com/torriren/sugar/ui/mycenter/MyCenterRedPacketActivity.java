/*
 * Shows the user's red packets in two tabs: available ones, fetched when the screen opens, and
 * unavailable ones, fetched the first time the second tab is tapped. Both use the same query with
 * type "0" or "1", and request code 0 or 1 tells handleResult which list and adapter to fill. The
 * history list is cached through the used flag, and the available list is loaded only once, in
 * onCreate. If a load fails, an adapter is still installed on an empty list and a toast is shown.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.RedPacketAdapter;
import com.torriren.sugar.adapter.personalcenter.RedPacketNotAdapter;
import com.torriren.sugar.bean.personalcenter.PersonRedPacketBean;
import com.torriren.sugar.bean.personalcenter.PersonRedPacketListBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.WaderListView;

import java.util.ArrayList;
import java.util.List;

public class MyCenterRedPacketActivity extends BaseActivity {

    private UserSharedData User;
    private RedPacketAdapter adapter;
    private RedPacketNotAdapter notadapter;
    private WaderListView myListView;
    private RadioButton myAvailable, myNotAvailable;
    /**
     * History red packets, filled by the type 1 query.
     */
    private List<PersonRedPacketBean> tzList = new ArrayList<PersonRedPacketBean>();
    /**
     * Available red packets, filled by the type 0 query.
     */
    private List<PersonRedPacketBean> dataList = new ArrayList<PersonRedPacketBean>();
    /**
     * Becomes 1 after the history list parses, so later taps on that tab reuse tzList instead of
     * requesting again.
     */
    private int used = 0;
    private ImageView myactivity_iv_declare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setViews runs before the request, so the list view exists when the response arrives.
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_mycenter_redpacket_home_layout);
        setViews();
        requestRedPacket();
    }

    @Override
    protected void initVariable() {
        User = UserSharedData.getInstance(this);
    }

    @Override
    protected void setTitleViews() {
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("红包");
    }

    @Override
    protected void setViews() {
        myAvailable = (RadioButton) findViewById(R.id.activity_redpacket_rb_available);
        myNotAvailable = (RadioButton) findViewById(R.id.activity_redpacket_rb_notavailable);
        myListView = (WaderListView) findViewById(R.id.activity_mycenter_redpacket_lv_content);
        myactivity_iv_declare = (ImageView) findViewById(R.id.activity_redb_iv_declare);
        myactivity_iv_declare.setOnClickListener(this);
        myAvailable.setOnClickListener(this);
        myNotAvailable.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void doClickAction(int viewId) {

        switch (viewId) {
            case R.id.activity_redpacket_rb_available:
                // Switching back to this tab rebuilds the adapter from the list already loaded;
                // nothing is fetched again.
                adapter = new RedPacketAdapter(this, dataList);
                myListView.setAdapter(adapter);
                if (dataList.size() == 0) {
                    showToast("还没有可用红包记录");
                }
                break;
            case R.id.activity_redpacket_rb_notavailable:
                // Until the history has loaded once, tapping the tab sends a request, and the
                // response then sets the adapter.
                if (used == 1) {
                    notadapter = new RedPacketNotAdapter(this, tzList);
                    myListView.setAdapter(notadapter);
                    if (tzList.size() == 0) {
                        showToast("还没有历史红包记录");
                    }
                } else {
                    requestHisRedPacket();
                }
                break;
            case R.id.activity_redb_iv_declare:
                Intent intent = new Intent(this, RedPacketDeclareActivity.class);
                startActivity(intent);
                AnimUtil.pushLeftInAndOut(this);
                break;
            // The title back button closes the screen with a right-slide animation.
            case R.id.title_iv_left:
                finish();
                AnimUtil.pushRightInAndOut(this);
                break;
        }
    }

    private void requestRedPacket() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + User.getUserID());
        Log.i("aaa", User.getUserID() + "cdcddcdcd");
        params.put("mobile", User.getPhone());
        params.put("type", "0");// 0是查询可用，1是查询不可用
        // Request code 0 marks this as the available-list response in handleResult.
        requestGet("https://facade.app.example/redEnvelop_queryClientRedEnvelop.do", params, 0);
    }

    //历史使用
    private void requestHisRedPacket() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("cid", "" + User.getUserID());
        params.put("mobile", User.getPhone());
        params.put("type", "1");// 0是查询可用，1是查询不可用
        // Request code 1 sends the response to the history branch.
        requestGet("https://facade.app.example/redEnvelop_queryClientRedEnvelop.do", params, 1);
    }

    @Override
    protected void handleResult(int requestCode, String result, boolean isCache) {
        super.handleResult(requestCode, result, isCache);
        // The loader shown by either request is dismissed before parsing.
        dismissLoading();
        switch (requestCode) {
            case 0: //可用红包记录
                try {
                    // A null parse result makes getData throw. The catch block then shows an empty
                    // list with the same toast.
                    PersonRedPacketListBean dataBean = getGson().fromJson(result, PersonRedPacketListBean.class);
                    dataList = dataBean.getData();
                    // A missing data field is treated as an empty list, so the adapter always gets
                    // a non-null list.
                    if (dataList == null) {
                        dataList = new ArrayList<PersonRedPacketBean>();
                    }
                    if (dataList.size() == 0) {
                        showToast("还没有可用红包记录");
                    }
                    adapter = new RedPacketAdapter(this, dataList);
                    myListView.setAdapter(adapter);
                } catch (Exception e) {
                    dataList.clear();
                    adapter = new RedPacketAdapter(this, dataList);
                    myListView.setAdapter(adapter);
                    showToast("还没有可用红包记录");
                }

                break;
            case 1://历史记录
                try {
                    PersonRedPacketListBean dataBean = getGson().fromJson(result, PersonRedPacketListBean.class);
                    tzList = dataBean.getData();
                    if (tzList == null) {
                        tzList = new ArrayList<PersonRedPacketBean>();
                    }
                    // Set only when parsing succeeds, so a failed load is tried again on the next
                    // tab tap.
                    used = 1;
                    if (tzList.size() == 0) {
                        showToast("还没有历史红包记录");
                    }
                    notadapter = new RedPacketNotAdapter(this, tzList);
                    myListView.setAdapter(notadapter);
                } catch (Exception e) {
                    tzList.clear();
                    notadapter = new RedPacketNotAdapter(this, tzList);
                    myListView.setAdapter(notadapter);
                    showToast("还没有历史红包记录");
                }

                break;
        }
    }

}
