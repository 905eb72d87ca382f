/*
 * Lists the user's red packets for selection. initListeners attaches a RedPacketAdapter whose
 * selections go to RedPacketSelectListener. onCreate then queries the packets, and
 * RedPacketListCallback handles the reply.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.RedPacketAdapter;
import com.torriren.sugar.model.ApiClient;

/**
 * 选择红包
 */
public class ChooseRedPacketActivity extends BaseActivity {

    private ListView listView;

    RedPacketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mycenter_chooseredpacket_layout);
        initListeners();
        // The query is sent after initListeners, so the list and its adapter exist before any
        // reply arrives.
        requestPermissions();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mycenter_vip_choose_red));
    }

    @Override
    protected void initListeners() {
        listView = (ListView) findViewById(R.id.activity_chooseredpacket_lv_content);
        adapter = new RedPacketAdapter(this, new RedPacketSelectListener(ChooseRedPacketActivity.this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewClicked(int resId) {

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void requestPermissions() {
        // The query passes 0 as its second argument and delivers the result to a
        // RedPacketListCallback that holds this activity.
        ApiClient.getInstance().queryRedPackets(activity, 0, new
                RedPacketListCallback(this));
    }

    @Override
    protected void retryLoad() {

    }


}
